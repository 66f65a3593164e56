/*
 * Binds a list of string-keyed maps, one per record, to list rows. getCount and getItem read the
 * list directly and positions serve as ids. getView fills one row per record. The list is held by
 * reference, so changes the caller makes to it show when the view asks again.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelio.R;

import java.util.List;
import java.util.Map;

public class TrafficResultAdapter extends BaseAdapter {

	private List<Map<String, Object>> datas;
	private Context context;

	public TrafficResultAdapter(Context context, List<Map<String, Object>> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Map<String, Object> getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when one is given; a new one is inflated only when convertView
		// is null.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.traffic_result_item_layout, null);
		}
		
		TextView tvAddress = (TextView) convertView.findViewById(R.id.traffic_result_item_address);
		TextView tvAccident = (TextView) convertView.findViewById(R.id.traffic_result_item_accident);
		TextView tvTime = (TextView) convertView.findViewById(R.id.traffic_result_item_time);
		TextView tvScore = (TextView) convertView.findViewById(R.id.traffic_result_item_score);
		TextView tvForfeit = (TextView) convertView.findViewById(R.id.traffic_result_item_forfeit);
		ImageView ivDeal = (ImageView) convertView.findViewById(R.id.traffic_result_item_deal);
		
		//给控件赋值
		tvAccident.setText(datas.get(position).get("activities").toString());
		// Each key read here must map to a non-null value, because toString is called on it
		// directly; a missing key throws NullPointerException.
		tvAddress.setText(datas.get(position).get("address").toString());
		tvTime.setText(datas.get(position).get("date").toString());
		tvForfeit.setText(datas.get(position).get("amount").toString());
		tvScore.setText(datas.get(position).get("score").toString());
		
		// The status is compared with a fixed string; any other value shows the not-handled icon,
		// and a null status throws.
		if (datas.get(position).get("handingStatus").equals("已处理")) {
			ivDeal.setImageResource(R.drawable.traffic_has_deal);
		} else {
			ivDeal.setImageResource(R.drawable.traffic_no_deal);
		}
		
		return convertView;
	}

}
