/*
 * Collects a real name and an ID number, checks them locally, and posts them together with the
 * stored username as the mobile number to a certification endpoint. A 202 reply opens the returned
 * URL in WebActivity. init looks up the name, ID and submit views with findViewById and makes the
 * activity the click listener. onClick reads those looked-up fields, not the ButterKnife-bound
 * ones, even though both point at the same two views. onFinish, the certification-listener
 * callback, only shows the result code in a toast.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbLogUtil;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.Certificate;
import com.dalbelio.utils.IdCardUtil;
import com.dalbelio.utils.StatusBarUtil;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.widget.MyInfoDialog;
import com.dalbelio.widget.TitleBar;
import com.zmxy.ZMCertification;
import com.zmxy.ZMCertificationListener;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertificateActivity extends BaseActivity implements View.OnClickListener, ZMCertificationListener {
    /**
     * Same text that onCreate passes to the title bar.
     */
    public static final String TITLE = "刷脸认证";

    @BindView(R.id.title_certificate)
    TitleBar titleCertificate;
    private EditText et_cert_name;
    private EditText et_cert_id_number;
    private Button btnSubmit;
    private ZMCertification zmCertification;

    @BindView(R.id.et_cert_name)
    EditText etCertName;
    @BindView(R.id.et_cert_id_number)
    EditText etCertIdNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certficate);
        ButterKnife.bind(this);
        titleCertificate.setBack(true);
        titleCertificate.setTitle("刷脸认证");
        zmCertification = ZMCertification.getInstance();
        init();
    }

    /**
     * Must run after setContentView and ButterKnife.bind in onCreate, because the views it looks
     * up come from that layout.
     */
    protected void init() {
        et_cert_name = (EditText) findViewById(R.id.et_cert_name);
        et_cert_id_number = (EditText) findViewById(R.id.et_cert_id_number);
        btnSubmit = (Button) findViewById(R.id.btn_cert_submit_face);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    public void onFinish(boolean success, boolean exceptionRaised, int code) {
        // The code is shown as a bare number, for example a toast reading "0" when code is 0.
        int tmp_code = code;
        Toast.makeText(context, tmp_code + "", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cert_submit_face) {
            String name = et_cert_name.getText().toString().trim();
            String idNum = et_cert_id_number.getText().toString().trim();
            // A blank or all-whitespace name is rejected, because the text is trimmed before this
            // check.
            if (TextUtils.isEmpty(name)) {
                new MyInfoDialog().showDialog(this, "填写信息有误", "请填写真实姓名");
                return;
            }

            // A number passes only when IDCardValidate returns an empty string; any other return
            // value is treated as invalid.
            if (TextUtils.isEmpty(idNum) || !IdCardUtil.IDCardValidate(idNum).equals("")) {
                new MyInfoDialog().showDialog(this, "填写信息有误", "请填写正确身份证号");
                return;
            }

            // The stored username is sent as the mobile field.
            String mobile = UserInfoUtil.getValue(context, "username");

            Map<String, String> map = new HashMap<>();
            map.put("realname", name);
            map.put("idcardno", idNum);
            map.put("mobile", mobile);
            getRetrofitApi().getCertificateCalls(map).enqueue(new Callback<Certificate>() {
                @Override
                public void onResponse(Call<Certificate> call, Response<Certificate> response) {
                    // Only 200, 202, 400 and 409 give feedback; any other status code does
                    // nothing.
                    if (response.code() == 200) {
                        Toast.makeText(CertificateActivity.this, "已认证通过", Toast.LENGTH_SHORT).show();
                    } else if (response.code() == 202) {
                        // For 202, the body's url is passed to WebActivity under the "url" extra.
                        Certificate certificate = response.body();
                        Intent intent = new Intent(CertificateActivity.this, WebActivity.class);
                        intent.putExtra("url", certificate.getUrl());
                        startActivity(intent);
                    } else if (response.code() == 400) {
                        Toast.makeText(CertificateActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
                    } else if (response.code() == 409) {
                        Toast.makeText(CertificateActivity.this, "该身份证号已实名过其他账号!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Certificate> call, Throwable t) {
                    // A transport failure is logged and reported with a generic network toast.
                    AbLogUtil.i("GET_APP_NOIFICATION=", "连接失败" + t.toString());
                    Toast.makeText(CertificateActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
