/*
 * Web page screen whose address comes from the "url" extra. http and https links stay inside the
 * page. A link with any other scheme is handed to the system as a VIEW intent, and this screen
 * then closes.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.net.Uri;

/**
 * 认证网页（芝麻认证）：extra "url" 为页面地址；页面结束时跳回 App 的链接交给系统打开（由 MainActivity 处理回调）
 */
public class WebActivity extends NewWebViewActivity {

    @Override
    protected String pageUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected String pageTitle() {
        return null;
    }

    @Override
    protected boolean openOutside(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        finish();
        return true;
    }
}
