/*
 * Binds a phone number to the logged-in user in two steps: request a code, then submit the number
 * once the typed code matches. The send button validates the number, fires request 47 and starts a
 * background thread that counts down 60 seconds through mHandler, which relabels the button each
 * tick and re-enables it on message 1001. refresh handles server replies: for 47 it stores the
 * returned code in checkCode, and for 48 it checks the flag and on success records the number in
 * MyApplication.userPhone and finishes. isStop, set in onDestroy, ends the countdown thread early.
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

public class BindPhoneActivity extends SubActivity implements IActivity{
	private Button btnSend, btnSubmit;
	private EditText etPhone, etCode;
	/**
	 * Created on the UI thread, so messages sent by the countdown thread change the button on the
	 * UI thread.
	 */
	private Handler mHandler;
	/**
	 * Null until reply 47 arrives; submit rejects every code while it is null.
	 */
	private String checkCode;
	private boolean isStop = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty uid means no user is logged in.
		if("".equals(MyApplication.uid)){
			MyToast.showCustomToast(this, getString(R.string.warn_no_login), Toast.LENGTH_SHORT);
			finish();
		}
		init();
	}
	
	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.bind_phone_layout, R.id.bind_phone_linearlayout);
		title_tv.setText("绑定手机");
		etPhone = (EditText) findViewById(R.id.bind_phone_phone_et);
		etCode = (EditText)findViewById(R.id.bind_phone_code_et);
		btnSend = (Button)findViewById(R.id.bind_phone_send_btn);
		btnSubmit = (Button)findViewById(R.id.bind_phone_submit_btn);
		
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// 1001 lies outside the countdown range of 60 to 1, so it serves as the reset
				// signal without clashing with a seconds value.
				if(msg.what == 1001){
					btnSend.setEnabled(true);
					btnSend.setText("获取验证码");
				}else{
					btnSend.setText(msg.what+"秒");
				}
			}
		};
		
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = etPhone.getText().toString();
				if("".equals(phone)){
					MyToast.showCustomToast(BindPhoneActivity.this, getString(R.string.warn_no_phone), Toast.LENGTH_LONG);
				}else{
					// Accepts 11 digits starting with 13, 15 or 18; for example 13812345678
					// matches, while 12812345678 and any 10-digit number fail.
					Pattern p2 = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
					Matcher m2 = p2.matcher(phone);
					if(!m2.matches()){
						MyToast.showCustomToast(BindPhoneActivity.this, getString(R.string.warn_phone_format_err), Toast.LENGTH_SHORT);
					}else{
						sendCode(phone);
						// Disabled at once so a second tap cannot start a second countdown.
						btnSend.setEnabled(false);
						new Thread(){
							public void run() {
								// Sends 60, 59, ... 1, one per second, then 1001; once isStop is
								// set the thread returns without sending 1001.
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
				}
			}
		});
		
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = etPhone.getText().toString();
				String code = etCode.getText().toString();
				if("".equals(phone)){
					MyToast.showCustomToast(BindPhoneActivity.this, getString(R.string.warn_no_phone), Toast.LENGTH_LONG);
				}else if("".equals(code)){
					MyToast.showCustomToast(BindPhoneActivity.this, getString(R.string.warn_no_check_code), Toast.LENGTH_LONG);
				}else{
					Pattern p2 = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
					Matcher m2 = p2.matcher(phone);
					if(!m2.matches()){
						MyToast.showCustomToast(BindPhoneActivity.this, getString(R.string.warn_phone_format_err), Toast.LENGTH_SHORT);
					}else{
						// The typed code is checked locally against the code from reply 47 before
						// any bind request is sent.
						if(checkCode!=null&&checkCode.equals(code)){
							bindPhone(phone);
						}else{
							MyToast.showCustomToast(BindPhoneActivity.this, getString(R.string.warn_check_code_err), Toast.LENGTH_SHORT);
						}
					}
				}
			}
		});
	}
	private void sendCode(String phone){
		AjaxParams param = new AjaxParams();
		param.put("do", "code_message");
		param.put("phone", phone);
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.request_url), param, 47, AfinalRequest.load_sign);
	}
	private void bindPhone(String phone){
		AjaxParams param = new AjaxParams();
		param.put("do", "binding_phone");
		param.put("phone", phone);
		param.put("uid", MyApplication.uid);
		param.put("mobile", "android");
		// Tag 48 routes this reply to the matching case in refresh.
		AfinalRequest.doGetRequest(getString(R.string.ip)+"appphone.jsp", param, 48, AfinalRequest.load_sign);
	}
	
	@Override
	public void refresh(Object... param) {
		// A null reply body skips parsing; the title is reset in every case.
		if(param[1] != null && param[1] != ""){
			switch (Integer.parseInt(param[0]+"")) {
			case 47:
				JSONArray arr;
				try {
					arr = new JSONArray(param[1]+"");
					// Replies are a JSON array whose first object carries the fields; a parse
					// failure is only printed and leaves checkCode unchanged.
					JSONObject obj = arr.getJSONObject(0);
					checkCode = obj.getString("code");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 48:
				try {
					arr = new JSONArray(param[1]+"");
					JSONObject obj = arr.getJSONObject(0);
					if("success".equals(obj.getString("flag"))){
						MyApplication.userPhone = etPhone.getText().toString();
						finish();
					}else{
						MyToast.showCustomToast(this, getString(R.string.warn_bind_err), Toast.LENGTH_LONG);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
		title_tv.setText("绑定手机");
	}
	@Override
	protected void onDestroy() {
		isStop = true;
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
