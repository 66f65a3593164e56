/*
 * Shows an activity styled as a treasure-dig prompt with a single action. The left button closes
 * it and opens ActivitiesCommon with the "url" and "title" extras, renaming the "path" extra to
 * "share_path". It also stores today's date in the "wabao" preferences. The right button is
 * hidden, and any touch that no child view consumes closes the window.
 */
package com.dalbelio.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.activities.ActivitiesCommon;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WaBaoPopMenu extends Activity {
	private TextView pop_title_tv;
	private TextView pop_content_tv;
	private LinearLayout layout;
	private Button button0;
	private Button button1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_dialog);

		pop_title_tv = (TextView) findViewById(R.id.pop_title_tv);
		pop_title_tv.setText("挖宝天天有惊喜");

		pop_content_tv = (TextView) findViewById(R.id.pop_content_tv);
		pop_content_tv.setText("恭喜您挖到了宝藏，快去看看吧");

		layout = (LinearLayout) findViewById(R.id.message_layout);
		layout.setBackgroundResource(R.drawable.wabao_pop);
		// Clicks on the panel are consumed with a hint toast, so only touches outside it fall
		// through to onTouchEvent.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！",
						Toast.LENGTH_SHORT).show();
			}
		});

		button0 = (Button) findViewById(R.id.button_left);
		button0.setBackgroundResource(R.drawable.pop_btn_bg);
		button0.setTextColor(getResources().getColor(R.color.pop_btn_text));
		button0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Intent intent = new Intent();
				intent.putExtra("url", getIntent().getStringExtra("url"));
				intent.putExtra("title", getIntent().getStringExtra("title"));
				intent.putExtra("share_path", getIntent().getStringExtra("path"));
				intent.setClass(WaBaoPopMenu.this, ActivitiesCommon.class);
				startActivity(intent);
				// 今天挖过宝
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd");
				Date now = new Date();
				String date_str = sdf.format(now);
				SharedPreferences sp = getSharedPreferences("wabao", MODE_PRIVATE);
				// commit writes synchronously on the calling thread; any code that compares
				// against this value must format the date with the same pattern.
				sp.edit().putString("wabao_date", date_str).commit();
			}
		});

		button1 = (Button) findViewById(R.id.button_right);
		button1.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

}
