/*
 * Pairs two read-only strings for one advertisement; no code here sets either field.
 */
package com.dalbelio.bean;

/**
 * 广告位中的一条广告：图片地址和点击后打开的详情页地址
 */
public class AccAdBean {
    private String adurl;
    private String adDetaileUrl;

    public String getAdurl() {
        return adurl;
    }

    public String getAdDetaileUrl() {
        return adDetaileUrl;
    }
}
