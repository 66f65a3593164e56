/*
 * About screen. Places the about layout in the shared sub-activity frame, sets the title, and
 * shows the app name followed by " V" and the version name, so version 1.2 shows as the name plus
 * " V1.2".
 */
package com.dalbelio.activity.left;

import android.os.Bundle;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.MyApplication;
import com.dalbelio.utils.VersionUpdate;

/**
 * 关于我们页：应用名称和版本
 */
public class AboutActivity extends SubActivity implements IActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.about_content,
				R.id.about_content_linearlayout);
		title_tv.setText("关于我们");
		((TextView) findViewById(R.id.about_version_tv)).setText(getString(R.string.app_name)
				+ " V" + VersionUpdate.getVersionName(this));
	}

	@Override
	public void refresh(Object... param) {
	}
}
