/*
 * First step of the quick-payment opening flow. It inflates its layout, binds views with
 * ButterKnife and sends the next-step button to the second step screen.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.widget.WebTitleBar;

/**
 * 开通快捷支付1页面
 */
public class OpenAddingCardActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.wt_title)
    WebTitleBar wtTitle;
    @BindView(R.id.ic_explain)
    ImageView icExplain;
    @BindView(R.id.bank_logo)
    ImageView bankLogo;
    @BindView(R.id.next_step)
    Button nextStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_adding_card);
        //设置白底黑字
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Must follow setContentView so the lookups find the inflated views. nextStep is null
        // until this runs, so the listener line depends on this order.
        ButterKnife.bind(this);
        nextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.next_step:
                // Starts the second step without finishing this screen, so pressing back returns
                // here.
                startActivity(new Intent(OpenAddingCardActivity.this,OpenAddingCard2Activity.class));
                break;
        }
    }
}
