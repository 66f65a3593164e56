/*
 * Lists IdNamePair items by name. setData is the only place data is assigned, and it turns null
 * into an empty list, so size and get never run on null.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.entity.IdNamePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 办事指南列表（服务中心、部门、事项）：每行显示一个名称
 */
public class GuidelineListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<IdNamePair> data;

	public GuidelineListAdapter(Context context, List<IdNamePair> data) {
		inflater = LayoutInflater.from(context);
		// The constructor skips notifyDataSetChanged because no view is observing the adapter yet.
		setData(data);
	}

	/** 替换数据（null 为空列表）并刷新 */
	public void changeData(List<IdNamePair> data) {
		setData(data);
		notifyDataSetChanged();
	}

	private void setData(List<IdNamePair> data) {
		this.data = data == null ? new ArrayList<IdNamePair>() : data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public IdNamePair getItem(int position) {
		// Returns the IdNamePair itself, so callers need no cast.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent without attaching keeps the item layout's own layout
			// params.
			convertView = inflater.inflate(R.layout.guideline_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.guideline_item_name)).setText(data.get(position).name);
		return convertView;
	}
}
