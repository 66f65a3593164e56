/*
 * Signs a user in or up by phone and password. The form is checked locally, the password is
 * MD5-hashed and sent as a UserRegister request, and on success the returned user name and token
 * are stored before the screen closes. Failures only show a toast and leave the form as typed.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.network.ErrorResult;
import com.na517.network.NetworkCallback;
import com.na517.network.NetworkManager;
import com.na517.network.NetworkUtils;
import com.na517.util.ConfigUtils;
import com.na517.util.DeviceIdGenerator;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;
import com.na517.util.crypt.Md5Utils;

/**
 * 机票账号的注册与登录：新手机号注册，已注册的手机号用密码登录（UserRegister）
 */
public class RegisterActivity extends BaseActivity {
    private EditText phoneInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "na517_register"));
        titleBar.setTitle("登录/注册");
        phoneInput = (EditText) findViewById(Na517Resource.getIdByName(this, "id", "register_phone"));
        passwordInput = (EditText) findViewById(Na517Resource.getIdByName(this, "id", "register_password"));
        findViewById(Na517Resource.getIdByName(this, "id", "register_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Validation runs before any network call, and each failed check shows a toast and returns.
     */
    private void submit() {
        // The phone is trimmed before validation, but the password is taken as typed. Leading or
        // trailing spaces therefore count toward its length and go into its hash.
        String phone = phoneInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (!DeviceIdGenerator.isValidPhone(phone)) {
            ToastUtils.show(this, "请输入正确的手机号");
            return;
        }
        // Length counts characters, so "12345" is rejected and "123456" passes.
        if (password.length() < 6) {
            ToastUtils.show(this, "密码6位以上");
            return;
        }
        JSONObject param = new JSONObject();
        param.put("Phone", phone);
        param.put("Password", Md5Utils.md5(password));
        NetworkManager.request(this, param.toJSONString(), "UserRegister", new NetworkCallback() {
            @Override
            public void onStart() { }

            @Override
            public void onSuccess(String response) {
                JSONObject result = JSON.parseObject(response);
                String userName = result.getString("UserName");
                // The user name is set both in the in-memory NetworkUtils.user and in ConfigUtils
                // storage.
                NetworkUtils.user = userName;
                ConfigUtils.setUserName(activity, userName);
                ConfigUtils.setToken(activity, result.getString("Token"), false);
                ToastUtils.show(activity, "登录成功");
                finish();
            }

            @Override
            public void onResult(ErrorResult error) {
                // Falls back to a generic failure text when the error carries no message.
                ToastUtils.show(activity, error.message == null ? "登录失败" : error.message);
            }
        });
    }
}
