/*
 * Wallet home screen: it binds its views, fills two ViewPagers with two stretched banner images
 * each, sets the title and routes taps. onCreate must bind views before building the pagers and
 * setting listeners, since both use the bound fields. Every listener is this activity, and onClick
 * chooses by view id. The back area finishes the activity; each other registered view starts one
 * activity with a plain Intent that carries no extras.
 */
package com.dalbelio.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.activity.OpenAddingCardActivity;
import com.dalbelio.activity.PayRecordActivity;
import com.dalbelio.activity.PaymentCodeActivity;
import com.dalbelio.activity.PutForwardActivity;
import com.dalbelio.activity.RechargeActivity;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.widget.AdPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 宁夏通钱包页面
 */

public class WalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Top pager, given its two pages in onCreate.
     */
    @BindView(R.id.test_vp)
    ViewPager testVp;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.bottom_vp)
    ViewPager bottomVp;
    @BindView(R.id.bottom_txt)
    TextView bottomTxt;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.left_back)
    LinearLayout leftBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_need_view)
    RelativeLayout rlNeedView;
    @BindView(R.id.open_immediately)
    Button openImmediately;
    @BindView(R.id.quick_pass)
    LinearLayout quickPass;
    @BindView(R.id.record)
    LinearLayout record;
    @BindView(R.id.payment_code)
    LinearLayout paymentCode;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.btn_put_forward)
    Button btnPutForward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);

        // Each page needs its own ImageView instance, because a view can have only one parent.
        // Both show R.drawable.banner, stretched by FIT_XY to the page size.
        List<ImageView> list = new ArrayList<>();
        ImageView imageView1 = new ImageView(context);
        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView1.setImageResource(R.drawable.banner);
        list.add(imageView1);
        ImageView imageView2 = new ImageView(context);
        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView2.setImageResource(R.drawable.banner);
        list.add(imageView2);
        testVp.setAdapter(new AdPager(list));

        // Second list, for bottomVp, built the same way with banner_sample; the two pagers share
        // no ImageView.
        List<ImageView> list1 = new ArrayList<>();
        ImageView imageView3 = new ImageView(context);
        imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView3.setImageResource(R.drawable.banner_sample);
        list1.add(imageView3);
        ImageView imageView4 = new ImageView(context);
        imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView4.setImageResource(R.drawable.banner_sample);
        list1.add(imageView4);
        bottomVp.setAdapter(new AdPager(list1));

        // The title is written to the bound TextView directly rather than through a title-bar
        // widget.
        tvTitle.setText("宁夏通钱包");
        // Seven views are registered here; a view's id must match a case label in onClick for a
        // tap on it to do anything.
        leftBack.setOnClickListener(this);
        openImmediately.setOnClickListener(this);
        record.setOnClickListener(this);
        quickPass.setOnClickListener(this);
        paymentCode.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        btnPutForward.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each case either finishes or starts one activity and then breaks, so at most one action
        // runs per tap.
        switch (v.getId()) {
            case R.id.left_back:
                // Finishing returns the user to whichever screen started this activity.
                finish();
                break;
            case R.id.open_immediately:
                startActivity(new Intent(this, OpenAddingCardActivity.class));
                break;
            case R.id.record:
                startActivity(new Intent(this, PayRecordActivity.class));
                break;
            case R.id.payment_code:
                startActivity(new Intent(this, PaymentCodeActivity.class));
                break;
            case R.id.quick_pass:
                startActivity(new Intent(this, PassQuickPayActivity.class));
                break;

            case R.id.btn_recharge:
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            case R.id.btn_put_forward:
                startActivity(new Intent(this, PutForwardActivity.class));
                break;
        }

    }
}
