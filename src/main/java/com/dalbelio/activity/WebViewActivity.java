/*
 * Loads the page described by a WebInfoEntity passed as "fmData" into a Tencent WebView, with the
 * page title in a shared top bar whose other controls are hidden. Back, from the top-left button
 * or the hardware key, first steps through the page history and closes the screen only when there
 * is none. The close button always closes.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.WebInfoEntity;

/**
 * 网页页面（顶部为 action_bar_top 样式）：extra "fmData" 为 Serializable 的 WebInfoEntity
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout rl_need_view;
    ImageView sivUserLogo;
    LinearLayout rightLocation;
    TextView loc_name;
    LinearLayout leftBack;
    TextView tvTitle;
    ImageView shareBar;
    ImageView ivSetting;
    TextView ivClose;
    TextView tvProfile;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        // The extra is required; a null entity makes the title lookup throw.
        WebInfoEntity webInfo = (WebInfoEntity) getIntent().getSerializableExtra("fmData");
        // 只保留返回、标题、关闭
        sivUserLogo.setVisibility(View.GONE);
        rightLocation.setVisibility(View.GONE);
        shareBar.setVisibility(View.GONE);
        ivSetting.setVisibility(View.GONE);
        tvProfile.setVisibility(View.GONE);
        tvTitle.setText(webInfo.getWebTitle());
        leftBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.web_view_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(webInfo.getWebOpenUrl());
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view, such as the close text, finishes the screen; so does back once
        // the history is empty.
        if (v.getId() == R.id.left_back && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while there is history; otherwise the default handling closes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
