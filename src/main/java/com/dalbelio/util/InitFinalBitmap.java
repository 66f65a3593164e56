/*
 * Gets a FinalBitmap through FinalBitmap.create and limits decoded images to the given width and
 * height in pixels.
 */
package com.dalbelio.util;

import android.content.Context;

import net.tsz.afinal.FinalBitmap;

/**
 * 网络图片加载：返回按最大宽高缩放图片的 afinal FinalBitmap，再 display(ImageView, url)
 */
public class InitFinalBitmap {

	public static FinalBitmap initFialBitmap(Context context, int maxWidth, int maxHeight) {
		FinalBitmap fb = FinalBitmap.create(context);
		fb.configBitmapMaxWidth(maxWidth);
		fb.configBitmapMaxHeight(maxHeight);
		return fb;
	}
}
