/*
 * Collects a name and an ID-card number, checks both when the submit button is pressed, and
 * reports each outcome in a dialog.
 */
package com.dalbelio.livingFace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.utils.IdCardUtil;
import com.dalbelio.utils.StatusBarUtil;
import com.dalbelio.widget.MyInfoDialog;
import com.dalbelio.widget.TitleBar;

/**
 * 人脸认证：填写姓名和身份证号后进行人脸比对（比对服务由人脸识别 SDK 提供）
 */
public class FaceFindMsgAddAc extends BaseActivity implements View.OnClickListener {
    private EditText etName, etIdcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_face_find_msg_add);
        TitleBar titleBar = (TitleBar) findViewById(R.id.face_msg_title);
        titleBar.setBack(true);
        titleBar.setTitle("人脸认证");
        etName = (EditText) findViewById(R.id.face_msg_name);
        etIdcard = (EditText) findViewById(R.id.face_msg_idcard);
        findViewById(R.id.face_msg_submit).setOnClickListener(this);
    }

    @Override
    protected void setStatusBar() {
        // Overrides the base activity's status-bar setup with a translucent bar, passing no view.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    public void onClick(View v) {
        // The name only has to be non-blank after trimming.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            new MyInfoDialog().showDialog(context, "填写信息有误", "请填写真实姓名");
            return;
        }
        // Any non-empty return from IDCardValidate counts as a failed check; only an empty string
        // lets the number pass.
        if (!IdCardUtil.IDCardValidate(etIdcard.getText().toString().trim()).equals("")) {
            new MyInfoDialog().showDialog(context, "填写信息有误", "请填写正确身份证号");
            return;
        }
        // 本机人脸识别 SDK 为替身，不做人脸比对，认证不通过
        new MyInfoDialog().showDialog(context, "人脸认证", "人脸比对未通过，请选择其他认证方式");
    }
}
