/*
 * Lists price entries kept as string maps with name, charge and type keys. A null list is taken as
 * empty.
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

/**
 * 有线电视价目表：每行一个产品，显示名称 (name)、价格 (charge) 和计费单位 (type)。
 */
public class TelevistionChargeListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Map<String, String>> data;

	public TelevistionChargeListAdapter(Context context, List<Map<String, String>> data) {
		inflater = LayoutInflater.from(context);
		this.data = data == null ? new ArrayList<Map<String, String>>() : data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Finds the row's text views on each call. The price line is charge, then 元/, then type, so 25
	 * and 月 give 25元/月, and a missing key prints null.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so the root layout params in television_charge_item are not
			// used.
			convertView = inflater.inflate(R.layout.television_charge_item, null);
		}
		((TextView) convertView.findViewById(R.id.television_charge_item_name)).setText(getItem(position).get("name"));
		((TextView) convertView.findViewById(R.id.television_charge_item_charge)).setText(
				getItem(position).get("charge") + "元/" + getItem(position).get("type"));
		return convertView;
	}
}
