/*
 * User registration form. The send button checks the phone number, requests a verification code
 * (type 44), disables itself and starts a 60-second countdown thread that reports through
 * mHandler. The submit button checks the fields in order, stops at the first failure and then
 * compares the entered code with checkCode. On a match it sends a register request (type 41).
 * refresh receives the request type in param[0] and the response body in param[1]: it stores the
 * code from a 44 response, and on a successful 41 it saves the credentials, logs in and closes the
 * screen.
 */
package com.dalbelio.activity.left;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.PropertiesUtil;
import com.dalbelio.widget.MyToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用户注册页
 */
public class RegistActivity extends SubActivity implements IActivity {

	private EditText etUserName, etPassword1, etPassword2, etEmail, etCode,
			etPhone;
	private Button btnSubmit, btnSend;
	/**
	 * Null until a type-44 response is parsed in refresh; submit rejects any code while it is
	 * null. A new send overwrites it.
	 */
	private String checkCode;
	private Handler mHandler;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		title_tv.setText("用户注册");

	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.register_layout,
				R.id.regist_layout_linearlayout);
		etEmail = (EditText) findViewById(R.id.regist_email_et);
		etPassword1 = (EditText) findViewById(R.id.regist_password1_et);
		etPassword2 = (EditText) findViewById(R.id.regist_password2_et);
		etUserName = (EditText) findViewById(R.id.regist_username_et);
		btnSubmit = (Button) findViewById(R.id.regist_submit_btn);
		btnSend = (Button) findViewById(R.id.regist_send_btn);
		etPhone = (EditText) findViewById(R.id.regist_phone_et);
		etCode = (EditText) findViewById(R.id.regist_code_et);

		// what holds the seconds left (60 down to 1) and is shown as the button label; 1001 lies
		// outside that range, so it can safely mean the countdown is over.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// 1001: 倒计时结束
				if (msg.what == 1001) {
					btnSend.setEnabled(true);
					btnSend.setText("验证码");
				} else {
					btnSend.setText(msg.what + "秒");
				}
			}
		};

		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if ("".equals(etPhone.getText().toString())) {
					MyToast.showCustomToast(RegistActivity.this,
							getString(R.string.warn_no_phone), 0);
				} else {
					String phone = etPhone.getText().toString();
					Pattern p;
					Matcher m;
					p = Pattern
							.compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
					m = p.matcher(phone);
					if (!m.matches()) {
						MyToast.showCustomToast(RegistActivity.this,
								getString(R.string.warn_phone_format_err), 0);
					} else {
						sendCode(phone);
						// The button is disabled before the countdown starts, so it cannot be
						// tapped again until 1001 re-enables it.
						btnSend.setEnabled(false);
						new Thread() {
							@Override
							public void run() {
								// Posts 60, 59 … 1 at one-second intervals, then 1001, so the
								// button is re-enabled about 60 seconds after the tap.
								for (int i = 60; i > 0; i--) {
									mHandler.sendEmptyMessage(i);
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										// An interrupt only skips the rest of that one-second
										// wait; the loop goes on counting.
										e.printStackTrace();
									}
								}
								mHandler.sendEmptyMessage(1001);
							}
						}.start();
					}
				}
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String userName = etUserName.getText().toString();
				String pwd1 = etPassword1.getText().toString();
				String pwd2 = etPassword2.getText().toString();
				String email = etEmail.getText().toString();
				String phone = etPhone.getText().toString();
				String code = etCode.getText().toString();
				// Only the first empty field in this order gets an error; later fields are not
				// checked in the same tap.
				if ("".equals(userName)) {
					etUserName.setError(getString(R.string.warn_no_user_name));
				} else if ("".equals(pwd1)) {
					etPassword1.setError(getString(R.string.warn_no_password));
				} else if ("".equals(pwd2)) {
					etPassword2.setError(getString(R.string.warn_no_password));
				} else if ("".equals(email)) {
					etEmail.setError(getString(R.string.warn_no_email));
				} else if ("".equals(phone)) {
					etPhone.setError(getString(R.string.warn_no_phone));
				} else if ("".equals(code)) {
					MyToast.showCustomToast(RegistActivity.this,
							getString(R.string.warn_no_check_code), 0);
				} else {
					if (!pwd1.equals(pwd2)) {
						MyToast.showCustomToast(RegistActivity.this,
								getString(R.string.warn_two_pwd_diff), 1);
					} else {
						Pattern p;
						Matcher m;
						p = Pattern
								.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
						m = p.matcher(email);
						if (!m.matches()) {
							MyToast.showCustomToast(RegistActivity.this,
									getString(R.string.warn_email_format_err),
									0);
						} else {
							p = Pattern
									.compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
							m = p.matcher(phone);
							if (!m.matches()) {
								MyToast.showCustomToast(
										RegistActivity.this,
										getString(R.string.warn_phone_format_err),
										0);
							} else {
								// The entered code must exactly equal the one from the most recent
								// send response.
								if (checkCode == null
										|| !checkCode.equals(code)) {
									MyToast.showCustomToast(
											RegistActivity.this,
											getString(R.string.warn_check_code_err),
											1);
								} else {
									// pwd2 is passed; at this point it equals pwd1.
									registAccount(userName, pwd2, email, phone);
								}
							}
						}
					}
				}
			}
		});
	}

	private void registAccount(String username, String pwd, String email,
			String phone) {
		AjaxParams param = new AjaxParams();
		param.put("do", "do_register");
		param.put("userName", username);
		param.put("password", pwd);
		param.put("email", email);
		param.put("phone", phone);
		param.put("mobile", "android");
		// 41 comes back as param[0] in refresh, which uses it to pick the registration branch.
		AfinalRequest.doGetRequest(getString(R.string.request_url), param,
				41, AfinalRequest.load_sign);
	}

	private void sendCode(String phone) {
		AjaxParams param = new AjaxParams();
		param.put("do", "code_message");
		param.put("phone", phone);
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.request_url), param,
				44, AfinalRequest.load_sign);
	}

	@Override
	public void refresh(Object... param) {
		// 只记录请求类型，响应中含有验证码
		Log.i("WANT", param[0] + "");
		// param[1] is turned into a string for parsing, but the null check below tests the raw
		// object.
		String result = param[1] + "";
		JSONArray json;
		if (param[1] != null) {
			// Request types other than 44 and 41 fall through to loadComplete without any action.
			switch (Integer.parseInt(param[0] + "")) {
			case 44: // 发送验证码
				try {
					json = new JSONArray(result);
					// The code is the "code" field of the first object in the response array; if
					// parsing fails, the previous checkCode stays in place.
					checkCode = json.getJSONObject(0).getString("code");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			case 41: // 注册
				try {
					json = new JSONArray(result);
					// Any value other than "yes" is reported as an existing user; that branch
					// calls loadComplete itself and returns, so it runs only once.
					if ("yes".equals(json.getJSONObject(0).getString("success"))) {
						MyToast.showCustomToast(RegistActivity.this, "注册成功", 0);
						// Credentials are saved and login is started before the screen closes.
						PropertiesUtil.saveProUserInfo(this, etUserName.getText()
								.toString(), etPassword1.getText().toString());
						MyApplication.getInstance().loging(
								etUserName.getText().toString(),
								etPassword2.getText().toString());
						finish();
					} else {
						MyToast.showCustomToast(RegistActivity.this,
								getString(R.string.warn_user_exsit), 1);
						loadComplete("用户注册");
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
		// Reached for a null response, a code response, a successful registration and any JSON
		// parse failure.
		loadComplete("用户注册");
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
