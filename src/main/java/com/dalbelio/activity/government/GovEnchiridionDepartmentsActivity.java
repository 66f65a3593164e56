/*
 * Lists the departments of one service center in a grid and opens that department's guideline list
 * on tap. The center's charge id from the launching intent is sent as a depart request. refresh
 * parses the returned array into IdNamePair items and hands them to the adapter. A tap forwards
 * the department's id and name together with the center's id and name, which the guideline list
 * uses for its own request and title.
 */
package com.dalbelio.activity.government;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.adapter.GuidelineListAdapter;
import com.dalbelio.entity.IdNamePair;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.MyToast;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;

public class GovEnchiridionDepartmentsActivity extends SubActivity implements IActivity {
	private GridView gridView;
	/**
	 * Stays null until the first non-empty response. The click listener indexes it by grid
	 * position, so the grid and this list must hold the same items in the same order.
	 */
	public List<IdNamePair> departments;
	private Intent revIntent;
	private GuidelineListAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before init, because init starts the request that reads the charge extra.
		revIntent = getIntent();
		init();
	}
	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(GovEnchiridionDepartmentsActivity.this, R.layout.gov_enchiridion_main_layout, R.id.gov_enchiridion_linearlayout);
		gridView = (GridView)findViewById(R.id.gov_grid);
		
		adapter = new GuidelineListAdapter(this, departments);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent();
				intent.putExtra("dept_id", departments.get(position).id);
				// The center's charge id is passed on under the center_id key.
				intent.putExtra("center_id", revIntent.getStringExtra("charge"));

				intent.putExtra("dept_name", departments.get(position).name);
				intent.putExtra("center_name", revIntent.getStringExtra("center_name"));

				intent.setClass(GovEnchiridionDepartmentsActivity.this, GovEnchiridionGuidelinesActivity.class);
				startActivity(intent);
			}
			
		});
		
		deptListLoad();
		
	}

	@Override
	public void refresh(Object... param) {
		// A null body is ignored, and loadComplete is not called for it.
		if(param[1]!=null){
			parseDept(param[1] + "");
			loadComplete(revIntent.getStringExtra("center_name"));
		}
	}
	
	private void parseDept(String jsonStr) {
		JSONArray json;
		try {
			json = new JSONArray(jsonStr);
			// An empty array keeps the previous list and only shows the no-department warning.
			if(json.length()!=0)
			{
				departments = new ArrayList<IdNamePair>();
				for(int i=0;i<json.length();i++){
					IdNamePair pair = new IdNamePair();
					pair.name = json.getJSONObject(i).getString("dept_name");
					pair.id = json.getJSONObject(i).getString("dept_id");
					departments.add(pair);
				}
				adapter.changeData(departments);
			}
			else{
				MyToast.showCustomToast(GovEnchiridionDepartmentsActivity.this, getString(R.string.warn_no_department), Toast.LENGTH_SHORT);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void deptListLoad() {
		AjaxParams param = new AjaxParams();
		param.put("do", "guide_list");
		param.put("choose", "depart");
		param.put("charge", revIntent.getStringExtra("charge"));

		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.request_url), param, 
				4, AfinalRequest.load_sign);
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
