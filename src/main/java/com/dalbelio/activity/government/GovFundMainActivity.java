/*
 * Shows a housing fund account for the id card number passed in the idcard extra. init picks one
 * of two layouts by the spcode extra, binds the views that layout holds, and sends a
 * gongjijin_list_app request whose choose value and task number match it: ningxia with 82 for zzq,
 * yinchuan with 81 otherwise. refresh then uses the task number in param[0] to decide which JSON
 * fields go into which views.
 */
package com.dalbelio.activity.government;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GovFundMainActivity extends SubActivity implements IActivity{
	
	/**
	 * Only some of these exist in each layout. tvDeptId and tvCardid belong to the 82 layout, and
	 * tvDate, tvMonth and tvCardNumber belong to the 81 layout. initView binds the rest for both
	 * layouts.
	 */
	private TextView tvBalance, tvDate, tvCardNumber, tvDeptName, tvName, tvPersonNumber, tvSalaryBase, tvState, tvMonth, tvDeptId, tvCardid;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		init();
	}

	@Override
	public void init() {
		SubActivity.title_tv.setText("查询结果");
		Intent intent = getIntent();
		// Any spcode other than exactly zzq, including a missing one, takes the 81 branch.
		if("zzq".equals(intent.getStringExtra("spcode"))) {
			MyApplication.initActivityLinearLayout(GovFundMainActivity.this, R.layout.gov_fund_main_nx, R.id.gov_fund_main_layout);
			tvDeptId = (TextView)findViewById(R.id.gov_fund_main_dept_id);
			
			tvCardid = (TextView)findViewById(R.id.gov_fund_main_cardid);
			initView();
			getNXFundInfo(intent.getStringExtra("idcard"));
		} else { 
			
			MyApplication.initActivityLinearLayout(GovFundMainActivity.this, R.layout.gov_fund_main_yc, R.id.gov_fund_main_layout);
			
			tvDate = (TextView)findViewById(R.id.gov_fund_main_date);
			
			tvMonth = (TextView)findViewById(R.id.gov_fund_main_month);
			tvCardNumber = (TextView)findViewById(R.id.gov_fund_main_card_number);
			
			initView();
			getYCFundInfo(intent.getStringExtra("idcard"));
		}
		
	}
	
	
	
	private void initView() {
		tvBalance = (TextView)findViewById(R.id.gov_fund_main_balance);
		tvDeptName = (TextView)findViewById(R.id.gov_fund_main_dept_name);
		tvName = (TextView)findViewById(R.id.gov_fund_main_name);
		tvPersonNumber = (TextView)findViewById(R.id.gov_fund_main_number);
		tvSalaryBase = (TextView)findViewById(R.id.gov_fund_main_salary_base);
		tvState = (TextView)findViewById(R.id.gov_fund_main_state);
	}

	@Override
	public void refresh(Object... param) {
		Log.i("WANT", param[1].toString());
		try {
			// A body that is exactly the JSON string "error", quotes included, means no account
			// was found, so the screen shows a warning and closes.
			if("\"error\"".equals(param[1].toString())) {
				Toast.makeText(this, getString(R.string.warn_no_fund_info), Toast.LENGTH_LONG).show();
				finish();
			} else if(Integer.parseInt(param[0].toString()) == 82) {
				JSONObject json = new JSONObject(param[1].toString());
				tvDeptId.setText(json.getString("companyAccountNo"));
				tvDeptName.setText(json.getString("company"));
				tvName.setText(json.getString("name"));
				tvPersonNumber.setText(json.getString("accountNo"));
				tvCardid.setText(json.getString("peopleId"));
				tvSalaryBase.setText(json.getString("salaryBase"));
				tvBalance.setText(json.getString("balance"));
				tvState.setText(json.getString("status"));
			} else if(Integer.parseInt(param[0].toString()) == 81) {
				JSONObject json = new JSONObject(param[1].toString());
				tvName.setText(json.getString("name"));
				tvDeptName.setText(json.getString("company"));
				tvCardNumber.setText(json.getString("cardNo"));
				tvPersonNumber.setText(json.getString("accountNo"));
				tvSalaryBase.setText(json.getString("salaryBase"));
				tvMonth.setText(json.getString("payPerMonth"));
				tvBalance.setText(json.getString("balance"));
				tvDate.setText(json.getString("date"));
				tvState.setText(json.getString("status"));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached on every path, including after finish and after a caught exception.
		SubActivity.loadComplete("查询结果");
	}
	
	private void getYCFundInfo(String number){
		AjaxParams param = new AjaxParams();
		param.put("do", "gongjijin_list_app");
		param.put("choose", "yinchuan");
		// The id card number is sent under the name key.
		param.put("name", number);
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.request_url), param, 
				81, AfinalRequest.load_sign);
	}
	private void getNXFundInfo(String number){
		AjaxParams param = new AjaxParams();
		param.put("do", "gongjijin_list_app");
		param.put("choose", "ningxia");
		param.put("name", number);
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.request_url), param, 
				82, AfinalRequest.load_sign);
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
