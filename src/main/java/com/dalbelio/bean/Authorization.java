/*
 * Wraps one read-only string field with no setter or constructor.
 */
package com.dalbelio.bean;

/**
 * 支付宝认证：202 时返回的授权信息串
 */
public class Authorization {
    private String redirect_url;

    public String getRedirect_url() {
        return redirect_url;
    }
}
