/*
 * Payment-password step in which the user types the password into one field twice. The text
 * watcher keeps the first full entry in pwd, clears the field and relabels the prompt. The next
 * full entry is compared with it: the screen finishes on a match, or shows a warning toast
 * otherwise. The close icon finishes the screen at any time.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.widget.PasswordInputView;

/**
 * 开通快捷支付设置支付密码页面
 */
public class OpenSetPaymentCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.close_img)
    ImageView closeImg;
    @BindView(R.id.set_payment_pwd)
    PasswordInputView setPaymentPwd;
    @BindView(R.id.setting_show)
    TextView settingShow;

    /**
     * Null until the first entry of six or more characters is accepted. Once set it is never
     * reset, so every later entry is treated as a confirmation.
     */
    private String pwd;
    private String confirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_set_payment_code);
        ButterKnife.bind(this);
        closeImg.setOnClickListener(this);
        setPaymentPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Reacts only once at least six characters are present. Shorter text, including
                // the empty text left after clearing the field, does nothing.
                if(editable.length()>=6){
                    // The second entry is the confirmation: it must equal the first.
                    if (pwd != null) {
                        confirmPwd = editable.toString();
                        // The field is cleared on both match and mismatch. After a mismatch pwd
                        // stays as it was, so the next entry is again checked against the first.
                        // Example: entering 123456 then 654321 shows the toast, and entering
                        // 123456 again then finishes.
                        setPaymentPwd.setText("");
                        if (confirmPwd.equals(pwd)) {
                            finish();
                        } else {
                            Toast.makeText(context, R.string.warn_two_pwd_diff, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // First entry: it is stored as the reference and the field is emptied so the
                    // same input can take the confirmation.
                    pwd = editable.toString();
                    setPaymentPwd.setText("");
                    settingShow.setText("确认支付密码");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close_img:
                finish();
                break;
        }
    }
}
