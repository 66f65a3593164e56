/*
 * Dispatches API requests for the app. request() wraps the arguments in a NetworkRequest and calls
 * onStart. It then runs the request on a RequestThread, parks it in pendingRequests, or runs it as
 * a RequestTask, depending on connectivity, the online flag, token validation and uuid. With no
 * network it posts message 1001 to handler, so ResultHandler reports the error on the main thread.
 * buildErrorResult turns server codes into ErrorResult objects. All state is static, so the last
 * context passed to request() is used for resources, toasts and the progress dialog.
 */
package com.na517.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.BaseResult;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtils;
import com.na517.util.config.Appconfig;
import com.na517.view.LoadingDialog;

import java.util.ArrayList;

import junit.framework.Assert;

public final class NetworkManager {
	/**
	 * Overwritten by every request() call; buildErrorResult, showProgress and ResultHandler all
	 * read it.
	 */
	static Context context;
	private static LoadingDialog progressDialog;
	/**
	 * Counts token re-sends made by ResultHandler; those re-sends and the relog branch of
	 * buildErrorResult stop once it reaches 3.
	 */
	static int relogCount = 0;
	public static String uuid;
	/**
	 * Holds tasks started on the RequestTask path so cancelAll can cancel them.
	 */
	static ArrayList<RequestTask> asyncTasks = new ArrayList<RequestTask>();
	/**
	 * Selects which of the two dispatch branches request() uses while the device is online.
	 */
	public static boolean online = true;

