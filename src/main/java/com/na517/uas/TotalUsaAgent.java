/*
 * Gives activities a static facade for usage logging that forwards to LogReporter and swallows
 * every exception, so a logging failure does not reach the caller. Callers pair onResume with
 * onPause to time an activity visit, and can turn on StrictMode logging.
 */
package com.na517.uas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TotalUsaAgent {

	private TotalUsaAgent() {
	}

	/**
	 * Returns the printed stack trace of ex, or an empty string when ex is null or printing fails.
	 */
	public static String getExceptionTrace(Throwable ex) {
		if (null != ex) {
			try {
				StringWriter info = new StringWriter();
				PrintWriter printWriter = new PrintWriter(info);
				ex.printStackTrace(printWriter);
				return info.toString();
			} catch (Exception e) {
				ex.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * 按钮事件记录
	 * 
	 * @param context
	 * @param classname
	 * @param eventname
	 */
	public static void onClick(Context context, String classname,
			String eventname) {
		try {
			// Only classname is sent as the click id; eventname is not part of the record.
			LogReporter.instance.reportClick(context, classname);
		} catch (Exception e) {
		}
	}

	public static void onClick(Context context, String page, String btn,
			String touch) {
		try {
			LogReporter.instance.reportClick(context, page);
		} catch (Exception e) {
		}
	}

	/**
	 * 手动捕捉调用错误
	 * 
	 */
	public static void onError(Context context, String error) {
		try {
			LogReporter.instance.reportError(context, error);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 异常捕捉
	 * @param context
	 * @param e
	 */
	public static void onException(Context context, Throwable e) {
		try {
			// Only the exception message is reported, not the stack trace.
			LogReporter.instance.reportError(context, e.getMessage());
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Activity退出时调用
	 * 
	 * @param context
	 */
	public static void onPause(Context context) {
		try {
			LogReporter.instance.reportActivity(context);
		} catch (Exception e) {
		}
	}

	/**
	 * Activity打开时调用
	 * 
	 * @param context
	 */
	public static void onResume(Context context) {
		try {
			LogReporter.instance.recordResumeTime();
		} catch (Exception e) {
		}
	}

	/**
	 * 启动严格模式
	 */
	@SuppressLint("NewApi")
	public static void setStrictModeEnabled(boolean flag) {
		try {
			// StrictMode exists from API level 9, so older devices skip it; both policies detect
			// all checks and only log violations.
			if (flag && 9 <= Build.VERSION.SDK_INT) {
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.detectAll().penaltyLog().build());
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
						.detectAll().penaltyLog().build());
			}
		} catch (Exception e) {
		}
	}
}
