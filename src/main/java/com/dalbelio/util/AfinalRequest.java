/*
 * Sends requests for the old screens through afinal's FinalHttp and routes each reply through a
 * ResultCallBack. The callback is built when the request is sent, so it fixes the task id, the
 * request kind and the receiving screen at that moment. When the reply arrives, it checks that
 * this screen is still in MainService.allActivity before handing the text over. The static fh and
 * SubActivity's shared title and progress views are state that all requests share.
 */
package com.dalbelio.util;

import android.app.Activity;
import android.view.View;

import com.dalbelio.activity.SubActivity;
import com.dalbelio.logic.Task;
import com.dalbelio.services.MainService;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.FinalHttp;

/**
 * 老版界面的网络请求：通过 afinal 的 FinalHttp 异步发送，请求期间标题栏显示加载文字和进度。
 * 返回文本以 refresh(taskId, 返回文本) 交给发出请求时位于最上层的界面；登录（34 自动登录、
 * 63 第三方登录）的结果交给 MyApplication.loginAccount，签到（55）的结果交给 SubActivity.signResult。
 * 请求失败时标题显示"网络连接失败"；提交（POST）失败时还以 refresh(taskId, null) 交还发出的界面，
 * 界面据此重新允许提交。
 */
public class AfinalRequest {
	/** 加载时的标题文字 */
	public static final String load_sign = "加载中...";
	/** 查询时的标题文字 */
	public static final String search_sign = "查询中...";
	/** 最近一次请求所用的 FinalHttp，按返回键时由 SubActivity 关闭 */
	public static FinalHttp fh;

	public static void doGetRequest(String url, AjaxParams params, int taskId, String loadingText) {
		// Each call replaces fh with a new client, so fh only reaches the most recent request.
		fh = new FinalHttp();
		fh.get(url, params, new ResultCallBack(taskId, loadingText, false));
	}

	public static void doPostRequest(String url, AjaxParams params, int taskId, String loadingText) {
		fh = new FinalHttp();
		fh.post(url, params, new ResultCallBack(taskId, loadingText, true));
	}

	/**
	 * 把一个请求的结果交给它的接收者。
	 */
	static class ResultCallBack extends AjaxCallBack<Object> {
		private final int taskId;
		/** 发出请求时最上层的界面 */
		private final Activity target;
		/** 提交：失败也交还界面 */
		private final boolean post;

		ResultCallBack(int taskId, String loadingText, boolean post) {
			this.taskId = taskId;
			this.post = post;
			// 正在关闭的界面（如刚发完帖子的界面）不是发出请求的界面
			Activity top = null;
			// The last entry in allActivity that is not finishing is taken as the sender, so a
			// screen that is closing while the request is sent is skipped.
			for (Activity a : MainService.allActivity) {
				if (!a.isFinishing()) {
					top = a;
				}
			}
			this.target = top;
			// The loading text and spinner are shown only once the shared title view exists.
			if (SubActivity.title_tv != null) {
				SubActivity.title_tv.setText(loadingText);
				SubActivity.progress.setVisibility(View.VISIBLE);
			}
		}

		/** 发出请求的界面还开着 */
		private boolean targetOpen() {
			// Matching by membership means a screen closed after sending no longer receives the
			// reply, even though this callback still holds it.
			return target != null && MainService.allActivity.contains(target);
		}

		@Override
		public void onSuccess(Object t) {
			// A null reply is passed on as a null body rather than the text "null".
			String body = t == null ? null : t.toString();
			// Login replies go to the application whether or not the sending screen is still open.
			if (taskId == Task.AUTO_LOGIN_TASK || taskId == Task.THIRD_PARTY_LOGIN_TASK) {
				MyApplication.getInstance().loginAccount(taskId, body);
			} else if (!targetOpen()) {
				// 发出请求的界面已关闭
				if (SubActivity.progress != null) {
					SubActivity.progress.setVisibility(View.GONE);
				}
			} else if (taskId == Task.SIGN_TASK) {
				// In the sign-in branch the spinner is hidden here, before signResult is called.
				SubActivity.progress.setVisibility(View.GONE);
				((SubActivity) target).signResult(taskId, body);
			} else {
				((SubActivity) target).refresh(taskId, body);
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// GET failures are not passed to the screen; only the title changes.
			if (post && targetOpen()) {
				((SubActivity) target).refresh(taskId, null);
			}
			if (SubActivity.title_tv != null) {
				SubActivity.loadComplete("网络连接失败");
			}
		}
	}
}
