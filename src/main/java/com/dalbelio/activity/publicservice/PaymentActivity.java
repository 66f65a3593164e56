/*
 * Acts as the menu for the living-payment screens: five buttons share one click handler that picks
 * the next activity by view id. Gas, water and cable TV open their own screens, phone opens
 * RechargeActivity, and the order button opens OrderActivity only for a logged-in user. After any
 * launch this menu finishes, so it is not left behind the new screen.
 */
package com.dalbelio.activity.publicservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.activity.lifeservice.RechargeActivity;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.MyToast;

/**
 * 生活服务-生活缴费-主界面
 */
public class PaymentActivity extends SubActivity implements IActivity,View.OnClickListener{

	private Button gas;
	private Button water;
	private Button tv;
	private Button phone;
	private Button order;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.payment_layout, R.id.payment_linearlayout);
		title_tv.setText("生活缴费");
		gas = (Button)findViewById(R.id.payment_gas);
		water = (Button)findViewById(R.id.payment_water);
		tv = (Button)findViewById(R.id.payment_tv);
		phone = (Button)findViewById(R.id.payment_phone);
		order = (Button)findViewById(R.id.payment_order);
		
		gas.setOnClickListener(this);
		water.setOnClickListener(this);
		tv.setOnClickListener(this);
		phone.setOnClickListener(this);
		order.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Stays null for an unmatched id, and the check below then makes the click do nothing.
		Intent intent = null;
		switch(view.getId()){
			case R.id.payment_gas:
				intent = new Intent(this,GasActivity.class);
				break;
			case R.id.payment_water:
				intent = new Intent(this,WaterActivity.class);
				break;
			case R.id.payment_tv:
				intent = new Intent(this,TelevisionActivity.class);
				break;
			case R.id.payment_phone:
				intent = new Intent(this , RechargeActivity.class);
				break;
			case R.id.payment_order:
				// All three must hold: a non-null, non-empty MyApplication.uid and isLogin true;
				// otherwise a toast is shown and the menu stays open.
				if(MyApplication.uid == null || "".equals(MyApplication.uid) || !MyApplication.isLogin){
					MyToast.showCustomToast(this, "请先登录，谢谢", 0);
					return;
				}
				intent = new Intent(this , OrderActivity.class);
				break;
		}
		if(intent != null){
			startActivity(intent);
			finish();
		}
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
