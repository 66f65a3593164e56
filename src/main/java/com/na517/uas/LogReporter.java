/*
 * Collects usage events and hands each one to LogService, as JSON text in the "Content" extra with
 * a numeric "LogType". The types are 1 for errors, 2 for app start, 3 for the stored backlog, 4
 * for clicks and 5 for activity visits. The resume time is static state shared by recordResumeTime
 * and reportActivity, so a resume must be recorded before the matching pause is reported.
 */
package com.na517.uas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.na517.util.LogUtils;

import org.json.JSONObject;

/**
 * 日志上传
 * 
 */
public final class LogReporter {

	/**
	 * Epoch milliseconds of the last recordResumeTime call; stays 0 until the first one.
	 */
	private static long resumeTime = 0;
	public static LogReporter instance = new LogReporter();

	private LogReporter() {
	}

	@SuppressLint("NewApi")
	public static void init() {
	}

	/**
	 * 注册捕捉异常句柄
	 * 
	 */
	public static void setupCrashHandler(Context context) {
		LogUtils.e("YL", "onError start");
		CrashHandler handler = CrashHandler.getInstance();
		handler.setContext(context);
		// Replaces the JVM-wide default handler; the context is set first because the handler
		// needs it as soon as any crash arrives.
		Thread.setDefaultUncaughtExceptionHandler(handler);
		LogUtils.e("YL", "onError end");
	}

	/**
	 * 上传异常日志
	 * 
	 * @param errorLog
	 */
	public static void reportError(Context context, String errorLog) {
		Intent intent = new Intent(context, LogService.class);
		intent.putExtra("Content", UsageLogBuilder.buildErrorInfo(context, errorLog).toString());
		intent.putExtra("LogType", 1);
		context.startService(intent);
	}

	public static void recordResumeTime() {
		resumeTime = System.currentTimeMillis();
	}

	public static void reportAppStart(Context context) {
		JSONObject data = UsageLogBuilder.buildStartInfo(context);
		Intent intent = new Intent(context, LogService.class);
		intent.putExtra("Content", data.toString());
		intent.putExtra("LogType", 2);
		context.startService(intent);
	}

	public static void reportClick(Context context, String id) {
		JSONObject data = UsageLogBuilder.buildClickInfo(context, id);
		Intent intent = new Intent(context, LogService.class);
		intent.putExtra("Content", data.toString());
		intent.putExtra("LogType", 4);
		context.startService(intent);
	}

	public static void reportAllLogs(Context context) {
		JSONObject data = UsageLogBuilder.buildAllLogInfo(context);
		// Skips the upload when the builder failed and returned null, or when the store holds
		// nothing, since an empty object has length 0.
		if (null != data && data.length() > 0) {
			Intent intent = new Intent(context, LogService.class);
			intent.putExtra("Content", data.toString());
			intent.putExtra("LogType", 3);
			context.startService(intent);
		}
	}

	/**
	 * 保存上一个Activity的信息
	 * 
	 * @param context
	 */
	public static void reportActivity(Context context) {
		JSONObject data = UsageLogBuilder.buildActivityInfo(context, resumeTime);
		Intent intent = new Intent(context, LogService.class);
		intent.putExtra("Content", data.toString());
		intent.putExtra("LogType", 5);
		context.startService(intent);
	}

}
