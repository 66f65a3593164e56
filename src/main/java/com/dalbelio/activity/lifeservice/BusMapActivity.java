/*
 * Shows the static bus map layout in the shared sub-activity frame under the title 公交地图. It
 * requests nothing, so refresh has nothing to handle.
 */
package com.dalbelio.activity.lifeservice;

import android.os.Bundle;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.MyApplication;

/**
 * 公交地图模式。地图服务不在本机接入，这里只显示一张示意图；线路和站点请回到出行指南查询。
 */
public class BusMapActivity extends SubActivity implements IActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.bus_map, R.id.bus_map_layout);
		title_tv.setText("公交地图");
	}

	@Override
	public void refresh(Object... param) {
	}
}
