/*
 * Verifies the currently bound phone by SMS code, then moves on to BindNewPhoneActivity with the
 * "update_bind" flag. A stored number that fails the simple mobile check skips straight to that
 * step. Tapping the code link starts a 90-second countdown thread that posts the remaining seconds
 * to a Handler, which rewrites the link text and re-enables the link on the end message 1001. The
 * typed code is compared with the one VerifyCodeUtils holds, and onDestroy stops the countdown and
 * releases the shared static handler.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.Validate;
import com.dalbelio.utils.VerifyCodeUtils;
import com.dalbelio.widget.MyToast;
import com.dalbelio.widget.TitleBar;

/**
 * 更换手机号第一步：用验证码验证当前绑定的手机号，再到 BindNewPhoneActivity 绑定新号码。
 * 尚未绑定手机号的用户直接去绑定。
 */
public class ChangeOldPhoneActivity extends BaseActivity implements View.OnClickListener {
    private static final String TITLE = "验证原手机号";
    TitleBar titleBar;
    EditText et_old_phone;
    TextView tv_validate;
    EditText validCode;
    Button btn_next;
    /**
     * Static reference to the handler of the latest instance; onDestroy clears it only while it
     * still points at this instance's own handler, so a newer screen's handler is kept.
     */
    static Handler handler;
    /**
     * The countdown thread posts through this instance field, so it keeps targeting this screen
     * even after the static field is replaced.
     */
    private Handler ownHandler;
    private String phone;
    private Thread countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = UserInfoUtil.getValue(context, UserInfoUtil.MOBILE);
        // This path returns before setContentView, so no views and no handler are created for it.
        if (!Validate.isSimpleMobile(phone)) {
            bindNewPhone();
            return;
        }
        setContentView(R.layout.activity_validate_new_phone);
        titleBar = (TitleBar) findViewById(R.id.tb_change_old_phone);
        // The layout's phone field is reused to show the current number and is made read-only
        // below.
        et_old_phone = (EditText) findViewById(R.id.et_new_phone);
        tv_validate = (TextView) findViewById(R.id.bind_get_code);
        validCode = (EditText) findViewById(R.id.et_valid_code);
        btn_next = (Button) findViewById(R.id.btn_bind);
        titleBar.setBack(true);
        titleBar.setTitle(TITLE);
        et_old_phone.setText(phone);
        et_old_phone.setEnabled(false);
        btn_next.setText("下一步");
        tv_validate.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 1001 lies outside the countdown values 90..1, so it can only mean the countdown
                // ended.
                if (msg.what == 1001) {
                    tv_validate.setEnabled(true);
                    tv_validate.setText("获取验证码");
                } else {
                    tv_validate.setText("　　" + msg.what + "秒　");
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_get_code:
                // The label contains "验证码" only while idle; during the countdown it shows seconds,
                // so repeated taps can't start a second thread or request.
                if (tv_validate.getText().toString().contains("验证码")) {
                    tv_validate.setEnabled(false);
                    countdown = new Thread() {
                        @Override
                        public void run() {
                            // Posts 90, 89, …, 1 one second apart, then 1001; an interrupt ends
                            // the thread without posting 1001.
                            for (int i = 90; i > 0; i--) {
                                ownHandler.sendEmptyMessage(i);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    return;
                                }
                            }
                            ownHandler.sendEmptyMessage(1001);
                        }
                    };
                    countdown.start();
                    VerifyCodeUtils.getCodeByPhoneDynamic(context, abHttpUtil, phone);
                }
                break;
            case R.id.btn_bind:
                // The check is local: the typed, trimmed code has to equal the one VerifyCodeUtils
                // kept from the last request.
                if (VerifyCodeUtils.getCode().equals(validCode.getText().toString().trim())) {
                    VerifyCodeUtils.clear();
                    bindNewPhone();
                } else {
                    MyToast.showCustomToast(context, getString(R.string.warn_check_code_err));
                }
                break;
            default:
                break;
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

    private void bindNewPhone() {
        Intent intent = new Intent(context, BindNewPhoneActivity.class);
        // BindNewPhoneActivity receives "update_bind" under "flags"; this screen then finishes, so
        // going back from the next step doesn't return here.
        intent.putExtra("flags", "update_bind");
        startActivity(intent);
        finish();
    }
}
