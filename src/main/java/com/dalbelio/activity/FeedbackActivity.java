/*
 * Collects written feedback, counts its characters and submits it to a feedback endpoint once the
 * user is logged in. ButterKnife.bind fills the text field, submit button and counter before
 * findView and init use them, and a text watcher enables the button only for 1 to 140 characters.
 * submit sends the text, version and user id as GET parameters. On a reply containing "success", a
 * background thread posts one message per second to the handler, which shows the remaining seconds
 * on the button and restores it when message 1001 arrives.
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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.constant.RInterface;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.VersionUpdate;
import com.dalbelio.widget.MyToast;
import com.dalbelio.widget.WebTitleBar;

public class FeedbackActivity extends BaseActivity implements
        View.OnClickListener {


    WebTitleBar mTitleBar;

    EditText etMsg;

    Button btnSubmit;

    AbHttpUtil abHttpUtil;

    TextView tv_text_count;

    /**
     * Countdown length in seconds: the thread sends messages 180, 179, … 1, one per second, then
     * 1001.
     */
    int time = 180;

    /**
     * Largest accepted character count: 140 characters enables the button, while 141 disables it
     * and shows a toast.
     */
    int length = 140;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must run before findView and init, which call methods on btnSubmit and etMsg; those
        // fields are assigned only by this binding.
        ButterKnife.bind(this);
        findView();
        init();

    }

    private void findView() {
        mTitleBar = (WebTitleBar) findViewById(R.id.tb_feedback_fragment);
        btnSubmit.setOnClickListener(this);
    }

    private void init() {
        abHttpUtil = AbHttpUtil.getInstance(this);
        // Starts disabled because the field begins empty and only the watcher enables it.
        btnSubmit.setEnabled(false);
        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_text_count.setText("" + s.length());

                // Length 0 and length above 140 both land in the else branch and disable the
                // button, but only the over-limit case shows a toast.
                if (s.length() <= length && s.length() > 0) {
                    // The countdown is detected from the label text, since the handler writes
                    // labels such as "  12秒 " while it runs.
                    btnSubmit.setEnabled(!btnSubmit.getText().toString().contains("秒")); // 倒计时中保持锁定
                } else {
                    if (s.length() > length) {
                        MyToast.showCustomToast(FeedbackActivity.this, "字数不能超限哦");
                    }
                    btnSubmit.setEnabled(false);
                }
            }
        });

    }

    /**
     * Created on the activity's thread, so the countdown thread changes the button only by sending
     * messages; msg.what carries either the seconds left or 1001.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // 1001 ends the countdown and re-enables submission.
            if (msg.what == 1001) {
                btnSubmit.setEnabled(true);
                btnSubmit.setText("提交建议");
            } else {
                btnSubmit.setEnabled(false);
                // Any other code is taken as the seconds left, shown in the label while the button
                // stays disabled.
                btnSubmit.setText("　　" + msg.what + "秒　");
            }
        }
    };


    public void submit(View view) {
        // Without a login the user is sent to LoginActivity and nothing is submitted.
        if (!UserInfoUtil.isLogin(this)) {
            Intent intent = new Intent(FeedbackActivity.this,
                    LoginActivity.class);
            startActivity(intent);
            return;
        }

        // Trimmed, so text made only of whitespace counts as empty, while the text that is sent is
        // not trimmed.
        if (TextUtils.isEmpty(etMsg.getText().toString().trim())) {

            MyToast.showCustomToast(this, "难道真的不想写点什么吗？");
        } else {
            // Disabled while the request runs, so another click cannot send a second request.
            btnSubmit.setEnabled(false);
            btnSubmit.setText("正在提交...");

            // The content gets the version name appended after a dash, and the version is also
            // sent on its own as appVersion.
            AbRequestParams params = new AbRequestParams();
            params.put("mobile", "android");
            // 反馈内容
            params.put("fdcontext", etMsg.getText().toString() + "——"
                    + VersionUpdate.getVersionName(this));
            params.put("userID", UserInfoUtil.getValue(this, "userid"));
            params.put("appVersion", VersionUpdate.getVersionName(this));

            abHttpUtil.get(RInterface.FEED_BACK, params,
                    new AbStringHttpResponseListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(int statusCode, String response) {
                            // Success is decided by a substring match on the response body, not by
                            // the status code.
                            if (response.contains("success")) {
                                MyToast.showCustomToast(FeedbackActivity.this, "您的宝贵意见，我们已经收录并会及时查看，感谢咯~");
                                // Clearing the text fires the watcher, which disables the button
                                // at length zero.
                                etMsg.setText("");

                                // countdown before the next submission is allowed
                                new Thread() {
                                    // Runs off the main thread so the one-second sleeps don't
                                    // block the UI.
                                    public void run() {
                                        final int t = time;
                                        int i = t;
                                        for (; i > 0; i--) {
                                            handler.sendEmptyMessage(i);
                                            try {
                                                // An interruption is only logged, and the loop goes
                                                // on to the next tick.
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Sent after the last tick to restore the label.
                                        handler.sendEmptyMessage(1001);
                                    }
                                }.start();

                            } else {
                                MyToast.showCustomToast(FeedbackActivity.this, "小事儿现在有点忙啊,请过会再试试吧");
                            }
                        }

                        @Override
                        public void onFinish() {
                            btnSubmit.setEnabled(true);
                            btnSubmit.setText("提交建议");
                        }

                        @Override
                        public void onFailure(int statusCode, String content,
                                              Throwable error) {
                            // A failed request re-enables the button without starting a countdown.
                            btnSubmit.setEnabled(true);
                            btnSubmit.setText("提交建议");
                            MyToast.showCustomToast(FeedbackActivity.this, "小事儿现在有点忙啊,请过会再试试吧");
                        }

                    });
        }
    }

    @Override
    public void onClick(View view) {
        // The listener set in findView routes button clicks here.
        submit(view);
    }
}
