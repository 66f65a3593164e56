/*
 * Shows the withholding account and pay amount from the extras. Once confirmed, it forwards the
 * same extras to AlipySignActivity and finishes.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.na517.util.Na517Resource;

/**
 * 确认代扣账号后去代扣支付。参数：OrderNo、payType、AgentAccount、ActualPayMoney
 */
public class SureAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "na517_sure_account"));
        titleBar.setTitle("确认代扣账号");
        // Extras are required here: they fill the text and are passed on unchanged when the user
        // confirms.
        final Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(Na517Resource.getIdByName(this, "id", "sure_account_info")))
                .setText("代扣账号：" + extras.getString("AgentAccount") + "\n支付金额：" + extras.getString("ActualPayMoney"));
        findViewById(Na517Resource.getIdByName(this, "id", "sure_account_ok")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AlipySignActivity.class, extras);
                finish();
            }
        });
    }
}
