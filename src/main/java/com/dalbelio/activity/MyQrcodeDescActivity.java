/*
 * Shows a fixed usage-instructions layout under a title bar that has a back button.
 */
package com.dalbelio.activity;

import android.os.Bundle;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.utils.TitleBarFactory;

public class MyQrcodeDescActivity extends BaseActivity {

	private static final String TITLE = "使用说明";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_desc);
		TitleBarFactory.getInstance(this).getBackTitleBar(TITLE);
	}
}
