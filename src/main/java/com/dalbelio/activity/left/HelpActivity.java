/*
 * Help screen. Only places the help layout in the shared sub-activity frame and sets its title. It
 * requests nothing, so refresh does nothing.
 */
package com.dalbelio.activity.left;

import android.os.Bundle;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.MyApplication;

/**
 * 使用帮助页
 */
public class HelpActivity extends SubActivity implements IActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.help_content,
				R.id.help_content_linearlayout);
		title_tv.setText("帮助");
	}

	@Override
	public void refresh(Object... param) {
	}
}
