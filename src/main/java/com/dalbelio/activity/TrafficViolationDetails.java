/*
 * Shows the fields of one unhandled traffic violation, passed in the intent under "bean", on a
 * details screen.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.ViolationUntreatedBean;
import com.dalbelio.widget.TitleBar;

/**
 * 一条未处理违章的详情，违章记录由 NotHandled 以 "bean" 传入
 */
public class TrafficViolationDetails extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_violation_details);
        TitleBar titleBar = (TitleBar) findViewById(R.id.violation_details_title);
        titleBar.setTitle("违章详情");

        // The extra is required: without it bean is null and the first setText throws. Fine and
        // score get the unit suffixes 元 and 分, so a fine of 200 shows as 200元 and 3 points as 3分.
        ViolationUntreatedBean.DataBean.ContentBean bean =
                (ViolationUntreatedBean.DataBean.ContentBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.violation_details_plate)).setText(bean.getHphm());
        ((TextView) findViewById(R.id.violation_details_behavior)).setText(bean.getWfms());
        ((TextView) findViewById(R.id.violation_details_site)).setText(bean.getWfdz());
        ((TextView) findViewById(R.id.violation_details_time)).setText(bean.getWfsj());
        ((TextView) findViewById(R.id.violation_details_fine)).setText(bean.getFkje() + "元");
        ((TextView) findViewById(R.id.violation_details_score)).setText(bean.getWfjfs() + "分");
    }
}
