/*
 * Supplies a list view with one row per Fliter item. Each row is a text label with a check or
 * normal drawable on its left, chosen by the item's isSelected flag. getView inflates a row only
 * when no recycled view is passed and keeps the found TextView in a FilterViewHolder stored as the
 * view's tag. It then rebinds the text and drawable for the current position.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.model.Fliter;
import com.na517.util.Na517Resource;

import java.util.ArrayList;

/**
 * 筛选项 Adapter
 */
public final class FilterAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference and must be non-null, so later changes to it show
	 * once the list view is refreshed.
	 */
	private ArrayList<Fliter> filters;
	private Context context;

	public FilterAdapter(Context context,ArrayList<Fliter> filters) {
		this.context = context;
		this.filters = filters;
	}

	@Override
	public int getCount() {
		return filters.size();
	}

	@Override
	public Object getItem(int position) {
		return filters.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so an item's id changes when items are inserted or removed
		// before it.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilterViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(Na517Resource.getIdByName(context, "layout","fliter_content_item"), null);
			holder = new FilterViewHolder(this);
			holder.checkText = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id","fliter_content_check"));

			convertView.setTag(holder);
		} else {
			holder = (FilterViewHolder) convertView.getTag();
		}

		Fliter item = filters.get(position);
		if (item.isSelected) {
			// Both branches set a drawable so a recycled row never keeps the previous item's check
			// state. setBounds is required because setCompoundDrawables draws with the drawable's
			// current bounds.
			Drawable drawableLeft = context.getResources().getDrawable(
			        Na517Resource.getIdByName(context, "drawable", "btn_traveller_check"));
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),drawableLeft.getMinimumHeight());
			holder.checkText.setCompoundDrawablePadding(10);
			holder.checkText.setCompoundDrawables(drawableLeft, null, null, null);
		} else {
			Drawable drawableLeft = context.getResources().getDrawable(
			        Na517Resource.getIdByName(context, "drawable", "btn_traveller_normal"));
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),drawableLeft.getMinimumHeight());
			holder.checkText.setCompoundDrawablePadding(10);
			holder.checkText.setCompoundDrawables(drawableLeft,null,null,null);
		}
		
		holder.checkText.setText(item.value);

		return convertView;
	}
}
