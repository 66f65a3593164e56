/*
 * Two-step password change. The user first enters a verification code sent to the stored mobile
 * number; a matching code hides the first panel through startAnimationSet. The old, new and
 * repeated passwords are then submitted to the changePassword endpoint. A Handler updates the
 * get-code label from a 90-second background thread. The activity is the TextWatcher on all three
 * password fields and enables the submit button only when none of them is empty. Three flags
 * record whether each password field is shown as plain text.
 */
package com.dalbelio.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.ioc.AbIocView;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.utils.TitleBarFactory;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.VerifyCodeUtils;
import com.dalbelio.widget.MyToast;

public class ChangePwdActivity extends BaseActivity implements TextWatcher {

    private static final String TITLE = "修改密码";
    /**
     * Only missPwdView1 is used in this class; it is the panel hidden once the code matches.
     */
    @AbIocView(id=R.id.missPwdView1)ViewGroup missPwdView1;
    @AbIocView(id=R.id.missPwdView2)ViewGroup missPwdView2;
    @AbIocView(id=R.id.validate_code)EditText validate_code;
    @AbIocView(id=R.id.old_pwd)EditText old_pwd;
    @AbIocView(id=R.id.new_pwd)EditText new_pwd;
    @AbIocView(id=R.id.re_new_pwd)EditText re_new_pwd;
    @AbIocView(click="onClick"
            ,id=R.id.get_code) TextView getCode;
    @AbIocView(click="onClick"
            ,id= R.id.next_btn) Button next_btn;
    @AbIocView(click="watchPwd"
            ,id= R.id.watch_password_old) ImageView watch_password_old;
    @AbIocView(click="watchPwd"
            ,id= R.id.watch_password_new) ImageView watch_password_new;
    @AbIocView(click="watchPwd"
            ,id= R.id.watch_password_new_re) ImageView watch_password_new_re;
    /**
     * The submit button is routed to watchPwd rather than onClick, and its case there calls
     * changePwd.
     */
    @AbIocView(click="watchPwd"
            ,id= R.id.password_submit_btn) Button button;

    /**
     * Each flag is true while its field shows plain text; watchPwd flips the flag together with
     * the field's icon and transformation method.
     */
    boolean isOldShow=false;
    boolean isNewShow=false;
    boolean isReNewShow=false;
    private Handler handler;
    private Thread countDownThread;