	/**
	 * 发送请求
	 *
	 * @param context  上下文
	 * @param param    参数 JsonObject字符串
	 * @param api      接口名
	 * @param callback 回调
	 */
	@SuppressLint("NewApi")
	public final static void request(Context context, String param, String api, NetworkCallback callback) {
		// Checked only in DEBUG builds; otherwise a null callback fails at callback.onStart().
		if (Appconfig.DEBUG) {
			Assert.assertNotNull("param不能为空", param);
			Assert.assertNotNull("action不能为空", api);
			Assert.assertNotNull("callback不能为空", callback);
		}
		NetworkManager.context = context;
		NetworkRequest request = new NetworkRequest();
		request.action = api;
		request.params = param;
		request.callback = callback;
		// Called on the caller's thread before any routing, including the offline path, which
		// still ends in onResult.
		callback.onStart();
		if (NetworkUtils.isOnline()) {
			if (online)
			{
				LogUtils.e("NetworkUtils", "start isOnline=true");
				LogUtils.e("NetworkUtils", "start online mUuid=" + uuid);
				LogUtils.e("NetworkUtils", "start online ConfigUtils.isTokenValidation(mContext)=" + ConfigUtils.isTokenValidation(context));
				// Example: validation on and uuid "abc" parks the request until
				// sendPendingRequests. Validation off, or an empty uuid, starts a thread at once.
				if (!ConfigUtils.isTokenValidation(context) || StringUtils.isEmpty(uuid)) {
					LogUtils.e("NetworkUtils", "start online");
					startRequestThread(request);
				}
				else {
					pendingRequests.add(request);
					LogUtils.e("NetworkUtils", "start 线上验证码中. action=" + request.action + ",size=" + pendingRequests.size());
				}
			}
			else {
				// The opposite test from the online branch: validation on with a uuid runs a
				// RequestTask, anything else starts a thread.
				if (ConfigUtils.isTokenValidation(context) && !StringUtils.isEmpty(uuid)) {
					LogUtils.e("NetworkUtils", "else  DoTask task ");
					RequestTask task = new RequestTask(request);
					// From Honeycomb on, AsyncTask.execute runs tasks one at a time, so the thread
					// pool executor is named to let requests run in parallel.
					if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
					}else {
						task.execute();
					}
					asyncTasks.add(task);  
				}
				else {
					LogUtils.d("NetworkUtils", "else if Token");
					startRequestThread(request);
				}
			}
		} else {
			// The request travels as the message object; ResultHandler casts msg.obj back to
			// NetworkRequest.
			handler.obtainMessage(1001, request).sendToTarget();
		}
	}

	/**
	 * Codes 3, 9999, 1 and 2 get resource messages, and any other code is copied with a null
	 * message. A non-empty responseJson then overrides the message with BaseResult.errMsg.
	 */
	static ErrorResult buildErrorResult(NetworkRequest currentRequest, int what) {
		ErrorResult result = new ErrorResult();
		// Example: what=7 with relogCount 3 skips this branch and falls to the last else, giving
		// code 7. With relogCount 0 and a logged-in user, only a toast is shown and code stays 0.
		if (relogCount < 3 && (what == 7 || what == 10)) {
			if (ConfigUtils.isUserLogin(context)) {
				ToastUtils.show(context, "会话已经过期，请重新登录");
			} else {
				result.code = 7;
			}		
		}else if(what == 3){
			result.message = context.getResources().getString(Na517Resource.getIdByName(context, "string", "no_user_info"));
			result.code = 3;
			ToastUtils.show(context, Na517Resource.getIdByName(context, "string", "no_user_info"));
		}else if (what == 9999) {
			result.code = 9999;
			result.message = context.getResources().getString(Na517Resource.getIdByName(context, "string", "server_error"));
		} else if (what == 1) {
			result.code = 1;
			result.message = context.getResources().getString(Na517Resource.getIdByName(context, "string", "server_error"));
			ToastUtils.show(context, Na517Resource.getIdByName(context, "string", "server_format_error"));
		} else if (what == 2) {
			result.code = 2;
			result.message = context.getResources().getString(Na517Resource.getIdByName(context, "string", "server_error"));
			ToastUtils.show(context, Na517Resource.getIdByName(context, "string", "server_params_error"));
		} else {
			result.code = what;
		}

		// A parse failure is reported to TotalUsaAgent and leaves the message set above.
		try {
			if (!StringUtils.isEmpty(currentRequest.responseJson)) {
				BaseResult responseInfo = JSON.parseObject(currentRequest.responseJson, BaseResult.class);
				result.message = responseInfo.errMsg;
			}
		} catch (Exception e) {
			TotalUsaAgent.onException(context, e);
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Bound to the main looper, so results reach the screens on the UI thread whichever thread
	 * first loads this class (the log service's worker thread may be first).
	 */
	static Handler handler = new Handler(Looper.getMainLooper(), new ResultHandler());

	/**
	 * ResultHandler calls this after every delivered result, which also cancels other in-flight
	 * tasks.
	 */
	public static void stop() {
		cancelAll();
	}

	/**
	 * Synchronized on the class; each call starts a new thread.
	 */
	static synchronized void startRequestThread(NetworkRequest request) {
			new RequestThread(request).start();	
	}

	// 关闭进度框并取消所有请求任务
	public static void cancelAll() {
		// The dialog is dropped only if it is showing; one created but hidden is kept for reuse.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

		// cancel(true) also interrupts a running task; the list is then cleared, so cancelled
		// tasks are forgotten.
		int size = asyncTasks.size();
		for (int i = 0; i < size; i++) {
			RequestTask task = asyncTasks.get(i);
			if (task != null && !task.isCancelled()) {
				task.cancel(true);
			}
		}
		if (asyncTasks != null) {
			asyncTasks.clear();
		}
	}

	// 关闭进度框（与 cancelAll 一样丢弃它，下次按当前页面重新创建）
	public static void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * One listener shared by every dialog created here; Back cancels all requests.
	 */
	private static DialogInterface.OnKeyListener keyListener = new ProgressKeyListener();

	/**
	 * resId is used only when the dialog is created; an existing dialog keeps its earlier text.
	 * The key listener is re-attached on every call.
	 */
	public static void showProgress(int resId) {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(context, Na517Resource.getIdByName(context, "style", "ProgressDialog"),
					context.getResources().getString(resId));
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		progressDialog.setOnKeyListener(keyListener);
	}

	// 添加到请求等待方法组里
	public static ArrayList<NetworkRequest> pendingRequests = new ArrayList<NetworkRequest>();

	
	// 重新发送等待中的请求
	public synchronized static void sendPendingRequests() {
		// Replays each parked request through request(), which routes it again and calls onStart
		// again. The list is cleared after the last index, and an empty list does nothing.
		LogUtils.e("NetworkUtils", "doWatiRequest size=" + pendingRequests.size());
		for (int i = 0; i < pendingRequests.size(); i++) {
			NetworkRequest request = pendingRequests.get(i);
			NetworkManager.request(context, request.params, request.action, request.callback);
			if (i == pendingRequests.size() - 1) {
				pendingRequests.clear();
			}
		}
	}
}
