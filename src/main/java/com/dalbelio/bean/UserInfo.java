/*
 * A mutable profile record of fourteen strings. Ten have both a getter and a setter; qq,
 * information, sign and bao have only getters. Fields absent from a response stay null. Code that
 * copies one instance into another must decide whether nulls overwrite existing values.
 */
package com.dalbelio.bean;

/**
 * 用户信息；登录和资料接口返回的各键按字段名填入
 */
public class UserInfo {
    /**
     * The token sits alongside the profile fields, so one instance carries both login state and
     * profile data.
     */
    private String token;
    private String userid;
    private String username;
    private String nickname;
    private String headimage;
    private String sex;
    private String mobile;
    /**
     * Credit is a string, so numeric use needs parsing.
     */
    private String credit;
    private String email;
    private String address;
    private String qq;
    private String information;
    private String sign;
    private String bao;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * qq, information, sign and bao have no setters, so only the code that fills private fields
     * can set them.
     */
    public String getQq() {
        return qq;
    }

    public String getInformation() {
        return information;
    }

    public String getSign() {
        return sign;
    }

    public String getBao() {
        return bao;
    }
}
