/*
 * Runs on the IntentService worker thread, one intent at a time, reading the JSON text and log
 * type put in by LogReporter or CrashHandler and passing the parsed object to LogUploader.
 */
package com.na517.uas;

import android.app.IntentService;
import android.content.Intent;

import com.na517.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志上传服务
 * 
 */
public class LogService extends IntentService {

	public LogService() {
		super("CrashService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			String content = intent.getExtras().getString("Content");
			int logType = intent.getExtras().getInt("LogType");
			LogUtils.e("TAG", "log:" + logType);
			LogUtils.e("TAG", "content:" + content);
			LogUploader.getInstance(this).uploadLog(logType, new JSONObject(content));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
