/*
 * Shows a consent screen whose body text carries two tappable, enlarged, colored agreement titles,
 * each opening a web page in AFWebActivity. Agreeing starts GuideAc and closes this screen,
 * declining only closes it, and the detail link opens PrivacyDetailAc. The view fields are filled
 * by ButterKnife from the layout before any of them is used.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.utils.HttpListener;
import com.dalbelio.utils.NetUtils;

public class PrivacyAgreementAc extends BaseActivity implements HttpListener{

    /**
     * Package-private so the matching binding class in this package can assign them; each stays
     * null until ButterKnife.bind runs.
     */
    TextView    msgTitle;
    TextView    messageClick;
    Button      agreeToMain;
    Button      noAgree;
    TextView    privacyDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_agreement);
        // Must follow setContentView, because the bindings look up views in the inflated layout
        // and fail if an id is missing.
        ButterKnife.bind(this);
        NetUtils.initAgreement(PrivacyAgreementAc.this, 1 , PrivacyAgreementAc.this, 89297);

        // The span offsets below are character indexes into this text, and the four leading spaces
        // count, so 73 to 82 covers the first bracketed title with both brackets and 83 to 92 the
        // second; editing any text before them shifts the titles and the ranges must be recounted.
        SpannableString spannableString = new SpannableString("    感谢您选择并使用云帆汇，我们做了诸多有利于保护个人信息的努力，为了更好的提供服务，同时保障您的个人权益，在您使用我们的产品前，请您认真阅读《云帆汇用户协议》和《云帆汇隐私政策》的全部内容，了解个人信息的使用情况与自主选择的权利。\n" +
                "    我们将以高度勤勉,审慎的义务对待您的信息，严格按用户协议和隐私政策的规定提供服务，" +
                "并以专业的技术为您的信息安全保驾护航。");

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannableString);
        ClickableSpan aa = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                 Intent detailIntent = new Intent(PrivacyAgreementAc.this, AFWebActivity.class);
                   detailIntent.putExtra("content_url", "http://portal.example/zhjf/DalbelioInfo/AppUserAgreement.html");
                     startActivity(detailIntent);
            }
        };
        ClickableSpan bb = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent detailPrivacy = new Intent(PrivacyAgreementAc.this, AFWebActivity.class);
                detailPrivacy.putExtra("content_url", "http://portal.example/zhjf/DalbelioInfo/AppPrivacyAgreement.html");
                startActivity(detailPrivacy);
            }
        };
        spannableStringBuilder.setSpan(aa,73,82,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//切记断句时，这里不能写错
        spannableStringBuilder.setSpan(bb,83,92,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//切记断句时，这里不能写错
        // Without LinkMovementMethod, taps on the TextView are not dispatched to
        // ClickableSpan.onClick.
        messageClick.setMovementMethod(LinkMovementMethod.getInstance());
        // The true flag makes 21 a size in dip rather than pixels.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(21, true),73,82,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(21, true),83,92,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two span objects are needed because setSpan on an already attached span only moves it,
        // so one shared instance would color just the second range.
        ForegroundColorSpan what = new ForegroundColorSpan(Color.parseColor("#FFF87461"));
        ForegroundColorSpan what1 = new ForegroundColorSpan(Color.parseColor("#FFF87461"));
        spannableStringBuilder.setSpan(what,73,82,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(what1,83,92,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
           messageClick.setText(spannableStringBuilder);
         agreeToMain.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // finish removes this screen, so Back from the guide does not return to the
                 // consent text.
                 startActivity(new Intent(context, GuideAc.class));
                 finish();
             }
         });
         noAgree.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                  finish();
             }
         });
         privacyDetail.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent detail = new Intent(PrivacyAgreementAc.this,PrivacyDetailAc.class);
                 startActivity(detail);
             }
         });
    }


    @Override
    public void httpResult(String result, int module) {

    }

}
