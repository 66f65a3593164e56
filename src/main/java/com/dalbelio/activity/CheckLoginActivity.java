/*
 * Logs in with a phone number and an SMS code. Requesting a code validates the number, starts a
 * 90-second countdown thread that posts to a Handler, and locks the phone field. Submitting sends
 * phone and code through the Retrofit API and branches on the reply text. A wrong code shows a
 * dialog, and an unregistered number goes to PersonalInformationActivity carrying phone and code.
 * Anything else is parsed into a UserInfo, which is stored before this screen and any open
 * LoginActivity close.
 */
package com.dalbelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.util.AbSharedUtil;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.UserInfo;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.Validate;
import com.dalbelio.utils.VerifyCodeUtils;
import com.dalbelio.widget.MyInfoDialog;
import com.dalbelio.widget.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 手机号 + 短信验证码登录。已注册的手机号直接登录；未注册的转到 PersonalInformationActivity 填写资料完成注册。
 */
public class CheckLoginActivity extends BaseActivity implements View.OnClickListener {
    /** 当前的验证码登录页；注册完成后由 PersonalInformationActivity 关闭 */
    public static Activity instance;

    TextView tv_check_login_title;
    ImageView login_check_back;
    EditText userName;
    EditText password;
    TextView send_check_number;
    Button login_check_btn;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Static handler of the latest instance; onDestroy releases it only while it is still this
     * instance's own.
     */
    private static Handler handler;
    /**
     * The countdown thread posts here rather than through the static field, so it always targets
     * its own screen.
     */
    private Handler ownHandler;
    private Thread countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_login);
        instance = CheckLoginActivity.this;
        tv_check_login_title = (TextView) findViewById(R.id.tv_check_login_title);
        login_check_back = (ImageView) findViewById(R.id.login_check_back);
        userName = (EditText) findViewById(R.id.check_username);
        password = (EditText) findViewById(R.id.check_password);
        send_check_number = (TextView) findViewById(R.id.send_check_number);
        login_check_btn = (Button) findViewById(R.id.login_check_btn);
        login_check_back.setOnClickListener(this);
        send_check_number.setOnClickListener(this);
        login_check_btn.setOnClickListener(this);
        // A single progress dialog, shown while the login call runs and dismissed first in both
        // callbacks.
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).setTitleText(" ");
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 1001 is outside the posted range 90..1 and marks the end of the countdown; the
                // link is re-enabled with its idle label.
                if (msg.what == 1001) {
                    send_check_number.setEnabled(true);
                    send_check_number.setText("获取验证码");
                } else {
                    send_check_number.setText("　　" + msg.what + "秒　");
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Read and trimmed once for every case; each action below validates it separately.
        String phone = userName.getText().toString().trim();
        switch (v.getId()) {
            case R.id.login_check_back:
                finish();
                break;
            case R.id.send_check_number:
                // Both sending a code and logging in require the number to pass Validate.isMobile
                // first.
                if (!Validate.isMobile(phone)) {
                    MyToast.showCustomToast(context, getString(R.string.warn_phone_format_err));
                    return;
                }
                getPhoneCode(phone);
                break;
            case R.id.login_check_btn:
                if (!Validate.isMobile(phone)) {
                    MyToast.showCustomToast(context, getString(R.string.warn_phone_format_err));
                    return;
                }
                String code = password.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    MyToast.showCustomToast(context, getString(R.string.warn_no_check_code));
                    return;
                }
                loginByCode(phone, code);
                break;
            default:
                break;
        }
    }

    private void getPhoneCode(String phone) {
        // Only the idle label contains "验证码", so taps during the countdown do nothing.
        if (send_check_number.getText().toString().contains("验证码")) {
            send_check_number.setEnabled(false);
            countdown = new Thread() {
                @Override
                public void run() {
                    // Posts 90 down to 1 once a second, then 1001; an interrupt returns silently
                    // and skips 1001.
                    for (int i = 90; i > 0; i--) {
                        ownHandler.sendEmptyMessage(i);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    ownHandler.sendEmptyMessage(1001);
                }
            };
            countdown.start();
            VerifyCodeUtils.getCodeByPhone(context, abHttpUtil, phone);
            // Locks the number once a code is requested, so login uses the phone the code went to;
            // nothing here unlocks it when the countdown ends.
            userName.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        stopCountdown(countdown, ownHandler);
        if (handler == ownHandler) {
            handler = null;
        }
        super.onDestroy();
    }

    private void loginByCode(final String phone, final String code) {
        sweetAlertDialog.show();
        // The progress dialog stays up until one of the callbacks below runs.
        getRetrofitApiWs().useCodeLogin(phone, code, "3").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                sweetAlertDialog.dismiss();
                // A non-200 status or a null body is treated as a failed login without reading any
                // text.
                if (response.code() != 200 || response.body() == null) {
                    new MyInfoDialog().showDialog(context, "登录失败", "登录失败，请稍后再试");
                    return;
                }
                String content = response.body();
                // The reply is matched by substring: "codeerror" is tested before "notregister",
                // and any other reply is taken as a successful login payload.
                if (content.contains("codeerror")) {
                    new MyInfoDialog().showDialog(context, "登录失败", getString(R.string.warn_check_code_err));
                } else if (content.contains("notregister")) {
                    // 新手机号：填写昵称、密码完成注册
                    Intent intent = new Intent(context, PersonalInformationActivity.class);
                    // The phone and the code already typed are passed on to the registration
                    // screen.
                    intent.putExtra("username", phone);
                    intent.putExtra("code", code);
                    startActivity(intent);
                } else {
                    loginResult(content);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                sweetAlertDialog.dismiss();
                new MyInfoDialog().showDialog(context, "登录失败", "网络连接失败,请检查您当前的网络状况～～!");
            }
        });
    }

    private void loginResult(String content) {
        // parseLoginReply comes from the base class; a null result shows a generic failure and
        // stores nothing.
        List<Map<String, String>> list = parseLoginReply(content);
        if (list == null) {
            new MyInfoDialog().showDialog(context, "登录失败", "登录失败，请稍后再试");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Merges all maps into one; on repeated keys the later map wins, e.g. {a=1} then {a=2}
        // leaves a=2.
        for (Map<String, String> m : list) {
            map.putAll(m);
        }
        // Round-tripping through JSON lets Gson fill the UserInfo fields whose names match the map
        // keys.
        UserInfo userInfo = gson.fromJson(gson.toJson(map), UserInfo.class);
        // An empty token is not written, so a token already stored under "user_token" stays.
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            AbSharedUtil.putString(context, "user_token", userInfo.getToken());
        }
        UserInfoUtil.setUserInfo(context, userInfo);
        // Closes the password login screen if one is still registered, so both login screens leave
        // the stack together.
        if (LoginActivity.instance != null) LoginActivity.instance.finish();
        finish();
    }
}
