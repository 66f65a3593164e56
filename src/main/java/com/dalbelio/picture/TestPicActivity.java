/*
 * Posts a message with images to the community board. onCreate builds the form and redraws the
 * thumbnails already held in Bimp, and the add button opens an image picker whose result
 * onActivityResult stores. send checks the fields, attaches every Bimp path to the request as a
 * file and disables the button. refresh handles the answer: it re-enables the button, and on
 * success it clears Bimp and closes the screen.
 */
package com.dalbelio.picture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.logic.Task;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.ReceiveJson;
import com.dalbelio.widget.MyToast;

import net.tsz.afinal.http.AjaxParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 在小区信息板发布带图片的信息：标题、内容，从相册选的图片（存于 Bimp），一起提交。
 */
public class TestPicActivity extends SubActivity implements IActivity {
	/** 选图片的请求码 */
	private static final int PICK_IMAGE = 1;

	private EditText tp_title;
	private EditText tp_content;
	private LinearLayout tp_images;
	private View tp_send;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.test_pic_layout, R.id.test_pic_layout);
		title_tv.setText("发布信息");
		tp_title = (EditText) findViewById(R.id.tp_title);
		tp_content = (EditText) findViewById(R.id.tp_content);
		tp_images = (LinearLayout) findViewById(R.id.tp_images);
		// Bimp is static, so images chosen earlier, e.g. before the activity was recreated, appear
		// again.
		for (Bitmap bmp : Bimp.bmp) {
			showImage(bmp);
		}
		findViewById(R.id.tp_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				// Any image type the picker offers is accepted.
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE);
			}
		});
		tp_send = findViewById(R.id.tp_send);
		tp_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	private void send() {
		// Only an exactly empty title is rejected; a title of spaces passes.
		if ("".equals(tp_title.getText().toString())) {
			MyToast.showCustomToast(this, "标题不能为空", 0);
			return;
		}
		if ("".equals(tp_content.getText().toString())) {
			MyToast.showCustomToast(this, "内容不能为空", 0);
			return;
		}
		AjaxParams param = new AjaxParams();
		param.put("do", "message");
		param.put("uid", MyApplication.uid);
		// The time is sent in milliseconds, the unit in which board rows format message_time.
		param.put("message_time", new Date().getTime() + "");
		param.put("choose", "add");
		param.put("title", tp_title.getText().toString());
		param.put("desc", tp_content.getText().toString());
		param.put("mobile", "android");
		try {
			for (int i = 0; i < Bimp.drr.size(); i++) {
				// Files go under image0, image1 and so on, in Bimp order. If one cannot be added,
				// the post is abandoned and Bimp is left as it was, so the user can pick again.
				param.put("image" + i, new File(Bimp.drr.get(i)));
			}
		} catch (IOException e) {
			MyToast.showCustomToast(this, "图片已不存在，请重新选择", 0);
			return;
		}
		// The button stays disabled until refresh runs, so a second tap cannot send twice.
		tp_send.setClickable(false);
		AfinalRequest.doPostRequest(getString(R.string.ip) + "appphone.jsp", param, Task.NEIGHBOURS_BBS_ADD,
				AfinalRequest.load_sign);
	}

	/** 选好的图片复制到缓存目录，加入 Bimp 并显示缩略图 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request code or a result without a URI changes nothing.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		File file = new File(getCacheDir(), "bbs_" + System.currentTimeMillis() + ".jpg");
		try (InputStream in = getContentResolver().openInputStream(data.getData());
			 OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			MyToast.showCustomToast(this, "读取图片失败", 0);
			return;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The thumbnail is decoded at a quarter of each side, e.g. 4000x3000 becomes 1000x750; the
		// full copied file is what gets uploaded.
		options.inSampleSize = 4;
		Bitmap bmp = BitmapFactory.decodeFile(file.getPath(), options);
		Bimp.drr.add(file.getPath());
		Bimp.bmp.add(bmp);
		Bimp.max = Bimp.bmp.size();
		showImage(bmp);
	}

	private void showImage(Bitmap bmp) {
		ImageView iv = new ImageView(this);
		// 80 dp in pixels, e.g. 160 at density 2.0.
		int size = (int) (80 * getResources().getDisplayMetrics().density);
		iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setImageBitmap(bmp);
		tp_images.addView(iv);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void refresh(Object... param) {
		tp_send.setClickable(true);
		// param[1] holds the response. Success needs a first row whose flag is "success"; anything
		// else shows the failure toast.
		if (param[1] != null) {
			List<Map<String, Object>> temp_list = ReceiveJson.pageRefreshForLists(param[1]);
			if (temp_list.size() > 0 && "success".equals(temp_list.get(0).get("flag"))) {
				// Emptying Bimp here means the next post starts with no images.
				Bimp.max = 0;
				Bimp.drr.clear();
				Bimp.bmp.clear();
				finish();
				return;
			}
		}
		Toast.makeText(this, "发布失败，请检查您的网络", Toast.LENGTH_SHORT).show();
		loadComplete("发布信息");
	}
}
