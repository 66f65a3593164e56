/*
 * Shows the page from the "content_url" extra; returning no title lets the bar show the page's own
 * title.
 */
package com.dalbelio.activity;

/**
 * 协议等静态网页：extra "content_url" 为页面地址，标题取网页标题
 */
public class AFWebActivity extends NewWebViewActivity {

    @Override
    protected String pageUrl() {
        return getIntent().getStringExtra("content_url");
    }

    @Override
    protected String pageTitle() {
        return null;
    }
}
