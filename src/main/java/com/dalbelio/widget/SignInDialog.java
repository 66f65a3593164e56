/*
 * Dialog that shows the user's sign-in streak as a grid, with a button that swaps the grid for a
 * description text and back.
 */
package com.dalbelio.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.adapter.SignInAdapter;

/**
 * 签到天数对话框
 */
public class SignInDialog extends Dialog {

	private Context context;
	/**
	 * Days already signed; the title shows one more, so a value of 2 reads "您已经签到3天". The
	 * one-argument constructor leaves it at 0 and uses the default dialog style.
	 */
	private int hasSigned = 0;
	/**
	 * True while the grid is visible; the button label names the page that the next click switches
	 * to.
	 */
	private boolean flag = true;

	public SignInDialog(Context context) {
		super(context);
		this.context = context;
	}

	public SignInDialog(Context context, int sign) {
		super(context, R.style.SignInDialog);
		this.context = context;
		hasSigned = sign;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_in_main_layout);
		TextView tvTitle = (TextView) findViewById(R.id.sign_in_main_layout_title);
		tvTitle.setText("您已经签到" + (hasSigned + 1) + "天");
		final GridView grid = (GridView) findViewById(R.id.sign_in_layout_grid);
		grid.setAdapter(new SignInAdapter(context, hasSigned));
		final Button btnDes = (Button) findViewById(R.id.sign_in_main_layout_description);
		final TextView tvDescription = (TextView) findViewById(R.id.sign_in_main_description_tv);
		btnDes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (flag) {
					grid.setVisibility(View.GONE);
					tvDescription.setVisibility(View.VISIBLE);
					btnDes.setText("签到页");
				} else {
					grid.setVisibility(View.VISIBLE);
					tvDescription.setVisibility(View.GONE);
					btnDes.setText("签到说明");
				}
				flag = !flag;
			}
		});
	}
}
