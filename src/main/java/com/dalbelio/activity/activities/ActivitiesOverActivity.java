/*
 * Result screen opened when an activity page calls Loadover. It shows the passed "message_success"
 * text. It offers shortcuts to service screens: gas, water, television, phone recharge, fund,
 * traffic search, movies and bus routes. doClick picks the target by the clicked view's id.
 */
package com.dalbelio.activity.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.activity.government.GovFundMainActivity;
import com.dalbelio.activity.lifeservice.BusMainActivity;
import com.dalbelio.activity.lifeservice.MovieIndexActivity;
import com.dalbelio.activity.lifeservice.RechargeActivity;
import com.dalbelio.activity.publicservice.GasActivity;
import com.dalbelio.activity.publicservice.TelevisionActivity;
import com.dalbelio.activity.publicservice.TrafficSearchActivity;
import com.dalbelio.activity.publicservice.WaterActivity;
import com.dalbelio.util.MyApplication;

public class ActivitiesOverActivity extends SubActivity implements IActivity {
	private TextView success_tv;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityRelativeLayout(this,R.layout.activities_over_to_layout, R.id.activities_over_linearlayout);
		success_tv=(TextView)findViewById(R.id.success_tv);
		success_tv.setText(getIntent().getStringExtra("message_success"));
	}
	
	
	/**
	 * An id not matched here leaves intent null and does nothing. A matched id opens its screen
	 * and finishes this one, so back skips the result screen.
	 */
	public void doClick(View v){
		Intent intent = null;
		switch(v.getId()){
		case R.id.over_to_gas:
			intent=new Intent(this,GasActivity.class);	
			break;
		case R.id.over_to_water:
			intent=new Intent(this,WaterActivity.class);	
			break;
		case R.id.over_to_television:
			intent=new Intent(this,TelevisionActivity.class);	
			break;
		case R.id.over_to_phone:
			intent=new Intent(this,RechargeActivity.class);	
			break;
		case R.id.over_to_fund:
			intent=new Intent(this,GovFundMainActivity.class);
			break;
		case R.id.over_to_traffic:
			intent=new Intent(this,TrafficSearchActivity.class);
			break;
		case R.id.over_to_movie:
			intent=new Intent(this,MovieIndexActivity.class);
			break;
		case R.id.over_to_route:
			intent=new Intent(this,BusMainActivity.class);
			break;
		}
		if(intent!=null){
			this.startActivity(intent);
			this.finish();
		}
	}
}