    @Override
    protected void onDestroy() {
        // Hands the countdown thread and its handler to the base class so ticks stop when the
        // screen is destroyed.
        stopCountdown(countDownThread, handler);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_change_pwd);
        init();
    }

    /**
     * init
     */
    protected void init(){

        // Sets the initial state, because the listener below only reacts to later edits.
        if(TextUtils.isEmpty(validate_code.getText().toString())){
            next_btn.setEnabled(false);
        }else{
            next_btn.setEnabled(true);
        }
        validate_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(validate_code.getText().toString())){
                    next_btn.setEnabled(false);
                }else{
                    next_btn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // 1001 is the end marker; ticks carry 90 down to 1 in msg.what and never reach
                    // it.
                    if(msg.what == 1001){
                        getCode.setEnabled(true);
                        getCode.setText("获取验证码");
                    }else{
                        // The label is not disabled during the countdown; onClick instead ignores
                        // taps while the label lacks the get-code text.
                        getCode.setText("　　"+String.valueOf(msg.what)+"秒　");
                    }
                }
            };

        old_pwd.addTextChangedListener(this);
        new_pwd.addTextChangedListener(this);
        re_new_pwd.addTextChangedListener(this);

        TitleBarFactory.getInstance(this).getBackTitleBar(TITLE);
    }

    /**
     * On-click event
     * @param v
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.next_btn:
                // On a match the held code is cleared at once, so the same code cannot pass this
                // step a second time.
                if(VerifyCodeUtils.code.equals(validate_code.getText().toString())){
                    VerifyCodeUtils.clear();
                    startAnimationSet(missPwdView1);
                }else{
                    MyToast.showCustomToast(context, getString(R.string.warn_check_code_err));
                }
                break;
            case R.id.get_code:
                // The label holds the get-code text only before the first request and after the
                // 1001 message, so this test stops a second countdown from starting while one
                // runs.
                if(getCode.getText().toString().contains("验证码")){
                countDownThread = new Thread(){
                    public void run() {
                        // One tick per second for 90 seconds, then 1001 restores the button text.
                        for(int i=90;i>0;i--){
                            handler.sendEmptyMessage(i);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                // Exits without sending 1001, so an interrupted countdown leaves
                                // the label showing its last second count.
                                return;
                            }
                        }
                        handler.sendEmptyMessage(1001);
                    }
                };
                countDownThread.start();
                    // The code goes to the stored mobile number, not to a number typed on this
                    // screen.
                    VerifyCodeUtils.getCodeByPhoneDynamic(context, abHttpUtil, UserInfoUtil.getValue(context,"mobile"));

                }
                break;
        }
    }

    /**
     * watch pwd
     * @param v
     */
    public void watchPwd(View v){
        switch (v.getId()){
            case R.id.watch_password_old:
                if(isOldShow){
                    isOldShow = false;
                    watch_password_old.setImageResource(R.drawable.pwd_hidden);
                    // PasswordTransformationMethod masks the characters again, matching the hidden
                    // icon.
                    old_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    isOldShow = true;
                    watch_password_old.setImageResource(R.drawable.pwd_show);
                    // HideReturnsTransformationMethod shows the characters as plain text.
                    old_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.watch_password_new:
                if(isNewShow){
                    isNewShow = false;
                    watch_password_new.setImageResource(R.drawable.pwd_hidden);
                    new_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    isNewShow = true;
                    watch_password_new.setImageResource(R.drawable.pwd_show);
                    new_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.watch_password_new_re:
                if(isReNewShow){
                    isReNewShow = false;
                    watch_password_new_re.setImageResource(R.drawable.pwd_hidden);
                    re_new_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    isReNewShow = true;
                    watch_password_new_re.setImageResource(R.drawable.pwd_show);
                    re_new_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.password_submit_btn:
                changePwd();
                break;
        }
    }

    /**
     * change password
     */
    private void changePwd(){

       // Only the new password and its repeat are compared; the old password is sent to the server
       // as typed.
       if(!new_pwd.getText().toString().equals(re_new_pwd.getText().toString())){
           MyToast.showCustomToast(context,getString(R.string.two_pwd_error));
       }else{
           AbRequestParams params = new AbRequestParams();
           params.put("userid", UserInfoUtil.getValue(context,"userid"));
           params.put("oldPassword", old_pwd.getText().toString());
           params.put("password", new_pwd.getText().toString());
           // Sends the user id, old password and new password as query parameters of a GET
           // request.
           abHttpUtil.get("http://api.example:8080/ServiceWS/profileService2/changePassword", params, new AbStringHttpResponseListener() {

               @Override
               public void onStart() {

               }

               @Override
               public void onFinish() {

               }

               @Override
               public void onFailure(int statusCode, String content, Throwable error) {

               }

               @Override
               public void onSuccess(int statusCode, String content) {
                   // Success is decided by a substring match on the reply body; any other reply
                   // shows the failure toast and keeps the screen open.
                   if(content.contains("success")){
                       MyToast.showCustomToast(context,getString(R.string.change_pwd_success));
                       finish();
                   }else{
                       MyToast.showCustomToast(context,getString(R.string.change_pwd_failed));
                   }
               }
           });
       }

    }

    /**
     * hides the given view and plays the scale/alpha animation on it
     * @param view
     */
    private void startAnimationSet(final View view) {
        // The view is hidden before the animator starts, and onAnimationEnd hides missPwdView1
        // again once the one-second set ends.
        view.setVisibility(View.GONE);

        // The animator resource is cast to AnimatorSet, so scale_alpha must hold a set, or the
        // cast throws ClassCastException.
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.scale_alpha);
        set.setTarget(view);
        set.setDuration(1000);
        // Use the AnticipateOvershootInterpolator interpolator.
        set.setInterpolator(new AnticipateOvershootInterpolator());

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                    missPwdView1.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Start the animation.
        set.start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after any edit to any of the three fields, because the same watcher is attached to
        // each of them. For example, clearing only the repeat field disables submit until it is
        // filled again.
        if(TextUtils.isEmpty(old_pwd.getText().toString())
                ||TextUtils.isEmpty(new_pwd.getText().toString())
                ||TextUtils.isEmpty(re_new_pwd.getText().toString())){
            button.setEnabled(false);
        }else{
            button.setEnabled(true);
        }
    }
}
