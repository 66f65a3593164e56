/*
 * Shows train timetable results as list rows, one map per train. A null list from the caller
 * becomes an empty one, so the count is zero instead of throwing. getView reads each row's fields
 * through getItem and writes them into a recycled or newly inflated row.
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

public class TrainResultAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<Map<String, Object>> data;

	public TrainResultAdapter(Context context, List<Map<String, Object>> data) {

		inflater = LayoutInflater.from(context);

		setData(data);
	}

	/**
	 * Called only from the constructor; a non-null list is kept by reference, not copied.
	 */
	private void setData(List<Map<String, Object>> data) {
		if (data == null) {
			this.data = new ArrayList<Map<String, Object>>();
		} else {
			this.data = data;
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Map<String, Object> getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.timetable_result_item_layout, null);
		}

		TextView num = (TextView) convertView.findViewById(R.id.timetable_result_item_num);
		TextView station = (TextView) convertView.findViewById(R.id.timetable_result_item_station);
		TextView time = (TextView) convertView.findViewById(R.id.timetable_result_item_time);
		TextView take = (TextView) convertView.findViewById(R.id.timetable_result_item_take);
		TextView distance = (TextView) convertView.findViewById(R.id.timetable_result_item_distance);

		// Every key read here must be present with a non-null value, since toString is called on
		// each result.
		num.setText(getItem(position).get("trainCode").toString());
		// Two values share one view, split by a newline: for first station A and last station B, A
		// shows above B.
		station.setText(getItem(position).get("firstStation").toString() + "\n" + getItem(position).get("lastStation").toString());
		time.setText(getItem(position).get("startTime").toString() + "\n" + getItem(position).get("arriveTime").toString());
		take.setText(getItem(position).get("useDate").toString());
		distance.setText(getItem(position).get("km").toString());

		return convertView;

	}

}
