/*
 * Lets a user pay a cable TV bill through three requests to payment.jsp, each tagged with a code
 * that refresh switches on. Code 70 loads the product list for the account number from the intent.
 * Code 71 prices the chosen product for the entered number of months. Code 74 fetches a
 * transaction number that opens the UnionPay payment screen. The sessionId and srcNo from each
 * successful reply go out with the next request, so the steps must run in that order. The payment
 * result returns through onActivityResult, which reports it and closes the screen.
 */
package com.dalbelio.activity.publicservice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.dalbelio.adapter.TelevistionChargeListAdapter;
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

public class TelevisionChargeListActivity extends SubActivity implements
		IActivity {

	private LinearLayout mainLayout, resultLayout;
	private EditText etMonth;
	private Spinner spinner;
	/**
	 * Labels for the payment type spinner, wrapped into one-key maps by getArrayAdapter.
	 */
	private String[] types = { "银联支付" };
	private ListView list;
	private Button btnPay1, btnPay2;
	private TextView tvAccount, tvMonth;
	/**
	 * sessionId and srcNo are replaced by each successful 70 or 71 reply and sent back on the next
	 * request; productNo is the product code sent as ProductTp.
	 */
	private String sessionId, srcNo, userNo, productNo;
	/**
	 * Rows of the product list, each keyed code, name, charge and type; null until the first 70
	 * reply arrives.
	 */
	private List<Map<String, String>> datas;
	Intent intent = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this,
				R.layout.television_charge_list_layout,
				R.id.television_charge_layout_linearlayout);
		mainLayout = (LinearLayout) findViewById(R.id.television_charge_layout_main_linearlayout);
		resultLayout = (LinearLayout) findViewById(R.id.television_charge_result_layout_linearlayout);
		etMonth = (EditText) findViewById(R.id.television_charge_list_month);
		btnPay1 = (Button) findViewById(R.id.television_charge_layout_pay);
		spinner = (Spinner) findViewById(R.id.television_pay_type);
		spinner.setAdapter(getArrayAdapter(types));
		btnPay1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Only an empty field is rejected; any other text, including spaces, goes to the
				// server as quantity.
				if ("".equals(etMonth.getText().toString())) {
					MyToast.showCustomToast(
							TelevisionChargeListActivity.this,
							getString(R.string.television_no_month), 0);
				} else {
					getResult(etMonth.getText().toString());
				}
			}
		});
		btnPay2 = (Button) findViewById(R.id.television_charge_result_layout_pay);
		btnPay2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Sends the srcNo and sessionId saved from the pricing reply.
				getTN();
			}
		});
		list = (ListView) findViewById(R.id.television_charge_layout_list);
		// A tapped product is the one priced and paid.
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions match datas because the adapter set in case 70 is built from the same
				// list.
				productNo = datas.get(position).get("code");
			}
		});
		intent = getIntent();
		tvAccount = (TextView) findViewById(R.id.television_charge_result_should_pay);
		tvMonth = (TextView) findViewById(R.id.television_charge_result_duration);
		// Account number from the starting intent; it is sent with both the product and pricing
		// queries.
		userNo = intent.getStringExtra("number");
		search(userNo);
	}

	/**
	 * Builds the spinner adapter from one-key maps under "item". getItem is overridden so callers
	 * get the label string instead of the map, e.g. position 0 yields the first entry of types.
	 */
	private SimpleAdapter getArrayAdapter(String[] data_arr) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (String s : data_arr) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("item", s);
			list.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.spinner_layout, new String[] { "item" },
				new int[] { R.id.spinner_layout_tv }) {
			@Override
			public Object getItem(int position) {

				return ((HashMap<String, Object>) super.getItem(position))
						.get("item");
			}

		};
		return adapter;
	}

	private void search(String userNo) {
		AjaxParams param = new AjaxParams();
		param.put("do", "multiChannel");
		param.put("queryType", "queryProducts");
		param.put("serviceName", "CableTv");
		param.put("serviceType", "query");
		param.put("mobile", "android");
		param.put("userNo", userNo);
		// The reply arrives later in refresh with code 70.
		AfinalRequest.doGetRequest(getString(R.string.ip) + "payment.jsp",
				param, 70, AfinalRequest.load_sign);
	}

	private void getResult(String month) {
		AjaxParams param = new AjaxParams();
		param.put("do", "multiChannel");
		param.put("queryType", "queryAmounts");
		param.put("serviceName", "CableTv");
		param.put("serviceType", "query");
		param.put("mobile", "android");
		param.put("userNo", userNo);
		// If no row was tapped, productNo still holds the last row's code, set in case 70.
		param.put("ProductTp", productNo);
		param.put("quantity", month);
		param.put("srcNo", srcNo);
		param.put("sessionId", sessionId);
		AfinalRequest.doGetRequest(getString(R.string.ip) + "payment.jsp",
				param, 71, AfinalRequest.load_sign);
	}

	private void getTN() {
		AjaxParams param = new AjaxParams();
		param.put("do", "multiChannelToPay");
		param.put("mobile", "android");
		param.put("serviceType", "pay");
		param.put("serviceName", "CableTv");
		param.put("srcNo", srcNo);
		param.put("sessionId", sessionId);
		// Unlike the two queries, this request carries srcNo, sessionId and the app-wide uid
		// instead of userNo.
		param.put("multiChannel_uid", MyApplication.uid);

		AfinalRequest.doGetRequest(getString(R.string.ip) + "payment.jsp",
				param, 74, AfinalRequest.load_sign);
	}

	/**
	 * param[0] is the request code passed to doGetRequest and param[1] the reply text. Both are
	 * turned into strings with "" +, so a null reply becomes "null", which fails JSON object
	 * parsing and lands in the catch.
	 */
	@Override
	public void refresh(Object... param) {
		Log.i("WANT", "" + param[1]);
		// An empty JSON object is treated as a failed request.
		if (param == null || "{}".equals("" + param[1])) {
			MyToast.showCustomToast(this, "数据异常，请稍后重试", 0);
			SubActivity.loadComplete("价目表");
		} else {
			try {
				JSONObject obj = new JSONObject("" + param[1]);
				switch (Integer.parseInt("" + param[0])) {
				case 70:
					// Any responseCode other than 00, E1 or E3 leaves the screen unchanged and
					// shows no message.
					if ("00".equals(obj.getString("responseCode"))) {
						sessionId = obj.getString("sessionId");
						srcNo = obj.getString("srcNo");
						datas = new ArrayList<Map<String, String>>();
						JSONArray arr = obj.getJSONArray("payDetailList");

						for (int i = 0; i < arr.length(); i++) {
							Map<String, String> map = new HashMap<String, String>();
							// Each row is an array of code, name, charge and type at indexes 0 to
							// 3. productNo is overwritten on every pass, so the last row is priced
							// until the user taps another.
							productNo = arr.getJSONArray(i).getString(0);
							map.put("code", arr.getJSONArray(i).getString(0));
							map.put("name", arr.getJSONArray(i).getString(1));
							map.put("charge", arr.getJSONArray(i).getString(2));
							map.put("type", arr.getJSONArray(i).getString(3));

							datas.add(map);
						}

						list.setAdapter(new TelevistionChargeListAdapter(this,
								datas));
						// Highlights the row whose code the loop left in productNo; with 3 rows
						// that is position 2.
						list.setItemChecked(datas.size() - 1, true);

					} else if ("E1".equals(obj.getString("responseCode"))) {
						MyToast.showCustomToast(this,
								getString(R.string.warn_gas_no_find_account), 0);
					} else if ("E3".equals(obj.getString("responseCode"))) {
						MyToast.showCustomToast(this,
								getString(R.string.warn_gas_has_pay), 0);
					}
					break;
				case 71:
					if ("00".equals(obj.getString("responseCode"))) {
						srcNo = obj.getString("srcNo");
						sessionId = obj.getString("sessionId");
						tvAccount.setText(obj.getString("payAmounts"));
						tvMonth.setText(obj.getString("quantity"));
						// Swaps the month-entry view for the result view, which shows payAmounts
						// and quantity.
						mainLayout.setVisibility(View.GONE);
						resultLayout.setVisibility(View.VISIBLE);

					} else if ("E1".equals(obj.getString("responseCode"))) {
						MyToast.showCustomToast(this,
								getString(R.string.warn_gas_no_find_account), 0);
					} else if ("E3".equals(obj.getString("responseCode"))) {
						MyToast.showCustomToast(this,
								getString(R.string.warn_gas_has_pay), 0);
					}

					break;
				case 74:

					// Hands the transaction number to the UnionPay plugin with mode "00", and the
					// result returns through onActivityResult. A reply without "tn" throws into
					// the catch.
					UPPayAssistEx.startPayByJAR(this, PayActivity.class, null,
							null, obj.getString("tn"), "00");

					break;

				default:
					break;
				}

				// Reached for every parsed response, including E1 and E3 failures. A JSONException
				// completes it in the catch and shows a message.
				SubActivity.loadComplete("价目表");
			} catch (JSONException e) {
				e.printStackTrace();
				SubActivity.loadComplete("价目表");
				MyToast.showCustomToast(this, "数据异常，请稍后重试", 0);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null Intent carries no result, so no dialog is shown.
		if (data == null) {
			return;
		}
		String str = data.getExtras().getString("pay_result");
		String msg = "";
		// Any pay_result other than the three known values leaves the message empty.
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "取消了支付";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		// Closing the dialog also finishes the activity, which ends the payment flow whatever the
		// outcome.
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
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
