/*
 * Logs in with username and password. login() checks that both are filled, then posts them with
 * the platform through the AbHttp client, and loginResult() turns the reply into a stored UserInfo
 * before closing the screen. Known error phrases in the reply are caught first by substring and
 * shown in a dialog; a network failure shows another. The other links open registration, SMS-code
 * login and password recovery. The static instance field is set on create and cleared on destroy
 * only while it still points here.
 */
package com.dalbelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbSharedUtil;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.UserInfo;
import com.dalbelio.constant.RInterface;
import com.dalbelio.utils.CommonUtils;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.widget.MyInfoDialog;
import com.dalbelio.widget.MyToast;
import com.dalbelio.widget.TitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号密码登录；可转到注册、验证码登录和找回密码。登录成功后回到打开它的页面。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /** 当前的登录页；后续的登录/注册页登录成功后用它关闭本页 */
    public static Activity instance;

    TitleBar mTitleBar;
    EditText etUsername;
    EditText etPassword;
    Button btnLogin;
    TextView tvRegist;
    TextView tvCheckLogin;
    TextView tvFindPassword;
    /**
     * Shown for the request, hidden in the reply and failure paths, and dismissed on destroy.
     */
    private SweetAlertDialog sweetAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        instance = LoginActivity.this;
        mTitleBar = (TitleBar) findViewById(R.id.tb_login);
        etUsername = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnLogin = (Button) findViewById(R.id.btn_login);
        tvRegist = (TextView) findViewById(R.id.tv_regist);
        tvCheckLogin = (TextView) findViewById(R.id.tv_check_login);
        tvFindPassword = (TextView) findViewById(R.id.tv_find_password);
        mTitleBar.setBack(true);
        mTitleBar.setTitle("登录");
        btnLogin.setOnClickListener(this);
        tvRegist.setOnClickListener(this);
        tvCheckLogin.setOnClickListener(this);
        tvFindPassword.setOnClickListener(this);
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).setTitleText(" ");
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from staying attached to a destroyed activity.
        sweetAlertDialog.dismiss();
        // A newer LoginActivity may already have replaced the field; only this instance's own
        // reference is cleared.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_regist:
                startActivity(new Intent(context, RegistActivity.class));
                break;
            case R.id.tv_check_login:
                startActivity(new Intent(context, CheckLoginActivity.class));
                break;
            case R.id.tv_find_password:
                Intent intent = new Intent(context, FindPasswordActivity.class);
                // FindPasswordActivity receives "find" under "flag" for the forgot-password case.
                intent.putExtra("flag", "find");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void login() {
        String username = etUsername.getText().toString().trim();
        // The username is trimmed but the password isn't, so leading or trailing spaces count as
        // part of the password.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            MyToast.showCustomToast(context, getString(R.string.warn_user_pwd_empty));
            return;
        }
        AbRequestParams params = new AbRequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("os", "android");
        params.put("deviceToken", "");
        sweetAlertDialog.show();
        abHttpUtil.post(RInterface.LOGIN, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // Hides the soft keyboard as the request starts.
                CommonUtils.hiddenSoftKeyboard(LoginActivity.this);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                loginResult(content);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                sweetAlertDialog.hide();
                new MyInfoDialog().showDialog(context, "登录失败", "网络连接失败,请检查您当前的网络状况～～!");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void loginResult(String content) {
        sweetAlertDialog.hide();
        // Server error texts are checked before parsing, so such a reply never reaches
        // parseLoginReply.
        if (content.contains("password is wrong")) {
            new MyInfoDialog().showDialog(context, "登录失败", "您的密码好像不太对耶");
            return;
        } else if (content.contains("username doesn't exist")) {
            new MyInfoDialog().showDialog(context, "登录失败", "该用户尚未注册");
            return;
        }
        // A null result from the base-class parser is reported as malformed server data.
        List<Map<String, String>> list = parseLoginReply(content);
        if (list == null) {
            new MyInfoDialog().showDialog(context, "登录失败", "服务器返回数据异常，请稍后再试");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // On repeated keys a later map overwrites an earlier one; Gson then maps the merged keys
        // onto UserInfo fields.
        for (Map<String, String> m : list) {
            map.putAll(m);
        }
        UserInfo userInfo = gson.fromJson(gson.toJson(map), UserInfo.class);
        // Only a non-empty token replaces the stored "user_token".
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            AbSharedUtil.putString(context, "user_token", userInfo.getToken());
        }
        UserInfoUtil.setUserInfo(context, userInfo);
        // Finishing returns to the screen that opened the login.
        finish();
    }
}
