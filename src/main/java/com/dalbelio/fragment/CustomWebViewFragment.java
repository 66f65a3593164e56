/*
 * Hosts a web page in an embedded WebView with pull-to-refresh, a title taken from the page, and a
 * back control wired to web history. The page address comes from the public url field, and index
 * identifies this page to the MainActivity held in activity. The caller must set both before the
 * view is created, and must set activity before any page finishes loading. A JavaScript bridge
 * lets the page read the stored user id and open the live viewer or the login screen.
 */
package com.dalbelio.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.novoda.merlin.MerlinsBeard;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dalbelio.R;
import com.dalbelio.activity.LoginActivity;
import com.dalbelio.activity.MainActivity;
import com.dalbelio.activity.WatchLiveActivity;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.widget.TitleBar;
import com.dalbelio.widget.WebViewSwipeRefreshLayout;

public class CustomWebViewFragment extends Fragment implements View.OnClickListener {

    TitleBar mTitleBar;
    public String url;
    public int index;
    protected MerlinsBeard merlinsBeard;
    private WebViewSwipeRefreshLayout webViewSwipeRefreshLayout;
    public WebView webView;
    public MainActivity activity;

    /**
     * Neither argument is placed in the bundle; the page address is taken from the public url
     * field instead.
     */
    public static CustomWebViewFragment newInstance(String url, String param2) {
        CustomWebViewFragment fragment = new CustomWebViewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_custom_web_view, container, false);
        mTitleBar = (TitleBar) v.findViewById(R.id.tb_custom_webview_fragment);
        webView = (WebView) v.findViewById(R.id.fwebview);
        webViewSwipeRefreshLayout = (WebViewSwipeRefreshLayout) v.findViewById(R.id.fswipe_container);
        // The back control is looked up in the host activity's layout, not this fragment's, so the
        // activity must contain left_back.
        getActivity().findViewById(R.id.left_back).setOnClickListener(this);
        webView.loadUrl(url);
        webViewSwipeRefreshLayout.setViewGroup(webView);
        webViewSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.orange));
        webViewSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the refresh is cancelled by hiding the spinner; otherwise the page
                // reloads and onPageFinished hides the spinner. merlinsBeard is assigned at the
                // end of this method, before any swipe can happen.
                if (!merlinsBeard.isConnected()) {
                    if (webViewSwipeRefreshLayout.isRefreshing()) {
                        webViewSwipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    webView.reload();
                }
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Exposes JSNative to page scripts under the name dalbelioLive; the bridge is reachable
        // only because JavaScript is enabled on the line above.
        webView.addJavascriptInterface(new JSNative(), "dalbelioLive");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(0);
        }


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Shows the spinner for each in-page navigation; onPageFinished turns it off.
                webViewSwipeRefreshLayout.setRefreshing(true);
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Updates the title bar from the loaded page, stops the spinner, and tells
                // MainActivity whether this tab has web history to go back to.
                mTitleBar.setTitle(webView.getTitle());
                if (webViewSwipeRefreshLayout.isRefreshing()) {
                    webViewSwipeRefreshLayout.setRefreshing(false);
                }
                activity.showBackButtonForIndex(index, view.canGoBack());
                super.onPageFinished(view, url);
            }
        });
        merlinsBeard = MerlinsBeard.from(getActivity().getBaseContext());
        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_back) {
            webView.goBack();
        }
    }

    /**
     * Returns true when there is no web history, meaning the caller should handle Back itself;
     * otherwise it steps back in the WebView and returns false.
     */
    public boolean onKeyBackDown() {
        if (webView.canGoBack()) {
            webView.goBack();
            return false;
        } else {
            return true;
        }
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * js和java交互的接口
     */
    public class JSNative {
        @JavascriptInterface
        public void nativeSteam(String param) {
            // A missing or empty stored user id is treated as "0", which sends the user to login.
            // Any other id opens the live viewer with the page's string passed as the "param"
            // extra.
            String userId = TextUtils.isEmpty(UserInfoUtil.getValue(getActivity(), "userid")) ? "0" : UserInfoUtil.getValue(getActivity(), "userid");
            if (userId.equals("0")) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                Intent intent = new Intent(getActivity(), WatchLiveActivity.class);
                intent.putExtra("param", param);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public String getUserId() {
            // Same rule as nativeSteam: returns "0" when no user id is stored.
            return TextUtils.isEmpty(UserInfoUtil.getValue(getActivity(), "userid")) ? "0" : UserInfoUtil.getValue(getActivity(), "userid");
        }
    }
}
