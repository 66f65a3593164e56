/*
 * Runs a background loop that takes queued tasks and turns each one into a message for a
 * main-thread handler. The handler looks up a registered screen by class name and calls its
 * refresh with the task ID. Tasks come in through newTask, and screens through the static
 * allActivity list; both lists are shared across threads. Separately, a start intent with flag 1
 * downloads an update package to local storage. It shows an ongoing notification, which is
 * replaced by an install-on-tap notice once the download succeeds. onCreate must run before such a
 * start command, because it builds that notification and its completion handler.
 */
package com.dalbelio.services;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.logic.Task;
import com.dalbelio.util.CallFromServlet;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class MainService extends Service implements Runnable {
	/**
	 * Loop condition for run; it is cleared in onDestroy so the worker thread stops after its
	 * current pass.
	 */
	public boolean isrun = true;
	/**
	 * Queue of pending tasks. Additions and the worker's take-and-remove both lock on the list
	 * itself.
	 */
	public static ArrayList<Task> allTask = new ArrayList<Task>();
	/**
	 * Screens that can receive updates; getActivityByName scans it in order, so the earliest
	 * matching entry wins.
	 */
	public static ArrayList<android.app.Activity> allActivity = new ArrayList<Activity>();
	/**
	 * Download target for the update package, and also the file that the install intent points at.
	 */
	String localPath = Environment.getExternalStorageDirectory()+"/dalbelio/xiaoshier.apk";
	private RemoteViews view = null;
	private Notification notification = null;
	private NotificationManager mNotificationManager = null;
	private Handler mHandler;
	private String appPath;

	/**
	 * Built when the service is constructed on the main thread, so every refresh call it makes
	 * runs on the UI thread.
	 */
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			getSharedPreferences("localdata",Context.MODE_PRIVATE);//获取共享文件

			IActivity ia = null;
			// Each message code picks one screen by class name. Several codes share a screen, such
			// as 3, 4 and 5, and refresh receives the code so the screen can tell them apart.
			switch (msg.what) {
			case 0:
				System.out.println("=======进入handleMessage 执行政务动态查询的ui更新==================================");
				ia = (IActivity) MainService.getActivityByName("GovNewsMainActivity");
				break;
			case 1:
				System.out.println("=======进入handleMessage 执行政务动态详细信息查询的ui更新==================================");
				ia = (IActivity) MainService.getActivityByName("GovNewsContentActivity");
				break;
			case 2:
				System.out.println("=======进入handleMessage执行办件查询的ui更新==================");
				ia = (IActivity) MainService.getActivityByName("GovDealSearchActivity");
				break;
			case 3:
				ia = (IActivity) MainService.getActivityByName("GovEnchiridionMainActivity");
				break;
			case 4:
				ia = (IActivity) MainService.getActivityByName("GovEnchiridionMainActivity");
				break;
			case 5:
				ia = (IActivity) MainService.getActivityByName("GovEnchiridionMainActivity");
				break;
			case 6:
				ia = (IActivity) MainService.getActivityByName("GovEnchiridionContentActivity");
				break;
			case 7:
				ia = (IActivity) MainService.getActivityByName("ExamResultMainActivity");
				break;
			case 8:
				ia = (IActivity) MainService.getActivityByName("YinChuanIntroduceMainActivity");
				break;
			case 9:
				ia = (IActivity) MainService.getActivityByName("YinChuanIntroduceContentActivity");
				break;
			case 10:
				ia = (IActivity) MainService.getActivityByName("TrainPlaneSearchActivity");
				break;
			case 11:
				ia = (IActivity) MainService.getActivityByName("TrainPlaneSearchActivity");
				break;
			case 12:

				ia = (IActivity) MainService.getActivityByName("MovieMainActivity");
				break;
			case 13:
				ia = (IActivity) MainService.getActivityByName("MovieDetialActivity");
				break;

			case 14:
				ia = (IActivity) MainService.getActivityByName("MovieMainActivity");
				break;
			case 15:
				ia = (IActivity) MainService.getActivityByName("MovieInCinemaListActivity");
				break;
			case 16://城市交通主页城市查找公交
				ia = (IActivity) MainService.getActivityByName("BusMainActivity");
				break;
			case 17://某路公交详细信息
				ia = (IActivity) MainService.getActivityByName("BusBusInfoActivity");
				break;
			case 18://公交站台查询公交
				ia = (IActivity) MainService.getActivityByName("BusStationInfoActivity");
				break;
			case 19://公交站台查询公交
				ia = (IActivity) MainService.getActivityByName("BusStationSearchActivity");
				break;
			case 20://人才就业主页
				ia = (IActivity) MainService.getActivityByName("JobMainActivity");
				break;
			case 21://查询人才是否更新
				ia = (IActivity) MainService.getActivityByName("JobSearchResultActivity");
				break;
			case 22://查询人才信息是否更新
				ia = (IActivity) MainService.getActivityByName("JobDetailActivity");
				break;

			case 23://查询人才信息是否更新
				ia = (IActivity) MainService.getActivityByName("JobCompanyDetailActivity");
				break;
			case 24://查询人才信息是否更新
				ia = (IActivity) MainService.getActivityByName("JobInfoDetailActivity");
				break;
			case 26://房屋详细信息
				ia = (IActivity) MainService.getActivityByName("HouseHireDetailActivity");
				break;
			case 28://房屋详细信息
				ia = (IActivity) MainService.getActivityByName("HouseSellDetailActivity");
				break;
			case 29://公共服务的投诉建议查询
				ia = (IActivity) MainService.getActivityByName("GovAdviceActivity");
				break;
			case 30://运动速记主页更新
				ia = (IActivity) MainService.getActivityByName("FunMainActivity");
				break;
			case 31://运动速记详细信息更新
				ia = (IActivity) MainService.getActivityByName("FunFoodActivity");
				break;
			case 32://运动详细信息更新
				ia = (IActivity) MainService.getActivityByName("FunDetailActivity");
				break;
			case 33://运动详细信息处理更新
				ia = (IActivity) MainService.getActivityByName("FunFoodActivity");
				break;
			case 36://服务投诉建议的详细信息更新
				ia = (IActivity) MainService.getActivityByName("GovAdviceDetailActivity");
				break;
			case 37://查询租车和车位共享主页信息是否更新
				ia = (IActivity) MainService.getActivityByName("LifeCarHouseMainActivity");
				break;
			case 38://查询租车和车位共享的详细信息是否更新
				ia = (IActivity) MainService.getActivityByName("CarHireDetailActivity");
				break;
			case 39://MainActivity信息是否更新
				ia = (IActivity) MainService.getActivityByName("MainActivity");
				break;
			case 40://查询社区活动详细信息是否更新
				ia = (IActivity) MainService.getActivityByName("ActivitiesDetailActivity");
				break;
			case 41://注册用户数据信息
				ia = (IActivity) MainService.getActivityByName("RegistActivity");
				break;
			case 42://登录用户信息返回
				ia = (IActivity) MainService.getActivityByName("LoginActivity");
				break;
			}
			// Codes with no case, such as 25 or 27, and screens absent from allActivity leave ia
			// null, so the message is dropped.
			if (ia != null) {
				ia.refresh(msg.what, msg.obj);
			}
		}
	};

	/**
	 * Safe to call from any thread. The worker handles one task per loop pass, in the order the
	 * tasks were added.
	 */
	public static void newTask(Task task) {
		synchronized (allTask) {
			allTask.add(task);
		}
	}
	/**
	 * Builds the ongoing download notification. Returns a handler that, on any message, swaps it
	 * for the completed layout with an intent that opens the downloaded package in the installer.
	 */
	private Handler download() {
		view = new RemoteViews(getPackageName(), R.layout.notification_layout);

		view.setTextViewText(R.id.download_notification_text, "正在下载最新客户端");
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		notification = new Notification();

		notification.contentView = view;
		notification.flags = Notification.FLAG_ONGOING_EVENT;// 设置成Notification不可清除
		notification.tickerText = "下载开始";
		notification.icon = R.drawable.ic_launcher;

		//点击后打开APK的intent
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(localPath)),
				"application/vnd.android.package-archive");
		// Request code 0 and no flags. The pending intent is built now but only attached once the
		// download completes.
		final PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);

		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				notification.contentView = new RemoteViews(getPackageName(), R.layout.notification_complete_layout);
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				// Clears the in-progress notice under id 10 along with any others, then shows the
				// finished notice under id 2, which disappears when tapped.
				mNotificationManager.cancelAll();
				notification.contentIntent = pi;
				mNotificationManager.notify(2, notification);
			}
		};
		return handler;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// No binding; the service works only through start commands.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.isrun = true;
		// Each service instance starts one worker thread, which runs the task loop in run.
		Thread t = new Thread(this);
		t.start();

		// Must run here so that onStartCommand finds notification and mNotificationManager already
		// set. The handler is created on the main thread, so completion updates are posted there.
		mHandler = download();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.isrun = false;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		// The intent can be null when the system restarts the service, so it is checked before any
		// extras are read.
		if(intent!=null)
		{
			// Only flag 1 starts a download; a missing flag reads as 0 and does nothing here.
			if(1 == intent.getIntExtra("flag", 0))
			{
				// Source address of the package, passed to the download call together with the
				// local target.
				appPath = intent.getStringExtra("appPath");


				// Shows the ongoing notice under id 10, the id that the completion handler and the
				// failure branch later clear.
				mNotificationManager.notify(10, notification);//显示通知栏

				new Thread()//开启安装应用（下载更新）
				{
					public void run()
					{
						// Only a complete file is offered for install; a failed download just ends
						// its notice. The service stays: it is also the task runner.
						if (CallFromServlet.downloadFile(appPath, localPath, notification, mNotificationManager)) {
							// Sent from the download thread; the handler performs the notification
							// swap on the main thread.
							mHandler.sendEmptyMessage(0);
						} else {
							mNotificationManager.cancel(10);
						}
					};
				}.start();
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	public void run() {
		// Polls once per second, and only the head of the queue is handled on each pass.
		while (this.isrun) {
			synchronized (allTask) {
				if (allTask.size() > 0) {
					// doTask removes the task while the lock is still held, so newTask cannot
					// interleave between the take and the remove.
					final Task task = allTask.get(0);
					doTask(task);
				}
			}
			try {
				// The sleep is outside the lock, letting newTask add tasks between passes;
				// interruptions are ignored.
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		}
	}

	private void openFile(File file) {
		// Logs the file name and opens the installer for it. The new-task flag is required when
		// starting an activity from a service context.
		Log.e("OpenFile", file.getName());
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * Searches in two passes. The first looks for an exact simple-name match; the second takes any
	 * entry whose full class name contains the text. For the name MainActivity, a screen of class
	 * MainActivity is preferred; without one, a GovNewsMainActivity entry matches in the second
	 * pass. Returns null when neither pass matches.
	 */
	public static Activity getActivityByName(String name) {
		Activity ac = null;
		Iterator<Activity> iterator = allActivity.iterator();
		while (iterator.hasNext()) {
			ac = (Activity) iterator.next();
			if (ac.getClass().getSimpleName().equals(name)) {
				return ac;
			}
		}
		iterator = allActivity.iterator();
		while (iterator.hasNext()) {
			ac = (Activity) iterator.next();
			if (ac.getClass().getName().indexOf(name) >= 0) {
				return ac;
			}
		}
		return null;
	}

	/**
	 * Posts the task ID as the message code to the handler and drops the task from the queue; the
	 * handler's switch then decides which screen is refreshed.
	 */
	public void doTask(Task task) {
		new CallFromServlet();
		Message mess = this.hand.obtainMessage();
		mess.what = task.getTaskID();
		this.hand.sendMessage(mess);
		MainService.allTask.remove(task);
	}

}
