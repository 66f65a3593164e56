/*
 * Wraps one read-only string code with no setter or constructor.
 */
package com.dalbelio.bean;

/**
 * 政务网扫码登录结果
 */
public class LoginZxingCodeBean {
    private String code;

    public String getCode() {
        return code;
    }
}
