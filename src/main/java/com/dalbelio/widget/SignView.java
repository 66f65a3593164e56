/*
 * Pops up a PopupWindow sized to the content area at the bottom of an activity, built from a given
 * layout, and closes it when its view is clicked. State lives in static fields, so each call
 * replaces the previous view and popup. The click handler dismisses whichever popup was created
 * last.
 */
package com.dalbelio.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.dalbelio.util.ContentSize;

import java.text.DecimalFormat;

public class SignView {

	private static Handler mHandler = new Handler();
	private static Context sign_context;
	private static View view;
	public static PopupWindow sign_pop;

	public static void showSignView(Context context, int direction, String text,
			int layout) {
		sign_context = context;
		view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				layout, null, false);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (sign_pop != null) {
					sign_pop.dismiss();
				}
			}
		});
		// Width and height come from ContentSize, formatted with no decimals and parsed back to an
		// int.
		sign_pop = new PopupWindow(
				view,
				Integer.parseInt(new DecimalFormat("0")
						.format(ContentSize.getContentSizeWidth(sign_context)
								/ 1)),
				Integer.parseInt(new DecimalFormat("0")
						.format(ContentSize.getContentSizeHeight(sign_context)
								/ 1)), false);
		sign_pop.setFocusable(true);
		sign_pop.setBackgroundDrawable(new BitmapDrawable());
		// 一般情况下，会发生window token不可用导致不能正常弹出popupWindow的异常。
		// 需要等到能获取到window token时，才能执行showAtLocation(...)操作，以Activity的DecorView为父窗口正常弹出popupWindow。
		// 在这里，每隔5ms检查一次，直到window token可用。
		Runnable run1 = new Runnable() {

			@Override
			public void run() {
				// The context is cast to Activity here, so callers must pass an Activity.
				if (((Activity) sign_context).getWindow().getDecorView()
						.getWindowToken() != null) {
					sign_pop.showAtLocation(((Activity) sign_context).getWindow()
							.getDecorView(), Gravity.BOTTOM, 0, 0);
					// Removing this runnable stops any further polling once the popup is shown.
					mHandler.removeCallbacks(this);
				} else {
					mHandler.postDelayed(this, 5);
				}
			}
		};
		mHandler.post(run1); // 马上启动
	}
}
