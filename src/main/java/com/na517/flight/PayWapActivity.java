/*
 * Loads the payment address passed as the "payInfo" extra in an embedded web view.
 */
package com.na517.flight;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.na517.util.Na517Resource;

/**
 * 网页支付：打开支付地址（payInfo）
 */
public class PayWapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "na517_pay_wap"));
        titleBar.setTitle("网页支付");
        WebView webView = (WebView) findViewById(Na517Resource.getIdByName(this, "id", "pay_wap_web"));
        // A plain WebViewClient makes links and redirects load inside this web view instead of
        // handing them to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("payInfo"));
    }
}
