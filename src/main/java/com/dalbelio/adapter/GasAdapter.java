/*
 * List adapter that shows one gas bill per map, binding its arrearage, duration, volume, cost and
 * lateFee values into five text fields. A null list is replaced by an empty one, so getCount
 * returns 0 instead of failing.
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

public class GasAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<Map<String, String>> data;
	
	public GasAdapter(Context context, List<Map<String, String>> data) {
		inflater = LayoutInflater.from(context);
		setData(data);
	}
	
	/***
	 * 设置数据 
	 * @param data
	 */
	private void setData(List<Map<String, String>> data) {
		if(null == data) {
			this.data = new ArrayList<Map<String,String>>();
		} else {
			this.data = data;
		}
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Recycled rows are reused, and all five fields are rewritten each time, so no values from
		// a previous row remain.
		if(null == convertView) {
			convertView = inflater.inflate(R.layout.gas_item_layout, null);
		}
		
		TextView arrearage, duration, volume, cost, lateFee;
		// The view ids keep their timetable names, but each one is bound to the gas value named on
		// its left.
		arrearage = (TextView) convertView.findViewById(R.id.timetable_result_item_num);
		duration = (TextView) convertView.findViewById(R.id.timetable_result_item_station);
		volume = (TextView) convertView.findViewById(R.id.timetable_result_item_time);
		cost = (TextView) convertView.findViewById(R.id.timetable_result_item_take);
		lateFee = (TextView) convertView.findViewById(R.id.timetable_result_item_distance);
		arrearage.setText(getItem(position).get("arrearage"));
		duration.setText(getItem(position).get("duration"));
		volume.setText(getItem(position).get("volume"));
		cost.setText(getItem(position).get("cost"));
		lateFee.setText(getItem(position).get("lateFee"));
		return convertView;
	}

}
