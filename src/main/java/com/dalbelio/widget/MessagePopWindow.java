/*
 * Shows an activity styled as a prompt asking whether to view a new neighbour message. The left
 * button closes it and opens NeighboursMessageActivity, passing on the "message" and "other_list"
 * extras it was started with. The right button only closes it, and so does any touch that no child
 * view consumes.
 */
package com.dalbelio.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.left.NeighboursMessageActivity;

public class MessagePopWindow extends Activity {
	private TextView pop_title_tv;
	private TextView pop_content_tv;
	private LinearLayout layout;
	private Button button0;
	private Button button1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_menu);

		pop_title_tv = (TextView) findViewById(R.id.pop_title_tv);
		pop_title_tv.setText("提示");

		pop_content_tv = (TextView) findViewById(R.id.pop_content_tv);
		pop_content_tv.setText("您有新的邻居消息，要去看看吗？");

		layout = (LinearLayout) findViewById(R.id.message_layout);
		// Clicks on the content panel are consumed here with a hint toast, so only touches outside
		// the panel reach onTouchEvent and close the window.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！",
						Toast.LENGTH_SHORT).show();
			}
		});

		button0 = (Button) findViewById(R.id.button_left);
		button0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish only marks the activity as finishing; the rest of this handler still
				// runs, and getIntent still returns the launching intent.
				finish();
				Intent intent = new Intent();
				intent.putExtra("message", getIntent().getStringExtra(
						"message"));
				intent.putExtra("other_list", getIntent().getStringExtra(
						"other_list"));
				intent.setClass(MessagePopWindow.this,
						NeighboursMessageActivity.class);
				startActivity(intent);
			}
		});

		button1 = (Button) findViewById(R.id.button_right);
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

}
