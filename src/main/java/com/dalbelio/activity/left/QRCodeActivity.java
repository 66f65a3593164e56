/*
 * Draws a QR code for the download page address, built from RInterface.DALBELIO_MAIN, into the
 * page image.
 */
package com.dalbelio.activity.left;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.constant.RInterface;
import com.dalbelio.util.MyApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 应用二维码页：扫码打开应用的下载页
 */
public class QRCodeActivity extends SubActivity implements IActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.qrcode_content,
				R.id.qrcode_content_linearlayout);
		title_tv.setText("二维码");
		try {
			// Requests a 400 by 400 matrix, so the loops below set 160,000 pixels, black where a
			// module is set and white elsewhere.
			BitMatrix matrix = new QRCodeWriter().encode(RInterface.DALBELIO_MAIN + "/download.html",
					BarcodeFormat.QR_CODE, 400, 400);
			// RGB_565 has no alpha channel, which is enough for black and white, and uses two
			// bytes per pixel.
			Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
			for (int x = 0; x < matrix.getWidth(); x++) {
				for (int y = 0; y < matrix.getHeight(); y++) {
					bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
				}
			}
			((ImageView) findViewById(R.id.qrcode_img)).setImageBitmap(bitmap);
		} catch (WriterException e) {
			// If encoding fails, the image view is left without a bitmap.
			e.printStackTrace();
		}
	}

	@Override
	public void refresh(Object... param) {
	}
}
