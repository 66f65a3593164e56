/*
 * Looks up one case by the number passed in the "num" extra. init finds seven TextViews, then
 * sends a GET with do=banjian and that number. refresh fills the views from the JSON object in the
 * reply, mapping the integer finishstate to a Chinese status label.
 */
package com.dalbelio.activity.government;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.MyToast;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办件结果
 * 
 */

public class GovDealResultActivity extends SubActivity implements IActivity {
	private TextView tvDsno;
	private TextView tvproname;
	private TextView tvDeptname;
	private TextView tvFinishState;
	private TextView tvDsdealdate;
	private TextView tvDisfinishdt;
	private TextView tvFactfinishdate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();	
		loadComplete("办件查询");
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this,
				R.layout.gov_deal_search,R.id.gov_deal_search_layout);	

		tvDsno = (TextView) findViewById(R.id.gov_deal_search_dsno_tv);
		tvproname = (TextView) findViewById(R.id.gov_deal_search_name_tv);
		tvDeptname = (TextView) findViewById(R.id.gov_deal_search_dept_tv);
		tvFinishState = (TextView) findViewById(R.id.gov_deal_search_state_tv);
		tvDsdealdate = (TextView) findViewById(R.id.gov_deal_search_deal_time_tv);
		tvDisfinishdt = (TextView) findViewById(R.id.gov_deal_search_promise_time_tv);
		tvFactfinishdate = (TextView) findViewById(R.id.gov_deal_search__finish_time_tv);

		// 获取上一个Activity传来的办件编号并执行查询
		Intent intent = getIntent();
		// GovDealSearchActivity puts the typed number under "num" and refuses an empty entry
		// before starting this screen.
		String dealCode = intent.getStringExtra("num");
		govDealSearch(dealCode);
	}

	/**
	 * 执行办件查询
	 * 
	 * @param dealCode 办件编号
	 */
	public void govDealSearch(String dealCode) {
		AjaxParams param = new AjaxParams();
		param.put("id", dealCode);
		param.put("do", "banjian");
		param.put("mobile", "android");
		// 2 is the request code sent with the query; refresh does not read param[0].
		AfinalRequest.doGetRequest(getString(R.string.request_url),param, 2, AfinalRequest.search_sign);
	}

	/**
	 * 解析返回的JSON数据
	 */
	@Override
	public void refresh(Object... param) {		
		Object obj = param[1];
		try {			
			// With a null body no view is set and loadComplete is not called from here.
			if(obj != null){
				JSONObject deal_info = new JSONObject(""+param[1]);	
				// getString throws JSONException when a key is missing. That skips every later
				// field and the loadComplete call, and only prints the stack trace.
				tvDsno.setText(deal_info.getString("dsno"));
				// An empty dsno shows the no-data toast, but the fields below are still read and
				// filled after it.
				if("".equals(deal_info.getString("dsno"))){
					MyToast.showCustomToast(GovDealResultActivity.this, getString(R.string.warn_no_deal_data),1);
					loadComplete("办件查询");
				}
				tvproname.setText(deal_info.getString("proname"));	
				tvDeptname.setText(deal_info.getString("deptname"));
				String finishstate = null;
				// A code with no case here, such as 5, leaves finishstate null when it reaches
				// setText.
				switch(deal_info.getInt("finishstate")){
				case -2: finishstate = "退件审核中"; break;
				case -1: finishstate = "报延审核中"; break;
				case 0: finishstate = "正常办结"; break;
				case 1: finishstate = "不予许可"; break;				
				case 2: finishstate = "作废"; break;
				case 3: finishstate = "报延"; break;
				case 4: finishstate = "退件"; break;
				case 10: finishstate = "办理当中"; break;
				}
				tvFinishState.setText(finishstate);
				tvDsdealdate.setText(deal_info.getString("dsdealdate"));
				tvDisfinishdt.setText(deal_info.getString("disfinishdt"));
				tvFactfinishdate.setText(deal_info.getString("factfinishdate"));			
				loadComplete("办件查询");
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
