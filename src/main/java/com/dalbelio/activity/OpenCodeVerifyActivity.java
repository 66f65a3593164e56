/*
 * Verification-code step of the quick-payment flow. It shows a code input and, when the next
 * button is tapped, opens the payment-password setup screen while itself staying on the back
 * stack.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.widget.PasswordInputView;

/**
 * 开通快捷支付验证码页面
 */
public class OpenCodeVerifyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.password_view)
    PasswordInputView passwordView;
    @BindView(R.id.phone_code_next)
    Button phoneCodeNext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_code_verify);
        // Binding comes after setContentView and before the listener is attached, since
        // phoneCodeNext is only set here.
        ButterKnife.bind(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        phoneCodeNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.phone_code_next:
                startActivity(new Intent(OpenCodeVerifyActivity.this,OpenSetPaymentCodeActivity.class));
                break;
        }
    }
}
