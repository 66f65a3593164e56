/*
 * Wraps a single read-only address string with no setter.
 */
package com.dalbelio.bean;

/**
 * 芝麻认证：202 时返回的认证页面地址
 */
public class Certificate {
    private String url;

    public String getUrl() {
        return url;
    }
}
