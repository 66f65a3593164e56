/*
 * Shows one neighbour tile of the community grid. InitViewHoler stores the name and type views on
 * this object, which acts as its own holder, and SetViewHolerValues then fills them from
 * information_name and information_type of the map at the given position.
 */
package com.dalbelio.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.adapter.ViewHolderModel;

import java.util.List;
import java.util.Map;

/**
 * 社区主页的邻居格子：昵称和身份（业主、租户……）
 */
public class NeighboursMainGridViewModel extends ViewHolderModel {
	private TextView ngv_name;
	private TextView ngv_type;

	public NeighboursMainGridViewModel(Context context, List<Map<String, Object>> list) {
		super(context, list);
		Holder = this;
	}

	@Override
	public void InitViewHoler(View container) {
		NeighboursMainGridViewModel viewHolder = (NeighboursMainGridViewModel) Holder;
		viewHolder.ngv_name = (TextView) container.findViewById(R.id.ngv_name);
		viewHolder.ngv_type = (TextView) container.findViewById(R.id.ngv_type);
	}

	@Override
	public void SetViewHolerValues(View container, int position) {
		NeighboursMainGridViewModel viewHolder = (NeighboursMainGridViewModel) Holder;
		Map<String, Object> item = list.get(position);
		// A missing value shows as the text null.
		viewHolder.ngv_name.setText(item.get("information_name") + "");
		viewHolder.ngv_type.setText(item.get("information_type") + "");
	}
}
