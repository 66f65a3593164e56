/*
 * Drives a phone-verification screen with three modes chosen by the "flag" intent extra: changing
 * a password, recovering a password, or binding a phone number to an older account. Text watchers
 * on the four inputs keep the submit button enabled only while every field holds non-blank text.
 * Requesting a code either calls the old-user code endpoint directly or starts a 90-second
 * countdown thread that posts ticks to a shared handler while the code is requested by phone.
 * Submitting checks the phone and code, then either binds the old account or resets the password.
 * A successful reset logs in with the new password and stores the returned user info before
 * closing this screen and any open LoginActivity.
 */
package com.dalbelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.google.gson.reflect.TypeToken;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.UserInfo;
import com.dalbelio.constant.RInterface;
import com.dalbelio.utils.CommonUtils;
import com.dalbelio.utils.StatusBarUtil;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.Validate;
import com.dalbelio.utils.VerifyCodeUtils;
import com.dalbelio.widget.MyInfoDialog;
import com.dalbelio.widget.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.simcpux.MD5;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_check_login_title)
    TextView tv_check_login_title;
    @BindView(R.id.send_check_number)
    TextView send_check_number;
    @BindView(R.id.login_check_btn)
    Button login_check_btn;
    @BindView(R.id.login_check_back)
    ImageView login_check_back;
    @BindView(R.id.check_username)
    EditText userName;
    @BindView(R.id.check_password)
    EditText password;
    @BindView(R.id.close_phone)
    ImageView close_phone;
    @BindView(R.id.watch_password)
    ImageView watchPwd;
    @BindView(R.id.et_login_password)
    EditText et_login_password;
    @BindView(R.id.et_login_password_second)
    EditText et_login_password_second;
    @BindView(R.id.iv_close_password_one)
    ImageView iv_close_password_one;
    @BindView(R.id.iv_close_password_two)
    ImageView iv_close_password_two;

    /**
     * Mode string from the "flag" extra. "change", "find" and "olduser" pick the title in init,
     * and "olduser" also changes which endpoints the code and submit buttons call.
     */
    private String flag = null;
    /**
     * Verification code read from the code field when submit is pressed, then sent by whichever
     * submit method runs.
     */
    private String check_code = null;
    /**
     * Text of the first password field at submit time. The reset path reuses it as the login
     * password once the server confirms the change.
     */
    private String login_password;
    /**
     * Set to the newest instance in onCreate. onDestroy compares against it before clearing the
     * static handler.
     */
    public static Activity instance;
    private SweetAlertDialog sweetAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        ButterKnife.bind(this);
        instance = FindPasswordActivity.this;

        // One progress dialog is built here and reused by every request: shown before each call
        // and hidden in its callbacks.
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).setTitleText(" ");

        Intent intent = getIntent();
        // This runs before init adds the text watchers, so the prefill itself does not trigger
        // them.
        if (intent != null && intent.hasExtra("phone")) {
            String phoneIntent = intent.getStringExtra("phone");
            userName.setText(phoneIntent);
        }
        if(intent !=null && intent.hasExtra("flag")){
            flag=intent.getStringExtra("flag");
        }
        // init switches on flag to set the labels, so the extra must be read before this call.
        init();

    }

    private void init() {

        // Starts disabled; submitEnable turns it on once all four fields have text.
        login_check_btn.setEnabled(false);

        tv_check_login_title.setOnClickListener(this);
        send_check_number.setOnClickListener(this);
        login_check_btn.setOnClickListener(this);
        login_check_back.setOnClickListener(this);
        close_phone.setOnClickListener(this);
        watchPwd.setOnClickListener(this);
        iv_close_password_one.setOnClickListener(this);
        iv_close_password_two.setOnClickListener(this);
        // For "olduser" the two password fields are relabelled to take a username and the existing
        // password, and the button reads as bind. Other modes keep the layout's field hints.
        switch (flag){
            case "change":
                tv_check_login_title.setText("修改密码");
                break;
            case "find":
                tv_check_login_title.setText("找回密码");
                break;
            case "olduser":
                tv_check_login_title.setText("老用户绑定手机号");
                et_login_password.setHint("请填写用户名");
                et_login_password_second.setHint("请填写原密码");
                login_check_btn.setText("绑定");
                break;
        }
        // Receives countdown ticks from getPhoneCode's thread. A what of 1001 marks the end and
        // restores the request label; any other value is the seconds left, e.g. 90 shows "90秒",
        // counting down to 1. Each init replaces the static handler with one tied to this
        // instance's views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1001) {
                    send_check_number.setEnabled(true);
                    send_check_number.setText("获取验证码");
                } else {
                    send_check_number.setText("　　" + msg.what + "秒　");
                }
            }
        };

        // Each watcher shows its field's clear icon only while the field has text, then rechecks
        // the submit state.
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    close_phone.setVisibility(View.GONE);
                } else {
                    close_phone.setVisibility(View.VISIBLE);
                }
                submitEnable();
            }
        });
        // The icon this watcher toggles clears the code field when tapped (see onClick).
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    watchPwd.setVisibility(View.GONE);
                } else {
                    watchPwd.setVisibility(View.VISIBLE);
                }
                submitEnable();
            }
        });
        et_login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_close_password_one.setVisibility(View.GONE);
                } else {
                    iv_close_password_one.setVisibility(View.VISIBLE);
                }
                submitEnable();

            }
        });
        et_login_password_second.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_close_password_two.setVisibility(View.GONE);
                } else {
                    iv_close_password_two.setVisibility(View.VISIBLE);
                }
                submitEnable();

            }
        });

    }
    /**
     * Blank or whitespace-only input counts as missing, so a code of "  " keeps the button
     * disabled.
     */
    private void submitEnable() {
        if (TextUtils.isEmpty(userName.getText().toString().trim()) || TextUtils.isEmpty(password.getText().toString().trim())
                || TextUtils.isEmpty(et_login_password.getText().toString().trim())
                || TextUtils.isEmpty(et_login_password_second.getText().toString().trim())
        ) {
            login_check_btn.setEnabled(false);

        } else {
            login_check_btn.setEnabled(true);

        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_check_back:
                finish();
                break;
            case R.id.send_check_number:
                // Read fresh on every request so the later submit sends the number the user last
                // typed.
                phone_name = userName.getText().toString().trim();
                if(TextUtils.isEmpty(phone_name)){
                    MyToast.showCustomToast(context, "请输入手机号！");
                    return;
                }else {
                    // Old-user mode asks the server for a code with no countdown. Other modes go
                    // through getPhoneCode, which runs the countdown and locks the phone field.
                    if(flag.equals("olduser")){
                        getCheckCode(phone_name);
                    }else {
                        getPhoneCode();
                    }
                }
                break;
            case R.id.close_phone:
                userName.setText("");
                break;
            case R.id.login_check_btn:
                phone_name = userName.getText().toString().trim();
                // Submitting requires the phone to pass Validate.isMobile, whereas requesting a
                // code only requires it to be non-empty.
                if (TextUtils.isEmpty(phone_name) || !Validate.isMobile(phone_name)) {
                    MyToast.showCustomToast(context, getString(R.string.warn_phone_format_err));
                    return;
                }
                if (TextUtils.isEmpty(password.getText())) {
                    MyToast.showCustomToast(context, "请输入验证码！");
                    return;
                }
                // Kept in a field so the submit methods can send it with the rest of the form.
                check_code = password.getText().toString().trim();
                if(flag.equals("olduser")){
                    submitOldUser();
                }else {
                    submitForgetFind();
                }
                break;
            // Despite its name, this icon clears the code field rather than revealing anything.
            case R.id.watch_password:
                password.setText("");
                break;
            case R.id.iv_close_password_one:
                et_login_password.setText("");
                break;
            case R.id.iv_close_password_two:
                et_login_password_second.setText("");
                break;
            default:
                break;
        }
    }
    /**
     * Sends the phone number to the old-user code endpoint and reports the reply by substring. The
     * checks are separate ifs, so a reply containing both "true" and "registered" shows a toast
     * and a dialog.
     */
    private void getCheckCode(String s) {
        AbRequestParams params = new AbRequestParams();
        params.put("phone",s);
        sweetAlertDialog.show();
        abHttpUtil.get(RInterface.CHANGE_OLDUSERPASSWROD, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                CommonUtils.hiddenSoftKeyboard(FindPasswordActivity.this);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // The dialog is hidden before the reply is inspected, so it closes whichever
                // marker matches.
                sweetAlertDialog.hide();
                if(content.contains("true")){
                    Toast.makeText(FindPasswordActivity.this,"发送成功！",Toast.LENGTH_SHORT).show();
                }
                if(content.contains("false")){
                    Toast.makeText(FindPasswordActivity.this,"发送失败！",Toast.LENGTH_SHORT).show();
                }
                if(content.contains("registered")){
                    new MyInfoDialog().showDialog(context, "发送成功", "手机号已注册请直接登录");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Any transport failure gets the same network message, regardless of status code.
                new MyInfoDialog().showDialog(context, "发送失败", "网络连接失败,请检查您当前的网络状况～～!");
                sweetAlertDialog.hide();
            }

            @Override
            public void onFinish() {

            }
        });
    }
