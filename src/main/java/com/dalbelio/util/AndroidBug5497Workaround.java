/*
 * Keeps at most one instance in current. assistActivity detaches the previous instance's layout
 * listener and then attaches a new one to the activity's own root view. After that, every global
 * layout pass calls resize. That method copies the window's visible height into the view's layout
 * height whenever the value changes.
 */
package com.dalbelio.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 全屏界面弹出软键盘时内容区不会自己变矮（全屏下 adjustResize 不起作用），输入框会被键盘挡住。
 * assistActivity 之后，每次布局变化都把界面内容的高度设为窗口可见区域的高度；leaveActivity 停止。
 */
public class AndroidBug5497Workaround {
	/** 当前正在调整的界面，同一时间只有一个 */
	private static AndroidBug5497Workaround current;

	private final View content;
	private int usableHeightPrevious;
	private final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			resize();
		}
	};

	public static void assistActivity(Activity activity) {
		// Detaching first stops the earlier screen from still being resized and releases its view.
		leaveActivity();
		current = new AndroidBug5497Workaround(activity);
	}

	public static void leaveActivity() {
		if (current != null) {
			current.content.getViewTreeObserver().removeGlobalOnLayoutListener(current.listener);
			current = null;
		}
	}

	private AndroidBug5497Workaround(Activity activity) {
		ViewGroup frame = (ViewGroup) activity.findViewById(android.R.id.content);
		// The first child of android.R.id.content is the root of the layout the activity set.
		content = frame.getChildAt(0);
		content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}

	private void resize() {
		Rect r = new Rect();
		content.getWindowVisibleDisplayFrame(r);
		// Example: a visible frame from top 0 to bottom 1200 while the keyboard is shown gives a
		// height of 1200.
		int usableHeight = r.bottom - r.top;
		// requestLayout starts another layout pass. That pass sees an unchanged height and stops,
		// so the check on the previous value ends the cycle. A height of zero or less is ignored.
		if (usableHeight != usableHeightPrevious && usableHeight > 0) {
			content.getLayoutParams().height = usableHeight;
			content.requestLayout();
			usableHeightPrevious = usableHeight;
		}
	}
}
