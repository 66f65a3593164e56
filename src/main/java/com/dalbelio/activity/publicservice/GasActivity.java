/*
 * Submit sends the typed user number in a query request, and refresh takes the reply. On success,
 * refresh fills the account header, keeps sessionId and the parsed bill list in datas, and swaps
 * the search form for the result list. Pay joins every bill's srcNo into one request that carries
 * the same sessionId, and the reply's tn starts UnionPay. A query must succeed before pay, because
 * getTN reads the datas and sessionId that refresh sets.
 */
package com.dalbelio.activity.publicservice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.adapter.GasAdapter;
import com.dalbelio.logic.Task;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.MyToast;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 燃气缴费：按用户号查询欠费账单 (65)，一次缴清全部账单 (72 取银联流水号后进入银联支付)，
 * 支付结果在 onActivityResult 中返回。
 */
public class GasActivity extends SubActivity implements IActivity {

	private EditText etUserNo;
	private TextView tvUserNo, tvAddress;
	/**
	 * mainLayout holds the search form and resultLayout the bill list. A successful query hides
	 * the first and shows the second, and nothing in this class switches them back.
	 */
	private LinearLayout mainLayout, resultLayout;
	private ListView list;
	// 要和服务端交互的session id
	private String sessionId;
	// 账单：srcNo, arrearage, duration, volume, cost, lateFee
	private List<Map<String, String>> datas;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.gas_main_layout, R.id.gas_main_layout_linearlayout);
		title_tv.setText("燃气缴费");
		etUserNo = (EditText) findViewById(R.id.gas_main_layout_user_number);
		mainLayout = (LinearLayout) findViewById(R.id.gas_search_linearlayout);
		resultLayout = (LinearLayout) findViewById(R.id.gas_result_layout_linearlayout);
		tvUserNo = (TextView) findViewById(R.id.gas_result_layout_userno);
		tvAddress = (TextView) findViewById(R.id.gas_result_layout_address);
		list = (ListView) findViewById(R.id.gas_result_list);
		((Button) findViewById(R.id.gas_main_layout_submit)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a completely empty field is rejected here, so input of spaces alone is
				// still sent as the user number.
				if ("".equals(etUserNo.getText().toString())) {
					MyToast.showCustomToast(GasActivity.this, getString(R.string.warn_gas_no_account), 0);
				} else {
					search(etUserNo.getText().toString());
				}
			}
		});
		((Button) findViewById(R.id.gas_result_layout_pay)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getTN();
			}
		});
	}

	/**
	 * Sends the account query to payment.jsp. refresh tells this reply apart from the pay reply by
	 * Task.GAS_SEARCH_TASK in its first argument.
	 */
	private void search(String number) {
		AjaxParams param = new AjaxParams();
		param.put("do", "multiChannel");
		param.put("serviceName", "Gas");
		param.put("serviceType", "query");
		param.put("mobile", "android");
		param.put("userNo", number);
		AfinalRequest.doGetRequest(getString(R.string.ip) + "payment.jsp", param, Task.GAS_SEARCH_TASK,
				AfinalRequest.load_sign);
	}

	/** 缴清查到的全部账单 */
	private void getTN() {
		StringBuilder srcNos = new StringBuilder();
		for (Map<String, String> map : datas) {
			// Adds a comma only once the builder already holds text, so bills A1 and B2 give
			// "A1,B2" with no leading or trailing separator.
			srcNos.append(srcNos.length() == 0 ? "" : ",").append(map.get("srcNo"));
		}
		AjaxParams param = new AjaxParams();
		param.put("do", "multiChannelToPay");
		param.put("mobile", "android");
		param.put("serviceType", "pay");
		param.put("serviceName", "Gas");
		param.put("srcNos", srcNos.toString());
		// The sessionId kept from the last successful query ties this payment to that query's
		// bills.
		param.put("sessionId", sessionId);
		param.put("multiChannel_uid", MyApplication.uid);
		AfinalRequest.doGetRequest(getString(R.string.ip) + "payment.jsp", param, Task.GET_TN_GAS_TASK,
				AfinalRequest.load_sign);
	}

	/**
	 * param[0] is the task id and param[1] the reply body; both are turned into strings with "" +
	 * before parsing.
	 */
	@Override
	public void refresh(Object... param) {
		try {
			JSONObject obj = new JSONObject("" + param[1]);
			// Any task other than the search is treated as the pay reply, so the else branch
			// expects a tn field.
			if (Task.GAS_SEARCH_TASK == Integer.parseInt("" + param[0])) {
				if ("00".equals(obj.getString("responseCode"))) {
					tvUserNo.setText(obj.getString("userNo"));
					tvAddress.setText(obj.getString("address"));
					sessionId = obj.getString("sessionId");
					// A fresh list replaces the previous query's bills, so paying after a second
					// query covers only the new bills.
					datas = new ArrayList<Map<String, String>>();
					JSONArray arr = obj.getJSONArray("payDetailList");
					for (int i = 0; i < arr.length(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						// Each bill copies exactly these six fields. getString throws if one is
						// missing, which jumps to the catch and leaves the list unshown.
						for (String key : new String[] { "srcNo", "arrearage", "duration", "volume", "cost", "lateFee" }) {
							map.put(key, arr.getJSONObject(i).getString(key));
						}
						datas.add(map);
					}
					list.setAdapter(new GasAdapter(this, datas));
					mainLayout.setVisibility(View.GONE);
					resultLayout.setVisibility(View.VISIBLE);
				} else if ("E1".equals(obj.getString("responseCode"))) {
					MyToast.showCustomToast(this, getString(R.string.warn_gas_no_find_account), 0);
				} else if ("E3".equals(obj.getString("responseCode"))) {
					MyToast.showCustomToast(this, getString(R.string.warn_gas_has_pay), 0);
				}
			} else {
				// Hands the transaction number to the UnionPay plugin, whose outcome comes back
				// through onActivityResult.
				UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, obj.getString("tn"), "00");
			}
			// loadComplete runs on the normal path and again on the JSONException path, so a parse
			// failure also ends the loading state.
			loadComplete("燃气费");
		} catch (JSONException e) {
			e.printStackTrace();
			loadComplete("燃气费");
			MyToast.showCustomToast(this, "数据解析失败，请稍后重试", 0);
		}
	}

	/** 支付结果返回 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no intent there is no result to report, and the screen stays open.
		if (data == null) {
			return;
		}
		// A pay_result other than success, fail or cancel leaves the dialog message empty.
		String msg = "";
		String payResult = data.getExtras().getString("pay_result");
		if ("success".equalsIgnoreCase(payResult)) {
			msg = "支付成功！";
		} else if ("fail".equalsIgnoreCase(payResult)) {
			msg = "支付失败！";
		} else if ("cancel".equalsIgnoreCase(payResult)) {
			msg = "取消了支付";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Confirming the dialog closes this screen whatever the payment result was.
				finish();
			}
		});
		builder.create().show();
	}
}
