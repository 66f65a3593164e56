/*
 * Entry screen of the service guide: requests the list of service centers with an area request and
 * shows them in a grid. refresh parses each object's charge_dept as the name and standby2 as the
 * id. A tap opens the department screen with that id as the charge extra and the name as
 * center_name.
 */
package com.dalbelio.activity.government;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.adapter.GuidelineListAdapter;
import com.dalbelio.entity.IdNamePair;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;

public class GovEnchiridionMainActivity extends SubActivity implements IActivity{
	private GridView gridView;
	/**
	 * Null until the first response is parsed. Each parse builds a new list rather than appending
	 * to the old one.
	 */
	public List<IdNamePair> centers;
	private GuidelineListAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		init();
		centreListLoad();
		// Called right after the request is sent, and again from refresh once a non-null body
		// arrives.
		loadComplete("办事指南");
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(GovEnchiridionMainActivity.this, R.layout.gov_enchiridion_main_layout, R.id.gov_enchiridion_linearlayout);
		gridView = (GridView)findViewById(R.id.gov_grid);
		
		adapter = new GuidelineListAdapter(this, centers);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent();
				intent.putExtra("charge", centers.get(position).id);
				intent.putExtra("center_name", centers.get(position).name);
				intent.setClass(GovEnchiridionMainActivity.this, GovEnchiridionDepartmentsActivity.class);
				startActivity(intent);
			}
			
		});
	}
	
	public void centreListLoad() {
		AjaxParams param = new AjaxParams();
		param.put("do", "guide_list");
		param.put("choose", "area");
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.request_url), param, 
				3, AfinalRequest.load_sign);
	}
	
	@Override
	public void refresh(Object... param) {
		// A null body leaves the grid as it was.
		if(param[1]!=null){
			parseCenter(param[1] + "");
			loadComplete("办事指南");
		}
	}
	
	private void parseCenter(String jsonStr){
		JSONArray json;
		try {
			json = new JSONArray(jsonStr);
			centers = new ArrayList<IdNamePair>();
			for(int i=0;i<json.length();i++){
				IdNamePair pair = new IdNamePair();
				pair.name = json.getJSONObject(i).getString("charge_dept");
				// standby2 is the center id that later screens send as charge.
				pair.id = json.getJSONObject(i).getString("standby2");

				centers.add(pair);
			}
			adapter.changeData(centers);
		} catch (JSONException e) {
			e.printStackTrace();
		}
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
