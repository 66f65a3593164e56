/*
 * Shows a fixed list of five area names and hands the chosen one back to the activity that
 * launched this screen. init inflates the layout through MyApplication and fills the ListView with
 * a SimpleAdapter built from the area array. On a tap, the item-click listener puts the name into
 * the launching Intent as the "area" extra and stores the 1-based index in
 * MyApplication.title_area. It then sets RESULT_OK and finishes.
 */
package com.dalbelio.activity.left;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaSelectActivity extends SubActivity implements IActivity{
	private ListView lv;
	private Intent intent;
	/**
	 * Order matters: a list position is used both to read the name from here and to derive
	 * title_area.
	 */
	private String[] area = {"银川市", "石嘴山市", "吴忠市", "固原市", "中卫市"};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.area_select_layout, R.id.area_select_linearlayout);
		lv = (android.widget.ListView) findViewById(R.id.area_select_lv);
		lv.setAdapter(getArrayAdapter(area));
		// The Intent that started this activity is reused as the result Intent.
		intent = getIntent();
		SubActivity.title_tv.setText("地区选择");
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent.putExtra("area", area[position]);
				setResult(Activity.RESULT_OK, intent);
				// Stored as text, position plus one, so tapping the third entry gives "3".
				MyApplication.title_area = (position+1)+"";
				finish();
			}
		});
	}
	
	@SuppressWarnings("unchecked")
	private SimpleAdapter getArrayAdapter(String[] data_arr) {
		List list = new ArrayList();
		for(String data:data_arr){
			Map m = new HashMap();
			m.put("item", data);
			list.add(m);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.spinner_layout, new String[] { "item" }, new int[] { R.id.spinner_layout_tv }) {
			@Override
			public Object getItem(int position) {
				return ((HashMap<?, ?>) super.getItem(position)).get("item");
			}
		};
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
