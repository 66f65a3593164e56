/*
 * Lets a user enter a phone number, request an SMS verification code for it, and then bind that
 * number either to a third-party login or as the new mobile of the current account. Two intent
 * extras choose the path. The flags value decides which server check runs before a code is sent,
 * and the presence of the bind_user bean decides which bind request runs once the code matches.
 * Sending a code starts a 90-second countdown thread that posts the seconds left to a main-thread
 * Handler, which relabels the code button until it resets. A successful bind stores the new data
 * through UserInfoUtil and closes the screen.
 */
package com.dalbelio.activity;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.BindUserBean;
import com.dalbelio.bean.CheckOpenId;
import com.dalbelio.bean.ThirdLoginBean;
import com.dalbelio.bean.UserInfo;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.Validate;
import com.dalbelio.utils.VerifyCodeUtils;
import com.dalbelio.widget.MyInfoDialog;
import com.dalbelio.widget.MyToast;
import com.dalbelio.widget.TitleBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindNewPhoneActivity extends BaseActivity implements View.OnClickListener {

    private static final String TITLE = "手机绑定";
    /***已进行验证的第三方登录用户信息*/
    private BindUserBean bean;
    /***输入的验证码*/
    EditText ValidCode;
    /***当前手机输入框*/
    EditText et_new_phone;
    /***获取新手机验证码*/
    TextView tv_validate;
    TitleBar titleBar;
    LinearLayout layout1;
    LinearLayout layout2;
    View fakeStatusBar;
    Button btn_bind;
    /**
     * Static copy of the current instance's handler; onDestroy clears it only while it still
     * points to this instance's own handler.
     */
    static Handler handler;
    /**
     * Handler created in init that the countdown thread posts to; messages 1 to 90 are seconds
     * left and 1001 marks the end.
     */
    private Handler ownHandler;
    /**
     * Set only by getPhoneCode and passed to stopCountdown in onDestroy, so it stays null if no
     * code was ever requested.
     */
    private Thread countDownThread;
    /**
     * Trimmed phone text captured on each click; the code request and both bind requests send this
     * value rather than re-reading the field.
     */
    private String phone = null;
    private String flags; // flags = "third_bind"第三方登录绑定 | "update_bind"用户修改绑定手机

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_new_phone);
        ButterKnife.bind(this);
        titleBar.setBack(true);
        titleBar.setTitle(TITLE);
        tv_validate.setOnClickListener(this);
        btn_bind.setOnClickListener(this);
        // init runs before the extras are read, which works because flags and bean are first used
        // in click handlers.
        init();
        flags = getIntent().getStringExtra("flags");
        // Null when the screen was opened without a bind_user extra, which sends the bind button
        // down the newBindPhone path.
        bean = (BindUserBean) getIntent().getSerializableExtra("bind_user");
    }

    protected void init() {

        // Created on the main thread, so messages from the countdown thread update the label on
        // the main thread.
        handler = ownHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 1001 lies outside the countdown range 90 to 1, so it cannot be taken for a
                // second count; message 42, for example, shows the label as 42 seconds.
                if (msg.what == 1001) {
                    tv_validate.setEnabled(true);
                    tv_validate.setText("获取验证码");
                } else {
                    tv_validate.setText("　　" + msg.what + "秒　");
                }
            }
        };
        // 按钮是否可点击
        btn_bind.setEnabled(false);
        // Only the code field has a watcher, so the bind button's state is re-evaluated when the
        // code changes but not when only the phone field changes.
        ValidCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled once both fields hold any text, even one digit of code; whether the code
                // is right is checked in onClick.
                if (!TextUtils.isEmpty(ValidCode.getText()) && !TextUtils.isEmpty(et_new_phone.getText())) {
                    btn_bind.setEnabled(true);
                } else {
                    btn_bind.setEnabled(false);
                }
            }
        });
    }
    /**
     * 检测OpenId是否被绑定
     * @param mobile 手机号
     */
    public void checkOpenId(String mobile) {
        // Asks the server whether the number already belongs to another third-party account; a
        // non-200 response or null body ends silently and no code is sent.
        getRetrofitApi().checkOpenId(mobile).enqueue(new Callback<CheckOpenId>() {
            @Override
            public void onResponse(Call<CheckOpenId> call, Response<CheckOpenId> response) {
                if (response.code() == 200 && response.body() != null) {
                    // The server returns the text False when the number is free; only then is a
                    // code sent, otherwise a dialog says it is already bound.
                    if (response.body().getOpenid().equals("False")) {
                        getPhoneCode();
                    } else {
                        new MyInfoDialog().showDialog(BindNewPhoneActivity.this.context, "提示", getString(R.string.always_bind_others));
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckOpenId> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Read before the switch so the update path can refuse the number already stored for this
        // user.
        String currentPhone = UserInfoUtil.getValue(BindNewPhoneActivity.this.context, "mobile");
        phone = et_new_phone.getText().toString().trim();
        // An empty phone field stops both buttons here, so the bind button also needs a number
        // entered.
        if (TextUtils.isEmpty(phone)){
            MyToast.showCustomToast(context,"请输入手机号");
            return;
        }
        switch (v.getId()) {
            case R.id.bind_get_code:// 获取验证码
                if (Validate.isSimpleMobile(phone)) {
                    // flags = "third_bind"第三方登录绑定 | "update_bind"用户修改绑定手机
                    switch (flags){
                        case "third_bind":
                            checkOpenId(phone);
                            break;
                        case "update_bind":
                            // Compares the trimmed input with the stored mobile; an exact match
                            // shows the dialog and requests no code.
                            if (phone.equals(currentPhone)) {
                                //不能绑定与当前手机相同的号码
                                new MyInfoDialog().showDialog(context, "提示",
                                        getString(R.string.current_phone));
                                return;
                            }
                            // Checks that the number is not used by another account; only
                            // onSuccess goes on to send a code.
                            VerifyCodeUtils.checkPhone(phone, abHttpUtil, new VerifyCodeUtils.CheckPhoneLister() {
                                @Override
                                public void onSuccess() {
                                    getPhoneCode();
                                }

                                @Override
                                public void onFailure() {
                                    new MyInfoDialog().showDialog(BindNewPhoneActivity.this.context, "提示", getString(R.string.repeated_phone));
                                }
                            });
                            break;
                    }
                } else {
                    MyToast.showCustomToast(context,getString(R.string.warn_phone_format_err));
                }
                break;
            case R.id.btn_bind:
                // The trimmed entry must equal the code VerifyCodeUtils holds from the last
                // request; an empty field fails before the comparison.
                if (!TextUtils.isEmpty(ValidCode.getText()) && VerifyCodeUtils.getCode().equals(ValidCode.getText().toString().trim())) {
                    // A bind_user bean attaches the number to that third-party identity; without
                    // one, the account's own mobile is replaced.
                    if (null != bean) {
                        //第三方绑定手机
                        bindPhone();
                    }else{
                        //绑定新手机
                        newBindPhone();
                    }
                } else {
                    MyToast.showCustomToast(context,getString(R.string.warn_check_code_err));
                }
                break;
        }
    }

    private void getPhoneCode() {
        // The label has the verification-code wording only when idle and shows seconds while
        // counting, so taps during the 90 seconds send no new code and start no second thread.
        if (tv_validate.getText().toString().contains("验证码")) {
            // Final local copy of the handler that the anonymous thread can reference.
            final Handler h = ownHandler;
            countDownThread = new Thread() {
                @Override
                public void run() {
                    // Posts 90, 89 and so on down to 1, one second apart, then 1001; an interrupt
                    // returns at once without posting 1001, so the label is not reset.
                    for (int i = 90; i > 0; i--) {
                        h.sendEmptyMessage(i);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    h.sendEmptyMessage(1001);
                }
            };
            countDownThread.start();
            // 设置发送验证码接口
            VerifyCodeUtils.getCodeByPhoneDynamic(context, abHttpUtil, phone);
            et_new_phone.setEnabled(false);
        }
    }

    private void bindPhone() {
        // Sends the number together with the third-party identity from the bean; a non-200
        // response or null body ends with no message.
        getRetrofitApi().bindPhone(
                phone,
                bean.getOpenId(),
                bean.getNickname(),
                bean.getAccessToken(),
                bean.getSNType(),
                bean.getDeviceToken(),
                bean.getOs()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200 && response.body() != null) {
                    // The body arrives as a raw string and is parsed here; token, username and
                    // credit come from the space part, everything else from spacefield.
                    ThirdLoginBean loginBean = new Gson().fromJson(response.body(), ThirdLoginBean.class);
                    ThirdLoginBean.SpacefieldBean spacefieldBean = loginBean.getSpacefield();
                    UserInfo userinfo = new UserInfo();
                    userinfo.setToken(loginBean.getToken());
                    userinfo.setUsername(loginBean.getSpace().getUsername());
                    userinfo.setUserid(spacefieldBean.getUserid());
                    userinfo.setCredit(loginBean.getSpace().getCredit());
                    userinfo.setHeadimage(spacefieldBean.getHeadimage());
                    userinfo.setSex(spacefieldBean.getSex());
                    userinfo.setNickname(spacefieldBean.getNickname());
                    userinfo.setEmail(spacefieldBean.getEmail());
                    userinfo.setAddress(spacefieldBean.getAddress());
                    userinfo.setMobile(spacefieldBean.getMobile());
                    // Saved before navigating and finishing, so the login data lasts beyond this
                    // screen.
                    UserInfoUtil.setUserInfo(context, userinfo);
                    Toast.makeText(context, "绑定成功，您可以使用微信登录啦", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(BindNewPhoneActivity.this,MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(context, "服务器繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /***绑定新手机号码*/
    private void newBindPhone() {
        // Replaces the account's mobile with the entered number; the reply is matched by substring
        // below.
        getRetrofitApi().newBindPhone(uid, phone).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null && response.code() == 200) {
                    String res = response.body();
                    // The three checks are independent ifs, so a body with several markers shows
                    // each matching toast; only binding_success saves the number and closes the
                    // screen.
                    if (res.contains("binding_success")) {//绑定成功
                        Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                        // Updates the stored mobile so later visits compare against the new number
                        // in onClick.
                        UserInfoUtil.setValue(context, UserInfoUtil.MOBILE, phone);
                        finish();
                    }
                    if (res.contains("binding_error")) {//绑定失败　请稍后　再试
                        Toast.makeText(context, "服务器繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                    if (res.contains("repeated_phone")){//手机号已被使用
                        Toast.makeText(BindNewPhoneActivity.this.context, "亲，这个手机号已经被用了哦，用手机号直接登录或者联系客服MM解决000-0000000", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(context, "服务器繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Hands the countdown thread and handler to stopCountdown before teardown.
        stopCountdown(countDownThread, ownHandler);
        // Clears the static reference only if no newer instance has replaced it, so a newer
        // screen's handler is not wiped by this one's destruction.
        if (handler == ownHandler) {
            handler = null;
        }
        super.onDestroy();
    }

}
