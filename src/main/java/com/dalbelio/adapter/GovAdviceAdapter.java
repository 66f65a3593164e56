/*
 * List adapter for advice entries, showing the center, department and title of each map in one
 * row. changeData either appends a new list to the current one or replaces it, and then notifies
 * the list. Rows are recycled through a view holder stored in each view's tag.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GovAdviceAdapter extends BaseAdapter {

	/**
	 * Caches the three text views so that recycled rows skip the findViewById lookups.
	 */
	class AdviceViewHolder {
		TextView tvCenter, tvDept, tvTitle;
	}

	private LayoutInflater inflater;
	private List<Map<String, String>> data;

	private void setData(List<Map<String, String>> data) {
		if (data != null)
			this.data = data;
		else
			this.data = new ArrayList<Map<String, String>>();
	}

	/**
	 * dataList must not be null. Appending adds to the current list in place, which can be the
	 * very list given to the constructor. Replacing keeps dataList itself, without the empty-list
	 * fallback that setData applies.
	 */
	public void changeData(List<Map<String, String>> dataList, boolean isAppend) {
		if (isAppend)
			data.addAll(dataList);
		else
			data = dataList;
		this.notifyDataSetChanged();
	}

	public GovAdviceAdapter(Context context, List<Map<String, String>> data) {
		inflater = LayoutInflater.from(context);
		setData(data);
	}

	@Override
	public int getCount() {
		return this.data.size();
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
		AdviceViewHolder holder;

		// A new row gets its holder attached as the tag; a recycled row reads the holder back from
		// that tag.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.gov_advice_main_item, null);
			holder = new AdviceViewHolder();
			holder.tvCenter = (TextView) convertView
					.findViewById(R.id.gov_advice_item_center);
			holder.tvDept = (TextView) convertView
					.findViewById(R.id.gov_advice_item_depart);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.gov_advice_item_title);
			convertView.setTag(holder);
		} else
			holder = (AdviceViewHolder) convertView.getTag();

		// Reads from whichever list changeData last set.
		Map<String, String> map = data.get(position);
		
		Log.i("WANT", position+"");
		Log.i("WANT", "size=" + getCount());
		Log.i("WANT", String.valueOf(map.get("center")));
		Log.i("WANT", String.valueOf(map.get("depart")));
		Log.i("WANT", String.valueOf(map.get("title")));
		
		holder.tvCenter.setText(map.get("center"));
		holder.tvDept.setText(map.get("depart"));
		holder.tvTitle.setText(map.get("title"));
		
		Log.i("WANT", "convert:" + convertView);
		
		return convertView;
	}

}
