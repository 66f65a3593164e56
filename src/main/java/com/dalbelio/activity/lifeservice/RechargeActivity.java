/*
 * Loads the available phone top-up amounts and shows them in a list. On a tap it checks the phone
 * number and opens RechargePayActivity with the number and the amount's prize_type. The amounts
 * come from payment.jsp under the ip resource. refresh expects a JSON array of objects with
 * type_name, type_price and prize_type.
 */
package com.dalbelio.activity.lifeservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.adapter.RechargeAdapter;
import com.dalbelio.logic.Task;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.utils.Validate;
import com.dalbelio.widget.MyToast;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机话费充值：输入手机号，选一种面值，进入订单确认 (RechargePayActivity)。
 */
public class RechargeActivity extends SubActivity implements IActivity {

	private EditText etPhone;
	private ListView list;
	// 面值：type_name, type_price(分), prize_type
	private List<Map<String, String>> datas = new ArrayList<Map<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.recharge_main, R.id.recharge_main_layout);
		title_tv.setText("手机充值");
		etPhone = (EditText) findViewById(R.id.recharge_phone_et);
		list = (ListView) findViewById(R.id.recharge_price_lv);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String phone = etPhone.getText().toString().trim();
				// Empty is checked before format so the user gets the more specific message;
				// Validate.isMobile decides whether the format is valid.
				if ("".equals(phone)) {
					MyToast.showCustomToast(RechargeActivity.this, getString(R.string.warn_no_phone), Toast.LENGTH_SHORT);
				} else if (!Validate.isMobile(phone)) {
					MyToast.showCustomToast(RechargeActivity.this, getString(R.string.warn_phone_format_err),
							Toast.LENGTH_SHORT);
				} else {
					Intent intent = new Intent(RechargeActivity.this, RechargePayActivity.class);
					intent.putExtra("phone", phone);
					// The value sent as "price" is prize_type, not the type_price shown in the
					// list.
					intent.putExtra("price", datas.get(position).get("prize_type"));
					startActivity(intent);
				}
			}
		});
		AjaxParams param = new AjaxParams();
		param.put("do", "phonePrice");
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.ip) + "payment.jsp", param, Task.GET_PHONE_PRICE_LIST_TASK,
				AfinalRequest.load_sign);
	}

	@Override
	public void refresh(Object... param) {
		try {
			// param[1] is the response body, and appending "" turns it into a string before
			// parsing.
			JSONArray arr = new JSONArray(param[1] + "");
			// A fresh list each time, so the new adapter and the click handler share the latest
			// amounts.
			datas = new ArrayList<Map<String, String>>();
			for (int i = 0; i < arr.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("type_name", arr.getJSONObject(i).getString("type_name"));
				map.put("type_price", arr.getJSONObject(i).getString("type_price"));
				// getString throws JSONException when a key is missing, which skips setting the
				// adapter and calling loadComplete.
				map.put("prize_type", arr.getJSONObject(i).getString("prize_type"));
				datas.add(map);
			}
			list.setAdapter(new RechargeAdapter(this, datas));
			loadComplete("手机充值");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
