/*
 * Shows a cinema's name, in both the title and the page, and its address from the intent extras.
 * Both appear over the static map layout. Nothing is requested, so refresh is empty.
 */
package com.dalbelio.activity.lifeservice;

import android.os.Bundle;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.MyApplication;

/**
 * 影院位置，由 "name" 和 "address"（可无）两个参数指定。地图服务不在本机接入，
 * 这里显示影院名称、地址和一张示意图。
 */
public class CinemaMapActivity extends SubActivity implements IActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.cinema_map, R.id.cinema_map_layout);
		String name = getIntent().getStringExtra("name");
		String address = getIntent().getStringExtra("address");
		title_tv.setText(name);
		((TextView) findViewById(R.id.cinema_map_name)).setText(name);
		((TextView) findViewById(R.id.cinema_map_address)).setText(address == null ? "" : address);
	}

	@Override
	public void refresh(Object... param) {
	}
}
