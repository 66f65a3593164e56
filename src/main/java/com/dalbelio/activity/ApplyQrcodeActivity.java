/*
 * Collects a phone number, verification code, car number and message, and sends them with the
 * stored user id to the mySelfParkcode endpoint. init builds a Handler that drives the get-code
 * button label from a 60-second background countdown thread. onClick validates the phone field
 * before it dispatches any button. The create button calls sendMySelfParkcode only once the typed
 * code equals VerifyCodeUtils.code. The static mHandler points at this instance's handler from
 * init until onDestroy.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.ioc.AbIocView;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.utils.TitleBarFactory;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.Validate;
import com.dalbelio.utils.VerifyCodeUtils;
import com.dalbelio.widget.MyInfoDialog;
import com.dalbelio.widget.MyToast;

public class ApplyQrcodeActivity extends BaseActivity {

    /**
     * Static and package-visible, so it outlives the instance; onDestroy clears it only if it
     * still holds this instance's handler.
     */
    static Handler mHandler;
    private Handler ownHandler;
    private Thread countdown;
    /**
     * Used both as the title bar text and as the confirmation dialog title.
     */
    private static String TITLE = "申请挪车二维码";
    @AbIocView(id = R.id.et_cphone)
    private TextView etCphone;
    @AbIocView(id = R.id.btn_pk_get_vcode, click = "onClick")
    private TextView btnPkGetVcode;
    @AbIocView(id = R.id.change_phone, click = "onClick")
    private View change_phone;
    @AbIocView(id = R.id.et_pk_validate_code)
    private EditText etPkValidateCode;
    @AbIocView(id = R.id.et_car_num)
    private EditText etCarNum;
    @AbIocView(id = R.id.et_cmsg)
    private EditText etCmsg;
    @AbIocView(id = R.id.btn_create_qrcode, click = "onClick")
    private Button btnCreateQrcode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_apply_qrcode);
        TitleBarFactory.getInstance(this).getBackTitleBar(TITLE);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refilled on every resume from stored user info, so the field shows the saved mobile
        // again after returning from ChangeOldPhoneActivity.
        etCphone.setText(UserInfoUtil.getValue(context,"mobile"));
    }

    /**
     * 初始化
     */
    protected void init() {
        mHandler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Countdown messages carry the remaining seconds (60 down to 1) in msg.what,
                    // so the value 1001 can never collide with a tick and marks the end of the
                    // countdown.
                    if (msg.what == 1001) {
                        btnPkGetVcode.setEnabled(true);
                        btnPkGetVcode.setText(getString(R.string.pk_get_vcode));
                    } else {
                        btnPkGetVcode.setEnabled(false);
                        // For example, msg.what == 42 shows the seconds padded with full-width
                        // spaces, and the button stays disabled.
                        btnPkGetVcode.setText("　　" + msg.what + "　秒");
                    }
                } catch (Exception e) {
                }
            }
        };
        etCphone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etCphone.setTextColor(getResources().getColor(R.color.orange));
                }
            }
        });
        etCmsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etCmsg.setTextColor(getResources().getColor(R.color.orange));
                }
            }
        });
    }

    /**
     * onclick event
     */
    public void onClick(View v) {
        // This phone check runs before the switch, so every button here, change_phone included,
        // does nothing but show a toast until the phone field holds a valid mobile number.
        if(TextUtils.isEmpty(etCphone.getText().toString())){
            MyToast.showCustomToast(context,getString(R.string.pk_phone_num_empty));
        }else if(!Validate.isMobile(etCphone.getText().toString())){
            MyToast.showCustomToast(context,getString(R.string.warn_phone_format_err));
        }else{
            switch (v.getId()) {

                case R.id.btn_pk_get_vcode:
                    // Locks the phone field so the number the code was sent to cannot be edited
                    // while the countdown runs.
                    etCphone.setEnabled(false);
                    btnPkGetVcode.setEnabled(false);
                    VerifyCodeUtils.getCodeByPhoneDynamic(context, abHttpUtil, etCphone.getText().toString());
                    countdown = new Thread() {
                        public void run() {
                            // Sends one tick per second, 60 in all, so the button unlocks about 60
                            // seconds after the click.
                            for (int i = 60; i > 0; i--) {
                                ownHandler.sendEmptyMessage(i);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    // On interrupt the loop exits without sending 1001, so the
                                    // button is not re-enabled by this thread.
                                    return;
                                }
                            }
                            ownHandler.sendEmptyMessage(1001);
                        }
                    };
                    countdown.start();
                    break;
                case R.id.change_phone:
                    startActivity(new Intent(context,ChangeOldPhoneActivity.class));
                    break;
                case R.id.btn_create_qrcode:
                    if(TextUtils.isEmpty(etCarNum.getText().toString())){
                        MyToast.showCustomToast(context,getString(R.string.pk_car_num_empty));
                    }else if(TextUtils.isEmpty(etCmsg.getText().toString())){
                        MyToast.showCustomToast(context,getString(R.string.warn_no_msg));
                    }else if(!TextUtils.isEmpty(etPkValidateCode.getText().toString())
                            && VerifyCodeUtils.code.equals(etPkValidateCode.getText().toString())){
                        // If the entered phone differs from the stored mobile, the user confirms
                        // in a dialog first; otherwise the request goes out at once.
                        if(!etCphone.getText().toString().equals(UserInfoUtil.getValue(context,"mobile"))){
                            new MyInfoDialog().showDialog(context,TITLE, getString(R.string.def_phone_num), new MyInfoDialog.IDialogCallBack() {
                                    @Override
                                    public void btnOk() {
                                        sendMySelfParkcode();
                                    }
                            });
                        }else{
                            sendMySelfParkcode();
                        }
                    }else{
                        MyToast.showCustomToast(context,getString(R.string.warn_check_code_err));
                    }
                    break;
            }
        }
    }

    private void sendMySelfParkcode() {
        // Disabled until a response arrives so repeated taps cannot send duplicate requests; both
        // onSuccess and onFailure re-enable it.
        btnCreateQrcode.setEnabled(false);
        AbRequestParams params = new AbRequestParams();
        params.put("userID", UserInfoUtil.getValue(context,"userid"));
        params.put("phone", etCphone.getText().toString());
        params.put("carcode", etCarNum.getText().toString());
        params.put("remark", etCmsg.getText().toString());
        abHttpUtil.get("http://api.example:8080/ServiceWS/parkService2/mySelfParkcode", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
              // The reply body is matched by substring, and "success" is tested first: the held
              // code is cleared and the screen closes.
              if(content.contains("success")){
                  VerifyCodeUtils.clear();
                  finish();
              }else if(content.contains("repeated_phone")){
                  MyToast.showCustomToast(context,getString(R.string.repeated_phone));
              }
              btnCreateQrcode.setEnabled(true);
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                btnCreateQrcode.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Hands the countdown thread and its handler to the base class so the ticking stops with
        // the screen.
        stopCountdown(countdown, ownHandler);
        // The check keeps a newer instance's handler in place if one has already replaced this one
        // in the static field.
        if (mHandler == ownHandler) {
            mHandler = null;
        }
        super.onDestroy();
    }
}
