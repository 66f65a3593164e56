/*
 * Drives a phone top-up payment screen through a chain of asynchronous GET requests, each tagged
 * with a numeric code that the shared refresh callback switches on. On creation it sends the phone
 * and price extras (code 76). The reply fills the name, phone and price views and triggers order
 * creation (code 77), whose reply stores the order number in indentCode. Tapping submit with
 * UnionPay chosen requests a transaction number (code 64) and launches the UnionPay plugin. The
 * plugin's result comes back in onActivityResult, where success also queries the order (code 78).
 */
package com.dalbelio.activity.lifeservice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话费充值订单确认展示页面
 * 
 */
public class RechargePayActivity extends SubActivity implements IActivity {

	/**
	 * Spinner labels; the selected position indexes this same array, so its order must match the
	 * adapter's list.
	 */
	private String[] type = { "银联支付", "中信异度支付" };
	private Spinner spinType;
	private TextView tvName, tvPhone, tvPrice;
	private Button btnSubmit;
	private String indentCode;
	/**
	 * Starts as the first label so submitting without touching the spinner takes the UnionPay
	 * path.
	 */
	private String paytype = "银联支付";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this,
				R.layout.recharge_pay_activity, R.id.recharge_pay_linearlayout);
		spinType = (Spinner) findViewById(R.id.recharge_pay_type);
		spinType.setAdapter(getArrayAdapter(type));
		spinType.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Works because getArrayAdapter builds its rows in type's order, so position 1
				// maps to the second label.
				paytype = type[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		tvName = (TextView) findViewById(R.id.recharge_pay_goods_name);
		tvPhone = (TextView) findViewById(R.id.recharge_pay_phone_number);
		tvPrice = (TextView) findViewById(R.id.recharge_pay_price);
		btnSubmit = (Button) findViewById(R.id.recharge_pay_submit);
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the UnionPay label starts payment; any other selection just shows an
				// unsupported-method toast.
				if ("银联支付".equals(paytype)) {
					getTN("UnionPay");
				} else {
					MyToast.showCustomToast(RechargePayActivity.this, "暂不支持该支付方式", Toast.LENGTH_SHORT);
				}
			}
		});
		title_tv.setText("话费支付");
		Intent intent = getIntent();
		// Starts the request chain; the views stay unfilled until the code 76 response reaches
		// refresh.
		getIndent1(intent.getStringExtra("phone"),intent.getStringExtra("price"));
	}

	// 支付方式选择
	private SimpleAdapter getArrayAdapter(String[] data_arr) {
		// Each label goes into a one-entry map under key "item", which SimpleAdapter binds to
		// spinner_layout_tv.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (String str : data_arr) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("item", str);
			list.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(RechargePayActivity.this,
				list, R.layout.spinner_layout, new String[] { "item" },
				new int[] { R.id.spinner_layout_tv }) {
			@Override
			public Object getItem(int position) {
				// Returns the label string instead of the backing map, so callers reading the
				// selected item get plain text.
				return ((HashMap<?, ?>) super.getItem(position)).get("item");
			}
		};
		return adapter;
	}

	// 获取银联在线支付流水号
	private void getTN(String type) {
		AjaxParams param = new AjaxParams();
		param.put("do", "quickPay");
		param.put("mobile", "android");
		// indentCode is only assigned by the code 77 response, so this request carries whatever
		// that reply stored.
		param.put("orderNo", indentCode);
		// The response is routed back to refresh with code 64, where its "tn" field starts the
		// UnionPay plugin.
		AfinalRequest.doGetRequest(getString(R.string.ip) + "appphone.jsp",
				param, 64, AfinalRequest.load_sign);
	}

	// 订单确认
	private void getIndent1(String phone, String price) {
		AjaxParams param = new AjaxParams();
		Log.i("WANT", price);
		param.put("do", "payment");
		param.put("type", "phone");
		param.put("phone", phone);
		// The server key is prize_type; the price extra is sent under it unchanged.
		param.put("prize_type", price);
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.ip) + "payment.jsp",
				param, 76, AfinalRequest.load_sign);
	}

	// 生成订单
	private void getIndent2(JSONObject json) throws JSONException {
		AjaxParams param = new AjaxParams();
		param.put("user_id", MyApplication.uid);
		param.put("mobile", "android");
		param.put("do", "payment");
		param.put("choose", "phone");
		param.put("realname", "");
		// Each getString throws JSONException if the 76 reply lacks that key; refresh catches it
		// before the order request is sent.
		param.put("commodity_id", json.getString("commodity_id"));
		param.put("commodity_name", json.getString("commodity_name"));
		param.put("commodity_type", json.getString("commodity_type"));
		param.put("phone", json.getString("phone"));
		param.put("prize_type", json.getString("prize_type"));
		param.put("quantity", json.getString("quantity"));
		param.put("number", json.getString("number"));
		// prize is filled from prize_one as well, so both keys carry the same unit price.
		param.put("prize", json.getString("prize_one"));
		param.put("prize_one", json.getString("prize_one"));
		param.put("freight", json.getString("freight"));
		
		AfinalRequest.doGetRequest(getString(R.string.ip) + "payment.jsp",
				param, 77, AfinalRequest.load_sign);
	}

	// 查询订单
	private void checkIndent() {
		AjaxParams param = new AjaxParams();
		param.put("do", "queryPay");
		param.put("mobile", "android");
		param.put("orderNo", indentCode);
		// Uses code 78, a code of its own, so its response does not go through the pay branch in
		// refresh.
		AfinalRequest.doGetRequest(getString(R.string.ip) + "appphone.jsp",
				param, 78, AfinalRequest.load_sign);
	}

	@Override
	public void refresh(Object... param) {
		// param[0] is the request code and param[1] the response body; an empty body ends handling
		// without calling loadComplete.
		Log.i("WANT", param[1] + "");
		if (param == null || "".equals(param[1])) {
			return;
		}
		try {
			// A non-numeric code or a missing JSON key is caught below, and loadComplete is
			// still called there.
			switch (Integer.parseInt(param[0] + "")) {
			case 64:
				if ("银联支付".equals(paytype)) {
					JSONObject json = new JSONObject(param[1] + "");
					UPPayAssistEx.startPayByJAR(RechargePayActivity.this,
							PayActivity.class, null, null, json
									.getString("tn"), "00");
				}
				break;
			case 76:
				JSONObject json1 = new JSONObject(param[1] + "");
				// Shows the prize type joined directly to the commodity name, with no separator.
				tvName.setText(json1.getString("prize_type")+json1.getString("commodity_name"));
				tvPhone.setText(json1.getString("phone"));
				// prize_one is divided by 100 before display, e.g. "5000" becomes 50.0, shown as
				// "50.0元".
				tvPrice.setText(Float.parseFloat(json1.getString("prize_one")) / 100
						+ "元");
				// Order creation is only requested after a successful confirmation reply, which
				// keeps the 76 then 77 order.
				getIndent2(json1);
				break;
			case 77:
				JSONObject json2 = new JSONObject(param[1] + "");
				indentCode = json2.getString("orderNo");
				break;
			default:
				break;
			}
			// Any recognised or unrecognised code (including 78) reaches this call when no
			// exception is thrown.
			loadComplete("订单确认");
		} catch (NumberFormatException e) {
			e.printStackTrace();
			loadComplete("订单确认");
		} catch (JSONException e) {
			e.printStackTrace();
			loadComplete("订单确认");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("WANT", "requestCode=" + requestCode + ",resultCode" + resultCode
				+ ",data=" + data);
		if (data == null) {
			return;
		}
		String msg = "";
		// The plugin reports "success", "fail" or "cancel" in pay_result; any other value leaves
		// msg empty but still shows the dialog.
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";
			// Only a successful payment triggers the order query.
			checkIndent();
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "取消了支付";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Dismissing the result dialog also closes this screen, whatever the outcome.
				finish();
			}
		});
		builder.create().show();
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
