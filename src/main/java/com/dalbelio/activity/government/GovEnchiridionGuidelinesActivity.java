/*
 * Shows the guidelines of one department as a list that loads further pages as the user scrolls to
 * its end, and opens a guideline's detail on tap. Each request sends the center and department ids
 * from the intent plus a page number. currentPage names the next page to ask for, and isEnd stops
 * further requests once an empty page arrives. refresh appends the parsed items to guidelines and
 * titles the screen with the department name.
 */
package com.dalbelio.activity.government;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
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

public class GovEnchiridionGuidelinesActivity extends SubActivity implements IActivity {
	private ListView listView;
	public List<IdNamePair> guidelines;
	private GuidelineListAdapter adapter;
	private Intent revIntent;
	private String deptName;
	/**
	 * Next page to request. guidelineListLoad sends it and then increments it, so after the first
	 * request it is 2.
	 */
	private int currentPage = 1;
	/**
	 * Set once a page comes back as []. After that, scrolling only shows the no-more warning.
	 */
	private boolean isEnd = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		revIntent = getIntent();
		deptName = revIntent.getStringExtra("dept_name");
		init();
		guidelines = new ArrayList<IdNamePair>();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(GovEnchiridionGuidelinesActivity.this, R.layout.simplelist, R.id.simple_list_layout);
		
		listView = (ListView)findViewById(R.id.baseListView);
		adapter = new GuidelineListAdapter(this, guidelines);
		listView.setAdapter(adapter);
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				
			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// load the next page once scrolling stops at the last item
				if(arg1 == 0&&!isEnd){
					// Loads only when the last row is visible, meaning the last visible position
					// equals the count minus one (for example, position 19 of 20 rows). Scroll
					// state 0 is idle.
					if(listView.getLastVisiblePosition() == listView.getCount() - 1){
						guidelineListLoad(currentPage + "");
					}
				}else if(isEnd) {
					MyToast.showCustomToast(GovEnchiridionGuidelinesActivity.this, getString(R.string.warn_no_more_guideline), Toast.LENGTH_SHORT);
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent();
				intent.putExtra("proid", guidelines.get(position).id);
				// The detail screen expects center_id under charge and dept_id under id.
				intent.putExtra("charge", revIntent.getStringExtra("center_id"));
				intent.putExtra("id", revIntent.getStringExtra("dept_id"));
				intent.setClass(GovEnchiridionGuidelinesActivity.this, GovEnchiridionContentActivity.class);
				startActivity(intent);
			}
		});
		
		guidelineListLoad(currentPage + "");
		
	}

	@Override
	public void refresh(Object... param) {
		if(param[1]!=null){
			parseGuideline(param[1] + "");
			loadComplete(deptName);
		}else{
			// A null body undoes the increment, so the next scroll asks for the same page again.
			// For example, page 3 is sent, currentPage becomes 4, and it drops back to 3.
			currentPage--;
		}
	}
	
	public void guidelineListLoad(String page) {
		AjaxParams param = new AjaxParams();
		param.put("do", "guide_list");
		param.put("choose", "item");
		param.put("charge",revIntent.getStringExtra("center_id"));
		param.put("id", revIntent.getStringExtra("dept_id"));
		
		param.put("mobile", "android");
		param.put("page", page);
		AfinalRequest.doGetRequest(getString(R.string.request_url), param, 
				5, AfinalRequest.load_sign);
		// Incremented when the request is sent, not when it succeeds; refresh rolls it back on a
		// null body.
		currentPage ++;
	}
	
	private void parseGuideline(String jsonStr){
		JSONArray json;
		try {
			json = new JSONArray(jsonStr);
			// currentPage is 2 only right after the first page was requested, so [] here means the
			// department has no guidelines at all. Only the exact text [] is treated as empty.
			if("[]".equals(jsonStr)&& currentPage == 2){
				MyToast.showCustomToast(GovEnchiridionGuidelinesActivity.this, getString(R.string.warn_no_guideline), Toast.LENGTH_SHORT);
				isEnd = true;
			}else if(!"[]".equals(jsonStr)){
				for(int i=0;i<json.length();i++){
					IdNamePair pair = new IdNamePair();
					pair.name = json.getJSONObject(i).getString("proname");
					pair.id = json.getJSONObject(i).getString("proid");
					guidelines.add(pair);
				}
				adapter.changeData(guidelines);
			}else{
				// [] on a later page means the list is complete, so no warning is shown.
				isEnd = true;
			}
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
