/*
 * Shows the user agreement from a fixed address in a WebView, under a title bar with a back
 * button.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.widget.TitleBar;

/**
 * 用户服务协议
 */
public class AgreementActivity extends BaseActivity {
    private static final String AGREEMENT_URL = "http://smartcity.example/zhjf/DalbelioInfo/AppUserAgreement.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        TitleBar titleBar = (TitleBar) findViewById(R.id.tb_agreement);
        titleBar.setBack(true);
        titleBar.setTitle("用户协议");
        WebView webView = (WebView) findViewById(R.id.wv_agreement);
        // With a plain WebViewClient, links tapped in the page load inside this WebView instead of
        // being handed to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AGREEMENT_URL);
    }
}
