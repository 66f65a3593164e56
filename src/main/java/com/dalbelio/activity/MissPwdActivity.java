/*
 * Recovers a password by phone number. The user enters a number and requests a verification code,
 * which starts a 90-second countdown on the request button. The bind button is enabled only when
 * both fields have text, and pressing it sends the reset request only if the typed code equals
 * VerifyCodeUtils.code. The server's reply decides whether a confirmation dialog closes the screen
 * or the button is re-enabled for another try.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.ioc.AbIocView;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.utils.TitleBarFactory;
import com.dalbelio.utils.Validate;
import com.dalbelio.utils.VerifyCodeUtils;
import com.dalbelio.widget.MyInfoDialog;
import com.dalbelio.widget.MyToast;

public class MissPwdActivity extends BaseActivity {
	private static final String TITLE = "密码找回";
	@AbIocView(id = R.id.btn_bind, click = "onClick")
	Button btn_bind;
	@AbIocView(click = "onClick", id = R.id.tv_validate)
	TextView tv_validate;
	@AbIocView(id = R.id.et_new_phone)
	EditText et_new_phone;
	@AbIocView(id = R.id.et_valid_code)
	/* 验证码 */
	EditText et_valid_code;
	/**
	 * Receives countdown ticks from the worker thread on the thread that created it: what holds
	 * the seconds left, and 1001 marks the end, which restores the button label.
	 */
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_miss_pwd);
		init();
	}

	protected void init() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1001) {
					tv_validate.setEnabled(true);
					tv_validate.setText("获取验证码");
				} else {
					tv_validate.setText("　　" + msg.what + "秒　");
				}
			}
		};
		// Starts disabled; the code-field watcher enables it only when both the code and phone
		// fields are non-empty.
		btn_bind.setEnabled(false);
		et_valid_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The phone field is read only here, so typing a number after the code does not
				// enable the button until the code field changes again.
				if (TextUtils.isEmpty(et_valid_code.getText().toString())
						|| TextUtils.isEmpty(et_new_phone.getText().toString())) {
					btn_bind.setEnabled(false);
				} else {
					btn_bind.setEnabled(true);
				}
			}
		});
		TitleBarFactory.getInstance(this).getBackTitleBar(TITLE);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_validate:// 获取动态验证码
			// A code is requested only for a number that passes Validate.isMobile; otherwise a
			// format warning toast is shown.
			if (Validate.isMobile(et_new_phone.getText().toString())) {
				getPhoneCode();
			} else {
				MyToast.showCustomToast(context,
						getString(R.string.warn_phone_format_err));
			}
			break;
		case R.id.btn_bind:
			// The typed code is compared with the value in VerifyCodeUtils.code; a mismatch only
			// shows a toast.
			if (VerifyCodeUtils.code.equals(et_valid_code.getText().toString())) {
				resetPhonePwd();
			} else {
				MyToast.showCustomToast(context,
						getString(R.string.warn_check_code_err));
			}
			break;
		}
	}

	private void getPhoneCode() {
		// During the countdown the label shows seconds instead of the word for verification code,
		// so repeat taps fail this check and neither restart the timer nor send another code.
		if (tv_validate.getText().toString().contains("验证码"))// 启动倒计时
		{
			new Thread() {
				@Override
				public void run() {
					// Sends 90, 89, … 1 at one-second intervals, so the label counts down for
					// about 90 seconds before 1001 resets it.
					for (int i = 90; i > 0; i--) {
						handler.sendEmptyMessage(i);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					handler.sendEmptyMessage(1001);
				}
			}.start();
			// The code request runs beside the countdown, and the phone field is then locked so
			// the number cannot change after a code was sent for it.
			VerifyCodeUtils.getCodeByPhoneDynamic(context, abHttpUtil,
					et_new_phone.getText().toString().trim());
			et_new_phone.setEnabled(false);
		}
	}

	/**
	 * Disables the bind button while the request is pending so it cannot be sent twice; each path
	 * except success turns it back on.
	 */
	private void resetPhonePwd() {
		btn_bind.setEnabled(false);
		AbRequestParams params = new AbRequestParams();
		params.put("phone", et_new_phone.getText().toString());
		abHttpUtil
				.get("http://api.example:8080/AppWS/profileService2/getPasswordByPhone", params,
						new AbStringHttpResponseListener() {

							@Override
							public void onSuccess(int statusCode, String content) {
								// A reply containing "success" shows the reset message, finishes
								// the screen when OK is pressed, and clears the stored code.
								if (content.contains("success")) {
									new MyInfoDialog().showDialog(context, "提示",
											getString(R.string.reset_pwd),
											new MyInfoDialog.IDialogCallBack() {
												@Override
												public void btnOk() {
													finish();
												}
											});
									VerifyCodeUtils.clear();
								} else {
									// On any other reply the button is re-enabled, and only a
									// reply containing "nonexistence" produces the
									// unregistered-number toast.
									btn_bind.setEnabled(true);
									if (content.contains("nonexistence")) {
										MyToast.showCustomToast(context, "此手机号码尚未注册");
									}
								}
							}

							@Override
							public void onStart() {
							}

							@Override
							public void onFinish() {
							}

							@Override
							public void onFailure(int statusCode, String content,
									Throwable error) {
								// A network or server failure re-enables the button without any
								// message.
								btn_bind.setEnabled(true);
							}
						});
	};
}
