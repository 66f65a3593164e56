/*
 * List adapter for news, one row per map, showing its egov_news_title value. changeData takes a
 * mode: APPEND_DATA adds the list to the end, RESET_DATA replaces the data through setData, and
 * any other mode changes nothing but still notifies the list. Rows are recycled with a holder kept
 * in the view's tag.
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

public class GovNewsAdapter extends BaseAdapter {

	class AffairsViewHolder {
		TextView tvTitle;
	}

	LayoutInflater inflater;
	List<Map<String, String>> data;

	public GovNewsAdapter(Context context, List<Map<String, String>> data) {
		inflater = LayoutInflater.from(context);
		setData(data);
	}

	/***
	 * 设置数据
	 * 
	 * @param data
	 */
	private void setData(List<Map<String, String>> data) {
		if (null == data) {
			this.data = new ArrayList<Map<String, String>>();
		} else {
			this.data = data;
		}
	}
	
	/**
	 * A null list is ignored when appending, so the current rows stay as they are.
	 */
	private void appendData(List<Map<String, String>> list) {
		if(list != null)
			data.addAll(list);
	}
	
	/**
	 * Example: with 10 rows, APPEND_DATA with a list of 5 gives 15 rows, and RESET_DATA with null
	 * gives 0.
	 */
	public void changeData(List<Map<String, String>> list, int mode) {
		switch(mode) {
		case APPEND_DATA:
			appendData(list);
			break;
		case RESET_DATA:
			setData(list);
			break;
		}
		this.notifyDataSetChanged();
	}

	/***
	 * 资讯数据追加
	 */
	public static final int APPEND_DATA = 0;
	/***
	 * 重置资讯数据
	 */
	public static final int RESET_DATA = 1;
	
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

		AffairsViewHolder holder;
		
		// A fresh row gets a holder stored in its tag; a recycled row reuses it, and the title is
		// set in both cases.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.gov_news_list_item, null);
			holder = new AffairsViewHolder();
			// News item title
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.gov_news_item_title);

			convertView.setTag(holder);
		} else {
			holder = (AffairsViewHolder) convertView.getTag();
		}

		Map<String, String> item = data.get(position);

		// 内容
		holder.tvTitle.setText(item.get("egov_news_title"));

		return convertView;
	}

}
