/*
 * Row count and items come from model.list, while the holder model, which may be a different one,
 * finds each row's views and fills them. setLayout_Name must be called before rows are drawn,
 * because getView inflates that id.
 */
package com.dalbelio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 老版通用列表适配器：行布局由 setLayout_Name 指定，数据来自 ViewHolderModel 的列表，
 * 每一行由 HolderModel 指定的模型查找控件（InitViewHoler）并填值（SetViewHolerValues）。
 */
public class CommonAdapter extends BaseAdapter {
	private ViewHolderModel model;
	private ViewHolderModel holder;
	private int layout_Name;

	public CommonAdapter(ViewHolderModel model) {
		this.model = model;
		// Until HolderModel is called, the data model also fills the rows.
		this.holder = model;
	}

	/** 行布局 */
	public void setLayout_Name(int layout_Name) {
		this.layout_Name = layout_Name;
	}

	/** 查找控件并填值的模型 */
	public void HolderModel(ViewHolderModel holder) {
		this.holder = holder;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows instead of failing.
		return model.list == null ? 0 : model.list.size();
	}

	@Override
	public Object getItem(int position) {
		return model.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(layout_Name, parent, false);
		}
		// 模型只保存一组控件，所以每一行都重新查找
		holder.InitViewHoler(convertView);
		holder.SetViewHolerValues(convertView, position);
		return convertView;
	}
}
