/*
 * Login screen. Checks that both fields are filled, disables the login button and passes the
 * credentials to the application object. The button is kept in a static field so code outside this
 * class can re-enable it. onResume and onDestroy keep that field pointing at the login screen in
 * front.
 */
package com.dalbelio.activity.left;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.MyToast;

/**
 * 用户登录页：用户名和密码交给 MyApplication.loging，登录结果由 MyApplication.loginAccount
 * 处理（成功后关闭本页，失败时重新启用登录按钮）。
 */
public class LoginActivity extends SubActivity implements IActivity {

	/** 登录按钮，请求期间不可点击 */
	public static Button loginBtn;
	private EditText etUserName, etPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.login_layout,
				R.id.login_layout_linearlayout);
		title_tv.setText("用户登录");
		etUserName = (EditText) findViewById(R.id.login_username_et);
		etPassword = (EditText) findViewById(R.id.login_password_et);
		loginBtn = (Button) findViewById(R.id.login_btn);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String userName = etUserName.getText().toString();
				String pwd = etPassword.getText().toString();
				// Only empty strings are rejected; values are not trimmed, so a user name made of
				// spaces passes.
				if ("".equals(userName) || "".equals(pwd)) {
					MyToast.showCustomToast(LoginActivity.this,
							getString(R.string.warn_user_pwd_empty), 0);
				} else {
					// Disabled before the call so a second tap cannot send another request while
					// the first is pending.
					loginBtn.setClickable(false);
					MyApplication.getInstance().loging(userName, pwd);
				}
			}
		});
		findViewById(R.id.login_regist_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegistActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Another login screen opened over this one may have cleared the static button on its
		// destroy; the screen in front owns it again.
		loginBtn = (Button) findViewById(R.id.login_btn);
	}

	@Override
	protected void onDestroy() {
		// Cleared only when the button belongs to this screen, so destroying a screen behind
		// another does not remove the front screen's button.
		if (loginBtn != null && loginBtn.getContext() == this) {
			loginBtn = null;
		}
		super.onDestroy();
	}

	@Override
	public void refresh(Object... param) {
	}
}
