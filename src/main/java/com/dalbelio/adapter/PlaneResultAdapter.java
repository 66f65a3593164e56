/*
 * Renders a list of maps into rows from timetable_plane_result_item_layout. Each row shows company
 * plus airline code, the start and arrive dromes on two lines, the start and arrive times on two
 * lines, and the mode. The list is set only in the constructor, since the class has no public
 * method to replace it.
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
 *         飞机时刻表结果适配器
 */
public class PlaneResultAdapter extends BaseAdapter {

	/**
	 * Package-private fields: the row data and the inflater used for new rows.
	 */
	List<Map<String, Object>>data;
	LayoutInflater inflater;
	
	public PlaneResultAdapter(Context context, List<Map<String, Object>> data) {
		super();
		inflater = LayoutInflater.from(context);
		setData(data);
	}
	

	/**
	 *set data, if data is null, set data to empty list
	 */
	private void setData(List<Map<String, Object>> data) {
		// A null list becomes an empty list, so getCount returns 0 instead of throwing.
		if(data == null)
			this.data = new ArrayList<Map<String, Object>>();
		else
			this.data = data;
	}
	
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Map<String, Object> getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// Rows are recycled, but the four text views are looked up again on every call.
		if(convertView==null) convertView = inflater.inflate(R.layout.timetable_plane_result_item_layout, null);
		TextView info = (TextView)convertView.findViewById(R.id.timetable_plane_result_item_num);
		TextView station = (TextView)convertView.findViewById(R.id.timetable_plane_result_item_station);
		TextView time = (TextView)convertView.findViewById(R.id.timetable_plane_result_item_time);
		TextView type = (TextView)convertView.findViewById(R.id.timetable_plane_result_item_take);
		
		// company must be present because toString is called on it, while airlineCode is only
		// concatenated and shows "null" when missing; for example "CA" and "1234" give "CA1234".
		info.setText(getItem(position).get("company").toString()+getItem(position).get("airlineCode"));
		// "\n" puts the arrival value on a second line of the same TextView; each of the values
		// read with toString in this and the following lines must be present, or
		// NullPointerException is thrown.
		station.setText(getItem(position).get("startDrome").toString()+"\n"+getItem(position).get("arriveDrome").toString());
		time.setText(getItem(position).get("startTime").toString()+"\n"+getItem(position).get("arriveTime").toString());
		type.setText(getItem(position).get("mode").toString());
		
		return convertView;
	}

}
