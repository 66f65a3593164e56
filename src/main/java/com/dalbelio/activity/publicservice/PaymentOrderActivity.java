/*
 * Shows an order confirmation and runs a UnionPay payment for it. init reads name, charge, count
 * and phone from the launching intent and prints the unit price and total, treating charge as an
 * integer number of hundredths of a yuan. The submit button calls getTN, which sends the order to
 * qinzipay.jsp; refresh takes the reply in param[1], pulls its "tn" field and starts the UnionPay
 * control. onActivityResult turns the control's pay_result into a dialog whose button closes this
 * screen.
 */
package com.dalbelio.activity.publicservice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentOrderActivity extends SubActivity implements IActivity {
	private TextView tvName;
	private TextView tvCharge;
	private TextView tvCount;
	private TextView tvSum;
	private Button btnSubmit;
	private String name;
	private String charge;
	private String count;
	private String phone;
	/**
	 * Holds the launching intent once init has read it.
	 */
	Intent intent = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		title_tv.setText("订单确认");
		MyApplication.initActivityLinearLayout(this, R.layout.payment_order_layout, R.id.payment_order_linearlayout);
		tvName = (TextView)findViewById(R.id.payment_order_tv_name);
		tvCharge = (TextView)findViewById(R.id.payment_order_tv_percharge);
		tvCount = (TextView)findViewById(R.id.payment_order_tv_count);
		tvSum = (TextView)findViewById(R.id.payment_order_tv_sum);
		btnSubmit = (Button)findViewById(R.id.payment_order_btn_submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getTN();
			}
		});
		intent = this.getIntent();
		name = intent.getStringExtra("name");
		charge = intent.getStringExtra("charge");
		count =  intent.getStringExtra("count");
		phone = intent.getStringExtra("phone");
		
		// Both extras must be decimal integers; a missing or non-numeric charge or count makes
		// parseInt throw and init fails.
		int c = Integer.parseInt(charge);//   每张的
		int s = Integer.parseInt(count)*c;//  总的
		
		tvName.setText(name);
		// Integer division and a zero-padded remainder give two decimals: c = 1050 shows "10.50元",
		// c = 5 shows "0.05元".
		tvCharge.setText(c/100+"."+String.format("%02d", c%100)+"元");
		tvCount.setText(count);		
		// With count 3 and c 1050, s is 3150 and shows "31.50元".
		tvSum.setText(s/100+"."+String.format("%02d", s%100)+"元");
	
	}
	
	/**
	 * 获取流水号
	 */
	private void getTN() {
		AjaxParams param = new AjaxParams();
		param.put("do", "wapPayment");
		param.put("product_name", name);
		// The price goes out exactly as received, in the same units as the charge extra, not the
		// formatted text.
		param.put("product_price", charge);
		param.put("mobileNumber", phone);
		param.put("product_quanlity", count);
		param.put("mobile", "android");
		param.put("uid", MyApplication.uid);
		AfinalRequest.doGetRequest(this.getString(R.string.ip)+"qinzipay.jsp", param, 80,AfinalRequest.load_sign);
	}

	@Override
	public void refresh(Object... param) {
		if(param != null && !"".equals(param[1])){
			try {
				JSONObject json = new JSONObject(param[1]+"");
				// The "tn" value from the reply is handed to the payment control; a reply without
				// it throws JSONException and lands in the toast below.
				UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, json.getString("tn"), "00");
				
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(this, "获取订单失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		 }
		title_tv.setText("订单确认");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    /*************************************************
	     * 处理银联手机支付控件返回的支付结果
	     ************************************************/
	    if (data == null) {
	        return;
	    }
	    String msg = "";
	    /*
	     * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
	     */
	    String str = data.getExtras().getString("pay_result");
	    // Any other value leaves msg empty, so the dialog still appears but with no message.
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
	    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            dialog.dismiss();
	            // The screen closes on acknowledgment whichever outcome was reported.
	            PaymentOrderActivity.this.finish();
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
