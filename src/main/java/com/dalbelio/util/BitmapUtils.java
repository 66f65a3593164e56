/*
 * Both helpers write head pictures as files. saveImage encodes a bitmap on the caller's thread.
 * downloadHead fetches the file on a new thread and then posts a setHead refresh for every open
 * screen to the main looper.
 */
package com.dalbelio.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.dalbelio.R;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.services.MainService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 头像图片的保存与下载。头像保存在 filesDir/&lt;uid&gt;.jpg，侧边菜单和账号页从这里读取。
 */
public class BitmapUtils {

	/** 以 JPEG 保存图片，已有文件先删除 */
	public static void saveImage(Bitmap bmp, String filePath) throws IOException {
		File file = new File(filePath);
		if (file.exists()) {
			// An existing file is removed before the new JPEG, at quality 100, is written.
			file.delete();
		}
		OutputStream os = new FileOutputStream(file);
		try {
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
		} finally {
			// The stream is closed even if compress throws.
			os.close();
		}
	}

	/**
	 * 后台下载当前用户的头像（ip + "head/&lt;uid&gt;.jpg"）到 filesDir/&lt;uid&gt;.jpg，
	 * 成功后刷新各界面侧边菜单的头像。用户没有头像时保留原文件。
	 */
	public static void downloadHead(Context context) {
		// The uid is read once, so a later account switch does not change which file this download
		// writes.
		final String uid = MyApplication.uid;
		final String url = context.getString(R.string.ip) + "head/" + uid + ".jpg";
		final File file = new File(context.getFilesDir(), uid + ".jpg");
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(5 * 1000);
					// The output file is opened only after a 200 reply, because opening it
					// truncates the saved picture.
					if (conn.getResponseCode() != 200) {
						return;
					}
					try (InputStream is = conn.getInputStream();
						 OutputStream os = new FileOutputStream(file)) {
						byte[] buff = new byte[2048];
						// read returns -1 at the end of the stream, which ends the loop.
						for (int n; (n = is.read(buff)) > 0;) {
							os.write(buff, 0, n);
						}
					}
					// setHead changes views, so it runs on the main thread, and every open
					// activity is cast to SubActivity.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							for (Activity ac : MainService.allActivity) {
								((SubActivity) ac).setHead();
							}
						}
					});
				} catch (IOException e) {
					// On an I/O error the trace is printed and no screen is refreshed.
					e.printStackTrace();
				}
			}
		}.start();
	}
}
