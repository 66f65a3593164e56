/*
 * Shows a list of strings, one text row each, and caches the row's TextView in an SmsDetailHolder
 * tag. The list is kept by reference and read directly, so it must be non-null and positions must
 * be in range.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.util.Na517Resource;

import java.util.ArrayList;

public final class SmsDetailAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> contents;
	
	public SmsDetailAdapter(Context con, ArrayList<String> list) {
		this.context = con;
		this.contents = list;
	}
	
	public final int getCount() {
		return contents.size();
	}
	
	public final Object getItem(int arg0) {
		return contents.get(arg0);
	}
	
	public final long getItemId(int arg0) {
		return arg0;
	}
	
	@SuppressLint({ "DefaultLocale", "NewApi" })
	public final View getView(int position, View convertView, ViewGroup parent) {
		String content = contents.get(position);
		SmsDetailHolder holder = null;
		// Only a new row inflates the layout and looks up its TextView; a recycled row takes both
		// from its tag. Every row then gets its own string.
		if (convertView == null) {
			holder = new SmsDetailHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					Na517Resource
							.getIdByName(context, "layout", "sms_detail"), null);
			holder.contentView = (TextView) convertView
					.findViewById(Na517Resource.getIdByName(context, "id",
							"sms_info_content"));
			convertView.setTag(holder);
		} else {
			holder = (SmsDetailHolder) convertView.getTag();
		}   
	    holder.contentView.setText(content);   
		return convertView;
	}
}
