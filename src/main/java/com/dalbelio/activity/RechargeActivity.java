/*
 * Shows the recharge form with a light status bar and opens RechargeResultActivity when the next
 * button is tapped. ButterKnife binds the views right after the layout is set.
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
import com.dalbelio.widget.WebTitleBar;

/**
 * @ClassName: RechargeActivity
 * @Description: 充值
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.wt_title)
    WebTitleBar wtTitle;
    @BindView(R.id.btn_recharge_next)
    Button btnRechargeNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        // Asks the system to draw dark status-bar icons over this screen; the call replaces any
        // other visibility flags on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        btnRechargeNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_recharge_next) {
            startActivity(new Intent(this, RechargeResultActivity.class));
        }
    }
}
