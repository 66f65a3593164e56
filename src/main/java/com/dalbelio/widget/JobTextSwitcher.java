/*
 * Rotates a text switcher through the "information_name" entries of a list, fading to the next one
 * every five seconds. A background thread advances the shared index and sends it as the message
 * code, and the handler shows that entry. getItemId reads the same index to report the visible
 * entry's "information_id". setData must supply a non-empty list before the loop runs.
 */
package com.dalbelio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 招聘信息滚动效果
 */
public class JobTextSwitcher extends TextSwitcher {

	private volatile int currentFrame = 0;

	private Handler mHandler;
	private List<Map<String, String>> list;
	private TimerTask task;
	private volatile boolean isLoop;
	private volatile Thread loopThread;

	private Context context;

	public JobTextSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// The message code is the index, and it is checked against the list current at
				// delivery time.
				if (msg.what < list.size()) {
					setText(list.get(msg.what).get("information_name"));
				}
			}

		};
		setFactory(new ViewFactory() {

			@Override
			public View makeView() {
				TextView tv = new TextView(context);

				tv.setTextSize(20);
				tv.setEllipsize(TextUtils.TruncateAt.END);
				tv.setSingleLine();

				return tv;
			}
		});
		setText("加载中.....");
		setInAnimation(AnimationUtils.loadAnimation(context,
				android.R.anim.fade_in));
		setOutAnimation(AnimationUtils.loadAnimation(context,
				android.R.anim.fade_out));
	}

	class DisplayTitle implements Runnable {

		@Override
		public void run() {

			// An older thread exits once setData installs a new thread or stop clears the flag,
			// but only after its sleep ends, which can be up to five seconds later.
			while (isLoop && loopThread == Thread.currentThread()) {
				// The index advances before it is sent, so the first entry shown is index 1: with
				// three items the order is 1, 2, 0, 1.
				currentFrame = (currentFrame + 1) % list.size();
				mHandler.sendEmptyMessage(currentFrame);
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * A null list keeps the previous one, and each call starts a loop thread that replaces the previous one.
	 */
	public void setData(List<Map<String, String>> list) {
		if (list != null) {
			this.list = list;
		}
		isLoop = true;
		loopThread = new Thread(new DisplayTitle());
		loopThread.start();
	}

	public void stop() {
		isLoop = false;
	}

	public String getItemId() {
		String id = "";
		if (list != null) {
			id = list.get(currentFrame % list.size()).get("information_id");
		}
		return id;
	}
}
