/*
 * Overlays a custom scanner layout on the inherited capture screen and lines up its hint texts
 * under the scan frame once the frame has been laid out. The first global layout pass reads the
 * frame's rectangle from the FinderView and turns it into top and left margins for three views
 * stacked below it. The isFirst flag and the cached params keep that placement to a single pass. A
 * button leaves the scanner for the user's own code screen when logged in, and for login
 * otherwise.
 */
package com.dalbelio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbViewUtil;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.dalbelio.R;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.widget.FinderView;

/**
 * 扫描二维码界面
 */
public class ScanQrcodeActivity extends CaptureActivity {
	RelativeLayout.LayoutParams params;
	RelativeLayout.LayoutParams params2;
	RelativeLayout.LayoutParams params3;
	private FinderView finder_view;
	private Rect middleRect;
	TextView tv1;
	TextView tv_notice;
	private boolean isFirst = true;
	private LinearLayout layoutDesc;
	private Context context;
	Button btnMyQrcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated layout is added on top of the content the CaptureActivity has already set,
		// so the camera preview stays underneath.
		View view = View.inflate(this, R.layout.activity_scan_qrcode, null);
		addContentView(view, new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		context = this;
		initView();
	}

	private void initView() {
		finder_view = (FinderView) findViewById(R.id.finder_view);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		layoutDesc = (LinearLayout) findViewById(R.id.layout_desc);
		btnMyQrcode = (Button) findViewById(R.id.btn_my_qrcode);
		btnMyQrcode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (UserInfoUtil.isLogin(context)) {
					startActivity(new Intent(context, MyQrcodeActivity.class));
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				// The scanner closes on either branch, so going back from the opened screen does
				// not return here.
				finish();
			};
		});
		finder_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Global layout callbacks keep firing on every later layout pass; without this
				// flag the margins would be recomputed each time.
				if (isFirst) {
					isFirst = false;
					// 获取扫描框的尺寸信息
					middleRect = finder_view.middleRect;
					// 提示文字放在扫描框下方，与扫描框左边对齐
					if (params == null) {
						params = (RelativeLayout.LayoutParams) tv_notice.getLayoutParams();
						// The notice sits one glyph width below the frame's bottom edge, measured
						// with a default Paint. For example, a bottom of 600 and a measured width
						// of 12 give a top margin of 612.
						params.topMargin = (int) (middleRect.bottom + new Paint().measureText("戴"));
						params.leftMargin = middleRect.left;
					}
					tv_notice.setLayoutParams(params);

					if (params2 == null) {
						params2 = (RelativeLayout.LayoutParams) tv1.getLayoutParams();
						// Stacked relative to the notice: with a notice margin of 612, tv1 sits
						// 20dp further down.
						params2.topMargin = (int) (params.topMargin + AbViewUtil.dip2px(context, 20));
					}
					tv1.setLayoutParams(params2);

					if (params3 == null) {
						params3 = (RelativeLayout.LayoutParams) layoutDesc.getLayoutParams();
						// Built on params2, so the description block ends up 60dp below the notice
						// in total.
						params3.topMargin = (int) (params2.topMargin + AbViewUtil.dip2px(context, 40));
					}
					layoutDesc.setLayoutParams(params3);

					AbLogUtil.e(context, middleRect.left + " " + middleRect.bottom + " " + middleRect.right + " " + middleRect.bottom + 30 + "");
				}
			}
		});
	}

}
