/*
 * Transaction record screen. onCreate binds the views first, then sets up a ViewPager driven by
 * MyPagerAdapter with ViewPagerIndicator showing two tab titles for it, and finally sets the title
 * bar text.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.activity.wallet.PaySuccessorFailActivity;
import com.dalbelio.adapter.MyPagerAdapter;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.widget.ViewPagerIndicator;
import com.dalbelio.widget.WebTitleBar;

/**
 * 交易记录
 */
public class PayRecordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.wt_title)
    WebTitleBar wtTitle;
    @BindView(R.id.viewpagerindicator)
    ViewPagerIndicator viewpagerindicator;
    @BindView(R.id.vp_pay_record)
    ViewPager vp_pay_record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);
        ButterKnife.bind(this);
        // 設置顏色 為白底黑字
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        initListener();
        initData();
    }

    private void initData() {
        wtTitle.setTitle("交易记录");

    }

    private void initListener() {

        // Tab labels that are handed to the indicator together with the pager.
        String[] titles = {"闪付/二维码", "余额"};
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_pay_record.setAdapter(adapter);
        // A limit of one keeps one page on each side of the current page alive, so with two pages
        // both stay created while switching.
        vp_pay_record.setOffscreenPageLimit(1);
        viewpagerindicator.setParams(0, 0, titles, vp_pay_record, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This id opens the payment result screen.
            case R.id.iv_shop_thumbnail:
                startActivity(new Intent(this, PaySuccessorFailActivity.class));
                break;
        }
    }
}
