/*
 * Wraps one read-only string code; nothing here assigns it.
 */
package com.dalbelio.bean;

/**
 * 服务器发出的验证码
 */
public class CodeBean {
    private String code;

    public String getCode() {
        return code;
    }
}
