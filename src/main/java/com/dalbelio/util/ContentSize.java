/*
 * Both values are read from the resources' display metrics in pixels; nothing is subtracted for a
 * title or status bar.
 */
package com.dalbelio.util;

import android.content.Context;

/**
 * 屏幕内容区尺寸（像素）
 */
public class ContentSize {

	public static int getContentSizeWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getContentSizeHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
