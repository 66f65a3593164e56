/*
 * Runs phone-number registration on a container with two faces: the first takes a phone number,
 * the second a verification code and a password. The next button is enabled only while
 * Validate.isMobile accepts the typed number. Pressing it calls VerifyCodeUtils.checkPhone, and on
 * success applyRotation fades the container so that SwapViews can show the second face. Requesting
 * a code starts a 60-second countdown thread that posts ticks to a handler, which updates the
 * button label. register compares the typed code with VerifyCodeUtils.code before posting; on
 * success it fetches and stores the new profile through queryUser and then leads to MainActivity.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.app.AbRotate3dAnimation;
import com.ab.view.ioc.AbIocView;
import com.google.gson.reflect.TypeToken;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.UserInfo;
import com.dalbelio.utils.TitleBarFactory;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.Validate;
import com.dalbelio.utils.VerifyCodeUtils;
import com.dalbelio.widget.MyInfoDialog;
import com.dalbelio.widget.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity {
    private final static String TITLE = "用户注册";

    @AbIocView(click = "onClick", id = R.id.regist_agreement)
    LinearLayout regist_agreement;
    @AbIocView(click = "onClick", id = R.id.btn_regist)
    Button btnRegist;
    @AbIocView(click = "onClick", id = R.id.regist_next_btn)
    Button regist_next_btn;
    @AbIocView(id = R.id.registView1)
    RelativeLayout registView1;
    @AbIocView(id = R.id.registView2)
    RelativeLayout registView2;
    @AbIocView(id = R.id.registContainer)
    ViewGroup registContainer;
    @AbIocView(click = "onClick", id = R.id.get_code)
    TextView getCode;
    @AbIocView(id = R.id.regist_phone_et)
    EditText regist_phone_et;
    @AbIocView(id = R.id.validate_code)
    EditText validateCode;
    @AbIocView(id = R.id.password)
    EditText password;

    /**
     * Static, so it outlives this instance. init assigns it, and onDestroy clears it only if it
     * still holds this instance's handler, leaving one set by a newer RegistActivity alone.
     */
    static Handler handler;

    /**
     * This instance's own reference to the handler, which the countdown thread posts to.
     */
    private Handler countDownHandler;
    private Thread countDownThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAbContentView(R.layout.activity_regist);
        init();
        TitleBarFactory.getInstance(this).getBackTitleBar(TITLE);
    }

    @Override
    protected void onDestroy() {
        // Hands this instance's countdown thread and handler to stopCountdown before the activity
        // is destroyed.
        stopCountdown(countDownThread, countDownHandler);
        if (handler == countDownHandler) {
            handler = null;
        }
        super.onDestroy();
    }

    private void init() {
        // Sets the initial state for any prefilled text. The watcher below repeats the same check
        // on every edit.
        if (Validate.isMobile(regist_phone_et.getText().toString())) {
            regist_next_btn.setEnabled(true);
        } else {
            regist_next_btn.setEnabled(false);
        }
        regist_phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Validate.isMobile(regist_phone_et.getText().toString())) {
                    regist_next_btn.setEnabled(true);
                } else {
                    regist_next_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what carries either a second count from 60 down to 1, shown with the button
                // disabled, or 1001, which re-enables the button and restores the label. 1001
                // cannot clash with a tick because the count never exceeds 60.
                if (msg.what == 1001) {
                    getCode.setEnabled(true);
                    getCode.setText("获取验证码");
                } else {
                    getCode.setEnabled(false);
                    getCode.setText("　　" + msg.what + "秒　");
                }
            }
        };
        countDownHandler = handler;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_next_btn:
                VerifyCodeUtils.checkPhone(regist_phone_et.getText().toString(), abHttpUtil, new VerifyCodeUtils.CheckPhoneLister() {
                    @Override
                    public void onSuccess() {
                        // Position 0 is above -1, so the swap brings the second face forward.
                        RegistActivity.this.applyRotation(0, 0, 0);
                    }

                    @Override
                    public void onFailure() {
                        new MyInfoDialog().showDialog(context, "注册提示", getString(R.string.repeated_phone));
                    }
                });

                break;
            case R.id.get_code:
                // The label contains 验证码 only when no countdown is running, because ticks replace
                // it with a seconds count. This stops a second thread from starting mid-count.
                if (getCode.getText().toString().contains("验证码")) {
                    countDownThread = new Thread() {
                        public void run() {
                            // Reads the handler once at thread start, so every tick goes to this
                            // instance's handler even if the static field changes later.
                            Handler h = countDownHandler;
                            for (int i = 60; i > 0; i--) {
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
                    VerifyCodeUtils.getCodeByPhoneRegister(context, abHttpUtil, regist_phone_et.getText().toString());
                }
                break;
            case R.id.btn_regist:
                register();
                break;

            case R.id.regist_agreement:
                startActivity(new Intent(context, AgreementActivity.class));
                break;

            default:
                break;
        }
    }

    //注册
    private void register() {
        // The typed code must equal the one VerifyCodeUtils holds. Otherwise a toast is shown and
        // nothing is sent to the server.
        if (!VerifyCodeUtils.code.equals(validateCode.getText().toString())) {
            MyToast.showCustomToast(context, getString(R.string.warn_check_code_err));
            return;
        }
        AbRequestParams params = new AbRequestParams();
        params.put("username", regist_phone_et.getText().toString());
        params.put("password", password.getText().toString());
        params.put("email", "");
        params.put("phone", regist_phone_et.getText().toString());
        params.put("regSource", "3");

        abHttpUtil.post("http://www.demo-service.example:8080/AppWS/profileService2/register", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int i, String s) {
                // already existed is checked before success, so a body containing both is treated
                // as a duplicate. A body containing neither does nothing.
                if (s.contains("already existed")) {
                    new MyInfoDialog().showDialog(context, "注册提示", getString(R.string.repeated_phone));
                } else if (s.contains("success")) {
                    String userId;
                    try {
                        // A success body is expected to be a JSON array whose first object carries
                        // userid. A parse failure shows the retry toast instead of the dialog.
                        JSONArray ja1 = new JSONArray(s);
                        JSONObject jo1 = ja1.getJSONObject(0);
                        userId = jo1.getString("userid");
                        // The profile fetch runs asynchronously and is not awaited, so the dialog
                        // can appear, and be confirmed, before the profile is stored.
                        queryUser(userId);
                        new MyInfoDialog().showDialog(context, "注册提示", getString(R.string.regist_success), new MyInfoDialog.IDialogCallBack() {
                            @Override
                            public void btnOk() {
                                startActivity(new Intent(RegistActivity.this, MainActivity.class));
                                finish();
                            }
                        });
                        // Reached only after userid was parsed, so the held code is kept when
                        // parsing fails.
                        VerifyCodeUtils.clear();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyToast.showCustomToast(context, "注册失败，请稍后重试");
                    }

                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                MyToast.showCustomToast(context, "注册失败，请稍后重试");
            }

            @Override
            public void onFinish() {

            }
        });

    }

    //注册时
    private void queryUser(String useriId) {
        AbRequestParams params = new AbRequestParams();
        params.put("userId", useriId);
        params.put("mobile", "android");
        abHttpUtil.get("http://www.demo-service.example:8080/AppWS/profileService2/getProfileByUserId", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, String s) {

                Map<String, String> userMap = new HashMap<>();
                // The profile arrives as a list of string maps. putAll folds them into one map,
                // and a later map wins on a repeated key: [{a:1},{a:2,b:3}] gives {a:2,b:3}.
                List<Map<String, String>> result = gson.fromJson(s, new TypeToken<List<Map<String, String>>>() {
                }.getType());
                for (Map<String, String> map : result) {
                    userMap.putAll(map);
                }
                // Re-serialising the merged map lets Gson fill the UserInfo fields by matching key
                // names.
                String userStrJson = gson.toJson(userMap);
                UserInfo userInfo = gson.fromJson(userStrJson, new TypeToken<UserInfo>() {
                }.getType());

                UserInfoUtil.setUserInfo(context, userInfo);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Fades out the container; when the fade ends the front and back
     * faces are swapped.
     */
    private void applyRotation(int position, float start, float end) {
        // Find the center of the container
        final float centerX = registContainer.getWidth() / 2.0f;
        final float centerY = registContainer.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        final AbRotate3dAnimation rotation =
                new AbRotate3dAnimation(start, end, centerX, centerY, 310.0f, true);
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(position));

        //渐变
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        // When the fade ends, this listener posts SwapViews with the same position.
        alphaAnimation.setAnimationListener(new DisplayNextView(position));

        registContainer.startAnimation(alphaAnimation);
    }

    /**
     * This class listens for the end of the first half of the animation.
     * It then posts a new action that effectively swaps the views when the container
     * is invisible.
     */
    private final class DisplayNextView implements Animation.AnimationListener {

        /**
         * Decides which face SwapViews brings forward: any value above -1 shows the second face.
         */
        private final int mPosition;

        private DisplayNextView(int position) {
            mPosition = position;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // Posting defers the swap to a later pass of the UI message queue, after this callback
            // has returned.
            registContainer.post(new SwapViews(mPosition));
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * This class is responsible for swapping the views and start the second
     * half of the animation.
     */
    private final class SwapViews implements Runnable {
        private final int mPosition;

        public SwapViews(int position) {
            mPosition = position;
        }

        public void run() {
            // The centre is measured when the swap runs, so it reflects the container's current
            // size.
            final float centerX = registContainer.getWidth() / 2.0f;
            final float centerY = registContainer.getHeight() / 2.0f;
            AbRotate3dAnimation rotation;

            // A position of 0 or more shows the second face and turns it from 90 to 180 degrees. A
            // position of -1 or less shows the first face and turns it from 90 to 0.
            if (mPosition > -1) {
                registView1.setVisibility(View.GONE);
                registView2.setVisibility(View.VISIBLE);

                rotation = new AbRotate3dAnimation(90, 180, centerX, centerY, 310.0f, false);
            } else {
                registView2.setVisibility(View.GONE);
                registView1.setVisibility(View.VISIBLE);

                rotation = new AbRotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
            }


            // Lasts half a second and decelerates, and fill-after keeps the final angle.
            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            registContainer.startAnimation(rotation);
        }
    }
}
