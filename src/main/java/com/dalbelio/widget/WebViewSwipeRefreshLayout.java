/*
 * Lets the swipe start only when the attached web view is at scroll 0. With no web view set, it
 * falls back to the parent's own child check.
 */
package com.dalbelio.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 包裹网页的下拉刷新：网页未滚动到顶部时不触发刷新
 */
public class WebViewSwipeRefreshLayout extends SwipeRefreshLayout {
    private WebView webView;

    public WebViewSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewGroup(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean canChildScrollUp() {
        if (webView != null) {
            // Any page scroll above 0 sends the pull to the page instead of the refresh.
            return webView.getWebScrollY() > 0;
        }
        return super.canChildScrollUp();
    }
}
