/*
 * Collects a plate type, a plate number built from three inputs and the last-six field, then opens
 * TrafficResultActivity with them as extras. No request is made here, which is why refresh is
 * empty.
 */
package com.dalbelio.activity.publicservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.MyApplication;

public class TrafficSearchActivity extends SubActivity implements IActivity {

	/**
	 * 车辆牌号类型
	 * */
	private String[] type = {"小型汽车","大型汽车","使馆汽车","领馆汽车","境外汽车","外籍汽车","两、三轮摩托车",
			"轻便摩托车","使馆摩托车","领馆摩托车","境外摩托车","外籍摩托车","农用运输车","拖拉机","挂车","教练汽车",
			"教练摩托车","试验汽车","实验摩托车","临时入境汽车","临时入境摩托车","临时行驶汽车","警用汽车","警用摩托","原农机号牌"};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private Spinner ts_spinner;
	private EditText ts_car_num_et1;
	private Spinner ts_car_num_sp2;
	private EditText ts_car_num_et3;
	private EditText ts_lastsix_et;
	private Button pub_traffic_search_btn;
	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.pub_traffic_search, R.id.pub_traffic_search_layout);
		SubActivity.title_tv.setText("交通违章查询");
		ts_spinner = (Spinner)findViewById(R.id.ts_spinner);
		ts_car_num_et1 =(EditText)findViewById(R.id.ts_car_num_et1);
		ts_car_num_sp2 = (Spinner)findViewById(R.id.ts_car_num_et2);
		// Fixed letters offered for the middle part of the plate number.
		String[] temp_arr = {"A","B","C","D","E"};
		ts_car_num_sp2.setAdapter(new ArrayAdapter<CharSequence>(this, R.layout.spinner_layout_center, R.id.spinner_layout_center_tv, temp_arr));
		ts_car_num_et3 =(EditText)findViewById(R.id.ts_car_num_et3);
		ts_lastsix_et = (EditText)findViewById(R.id.ts_lastsix_et);
		pub_traffic_search_btn = (Button)findViewById(R.id.pub_traffic_search_btn);
		pub_traffic_search_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrafficSearchActivity.this,
						TrafficResultActivity.class);
				// The selected label text itself, not its index, is sent as car_type.
				intent.putExtra("car_type",ts_spinner.getSelectedItem().toString()); 
				// The plate is sent only when the first field is filled. It joins that text, the
				// chosen letter and the third field in upper case, e.g. "X", "A" and "b12" give
				// "XAB12".
				if(ts_car_num_et1.getText() !=null && !"".equals(ts_car_num_et1.getText().toString()))
				intent.putExtra("car_num", ts_car_num_et1.getText().toString()+ts_car_num_sp2.getSelectedItem().toString()+ts_car_num_et3.getText().toString().toUpperCase());
				// Empty last-six input leaves the extra absent, so the result screen reads null
				// for it.
				if(ts_lastsix_et.getText() != null && !"".equals(ts_lastsix_et.getText().toString()))
				intent.putExtra("car_lastsix",ts_lastsix_et.getText().toString());
				startActivity(intent);
			}
		});
		// Filled after the listener is set; the listener reads the selection only on click, so the
		// order does not matter.
		ts_spinner.setAdapter(getArrayAdapter(type));
	}

	@Override
	public void refresh(Object... param) {
	}


	/**
	 * Wraps the labels with the centered spinner row layout, the same one the letter spinner uses.
	 */
	private ArrayAdapter<CharSequence> getArrayAdapter(String[] data_arr) {
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				this, R.layout.spinner_layout_center,
				R.id.spinner_layout_center_tv, data_arr);
		return adapter;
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
