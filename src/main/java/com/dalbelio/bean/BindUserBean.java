/*
 * Serializable, so an instance can go through Java serialization as a whole. All six string fields
 * are read-only here, with no setter or constructor assigning them.
 */
package com.dalbelio.bean;

import java.io.Serializable;

/**
 * 已验证的第三方登录用户，待绑定手机号
 */
public class BindUserBean implements Serializable {
    private String openId;
    private String nickname;
    private String accessToken;
    /**
     * The field name is capitalized, and its getter is getSNType.
     */
    private String SNType;
    private String deviceToken;
    private String os;

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getSNType() {
        return SNType;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getOs() {
        return os;
    }
}
