/*
 * Inflates the second quick-payment setup layout and binds its views through ButterKnife. A tap on
 * the agree-and-verify button opens the code verification screen.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.widget.WebTitleBar;

/**
 * 开通快捷支付2页面
 */
public class OpenAddingCard2Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.wt_title)
    WebTitleBar wtTitle;
    @BindView(R.id.bank_card_num)
    TextView bankCardNum;
    @BindView(R.id.card_holder)
    EditText cardHolder;
    @BindView(R.id.id_card)
    EditText idCard;
    @BindView(R.id.phone_for_bank_card)
    EditText phoneForBankCard;
    @BindView(R.id.ic_explain)
    ImageView icExplain;
    @BindView(R.id.payment_agreement)
    TextView paymentAgreement;
    @BindView(R.id.code_agreement)
    TextView codeAgreement;
    @BindView(R.id.agree_and_verify)
    Button agreeAndVerify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_adding_card2);
        //设置白底黑字
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Binding must come after setContentView, because it looks views up in the inflated
        // layout. The listener on the next line needs agreeAndVerify already bound, or the field
        // would still be null.
        ButterKnife.bind(this);
        agreeAndVerify.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the agree-and-verify id is handled. This activity is not finished, so it stays on
        // the back stack under the verification screen.
        switch (view.getId()){
            case R.id.agree_and_verify:
                startActivity(new Intent(OpenAddingCard2Activity.this,OpenCodeVerifyActivity.class));
                break;
        }
    }
}
