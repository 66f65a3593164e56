/*
 * Screen for paying a tap-water bill: the user enters a user number, queries the outstanding
 * charges, picks one charge and starts a payment. init builds the views and wires the submit and
 * pay buttons. search and getTN send GET requests to payment.jsp tagged 67 and 73, and refresh
 * sends each reply to the case with the same tag. A successful query stores sessionId and fills
 * datas, and getTN and the pay button read both later. The pay button sits in the result layout,
 * which is only shown after a query succeeds. onActivityResult reports the payment outcome in a
 * dialog and closes the screen when the dialog is dismissed.
 */
package com.dalbelio.activity.publicservice;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.adapter.WaterAdapter;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class WaterActivity extends SubActivity implements IActivity {

	// 第一个Spinner中的数据
	private String[] area = new String[] { "银川市" };
	// 第二个Spinner中的数据
	private String[] item = new String[] { "自来水费" };
	// 第三个Spinner的数据
	private String[] organization = new String[] { "银川中铁水务集团有限公司" };

	private Button btnSubmit, btnPay;

	private EditText etUserNo;

	private TextView tvUserNo, tvAddress;

	// 要和服务端交互的session id
	private String sessionId;

	private String srcNo;

	// 数据
	private List<Map<String, String>> datas;
	/**
	 * Created anew on each successful query. The pay button reads its selected position, which is
	 * -1 while no charge row is chosen.
	 */
	private WaterAdapter adapter;
	private int sum = 0; // 总值
	private List<String> selectedList = new ArrayList<String>();

	private Spinner spArea, spItem, spOrganization;
	private ListView list;
	private LinearLayout mainLayout, resultLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/***
	 * 初始化view
	 */
	@Override
	public void init() {
		// Loads water_main_layout into the activity's container before the title is set and the
		// views are looked up.
		MyApplication.initActivityLinearLayout(this,
				R.layout.water_main_layout,
				R.id.water_main_layout_linearlayout);
		title_tv.setText("自来水缴费");

		spArea = (Spinner) findViewById(R.id.water_main_layout_area);
		spItem = (Spinner) findViewById(R.id.water_main_layout_item);
		spOrganization = (Spinner) findViewById(R.id.water_main_layout_organization);

		// Each spinner gets a one-entry list, so the choices are fixed; no spinner selection is
		// read back anywhere in this class.
		spArea.setAdapter(getArrayAdapter(area));
		spItem.setAdapter(getArrayAdapter(item));
		spOrganization.setAdapter(getArrayAdapter(organization));

		btnSubmit = (Button) findViewById(R.id.water_main_layout_submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an empty user number is rejected with a warning. Any other text, including
				// spaces, goes to search unchanged.
				if ("".equals(etUserNo.getText().toString())) {
					MyToast.showCustomToast(WaterActivity.this,
							getString(R.string.warn_gas_no_account),
							0);
				} else {
					search(etUserNo.getText().toString());
				}
			}
		});
		// Assigned after the submit listener is attached, which works because the listener reads
		// it only when clicked.
		etUserNo = (EditText) findViewById(R.id.water_main_layout_user_number);

		mainLayout = (LinearLayout) findViewById(R.id.water_search_linearlayout);
		resultLayout = (LinearLayout) findViewById(R.id.water_result_layout_linearlayout);
		tvAddress = (TextView) findViewById(R.id.water_result_layout_address);
		tvUserNo = (TextView) findViewById(R.id.water_result_layout_userno);
		btnPay = (Button) findViewById(R.id.water_result_layout_pay);
		btnPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// When pos is not -1 it indexes datas, the same list the adapter was built from.
				// The bill number stored under "number" for that row is then sent to getTN.
				int pos = adapter.getPos();
				if (-1 == pos)
					// 没有选中项
					MyToast.showCustomToast(WaterActivity.this,
							getString(R.string.warn_water_no_select),
							0);
				else
					getTN(datas.get(pos).get("number"));
			}
		});
		list = (ListView) findViewById(R.id.water_result_list);
	}

	/***
	 * 统一定制的spinner
	 * 
	 * @param data_arr
	 *            spinner里要显示的数据
	 * @return
	 */
	private SimpleAdapter getArrayAdapter(String[] data_arr) {
		// Wraps each string in a one-key map under "item", the key SimpleAdapter binds to
		// spinner_layout_tv.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (String s : data_arr) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("item", s);
			list.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.spinner_layout, new String[] { "item" },
				new int[] { R.id.spinner_layout_tv }) {
			// Overridden so that a spinner's selected item is the plain string rather than its
			// backing map.
			@Override
			public Object getItem(int position) {
				return ((HashMap<String, String>) super.getItem(position))
						.get("item");
			}
		};
		return adapter;
	}

	/****
	 * 查询
	 */
	private void search(String number) {
		AjaxParams param = new AjaxParams();
		param.put("do", "multiChannel");
		param.put("serviceName", "TapWater");
		param.put("serviceType", "query");
		param.put("mobile", "android");
		param.put("userNo", number);
		// Tag 67 matches the query case in refresh, where the reply is handled.
		AfinalRequest.doGetRequest(getString(R.string.ip)
				+ "payment.jsp", param, 67,
				AfinalRequest.load_sign);
	}

	/***
	 * 获得订单(多通道)
	 * 
	 * @param number
	 *            要缴费的订单号
	 */
	private void getTN(String number) {
		// sessionId here is the value stored by the last successful query; srcNos carries the
		// chosen bill number.
		AjaxParams param = new AjaxParams();
		param.put("do", "multiChannelToPay");
		param.put("mobile", "android");
		param.put("serviceType", "pay");
		param.put("serviceName", "TapWater");
		param.put("srcNos", number);
		param.put("sessionId", sessionId);
		param.put("multiChannel_uid", MyApplication.uid);
		// Tag 73 sends the reply to the order case in refresh, which launches the payment screen.
		AfinalRequest.doGetRequest(getString(R.string.ip)
				+ "payment.jsp", param, 73,
				AfinalRequest.load_sign);
	}

	/**
	 * 刷新
	 * 
	 */
	@Override
	public void refresh(Object... param) {
		Log.i("WANT", "" + param[1]);
		// A reply that is exactly an empty JSON object is skipped entirely, and loadComplete is
		// not called for it.
		if (null != param && !"{}".equals(param[1]))
			try {
				// param[0] carries the request tag and param[1] the JSON body; both are turned
				// into strings before parsing.
				JSONObject obj = new JSONObject("" + param[1]);
				switch (Integer.parseInt("" + param[0])) {
				// 查询
				case 67: {
					// 查询成功
					if ("00".equals(obj.getString("responseCode"))) {
						tvUserNo.setText(obj.getString("userNo"));
						tvAddress.setText(obj.getString("address"));
						// datas is replaced rather than appended to, so each successful query
						// shows only its own bills.
						datas = new ArrayList<Map<String, String>>();
						// session id
						sessionId = obj.getString("sessionId");
						// payDetailList is an object keyed by bill number with the charge as the
						// value. Each pair becomes one row; for example {"A1":"35.00"} gives
						// number=A1 and charge=35.00, in the order JSONObject returns its keys.
						JSONObject ob = obj.getJSONObject("payDetailList");
						Iterator ite = ob.keys();
						while (ite.hasNext()) {
							Map<String, String> map = new HashMap<String, String>();
							String key = (String) ite.next();
							String value = ob.getString(key);
							map.put("number", key);
							map.put("charge", value);
							datas.add(map);
						}
						adapter = new WaterAdapter(this, datas);
						list.setAdapter(adapter);
						// Hiding the search form and showing the result layout is what puts the
						// pay button within the user's reach.
						mainLayout.setVisibility(View.GONE);
						resultLayout.setVisibility(View.VISIBLE);
					}
					// 未关联用户
					else if ("E1"
							.equals(obj.getString("responseCode"))) {
						MyToast.showCustomToast(this,
								getString(R.string.warn_gas_no_find_account),
								0);
					}
					// 该缴费用户号已缴费
					else if ("E3".equals(obj.getString("responseCode"))) {
						MyToast.showCustomToast(this,
								getString(R.string.warn_gas_has_pay),
								0);
					}
					// Any other response code shows no message, but loadComplete below still runs.
					break;
				}
					// 获得订单
				case 73: {
					// 订单生成成功（开始支付）
					UPPayAssistEx.startPayByJAR(this, PayActivity.class, null,
							null, obj.getString("tn"), "00");
					// The payment screen started above reports back through onActivityResult.
					break;
				}
				}
				// 加载完成
				loadComplete("自来水费");
			} catch (JSONException e) {
				// A missing field or malformed body ends up here. loadComplete is called on this
				// path too, and then a retry message is shown.
				e.printStackTrace();
				loadComplete("自来水费");
				MyToast.showCustomToast(this, "数据异常，请稍后重试", 0);
			}
	}

	/***
	 * 支付结果返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a returned Intent is handled; when there is no data, no dialog appears and the
		// screen stays open.
		if (data != null) {
			String msg = "";
			// A pay_result other than success, fail or cancel leaves msg empty, so the dialog
			// shows an empty message.
			String payResult = data.getExtras().getString("pay_result");
			// 支付成功
			if (payResult.equalsIgnoreCase("success")) {
				msg = "支付成功！";
			}
			// 支付失败
			else if (payResult.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			}
			// 取消
			else if (payResult.equalsIgnoreCase("cancel")) {
				msg = "取消了支付";
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果通知");
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Confirming the dialog also finishes this activity, whatever the
							// outcome was.
							finish();
						}
					});
			builder.create().show();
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
