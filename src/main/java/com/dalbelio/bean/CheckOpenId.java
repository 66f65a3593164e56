/*
 * Wraps one read-only string; it is text, not a boolean, so callers compare it as text.
 */
package com.dalbelio.bean;

/**
 * 手机号是否已绑定第三方账号："False" 表示未绑定
 */
public class CheckOpenId {
    private String openid;

    public String getOpenid() {
        return openid;
    }
}
