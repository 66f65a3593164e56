/*
 * Shows the customer-service screen with two tappable entries, both routed through onClick by
 * their view ids. One opens an external chat link, and the other opens the chatbot screen when the
 * user is logged in, or the login screen when not.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ab.view.ioc.AbIocView;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.utils.TitleBarFactory;
import com.dalbelio.utils.UserInfoUtil;

public class HelpCenterActivity extends BaseActivity {
	private static final String TITLE = "客服中心";
	/**
	 * The annotation binds each view by id and routes its clicks to the method named onClick.
	 */
	@AbIocView(id = R.id.customer_service_qq, click = "onClick")
	ViewGroup customer_service_qq;
	@AbIocView(id = R.id.tuling, click = "onClick")
	ViewGroup tuling;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_help_center);
		TitleBarFactory titleBarClient = TitleBarFactory.getInstance(this);
		titleBarClient.getBackTitleBar(TITLE);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.customer_service_qq:
			// This is a custom-scheme URI opened with ACTION_VIEW, so it works only if an
			// installed app handles that scheme.
			String urlqq = "mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1";
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlqq)));
			break;
		case R.id.tuling:

			// Logged-out users are sent to the login screen instead of the chat screen.
			if (UserInfoUtil.isLogin(context)) {
				startActivity(new Intent(context, ActivityChatTuling.class));
			} else {
				startActivity(new Intent(context, LoginActivity.class));
			}
			
			break;
		}
	}
}
