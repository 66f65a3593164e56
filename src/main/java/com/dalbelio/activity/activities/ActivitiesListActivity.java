/*
 * Lists recent activities from a JSON string passed in the "activities_data" extra.
 * ReceiveJson.pageRefresh parses it, and only entries whose "standby1" value is "1" are kept.
 * Those entries go through ActivitiesListModel and CommonAdapter using the activities_one row
 * layout. A tapped row opens ActivitiesCommon for a logged-in user and LoginActivity otherwise.
 */
package com.dalbelio.activity.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.activity.left.LoginActivity;
import com.dalbelio.adapter.CommonAdapter;
import com.dalbelio.model.ActivitiesListModel;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.ReceiveJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivitiesListActivity extends SubActivity implements IActivity {
	private ListView listView;
	/**
	 * Every parsed entry; only the filtered data_list backs the list, so row positions index
	 * data_list.
	 */
	List<Map<String, Object>> temp_list=new ArrayList<Map<String,Object>>();
	List<Map<String, Object>> data_list=new ArrayList<Map<String,Object>>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.simplelist, R.id.simple_list_layout);
		SubActivity.title_tv.setText("近期活动");
		String temp_data=getIntent().getStringExtra("activities_data");
		temp_list=ReceiveJson.pageRefresh(temp_data);
		listView=(ListView)findViewById(R.id.baseListView);
		for(int i=0;i<temp_list.size();i++){
			// Written as "1".equals so a missing key does not throw; a value stored as the number
			// 1 rather than the string "1" would not match.
			if("1".equals(temp_list.get(i).get("standby1"))){
				data_list.add(temp_list.get(i));
			}
		}
		ActivitiesListModel model=new ActivitiesListModel(this, data_list);
		CommonAdapter adapter=new CommonAdapter(model);
		adapter.setLayout_Name(R.layout.activities_one);
		adapter.HolderModel(model);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Counts as logged in only with a non-null, non-empty uid and isLogin set.
				if(MyApplication.uid != null &&!"".equals(MyApplication.uid)&& MyApplication.isLogin){
					Intent actIntent = new Intent (ActivitiesListActivity.this,ActivitiesCommon.class);
					// String concatenation turns a missing value into the text "null" instead of a
					// null extra. message_url serves as both page and share path.
					actIntent.putExtra("url", ""+data_list.get(position).get("message_url"));
					actIntent.putExtra("title", ""+data_list.get(position).get("message_title"));
					actIntent.putExtra("share_path", ""+data_list.get(position).get("message_url"));
					startActivity(actIntent);
				}else{
					Intent locIntent = new Intent(ActivitiesListActivity.this, LoginActivity.class);
					ActivitiesListActivity.this.startActivity(locIntent);
				}
			}
		});
	}

	/**
	 * Nothing to refresh; the list is built once in init.
	 */
	@Override
	public void refresh(Object... param) {
		
	}

}
