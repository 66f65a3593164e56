/*
 * Each category button opens OrderListActivity with the category's label in the "fmData" extra.
 * The hospital button instead opens a web page for the current user.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.util.MyApplication;
import com.dalbelio.bean.WebInfoEntity;
import com.dalbelio.utils.TitleBarFactory;
import com.dalbelio.utils.UserInfoUtil;

public class MyOrderActivity extends BaseActivity {

	public static final String PHONE_RMB = "话费";
	public static final String GAS_RMB = "气费";
	public static final String WATER_RMB = "水费";
	public static final String TV_RMB = "电视费";
	public static final String SUBMITQUERY_RMB = "办证记录";
	public static final String HOSPITAL_RMB = "号";
	private static final String TITLE = "我的小事儿";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		TitleBarFactory.getInstance(this).getBackTitleBar(TITLE);
	}

	/**
	 * A view id not listed in the switch still starts OrderListActivity, with an empty fmData.
	 */
	public void onClick(View v) {
		String fmData = "";
		switch (v.getId()) {
		case R.id.phone_rmb:
			fmData = PHONE_RMB;
			break;
		case R.id.gas_rmb:
			fmData = GAS_RMB;
			break;
		case R.id.water_rmb:
			fmData = WATER_RMB;
			break;
		case R.id.tv_rmb:
			fmData = TV_RMB;
			break;
		case R.id.hospital_rmb:
			startHospital();
			return;
		case R.id.submitquery_rmb:
			fmData = SUBMITQUERY_RMB;
			break;
		}
		Intent in = new Intent(context, OrderListActivity.class);
		in.putExtra("fmData", fmData);
		startActivity(in);
	}


	/**
	 * 打开预约单中心
	 */
	private void startHospital() {
		String userId = null;
		if (!TextUtils.isEmpty(UserInfoUtil.getValue(context, "userid"))) {
			userId = UserInfoUtil.getValue(context, "userid");
		}

		//跳转到指定页面
		WebInfoEntity webInfoEntity = new WebInfoEntity();
		webInfoEntity.setIsShare(false);
		MyApplication myApplication = (MyApplication) getApplication();
		// The URL joins the configured profile prefix, the stored user id and the suffix
		// "-android".
		webInfoEntity.setWebOpenUrl(myApplication.appConfig.getHisProfile() + UserInfoUtil.getValue(context, "userid") + "-android");
		webInfoEntity.setWebTitle("预约单中心");
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("fmData", webInfoEntity);
		startActivity(intent);
	}

}
