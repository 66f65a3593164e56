/*
 * Shows the withholding binding screen, where the "type" extra picks between an unbound state and
 * a bound state. Unbound shows a tip and a bind-now button; bound shows the settings layout.
 */
package com.na517.flight;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.util.Na517Resource;

/**
 * 代扣绑定和设置页面
 * 
 */
public class AlipyUnSignActivity extends Activity {
	private Button setButton;
	// 未绑定时显示的提示
	private TextView tipText;
	private RelativeLayout unsignLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView, which Android enforces.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Na517Resource.getIdByName(this, "layout",
				"activity_alipy_unsign"));

		setButton = (Button) this.findViewById(Na517Resource.getIdByName(this,
				"id", "alipy_pay_set"));
		tipText = (TextView) this.findViewById(Na517Resource.getIdByName(this,
				"id", "alipy_unsign_tip"));
		unsignLayout = (RelativeLayout) this.findViewById(Na517Resource
				.getIdByName(this, "id", "alipy_unsign_layout"));

		setButton.setOnClickListener(new UnsignBindClickListener(this));

		// Types other than 1 and 2 leave the button text and visibilities as inflated; a missing
		// extras bundle throws.
		int type = getIntent().getExtras().getInt("type");
		if (type == 1) {
			// 未绑定
			setButton.setText("立即绑定");
			unsignLayout.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			setButton.setText(getResources().getString(
					Na517Resource.getIdByName(this, "string", "alipy_pay_set")));
			unsignLayout.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.GONE);
		}
	}

}
