/*
 * Payment result screen: it inflates its layout, binds the title bar plus a result image and text,
 * and sets the title. onCreate binds views before calling initListener and initData, because
 * initData writes to wtTitle.
 */
package com.dalbelio.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.widget.WebTitleBar;

public class PaySuccessorFailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.wt_title)
    WebTitleBar wtTitle;
    @BindView(R.id.iv_pay_success)
    ImageView iv_pay_success;
    @BindView(R.id.tv_pay_success)
    TextView tv_pay_success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_successor_fail);
        ButterKnife.bind(this);
        // Replaces all system UI flags with the light-status-bar flag alone, giving dark
        // status-bar icons on API 23 and above.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        initListener();
        initData();
    }

    private void initData() {
        wtTitle.setTitle("支付结果");
    }

    private void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }

    }
}
