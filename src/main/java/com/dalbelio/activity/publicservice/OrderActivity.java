/*
 * Lists the current user's payment orders. init lays out the shared simple-list screen, gives the
 * rows a click listener that does nothing, and calls getOrder, which sends a GET to payment.jsp
 * with the user id through AfinalRequest, passing 79 and AfinalRequest.load_sign. refresh expects
 * the response text in param[1]: an empty JSON array shows a toast, and anything else is parsed
 * into rows and bound to the list.
 */
package com.dalbelio.activity.publicservice;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.ReceiveJson;
import com.dalbelio.widget.MyToast;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class OrderActivity extends SubActivity implements IActivity{
	private ListView lv ;
	private List<Map<String, Object>> list;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.simplelist, R.id.simple_list_layout);
		lv = (ListView)findViewById(R.id.baseListView);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				//订单详情暂无
			}
		});
		getOrder();
	}
	/**
	 * 获取订单列表
	 */
	private void getOrder() {
		AjaxParams param = new AjaxParams();
		param.put("do","getOrderFromApp");
		param.put("userId", MyApplication.uid);
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.ip)+"payment.jsp", param, 79,AfinalRequest.load_sign);
	}

	@Override
	public void refresh(Object... param) {
		Log.i("WANT", ""+param[1]);
		// The check is an exact string match, so an empty array written with whitespace inside
		// goes to the parse branch.
		if("[]".equals(param[1])){
			MyToast.showCustomToast(this, getString(R.string.warn_no_pay_order), 1);
			title_tv.setText("订单列表");
		}else{
			list = ReceiveJson.pageRefresh(param[1]+"");
			
			// Each row map's ProductName, Amount, RechargeNo and Date values fill the type,
			// charge, account and date views in that order.
			SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.order_item_layout, new String[]{"ProductName","Amount","RechargeNo","Date"}, new int[]{R.id.order_layout_tv_type,R.id.order_layout_tv_charge,R.id.order_layout_tv_account,R.id.order_layout_tv_date});
			lv.setAdapter(adapter);
			title_tv.setText("订单列表");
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
