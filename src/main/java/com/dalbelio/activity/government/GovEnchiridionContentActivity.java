/*
 * Shows the full detail of one service guideline. The id, charge and proid extras from the
 * guideline list are sent as a detail_classic request, and refresh fills nine text views from the
 * first object of the returned JSON array. A field that arrives as an empty string is shown as the
 * placeholder 无. onCreate runs init, which binds the views, keeps the intent and sends the
 * request, then calls loadComplete with a querying text; refresh calls loadComplete again with the
 * section title.
 */
package com.dalbelio.activity.government;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;

public class GovEnchiridionContentActivity extends SubActivity implements IActivity{
	/**
	 * One view per guideline field. All nine are bound in init before the request is sent, so
	 * refresh can write to them.
	 */
	private TextView gec_name_tv,gec_law_tv,gec_condition_tv,gec_material_tv,gec_flow_tv,
	gec_time_limit_tv,gec_charge_tv,gec_contact_way_tv,gec_remark_tv;
	
	private Intent intent;
	/**
	 * Task number passed with the detail request.
	 */
	public static final int GOV_GUIDELINE_DETAIL_LOAD_TASK = 0x06;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		init();

		loadComplete("查询中...");
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(GovEnchiridionContentActivity.this, R.layout.gov_enc_content, R.id.gov_enc_content_layout);
		
		gec_name_tv = (TextView)findViewById(R.id.gec_name_tv);
		gec_law_tv = (TextView)findViewById(R.id.gec_law_tv);
		gec_condition_tv = (TextView)findViewById(R.id.gec_condition_tv);
		gec_material_tv = (TextView)findViewById(R.id.gec_material_tv);
		gec_flow_tv = (TextView)findViewById(R.id.gec_flow_tv);
		gec_time_limit_tv = (TextView)findViewById(R.id.gec_time_limit_tv);
		gec_charge_tv = (TextView)findViewById(R.id.gec_charge_tv);
		gec_contact_way_tv = (TextView)findViewById(R.id.gec_contact_way_tv);
		gec_remark_tv = (TextView)findViewById(R.id.gec_remark_tv);
		// The intent must be stored before the load below, because the load reads its id, charge
		// and proid extras.
		intent = getIntent();
		
		guidelineContentLoad();
	}

	
	public void guidelineContentLoad() {
		AjaxParams param = new AjaxParams();
		param.put("do", "guide_list");
		param.put("choose", "detail_classic");
		// id is the department id, charge is the center id and proid is the guideline id, as the
		// guideline list screen puts them.
		param.put("id", intent.getStringExtra("id"));
		param.put("charge", intent.getStringExtra("charge"));
		param.put("proid", intent.getStringExtra("proid"));
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.request_url), param, 
				GOV_GUIDELINE_DETAIL_LOAD_TASK, AfinalRequest.load_sign);
	}


	@Override
	public void refresh(Object... param) {
		try {
			// param[1] is the response body, and only its first element is read. An empty array or
			// a missing key throws JSONException, so views filled so far keep their text and a
			// load failure message is shown.
			JSONArray json = new JSONArray(param[1]+"");
			String name = json.getJSONObject(0).getString("proname");
			// Each field follows the same pattern: an empty string becomes 无 and any other text is
			// shown as sent, so a present but blank field never leaves its view empty.
			if("".equals(name))
				gec_name_tv.setText("无");
			else
				gec_name_tv.setText(name);
			
			String proaccord = json.getJSONObject(0).getString("proaccord");
			if("".equals(proaccord))
				gec_law_tv.setText("无");
			else
				gec_law_tv.setText(proaccord);
			
			String procond = json.getJSONObject(0).getString("procond");
			if("".equals(procond))
				gec_condition_tv.setText("无");
			else
				gec_condition_tv.setText(procond);
			
			String pmaterial = json.getJSONObject(0).getString("pmaterial");
			if("".equals(pmaterial))
				gec_material_tv.setText("无");
			else
				gec_material_tv.setText(pmaterial);
			
			String proprocess = json.getJSONObject(0).getString("proprocess");
			if("".equals(proprocess))
				gec_flow_tv.setText("无");
			else
				gec_flow_tv.setText(proprocess);
			
			String protlimit = json.getJSONObject(0).getString("protlimit");
			if("".equals(protlimit))
				gec_time_limit_tv.setText("无");
			else
				gec_time_limit_tv.setText(protlimit);
			
			String procharge = json.getJSONObject(0).getString("procharge");
			if("".equals(procharge))
				gec_charge_tv.setText("无");
			else
				gec_charge_tv.setText(procharge);
			
			String procontact = json.getJSONObject(0).getString("procontact");
			if("".equals(procontact))
				gec_contact_way_tv.setText("无");
			else
				gec_contact_way_tv.setText(procontact);
			
			String proremark = json.getJSONObject(0).getString("proremark");
			if("".equals(proremark))
				gec_remark_tv.setText("无");
			else
				gec_remark_tv.setText(proremark);
			
			loadComplete("办事指南");
		} catch (JSONException e) {
			e.printStackTrace();
			// The section title is set even when parsing fails, before the failure toast appears.
			loadComplete("办事指南");
			Toast.makeText(GovEnchiridionContentActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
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
