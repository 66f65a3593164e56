/*
 * Transaction detail screen. It inflates its layout, binds the title bar and amount text through
 * ButterKnife, and sets the title text.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.widget.WebTitleBar;

/**
 * 交易详情
 */
public class PayRecordDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.wt_title)
    WebTitleBar wtTitle;
    @BindView(R.id.tv_pay_money)
    TextView tv_pay_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payrecord_detail);
        // Must run after setContentView. initData below uses wtTitle, which stays null until
        // binding.
        ButterKnife.bind(this);
        // 設置顏色 為白底黑字
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        initListener();
        initData();
    }

    private void initData() {
        wtTitle.setTitle("交易详情");

    }

    private void initListener() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
