/*
 * Points screen that shows the user's current credit and fixed text describing how points are
 * earned and spent. init switches the content, inflates the layout and fills the three text views
 * once.
 */
package com.dalbelio.activity.left;

import android.os.Bundle;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.MyApplication;

/**
 * 个人积分页
 */
public class PointActivity extends SubActivity implements IActivity {

	private TextView point_tv;
	// 积分获得布局
	private TextView point_get_tv;
	// 积分使用布局
	private TextView point_use_tv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		super.switchContent();
		MyApplication.initActivityLinearLayout(this, R.layout.user_point,
				R.id.user_point_layout);
		point_tv = (TextView) findViewById(R.id.point_tv);
		// The credit is read from the shared MyApplication field only when the screen is set up;
		// onResume does not reload it.
		point_tv.setText(MyApplication.credit + "分");// 刷新数据
		title_tv.setText("积分");
		point_get_tv = (TextView) findViewById(R.id.point_get_tv);
		// The earning and usage rules are built into the code, not loaded from the server.
		point_get_tv.setText("每日签到 奖励5积分\n连续签到5天，奖励50积分\n连续签到10天，奖励100积分\n连续签到15天，奖励150积分\n连续签到20天，奖励200积分\n连续签到25天，奖励250积分\n连续签到30天，奖励300积分");
		point_use_tv = (TextView) findViewById(R.id.point_use_tv);
		point_use_tv.setText("1、积分兑换（实物商品、虚拟商品）\n2、积分抽奖（实物商品、虚拟商品）");
	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
