/*
 * The code is a string, so success is tested by text equality, not numeric comparison.
 */
package com.dalbelio.bean;

/**
 * 银联四要素认证结果：code "200" 为认证通过，其他见 msg
 */
public class UnionCertificationBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
