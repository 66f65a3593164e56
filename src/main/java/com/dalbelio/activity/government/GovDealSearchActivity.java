/*
 * Takes a case number and opens GovDealResultActivity with it under the "num" extra. The button
 * refuses an empty field with a toast. The screen sends no request itself, so refresh is empty.
 */
package com.dalbelio.activity.government;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.MyToast;

/**
 * 办件查询
 * 
 */

public class GovDealSearchActivity extends SubActivity implements IActivity {

	private Button btnSubmit;
	private EditText etNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		loadComplete("办件查询");
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this,
				R.layout.gov_deal_search_layout,R.id.gov_deal_search_linearlayout);

		etNum = (EditText) findViewById(R.id.gov_deal_search_num);
		btnSubmit = (Button) findViewById(R.id.gov_deal_search_btn);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only the exactly empty string is refused; a value made of spaces passes and is
				// sent as typed.
				if ("".equals(etNum.getText().toString())) {
					MyToast.showCustomToast(GovDealSearchActivity.this, getString(R.string.warn_no_deal_num),0);
				} else {
					Intent intent = new Intent(GovDealSearchActivity.this,
							GovDealResultActivity.class);
					// The key must match the "num" that GovDealResultActivity reads in init.
					intent.putExtra("num", etNum.getText().toString());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void refresh(Object... param) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
