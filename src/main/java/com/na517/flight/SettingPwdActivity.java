/*
 * Sets the payment password for a withholding account, then continues to AlipySignActivity with
 * the incoming extras plus the confirmed account. The account field starts from the "AgentAccount"
 * extra. On submit the inputs are checked locally, the password is encrypted with CryptUtils and a
 * SetAgentPwd request is sent.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.na517.network.ErrorResult;
import com.na517.network.NetworkCallback;
import com.na517.network.NetworkManager;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;
import com.na517.util.crypt.CryptUtils;

/**
 * 设置代扣账号的支付密码（SetAgentPwd），成功后去代扣支付。
 * 参数：OrderNo、payType、AgentAccount、ActualPayMoney
 */
public class SettingPwdActivity extends BaseActivity {
    private EditText accountInput;
    private EditText pwdInput;
    private EditText confirmInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "na517_setting_pwd"));
        titleBar.setTitle("设置支付密码");
        accountInput = (EditText) findViewById(Na517Resource.getIdByName(this, "id", "setting_pwd_account"));
        pwdInput = (EditText) findViewById(Na517Resource.getIdByName(this, "id", "setting_pwd_input"));
        confirmInput = (EditText) findViewById(Na517Resource.getIdByName(this, "id", "setting_pwd_confirm"));
        Bundle extras = getIntent().getExtras();
        // With no extras the account field starts empty.
        accountInput.setText(extras == null ? "" : extras.getString("AgentAccount"));
        findViewById(Na517Resource.getIdByName(this, "id", "setting_pwd_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // All spaces are removed, so " 1 23 " becomes "123", and an entry of only spaces counts as
        // empty.
        final String account = accountInput.getText().toString().replace(" ", "");
        String pwd = pwdInput.getText().toString();
        if (account.length() == 0) {
            ToastUtils.show(this, "请输入代扣账号");
            return;
        }
        // Both rules share one message. A password of six or more characters that differs from the
        // confirmation is rejected the same way as a short one.
        if (pwd.length() < 6 || !pwd.equals(confirmInput.getText().toString())) {
            ToastUtils.show(this, "两次输入的密码不一致或少于6位");
            return;
        }
        // A fresh Bundle is used when there are no extras, so the later getInt and putString calls
        // work. getInt on that empty bundle yields 0 for PayType.
        final Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        JSONObject param = new JSONObject();
        // The key spelling "Acount" matches the field name in DkParam.
        param.put("Acount", account);
        param.put("Password", CryptUtils.encrypt(pwd));
        param.put("PayType", extras.getInt("payType"));
        NetworkManager.request(this, param.toJSONString(), "SetAgentPwd", new NetworkCallback() {
            @Override
            public void onStart() { }

            @Override
            public void onSuccess(String response) {
                // The cleaned account overwrites "AgentAccount", so the next screen gets what was
                // typed rather than the original extra.
                extras.putString("AgentAccount", account);
                openActivity(AlipySignActivity.class, extras);
                finish();
            }

            @Override
            public void onResult(ErrorResult error) {
                ToastUtils.show(activity, error.message == null ? "设置失败" : error.message);
            }
        });
    }
}
