/*
 * Collects name, ID card number, bank card number and reserved phone, and checks them locally. It
 * then submits them to a bank-card certification call and reports the outcome in a dialog. A
 * progress dialog is shown while the request runs and dismissed in both callbacks. The status bar
 * is made translucent.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.UnionCertificationBean;
import com.dalbelio.dialog.SuccessDialog;
import com.dalbelio.utils.IdCardUtil;
import com.dalbelio.utils.StatusBarUtil;
import com.dalbelio.widget.MyInfoDialog;
import com.dalbelio.widget.TitleBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 银行卡认证：姓名、身份证号、银行卡号、预留手机号四要素提交银联认证
 */
public class UnionPayActivity extends BaseActivity implements View.OnClickListener {
    private EditText etName, etIdcard, etCard, etPhone;
    /**
     * Created once in onCreate and reused for every submission.
     */
    private SweetAlertDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_pay);
        TitleBar titleBar = (TitleBar) findViewById(R.id.union_pay_title);
        titleBar.setBack(true);
        titleBar.setTitle("银行卡认证");
        etName = (EditText) findViewById(R.id.union_pay_name);
        etIdcard = (EditText) findViewById(R.id.union_pay_idcard);
        etCard = (EditText) findViewById(R.id.union_pay_card);
        etPhone = (EditText) findViewById(R.id.union_pay_phone);
        findViewById(R.id.union_pay_submit).setOnClickListener(this);
        progress = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).setTitleText(" ");
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    public void onClick(View v) {
        // All four inputs are trimmed, so surrounding spaces are neither validated nor sent.
        String name = etName.getText().toString().trim();
        String idcard = etIdcard.getText().toString().trim();
        String card = etCard.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            new MyInfoDialog().showDialog(context, "填写信息有误", "请填写持卡人姓名");
            return;
        }
        // An empty string from IDCardValidate counts as valid, and any other returned text as
        // invalid. The returned text is not shown; a fixed message is used instead.
        if (!IdCardUtil.IDCardValidate(idcard).equals("")) {
            new MyInfoDialog().showDialog(context, "填写信息有误", "请填写正确身份证号");
            return;
        }
        // Card and phone are only checked for being non-empty; their format is not checked here.
        if (TextUtils.isEmpty(card) || TextUtils.isEmpty(phone)) {
            new MyInfoDialog().showDialog(context, "填写信息有误", "请填写银行卡号和预留手机号");
            return;
        }
        // Shown before enqueue and dismissed in both onResponse and onFailure, so every outcome
        // closes it.
        progress.show();
        // Arguments go in the order card, ID number, name, phone, which must match the parameter
        // order of the API method.
        getRetrofitApi().unionCertification(card, idcard, name, phone).enqueue(new Callback<UnionCertificationBean>() {
            @Override
            public void onResponse(Call<UnionCertificationBean> call, Response<UnionCertificationBean> response) {
                progress.dismiss();
                UnionCertificationBean body = response.body();
                // Success needs HTTP 200 and a body whose own code is the string "200". For
                // example, HTTP 200 with body code "500" shows the failure dialog with the body's
                // message.
                if (response.code() == 200 && body != null && "200".equals(body.getCode())) {
                    new SuccessDialog(UnionPayActivity.this, "").show();
                } else {
                    // With a non-2xx status Retrofit gives a null body, so a fixed text replaces
                    // the server message.
                    new MyInfoDialog().showDialog(context, "认证未通过", body != null ? body.getMsg() : "认证请求失败");
                }
            }

            @Override
            public void onFailure(Call<UnionCertificationBean> call, Throwable t) {
                progress.dismiss();
                // Reached on network errors or when the response cannot be converted.
                new MyInfoDialog().showDialog(context, "提示", "认证请求失败");
            }
        });
    }
}
