/*
 * Hosts a WebView page. onCreate enables JavaScript and DOM storage, hooks up the progress bar and
 * title updates, then loads pageUrl(). Subclasses override the pageUrl, pageTitle and openOutside
 * hooks; by default both the address and the title come from the WebInfoEntity JSON in "fmData".
 * The back key walks the page history before leaving the screen.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.WebInfoEntity;
import com.dalbelio.widget.WebTitleBar;

/**
 * 网页页面：extra "fmData" 为 WebInfoEntity 的 JSON，打开 webOpenUrl，标题为 webTitle（为空时用网页标题）
 */
public class NewWebViewActivity extends BaseActivity {
    protected WebView webView;
    private WebTitleBar titleBar;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        titleBar = (WebTitleBar) findViewById(R.id.web_page_title);
        progressBar = (ProgressBar) findViewById(R.id.web_page_progress);
        webView = (WebView) findViewById(R.id.web_page_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself; a subclass that returns
                // true keeps the link from loading here.
                return openOutside(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible below 100 and is hidden once loading completes.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title is used only when the hook gives none; AFWebActivity
                // returns null here, so its bar always follows the page.
                if (TextUtils.isEmpty(pageTitle())) {
                    titleBar.setTitle(title);
                }
            }
        });
        titleBar.setTitle(pageTitle());
        webView.loadUrl(pageUrl());
    }

    /**
     * 页面地址
     */
    protected String pageUrl() {
        return webInfo().getWebOpenUrl();
    }

    /**
     * 页面标题，为空时显示网页自身标题
     */
    protected String pageTitle() {
        return webInfo().getWebTitle();
    }

    /**
     * 网页内跳转：返回 true 表示已由本页以外处理
     */
    protected boolean openOutside(String url) {
        return false;
    }

    private WebInfoEntity webInfo() {
        // Parsed anew on every call, so each pageUrl or pageTitle call reads the extra again.
        return gson.fromJson(getIntent().getStringExtra("fmData"), WebInfoEntity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while history exists, and the screen closes only
        // after that.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
