/*
 * Lists records, each a map of strings, as rows from television_item_layout showing the cardType,
 * cardName, charge, endDate and balance values. The list is set once in the constructor, and a
 * null list becomes an empty one.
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
 *         广电
 */
public class TelevisionAdapter extends BaseAdapter {

	List<Map<String, String>>data;
	LayoutInflater inflater;
	
	public TelevisionAdapter(Context context, List<Map<String, String>> data) {
		super();
		inflater = LayoutInflater.from(context);
		setData(data);
	}
	

	/**
	 *set data, if data is null, set data to empty list
	 */
	private void setData(List<Map<String, String>> data) {
		// A null list becomes an empty list, so getCount returns 0 instead of throwing.
		if(data == null)
			this.data = new ArrayList<Map<String, String>>();
		else
			this.data = data;
	}
	
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Map<String, String> getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// Rows are recycled, but the five text views are looked up again on every call.
		if(convertView==null) convertView = inflater.inflate(R.layout.television_item_layout, null);
		
		// The local variable names differ from the view ids they hold; each value goes to the view
		// named by its id, so cardType goes to television_item_type, cardName to
		// television_item_name and so on.
		TextView arrearage = (TextView)convertView.findViewById(R.id.television_item_type);
		TextView duration = (TextView)convertView.findViewById(R.id.television_item_name);
		TextView volume = (TextView)convertView.findViewById(R.id.television_item_price);
		TextView cost = (TextView)convertView.findViewById(R.id.television_item_date);
		TextView lateFee = (TextView)convertView.findViewById(R.id.television_item_balance);

		// Map.get gives null for a missing key, and the value is passed straight to setText
		// without toString, so a missing key does not throw here.
		arrearage.setText(getItem(position).get("cardType"));
		duration.setText(getItem(position).get("cardName"));
		volume.setText(getItem(position).get("charge"));
		cost.setText(getItem(position).get("endDate"));
		lateFee.setText(getItem(position).get("balance"));
		
		return convertView;
	}
	
	
}
