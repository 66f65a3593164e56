/*
 * Shows the user agreement and the privacy policy in two WebViews bound from the privacy_new
 * layout, loading each page once when the screen is created, after ButterKnife has bound both
 * views.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;

public class PrivacyDetailAc extends BaseActivity {

   WebView    privacyWeb;
    WebView    agreementUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_new);
        ButterKnife.bind(this);
        agreementUrl.loadUrl("http://portal.example/zhjf/DalbelioInfo/AppUserAgreement.html");
        privacyWeb.loadUrl("http://portal.example/zhjf/DalbelioInfo/AppPrivacyAgreement.html");
    }


}
