/*
 * Serves as the process-wide handler for uncaught exceptions: it turns the stack trace into an
 * error record, sends it to LogService as log type 1, then ends the process. setContext must run
 * before any crash, since every step of the handler uses the context.
 */
package com.na517.uas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.na517.util.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 奔溃时处理异常捕捉
 * 
 */
@SuppressLint("NewApi")
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = new CrashHandler();
	private Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public final void setContext(Context context) {
		this.context = context;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		LogUtils.e("YL", "uncaughtException start");
		try {
			Intent intentService = new Intent(context, LogService.class);
			intentService.putExtra("Content",
					UsageLogBuilder.buildErrorInfo(context, getExceptionTrace(ex)).toString());
			intentService.putExtra("LogType", 1);
			context.startService(intentService);
			LogUtils.e("YL", "uncaughtException end");
			// Waits 2.5 seconds so the service request has time to be acted on before the process
			// is killed.
			Thread.sleep(2500L);
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e) {
			LogUtils.e("YL", "error : " + e);
			// A failure while building or sending the record still ends the process.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	private String getExceptionTrace(Throwable ex) {
		StringWriter info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		ex.printStackTrace(printWriter);
		printWriter.close();
		return info.toString();
	}
	
}
