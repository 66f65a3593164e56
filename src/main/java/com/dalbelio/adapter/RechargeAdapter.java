/*
 * Shows recharge options from a list of string maps. Each row shows the "type_name" text minus its
 * first four characters and the "type_price" value divided by 100 as a price. changeData replaces
 * the list and redraws; a null list becomes an empty one.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RechargeAdapter extends BaseAdapter{
	private Context context;
	private List<Map<String, String>> datas;

	public RechargeAdapter(Context context,
			List<Map<String, String>> list) {
		super();
		this.context = context;
		 setData(list);
	}
	
	private void setData(List<Map<String, String>> list) {
		if (list == null) {
			datas = new ArrayList<Map<String, String>>();
		} else {
			datas = list;
		}
	}
	public void changeData(List<Map<String, String>> list) {
		setData(list);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Map<String, String> getItem(int arg0) {
		return datas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		if(arg1==null){
			// The inflater is obtained from the stored context each time a new row is made, rather
			// than kept in a field.
			LayoutInflater inflater = LayoutInflater.from(context);
			arg1 = inflater.inflate(R.layout.recharge_item_layout, null);
		}
		TextView tvCharge = (TextView) arg1.findViewById(R.id.recharge_item_charge_tv);
		TextView tvReal = (TextView) arg1.findViewById(R.id.recharge_item_real_tv);
		// substring(4) drops the first four characters; a name shorter than four characters throws
		// StringIndexOutOfBoundsException.
		tvCharge.setText(getItem(arg0).get("type_name").substring(4));
		// The price is parsed as a float and divided by 100, so "1990" shows as 19.9 and "500" as
		// 5.0; a missing or non-numeric value throws.
		tvReal.setText("(售价："+Float.parseFloat(datas.get(arg0).get("type_price"))/100+"元)");
		return arg1;
	}	
}
