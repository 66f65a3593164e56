/*
 * Lists water bills as number and charge rows, each with a radio button, and tracks one selected
 * row in pos, which getPos exposes. A row click moves the choice and redraws the list.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalbelio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 水费账单：每行一个账单号 (number) 和金额 (charge)，点一行即选中该账单，一次只选一个。
 */
public class WaterAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Map<String, String>> data;
	/** 选中的行，-1 表示没有选中 */
	private int pos = -1;

	public WaterAdapter(Context context, List<Map<String, String>> data) {
		inflater = LayoutInflater.from(context);
		this.data = data == null ? new ArrayList<Map<String, String>>() : data;
	}

	/** 选中的行，没有选中时为 -1 */
	public int getPos() {
		return pos;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.water_item_layout, null);
		}
		((TextView) convertView.findViewById(R.id.water_item_number)).setText(getItem(position).get("number"));
		((TextView) convertView.findViewById(R.id.water_item_charge)).setText(getItem(position).get("charge") + "元");
		((RadioButton) convertView.findViewById(R.id.water_item_check)).setChecked(position == pos);
		// A click sets pos and redraws every row, so the radio checked before is cleared when its
		// row is rebound. A new listener is attached on each call because a recycled row may now
		// show another position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pos = position;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