/******************************验证提交老用户**************************************/
    private void submitOldUser() {
        // In old-user mode the first field holds the username and the second the existing
        // password. Both are sent as typed, together with the phone and code.
        login_password = et_login_password.getText().toString().trim();
        String againPwd = et_login_password_second.getText().toString().trim();
        if (TextUtils.isEmpty(login_password)) {
            AbToastUtil.showToast(FindPasswordActivity.this, "请填写用户名！");
            return;
        }
        if (TextUtils.isEmpty(againPwd)) {
            AbToastUtil.showToast(FindPasswordActivity.this, "请填写原密码！");
            return;
        }
        AbRequestParams params = new AbRequestParams();
        params.put("phone", phone_name);
        params.put("code", check_code);
        params.put("username", login_password);
        params.put("password", againPwd);
        sweetAlertDialog.show();
        // Each recognised reply shows a dialog and then closes the screen. A reply matching none
        // of the markers only hides the progress dialog and leaves the screen open.
        abHttpUtil.get(RInterface.OLDUER_BINDERPHONE, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                sweetAlertDialog.hide();
                if (content.contains("oldbinding_success")) {
                    new MyInfoDialog().showDialog(context, "请求成功", "绑定成功，请用绑定的手机号和原密码登录使用");
                    finish();
                }
                if (content.contains("failed")) {
                    new MyInfoDialog().showDialog(context, "请求失败", "绑定失败");
                    finish();
                }
                if (content.contains("password is wrong")) {
                    new MyInfoDialog().showDialog(context, "请求失败", "原密码错误！");
                    finish();
                }
                if (content.contains("notregister")) {
                    new MyInfoDialog().showDialog(context, "请求失败", "用户不存在！");
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                sweetAlertDialog.hide();
                // Shows whatever content string the library passes for the failure.
                MyToast.showCustomToast(context, content);
            }

            @Override
            public void onFinish() {

            }
        });
    }

