/*
 * Screen shown after a third-party authorization; it reads thirdType, openID, accessToken and
 * userName from the intent extras. init builds the views and at once sends an app_login request
 * that carries only the third-party identity. Quick login sends the same identity again with
 * check=1. Linking adds check=1, type=1 and the entered account name and password. Every request
 * goes to qqlogin.jsp under the ip resource with type 63, and the response is parsed in refresh.
 */
package com.dalbelio.activity.left;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.ReceiveJson;
import com.dalbelio.widget.MyToast;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 第三方登录页
 */
public class ThirdPartyLoginActivity extends SubActivity implements IActivity {

	private Button show_old_login_btn; // 查看已有用户名按钮
	/**
	 * These three layouts are shown and hidden together by show_old_login_btn.
	 */
	private LinearLayout old_lgoin_btn_layout, username_layout,password_layout; // 关联已有账号布局
	private Button new_login_btn, old_login_btn; // 快速登录、关联账号(点击弹出)
	private EditText login_username, login_password; // 用户名及密码
	private TextView from_tv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();

	}

	@Override
	public void refresh(Object... param) {
		// The base class handling runs first, then the response text in param[1] is parsed into
		// rows.
		super.refresh(param);
		System.out.println("ThirdParty refresh" + param[1]);
		List<Map<String, Object>> login_list = ReceiveJson.pageRefresh(param[1]);
		// Only the first row's flag is read; refresh does not look at param[0], so all three
		// type-63 requests are handled the same way.
		if (login_list.get(0).get("flag") != null) {
			if ("".equals(login_list.get(0).get("flag"))) {

			}
		}
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this,
				R.layout.third_party_login, R.id.third_party_login_layout);
		title_tv.setText("第三方登录");
		from_tv = (TextView) findViewById(R.id.from_tv);
		from_tv.setText("已成功获得" + getIntent().getStringExtra("thirdType")
				+ "授权，请选择授权关联模式");
		show_old_login_btn = (Button) findViewById(R.id.show_old_login_btn);
		show_old_login_btn.setText(getIntent().getStringExtra("thirdType") + "关联已有小事儿账号");
		// The listener uses layout fields that are only assigned further down in init; that works
		// because a click can only happen after init has finished.
		show_old_login_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 查看已有用户名按钮按下
				if (username_layout.getVisibility() == View.GONE) {
					username_layout.setVisibility(View.VISIBLE);
					password_layout.setVisibility(View.VISIBLE);
					old_lgoin_btn_layout.setVisibility(View.VISIBLE);
				} else {
					username_layout.setVisibility(View.GONE);
					password_layout.setVisibility(View.GONE);
					old_lgoin_btn_layout.setVisibility(View.GONE);
				}
			}
		});
		login_username = (EditText) findViewById(R.id.login_username);
		login_password = (EditText) findViewById(R.id.login_password);
		old_lgoin_btn_layout = (LinearLayout) findViewById(R.id.old_lgoin_btn_layout);
		username_layout = (LinearLayout) findViewById(R.id.username_layout);
		password_layout = (LinearLayout) findViewById(R.id.password_layout);
		old_login_btn = (Button) findViewById(R.id.old_login_btn);
		old_login_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields must be non-empty; otherwise a toast is shown and no request is
				// sent.
				if (login_username.getText().toString() != null
						&& !"".equals(login_username.getText().toString())
						&& login_password.getText().toString() != null
						&& !"".equals(login_password.getText().toString())) {
					// 关联按钮按下
					AjaxParams param = new AjaxParams();
					param.put("do", "app_login");
					param.put("openID", getIntent().getStringExtra("openID"));
					param.put("accessToken",
							getIntent().getStringExtra("accessToken"));
					// userName is the third-party name from the intent, while username below is
					// the entered account; the two keys differ only in case.
					param.put("userName", getIntent()
							.getStringExtra("userName"));
					param.put("username", login_username.getText().toString());
					param.put("userpassword", login_password.getText()
							.toString());
					// check=1 together with type=1 marks a link request; the first request in init
					// sends neither.
					param.put("check", "1");
					param.put("type", "1");
					param.put("mobile", "android");
					AfinalRequest.doGetRequest(
							getString(R.string.ip) + "qqlogin.jsp",
							param, 63, "授权登录中...");
				}else{
					MyToast.showCustomToast(ThirdPartyLoginActivity.this, "关联账号用户名密码不能为空", 0);
				}
			}
		});
		new_login_btn = (Button) findViewById(R.id.new_login_btn);
		new_login_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 快速登录按钮
				AjaxParams param = new AjaxParams();
				param.put("do", "app_login");
				param.put("openID", getIntent().getStringExtra("openID"));
				param.put("accessToken",
						getIntent().getStringExtra("accessToken"));
				param.put("userName", getIntent().getStringExtra("userName"));
				// Quick login sends check=1 without type and without local credentials.
				param.put("check", "1");
				param.put("mobile", "android");
				AfinalRequest.doGetRequest(getString(R.string.ip)
						+ "qqlogin.jsp", param, 63, "授权登录中...");
			}
		});
		// 开启后立刻请求可不可以登录
		AjaxParams param = new AjaxParams();
		param.put("do", "app_login");
		param.put("openID", getIntent().getStringExtra("openID"));
		param.put("accessToken", getIntent().getStringExtra("accessToken"));
		param.put("userName", getIntent().getStringExtra("userName"));
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.ip) + "qqlogin.jsp",
				param, 63, "授权登录中...");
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
