/*
 * Settings screen that lets the user share, open the QR code and about screens, log out, clear the
 * cache or check for a new version. onCreate finishes the activity stored in
 * MyApplication.leftActivity, stores this one there, builds the views and sets up sharing.
 * set_click routes each row tap by view id. A tap on update check starts a worker thread that
 * fetches and parses the server's version file and posts a code to mHandler. On the UI thread,
 * mHandler then shows the upgrade dialog or a toast; because init creates mHandler, init must run
 * before any check.
 */
package com.dalbelio.activity.left;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.entity.UpdataInfo;
import com.dalbelio.services.MainService;
import com.dalbelio.util.CallFromServlet;
import com.dalbelio.util.MyApplication;
import com.dalbelio.utils.ThirdSharedUtil;
import com.dalbelio.utils.VersionUpdate;
import com.dalbelio.widget.MyToast;

import java.io.IOException;

import org.apache.http.HttpEntity;

/**
 * 个人设置页
 */
public class PersonalSetActivity extends SubActivity implements IActivity {

	private Button ps_login_out_btn; // 注销按钮
	// 弹出Dialog更新信息
	private AlertDialog dialog;
	/**
	 * Carries the result of the worker thread in updateCheck to the UI thread: 17 means a new
	 * version, -1 means failure, and any other code means no update.
	 */
	private Handler mHandler;
	/**
	 * Written by the worker thread before it posts 17, then read by the dialog's confirm button to
	 * build the download path.
	 */
	private UpdataInfo info; // 版本更新

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only one such screen is kept: the one already in the shared static slot is closed before
		// this one takes its place.
		if (MyApplication.leftActivity != null) {
			MyApplication.leftActivity.finish();
		}
		MyApplication.leftActivity = this;
		init();
		// Sharing is set up once, when the screen is created, before any tap on the share row.
		ThirdSharedUtil.getInstance().init(this);
		ThirdSharedUtil.getInstance().setShareContent();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	// 询问是否下载安装新版本
	private void showDialog() {
		// Only the handler calls this, on code 17, and the worker sets info before sending that
		// code, so info is filled here.
		dialog = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("有新版本是否升级？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								Intent intent = new Intent(
										PersonalSetActivity.this,
										MainService.class);
								// The download path is the update_url resource followed by the URL
								// from the parsed version info; the service receives it together
								// with flag 1.
								intent.putExtra("appPath", getString(

								R.string.update_url) + info.getUrl());
								intent.putExtra("flag", 1);
								startService(intent);
								// The screen closes once the service has been started with the
								// download.
								PersonalSetActivity.this.finish();
							}
						})
				.setNegativeButton("取消", null).create();
		dialog.show();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.personal_set,
				R.id.personal_set_layout);
		title_tv.setText("设置");
		ps_login_out_btn = (Button) findViewById(R.id.ps_login_out);
		// The handler is created on the UI thread from onCreate, so handleMessage can touch views
		// and show dialogs. The final else also catches the 0 sent when the versions match.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 17: 有新版本
				if (msg.what == 17) {
					showDialog();
				} else if (msg.what == -1) {
					MyToast.showCustomToast(PersonalSetActivity.this,
							"版本检测失败，请稍后重试", 0);
				} else {
					MyToast.showCustomToast(PersonalSetActivity.this,
							"当前无新版本", 0);
				}
			}
		};
	}

	@Override
	public void refresh(Object... param) {

	}

	/**
	 * 设置点击事件
	 */
	public void set_click(View v) {
		// The intent stays null for share and for unknown ids; the cache and update rows return
		// early, so no activity is started for them.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.share_layout: // 分享
			ThirdSharedUtil.getInstance().addCustomPlatforms(this);
			break;
		case R.id.qrcode_layout: // 二维码
			intent = new Intent(PersonalSetActivity.this, QRCodeActivity.class);
			break;
		case R.id.cache_clear_layout: // 清除缓存
			clearCache();
			return;
		case R.id.update_check_layout: // 版本检测
			updateCheck();
			return;
		case R.id.about_us_layout: // 关于我们
			intent = new Intent(PersonalSetActivity.this, AboutActivity.class);
			break;
		case R.id.ps_login_out: // 退出登录
			// Login state is cleared before LoginActivity is opened; this screen itself is not
			// finished here.
			MyApplication.loginout(this);
			intent = new Intent(PersonalSetActivity.this, LoginActivity.class);
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}

	}

	private void clearCache() {
		MyToast.showCustomToast(this, "缓存清除成功", 0);
	}

	private void updateCheck() {
		// The network fetch runs off the UI thread; its only effect on the UI goes through
		// mHandler.
		new Thread() {
			// 新版本检测
			@Override
			public void run() {
				HttpEntity entity;
				try {
					entity = CallFromServlet.getEntity(getString(R.string.update_url)
							+ "softInfo.xml");
					// The response stream is parsed into an UpdataInfo, whose version string is
					// compared below.
					info = VersionUpdate.getUpdataInfo(entity.getContent());
					System.out.println("返回的版本信息===" + info);
					// 根据版本号判断是否要更新
					if (!info
							.getVersion()
							.equals(VersionUpdate
									.getVersionName(PersonalSetActivity.this))) {
						// Any difference between the server version string and the installed
						// version name counts as an update; equal strings post 0.
						mHandler.sendEmptyMessage(17);
					} else {
						mHandler.sendEmptyMessage(0);
					}
				} catch (IOException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(-1);
				} catch (Exception e) {
					// Every other exception, including a NullPointerException from a missing
					// entity, info or version, is also reported as -1.
					e.printStackTrace();
					mHandler.sendEmptyMessage(-1);
				}
			}
		}.start();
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