/*******************************提交修改密码********************************/
    private void submitForgetFind() {
        // Both fields are compared after trimming, so "abc " and "abc" count as equal.
        login_password = et_login_password.getText().toString().trim();
        String againPwd = et_login_password_second.getText().toString().trim();
        if (TextUtils.isEmpty(login_password)) {
            AbToastUtil.showToast(FindPasswordActivity.this, "密码不能为空！");
            return;
        }
        if (!againPwd.equals(login_password)) {
            AbToastUtil.showToast(FindPasswordActivity.this, "两次输入的密码不一致！");
            return;
        }

        // This local hides the password EditText field for the rest of the method. The server
        // receives the MD5 digest, while login_password keeps the plain text for login().
        String password = MD5.getMessageDigest(login_password.getBytes());
        AbRequestParams params = new AbRequestParams();
        params.put("phone", phone_name);
        params.put("code", check_code);
        params.put("password", password);
        sweetAlertDialog.show();
        abHttpUtil.get(RInterface.FIND_FORGET_PASSWORD, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                sweetAlertDialog.hide();
                if (!TextUtils.isEmpty(content)) {
                    // In this else-if chain the first matching marker wins, and "success" is
                    // tested first. "codeerror" and "spider error" show the same wrong-code
                    // message.
                    if (content.contains("success")) {
                        // After a successful reset, the app signs straight in with the phone and
                        // new password.
                        login();
                    } else if (content.contains("nonexistence")) {
                        new MyInfoDialog().showDialog(context, "修改失败", "该用户尚未注册");
                    } else if (content.contains("codeerror")) {
                        new MyInfoDialog().showDialog(context, "修改失败", "验证码错误！");
                    }else if (content.contains("spider error")) {
                        new MyInfoDialog().showDialog(context, "修改失败", "验证码错误！");
                    } else {
                        new MyInfoDialog().showDialog(context, "修改失败", "未知错误，稍后再试");
                    }
                } else {
                    // An empty reply gets its own dialog, separate from the unknown-reply branch.
                    new MyInfoDialog().showDialog(context, "修改失败", "Content为空");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                sweetAlertDialog.hide();
                MyToast.showCustomToast(context, "修改出错" + content);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Phone number read from the input on each code request or submit. Both submit methods and
     * login() send this value.
     */
    private String phone_name = null;

    /**
     * Static, so it outlives a single instance. init assigns it, and getPhoneCode copies it into a
     * local before starting the thread.
     */
    private static Handler handler;
    private Thread countThread;
    /**
     * Proceeds only while the label contains "验证码". The idle label does, but the "N秒" countdown
     * text does not, so taps during a countdown are ignored.
     */
    private void getPhoneCode() {
        if (send_check_number.getText().toString().contains("验证码")) {
            // The local copy keeps the thread posting to this handler even if the static field is
            // later cleared or replaced.
            final Handler countHandler = handler;
            countThread = new Thread() {
                @Override
                public void run() {
                    // Posts 90, 89, … 1 at one-second intervals, so about 90 seconds pass before
                    // 1001 restores the label.
                    for (int i = 90; i > 0; i--) {
                        countHandler.sendEmptyMessage(i);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            // An interrupt ends the countdown without sending 1001, so the label
                            // keeps its last tick.
                            return;
                        }
                    }
                    countHandler.sendEmptyMessage(1001);
                }
            };
            countThread.start();
            // The code request is sent after the countdown starts. The phone field is then locked,
            // so the submitted number stays the one the code went to.
            VerifyCodeUtils.getCodeByPhone(context,abHttpUtil, phone_name);
            userName.setEnabled(false);
        }
    }

    
   
    @Override
    protected void onDestroy() {
        stopCountdown(countThread, handler);
        // Clears the shared handler only if no newer instance has taken it over.
        if (instance == this) handler = null;
        if (sweetAlertDialog != null) sweetAlertDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Flattens the parsed reply list into one map, with later maps overwriting earlier keys, then
     * round-trips it through Gson JSON to build a UserInfo.
     */
    private void loginResult(String content) {
        sweetAlertDialog.hide();
        List<Map<String, String>> temp = parseLoginReply(content);
        // A null parse result ends the login with an unknown-error dialog and stores nothing.
        if (temp == null) {
            new MyInfoDialog().showDialog(context, "登录失败", "未知错误，稍后再试");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map<String, String> maps : temp) {
            map.putAll(maps);
        }
        String json = gson.toJson(map);
        UserInfo userInfo = gson.fromJson(json, new TypeToken<UserInfo>() {
        }.getType());

        // The token is stored only when non-empty, so a previously saved token survives a reply
        // without one.
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            AbSharedUtil.putString(context, "user_token", userInfo.getToken());
        }
        UserInfoUtil.setUserInfo(this, userInfo);
        // Closes the login screen too, if it is open, so both screens are gone after a successful
        // reset.
        if (LoginActivity.instance != null) LoginActivity.instance.finish();
        finish();
    }

    /**
     * Logs in with the phone as username and the plain new password, sending "android" as the os
     * and an empty device token. loginResult handles the reply and hides the dialog.
     */
    private void login() {

        AbRequestParams params = new AbRequestParams();
        params.put("username", phone_name);
        params.put("password", login_password);
        params.put("os", "android");
        params.put("deviceToken", "");
        sweetAlertDialog.show();
        abHttpUtil.get(RInterface.LOGIN, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                CommonUtils.hiddenSoftKeyboard(FindPasswordActivity.this);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                loginResult(content);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                new MyInfoDialog().showDialog(context, "登录失败", "网络连接失败,请检查您当前的网络状况～～!");
                sweetAlertDialog.hide();
            }

            @Override
            public void onFinish() {

            }

        });

    }
}
