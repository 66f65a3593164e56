/*
 * Looks up a cable-TV account and shows its details before handing off to payment. init fills
 * three spinners with fixed one-entry lists, wires the query button to search, and wires the pay
 * button to open TelevisionChargeListActivity. search sends the typed user number to payment.jsp;
 * refresh reads the reply in param[1], and on response code "00" stores the user number, fills the
 * header fields and the package list, then swaps the search panel for the result panel. The user
 * number saved there is the only state the pay button needs.
 */
package com.dalbelio.activity.publicservice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.adapter.TelevisionAdapter;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宁夏有线电视充值
 */
public class TelevisionActivity extends SubActivity implements IActivity{
	
	private Spinner spArea;
	private Spinner spItem;
	private Spinner spOrganization;
	private EditText etUserNo; //用户号

	private LinearLayout mainLayout;
	private LinearLayout resultLayout;
	
	private TextView tvAddress;//地址
	private TextView tvUserName;//姓名
	private TextView tvUserNo;//用户号
	private ListView list;
	private Button btnPay;
	
	private List<Map<String, String>> datas;
	
	private Button btnSubmit;
	/**
	 * Set only when a reply has code "00"; the pay button forwards it as the "number" extra.
	 */
	private String userNumber;  // 缴费号码
	
	/**
	 * Each array has one entry, so each spinner offers a single fixed choice.
	 */
	private String[] area = new String[]{"宁夏回族自治区"};
	private String[] item = new String[]{"有线电视查询订购"};
	private String[] organization = new String[]{"宁夏广播电视网络有限公司"};
	
	String checkCode;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.television_main_layout, R.id.television_main_layout_linearlayout);	
		title_tv.setText("有线电视缴费");
		spArea = (Spinner)findViewById(R.id.television_main_layout_area);
		spItem = (Spinner)findViewById(R.id.television_main_layout_item);
		spOrganization = (Spinner)findViewById(R.id.television_main_layout_organization);
		spArea.setAdapter(getArrayAdapter(area));
		spItem.setAdapter(getArrayAdapter(item));
		spOrganization.setAdapter(getArrayAdapter(organization));
		
		btnSubmit = (Button)findViewById(R.id.television_main_layout_submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if("".equals(etUserNo.getText().toString())){
					MyToast.showCustomToast(TelevisionActivity.this, getString(R.string.warn_gas_no_account), 0);
				}else{
					search(etUserNo.getText().toString());
				}
			}
		});
		// Assigned after the submit listener is attached; that works because the listener reads
		// this field only when clicked, after init has returned.
		etUserNo = (EditText)findViewById(R.id.television_main_layout_user_number);
		
		mainLayout = (LinearLayout)findViewById(R.id.television_search_linearlayout);
		resultLayout = (LinearLayout)findViewById(R.id.television_result_layout_linearlayout);
		tvAddress = (TextView)findViewById(R.id.television_result_layout_address);
		tvUserName = (TextView)findViewById(R.id.television_result_layout_username);
		tvUserNo = (TextView)findViewById(R.id.television_result_layout_userno);
		btnPay = (Button)findViewById(R.id.television_result_layout_pay);
		list = (ListView)findViewById(R.id.television_result_list);
		btnPay = (Button)findViewById(R.id.television_result_layout_pay);
		btnPay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Passes the number saved by the last successful lookup and closes this screen.
				Intent intent = new Intent(TelevisionActivity.this,TelevisionChargeListActivity.class);
				intent.putExtra("number", userNumber);
				startActivity(intent);
				TelevisionActivity.this.finish();
			}
		});
	}
	
	/**
	 * Wraps each string in a map under "item" so SimpleAdapter can bind it to spinner_layout_tv.
	 */
	private SimpleAdapter getArrayAdapter(String[] data_arr){
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for(String s1 : data_arr){
			Map<String, String> map = new HashMap<String, String>();
			map.put("item", s1);
			list.add(map);
		}
	
		SimpleAdapter adapter = new SimpleAdapter(this,list,R.layout.spinner_layout,
				new String[] { "item" }, new int[] { R.id.spinner_layout_tv }){
				               //重写getItem方法
				               @Override
				               public Object getItem(int position){
				                    // Returning the bare string means a spinner's selected item is
				                    // the text itself rather than the wrapping map.
				                    return ((HashMap)super.getItem(position)).get("item");
				               }
			               };
		return adapter;
	}
	
	/**
	 * Sends the query fields with the user number; 69 and AfinalRequest.load_sign are passed
	 * through unchanged, and nothing is read back here.
	 */
	private void search(String number){
		AjaxParams param = new AjaxParams();
		param.put("do", "multiChannel");
		param.put("queryType", "queryAccount");
		param.put("serviceName","CableTv");
		param.put("serviceType","query");
		param.put("mobile", "android");
		param.put("userNo", number);
		AfinalRequest.doGetRequest(getString(R.string.ip)+"payment.jsp", param, 69,AfinalRequest.load_sign);
	}

	@Override
	public void refresh(Object... param) {
		Log.i("WANT", ""+param[1]);
		// An empty JSON object is treated like a failed query.
		if(param != null && !"{}".equals(""+param[1])){
			try {
				JSONObject obj = new JSONObject(""+param[1]);
				// "00" fills the result view, "E1" and "E3" show their warnings, and any other
				// code shows nothing beyond the loadComplete call below.
				if("00".equals(obj.getString("responseCode"))){
					
					userNumber = obj.getString("userNo");
					
					tvUserNo.setText(obj.getString("userNo"));
					tvUserName.setText(obj.getString("name"));
					tvAddress.setText(obj.getString("address"));
					
					datas = new ArrayList<Map<String,String>>();
					
					JSONArray arr = obj.getJSONArray("payDetailList");
					
					// Each entry of payDetailList is itself an array read by position: for
					// ["a","b","c","d","e","f","g"] the row gets cardType "b", cardName "d",
					// charge "e" and endDate "g".
					for(int i = 0;i<arr.length();i++){
						Map<String, String> map = new HashMap<String, String>();
						map.put("cardType", arr.getJSONArray(i).getString(1));
						map.put("cardName", arr.getJSONArray(i).getString(3));
						map.put("charge", arr.getJSONArray(i).getString(4));
						map.put("endDate", arr.getJSONArray(i).getString(6));
						// The account balance comes from the top-level reply and is copied into
						// every row.
						map.put("balance", obj.getString("balance"));
						datas.add(map);
					}
					
					list.setAdapter(new TelevisionAdapter(this,datas));
					
					// Only reached on code "00", so the form stays visible after an error and the
					// user can retype the number.
					mainLayout.setVisibility(View.GONE);
					resultLayout.setVisibility(View.VISIBLE);
					
				}else if("E1".equals(obj.getString("responseCode"))){
					MyToast.showCustomToast(this, getString(R.string.warn_gas_no_find_account), 0);
				}else if("E3".equals(obj.getString("responseCode"))){
					MyToast.showCustomToast(this, getString(R.string.warn_gas_has_pay), 0);
				}
				// Every path through refresh ends in loadComplete with the same title, including
				// both failure branches.
				loadComplete("有线电视费");
			} catch (JSONException e) {
				e.printStackTrace();
				MyToast.showCustomToast(this, "查询失败", 0);
				loadComplete("有线电视费");
			}
		}else{
			MyToast.showCustomToast(this, "查询失败", 0);
			loadComplete("有线电视费");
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
