/*
 * Replaces the phone number bound to the logged-in user. The send button requests a code to the
 * currently bound phone by uid (tag 49) and starts a 60-second countdown thread that relabels the
 * button through mHandler. Submit validates the new number and compares the typed code with
 * checkCode before sending the bind request (tag 50). refresh stores the code from reply 49, or on
 * a parse failure warns that no phone is bound, stops the countdown and resets the button. A
 * successful reply 50 finishes the activity, and onDestroy stops the thread and clears pending
 * handler messages.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneActivity extends SubActivity implements IActivity {
	private Button btnSend, btnSubmit;
	private EditText etPhoneNew, etCode;
	private String checkCode;
	private Handler mHandler;
	/**
	 * Shared with the countdown thread; set false on each send, and true when reply 49 fails or
	 * the activity is destroyed.
	 */
	private boolean isStop;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if("".equals(MyApplication.uid)){
			MyToast.showCustomToast(this, getString(R.string.warn_no_login), Toast.LENGTH_SHORT);
			finish();
		}
		init();
	}
	
	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.change_phone_layout, R.id.change_phone_linearlayout);
		btnSend = (Button)findViewById(R.id.change_phone_send_btn);
		btnSubmit = (Button) findViewById(R.id.change_phone_submit_btn);
		etCode = (EditText)findViewById(R.id.change_phone_code_et);
		etPhoneNew = (EditText)findViewById(R.id.change_phone_phone_et);
		
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 1001){
					btnSend.setEnabled(true);
					btnSend.setText("获取验证码");
				}else{
					// The label shows the seconds left before another code can be requested.
					btnSend.setText("已发送验证码到绑定手机,"+msg.what+"秒后可重发");
				}
			};
		};
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No field is checked before sending, because the server finds the already bound
				// phone by uid.
				sendCode();
				btnSend.setEnabled(false);
				isStop = false;
				new Thread(){
					public void run() {
						// Checks isStop before each of the 60 ticks and returns without sending
						// 1001, so whoever stops it must reset the button, as refresh does.
						for(int i = 60;i>0;i--){
							if(isStop) return;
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
				String phone = etPhoneNew.getText().toString();
				String code = etCode.getText().toString();
				if("".equals(phone)){
					MyToast.showCustomToast(ChangePhoneActivity.this, getString(R.string.warn_no_phone), Toast.LENGTH_LONG);
				}else if("".equals(code)){
					MyToast.showCustomToast(ChangePhoneActivity.this, getString(R.string.warn_no_check_code), Toast.LENGTH_LONG);
				}else{
					// Narrower than the bind screen: 15 followed by any digit but 4, and 18
					// followed by 0 or 5 to 9; for example 15812345678 and 18512345678 pass, while
					// 15412345678 and 18312345678 fail.
					Pattern p2 = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
					Matcher m2 = p2.matcher(phone);
					if(!m2.matches()){
						MyToast.showCustomToast(ChangePhoneActivity.this, getString(R.string.warn_phone_format_err), Toast.LENGTH_SHORT);
					}else{
						if(checkCode!=null&&code.equals(checkCode)){
							// The new number is sent only after the typed code matches the code
							// from reply 49.
							changePhone(phone);
						}else{
							MyToast.showCustomToast(ChangePhoneActivity.this, getString(R.string.warn_check_code_err), Toast.LENGTH_LONG);
						}
					}
				}
			}
		});
	}
	private void sendCode(){
		AjaxParams param = new AjaxParams();
		param.put("do", "update_phone");
		param.put("choose", "message");
		param.put("uid", MyApplication.uid);
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.ip)+"appphone.jsp", param, 49, AfinalRequest.load_sign);
	}
	
	private void changePhone(String phone){
		AjaxParams param = new AjaxParams();
		param.put("do", "binding_phone");
		param.put("uid", MyApplication.uid);
		param.put("phone", phone);
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.ip)+"appphone.jsp", param, 50, AfinalRequest.load_sign);
	}
	
	@Override
	public void refresh(Object... param) {
		JSONArray arr;
		try{
			switch (Integer.parseInt(param[0]+"")) {
			case 49:
				try {
					arr = new JSONArray(param[1]+"");
					JSONObject obj = arr.getJSONObject(0);
					// A reply without a readable code is treated as having no bound phone; the
					// finally restores the title in both cases.
					checkCode = obj.getString("code");
				} catch (JSONException e) {
					MyToast.showCustomToast(this, getString(R.string.warn_no_bind), Toast.LENGTH_SHORT);
					isStop = true;
					mHandler.sendEmptyMessage(1001);
				}finally{
					title_tv.setText("更改绑定手机");
				}
				break;
			case 50:
				// Parse errors in this case fall through to the outer catch and are only printed.
				arr = new JSONArray(param[1]+"");
				JSONObject obj = arr.getJSONObject(0);
				if("success".equals(obj.getString("flag"))){
					MyToast.showCustomToast(this, getString(R.string.warn_change_phone_success), Toast.LENGTH_LONG);
					finish();
				}else{
					MyToast.showCustomToast(this, "更改绑定手机失败", Toast.LENGTH_LONG);
				}
				break;
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		isStop = true;
		// Drops countdown messages already queued, so none reaches the button after destroy.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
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
