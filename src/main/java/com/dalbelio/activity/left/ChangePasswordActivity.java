/*
 * Changes the logged-in user's password after confirming a code sent to the phone bound to that
 * account. The send button asks the server, by user name, to send a code (tag 53) and runs a
 * 60-second countdown thread that relabels the button through mHandler. Submit checks that both
 * password fields match and that the typed code equals checkCode before sending the update (tag
 * 54). refresh stores the code from reply 53, or stops the countdown when the server reports no
 * bound phone, and on reply 54 finishes on success. It reuses the find-password layout with the
 * name field hidden.
 */
package com.dalbelio.activity.left;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.MyToast;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends SubActivity implements IActivity {
	private Button btnSend, btnSubmit;
	private EditText etCode, etPwd1, etPwd2, etName;
	private String checkCode;
	private Handler mHandler;
	/**
	 * Read by the countdown thread and set by refresh and onDestroy; reset to false on each send
	 * so a new countdown can run.
	 */
	private boolean isStop;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if("".equals(MyApplication.uid)){
			MyToast.showCustomToast(this, "请先登录", Toast.LENGTH_SHORT);
			finish();
		}
		init();
	}
	
	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.login_find_password_layout, R.id.find_password_linearlayout);
		btnSend = (Button)findViewById(R.id.find_password_send_btn);
		etCode = (EditText)findViewById(R.id.find_password_code_et);
		etPwd1 = (EditText)findViewById(R.id.find_password_pass1_et);
		etPwd2 = (EditText)findViewById(R.id.find_password_pass2_et);
		btnSubmit = (Button)findViewById(R.id.find_password_submit_btn);
		etName = (EditText)findViewById(R.id.find_password_name_et);
		// The name comes from MyApplication.userName, so the name field is not needed here.
		etName.setVisibility(View.GONE);
		
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// 1001 marks the end of the countdown; every other value is shown as seconds left.
				if(msg.what == 1001){
					btnSend.setEnabled(true);
					btnSend.setText("发送验证码到手机");
				}else{
					btnSend.setText(msg.what+"秒");
				}
			};
		};
		
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// No local check runs before sending, since the code goes to the account's own
				// bound phone.
				btnSend.setEnabled(false);
				sendCode(MyApplication.userName);
				isStop = false;
				new Thread(){
					public void run() {
						// Counts 60 down to 0 inclusive, 61 ticks, checking isStop before each;
						// after the loop 1001 is always sent, so an early stop still re-enables
						// the button.
						for(int i = 60;i>=0&&!isStop;i--){
							mHandler.sendEmptyMessage(i);
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						mHandler.sendEmptyMessage(1001);
					};
				}.start();
			}
		});
		
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = etCode.getText().toString();
				String pwd1 = etPwd1.getText().toString();
				String pwd2 = etPwd2.getText().toString();
				if("".equals(code)){
					MyToast.showCustomToast(ChangePasswordActivity.this, getString(R.string.warn_no_check_code), Toast.LENGTH_LONG);
				}else if("".equals(pwd1)){
					MyToast.showCustomToast(ChangePasswordActivity.this, getString(R.string.warn_no_password), Toast.LENGTH_LONG);
				}else if("".equals(pwd2)){
					MyToast.showCustomToast(ChangePasswordActivity.this, getString(R.string.warn_no_password), Toast.LENGTH_LONG);
				}else if(!pwd1.equals(pwd2)){
					MyToast.showCustomToast(ChangePasswordActivity.this, getString(R.string.warn_two_pwd_diff), Toast.LENGTH_LONG);
				}else{
					// Both passwords already match here; the code is then checked locally against
					// reply 53 before the update request.
					if(checkCode!=null&&code.equals(checkCode)){
						// pwd2 equals pwd1 at this point, so either could be sent.
						changePassword(MyApplication.userName, pwd2);
					}else{
						MyToast.showCustomToast(ChangePasswordActivity.this, getString(R.string.warn_check_code_err), Toast.LENGTH_LONG);
					}
				}
			}
		});
	}
	
	private void sendCode(String name){
		AjaxParams param = new AjaxParams();
		param.put("do", "find_phone");
		// Under the same "find_phone" action, choose picks the step: "name" requests a code and
		// "update_password" writes the new password.
		param.put("choose", "name");
		param.put("name", name);
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.ip)+"appphone.jsp", param, 53, AfinalRequest.load_sign);
	}
	
	private void changePassword(String name, String password){
		AjaxParams param = new AjaxParams();
		param.put("do", "find_phone");
		param.put("choose", "update_password");
		param.put("name", name);
		param.put("password", password);
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.ip)+"appphone.jsp", param, 54, AfinalRequest.load_sign);
	}
	
	@Override
	public void refresh(Object... param) {
		JSONArray arr;
		// Declared outside the try so the catch in case 53 can still inspect the parsed object.
		JSONObject obj = null;
		switch (Integer.parseInt(param[0]+"")) {
		case 53:
			try {
				arr = new JSONArray(param[1]+"");
				// obj is assigned before getString, so when the reply has an object but no "code"
				// field the catch can read its flag.
				obj = arr.getJSONObject(0);
				checkCode = obj.getString("code");
			} catch (JSONException e) {
				try {
					// A "phone is empty" flag means no phone is bound; isStop ends the countdown,
					// which then re-enables the button, and return skips resetting the title.
					if(obj != null && "phone is empty".equals(obj.get("flag"))){
						MyToast.showCustomToast(this, getString(R.string.warn_no_bind), Toast.LENGTH_LONG);
						isStop = true;
						return;
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			break;
		case 54:
			try {
				arr = new JSONArray(param[1]+"");
				obj = arr.getJSONObject(0);
				if("success".equals(obj.getString("flag"))){
					MyToast.showCustomToast(this, getString(R.string.warn_change_pwd_success), Toast.LENGTH_LONG);
					finish();
				}else{
					MyToast.showCustomToast(this, getString(R.string.warn_change_pwd_wrong), Toast.LENGTH_LONG);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		title_tv.setText("修改密码");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isStop = true;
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
