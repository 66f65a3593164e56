/*
 * Shows a recharge outcome screen with an image and a caption; tapping the finish button switches
 * both to the failure state. ButterKnife binds the views right after the layout is set.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.widget.WebTitleBar;

public class RechargeResultActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.wt_title)
    WebTitleBar wtTitle;
    @BindView(R.id.result_iv)
    ImageView resultIv;
    @BindView(R.id.result_txt)
    TextView resultTxt;
    @BindView(R.id.recharge_finish)
    Button rechargeFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_result);
        ButterKnife.bind(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        rechargeFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recharge_finish) {
            // Image and text change together, so the icon and caption always show the same
            // outcome; nothing here closes the activity.
            resultIv.setImageResource(R.drawable.recharge_failed);
            resultTxt.setText("充值失败");
        }
    }
}
