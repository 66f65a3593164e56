/*
 * Five read-only strings, including password and salt, with no setters or constructor, so only
 * whatever fills the private fields supplies them.
 */
package com.dalbelio.bean;

/**
 * 政务网扫码登录所需的实名信息
 */
public class RealNameInfoZhengWu {
    private String realname;
    private String idcardno;
    private String mobile;
    private String password;
    private String salt;

    public String getRealname() {
        return realname;
    }

    public String getIdcardno() {
        return idcardno;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getSalt() {
        return salt;
    }
}
