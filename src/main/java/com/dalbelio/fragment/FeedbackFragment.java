/*
 * Lets a logged-in user submit feedback text of at most 140 characters, then locks the submit
 * button for a countdown. submit sends the text, user id and app version in a GET request. On a
 * reply containing "success", a background thread posts one message per second to handler, which
 * rewrites the button. The button's enable state is decided in three places (the text watcher, the
 * HTTP callbacks and handler), which share two signals: the length limit and the seconds character
 * in the button label while counting down. onDestroyView stops the thread and drops queued
 * messages.
 */
package com.dalbelio.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.ioc.AbIocView;
import com.dalbelio.R;
import com.dalbelio.activity.LoginActivity;
import com.dalbelio.constant.RInterface;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.VersionUpdate;
import com.dalbelio.widget.MyToast;
import com.dalbelio.widget.TitleBar;

public class FeedbackFragment extends Fragment implements View.OnClickListener {
    TitleBar mTitleBar;
    @AbIocView(id = R.id.et_msg)
    EditText etMsg;

    @AbIocView(id = R.id.tvHtml)
    TextView tvHtml;
    @AbIocView(id = R.id.btn_submit)
    Button btnSubmit;
    /**
     * Countdown length in seconds; it must stay below 1001, which handler reserves as the end
     * signal.
     */
    int time = 180;
    @AbIocView(id = R.id.tv_text_count)
    TextView tv_text_count;
    /**
     * Maximum feedback length in characters, checked in the watcher, in handler and in the HTTP
     * callbacks.
     */
    int length = 140;
    AbHttpUtil abHttpUtil;
    private Thread countdownThread;
    /**
     * Created without a Looper, so it is bound to the thread that constructs the fragment and runs
     * the countdown updates there, not on the countdown thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A what of 1001 ends the countdown and restores the label, enabling the button only
            // if the text is within the limit. Any other what is the number of seconds left; for
            // example, 180 shows a disabled button reading 180 followed by the seconds character.
            if (msg.what == 1001) {
                btnSubmit.setEnabled(etMsg.getText().length() <= length);
                btnSubmit.setText("提交建议");
            } else {
                btnSubmit.setEnabled(false);
                btnSubmit.setText("　　" + msg.what + "秒　");
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_feedback, null);

        findView(view);
        init();
        return view;
    }

    private void findView(View v) {
        mTitleBar = (TitleBar) v.findViewById(R.id.tb_feedback_fragment);
        mTitleBar.setTitle(R.string.response);
        etMsg = (EditText) v.findViewById(R.id.et_msg);
        tvHtml = (TextView) v.findViewById(R.id.tvHtml);
        btnSubmit = (Button) v.findViewById(R.id.btn_submit);
        tv_text_count = (TextView) v.findViewById(R.id.tv_text_count);
        btnSubmit.setOnClickListener(this);
    }

    private void init() {
        tvHtml.setText(Html.fromHtml("<font color='#a6a7b3'>客服电话：</font><font color='#f68145'>0000-0000000 或 10000000000 或 10000000001</font>"));
        abHttpUtil = AbHttpUtil.getInstance(getActivity());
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
                tv_text_count.setText(s.length() + "");
                // Over the limit, the button is disabled and a warning is shown. Within the limit,
                // the button is re-enabled unless its label contains the seconds character, which
                // marks a running countdown.
                if (s.length() > length) {
                    MyToast.showCustomToast(getActivity(), "反馈消息不得大于140个字哦");
                    btnSubmit.setEnabled(false);
                } else {
                    btnSubmit.setEnabled(!btnSubmit.getText().toString().contains("秒")); // 倒计时中保持锁定
                }

            }
        });

    }


    /**
     * 提交建议
     *
     * @param v
     */
    public void submit(View v) {
        // Login is checked before content, so a logged-out user is sent to LoginActivity even with
        // an empty message.
        if (TextUtils.isEmpty(UserInfoUtil.getValue(getActivity(), "userid"))) {
            Toast.makeText(getActivity(), "未登录不能提交，请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(etMsg.getText().toString().trim())) {
            MyToast.showCustomToast(getActivity(), "难道真的不想写点什么吗？");
            return;
        }
        //提交过程中点击无效
        btnSubmit.setEnabled(false);
        btnSubmit.setText("正在提交...");
        AbRequestParams param = new AbRequestParams();
        param.put("mobile", "android");
        // fdcontext joins the message and the version name with a double dash; for example, text
        // hello and version 1.2 give hello——1.2.
        param.put("fdcontext", etMsg.getText().toString() + "——" + VersionUpdate.getVersionName(getActivity()));
        param.put("userID", UserInfoUtil.getValue(getActivity(), "userid"));
        param.put("appVersion", VersionUpdate.getVersionName(getActivity()));
        abHttpUtil.get(RInterface.FEED_BACK, param, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {

                // Success is recognised only by the substring "success" in the body; any other
                // body is reported as a busy server.
                if (content.contains("success")) {
                    MyToast.showCustomToast(getActivity(), "您的宝贵意见，我们已经收录并会及时查看，感谢咯~");
                    etMsg.setText("");
                    countdownThread = new Thread() {
                        @Override
                        public void run() {
                            // Posts t from time down to 1, one second apart, then 1001. An
                            // interrupt ends the loop without posting 1001.
                            for (int t = time; t > 0; t--) {
                                handler.sendEmptyMessage(t);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    return;
                                }
                            }
                            handler.sendEmptyMessage(1001);
                        }
                    };
                    countdownThread.start();
                } else {
                    MyToast.showCustomToast(getActivity(), "小事儿现在有点忙啊,请过会再试试吧");
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Restores the label and enables the button only when the text is within the
                // limit.
                btnSubmit.setEnabled(etMsg.getText().length() <= length);
                btnSubmit.setText("提交建议");
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                btnSubmit.setEnabled(etMsg.getText().length() <= length);
                btnSubmit.setText("提交建议");
                MyToast.showCustomToast(getActivity(), "小事儿现在有点忙啊,请过会再试试吧");
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Interrupting makes the countdown thread return from its sleep. Removing all handler
        // messages stops queued updates from touching the destroyed button.
        if (countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Only btn_submit has this listener, so every click is a submit.
        submit(v);
    }
}
