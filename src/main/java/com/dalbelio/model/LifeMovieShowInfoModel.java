/*
 * Binds one cinema row: a 200 by 200 remote image, the name, the address, and a nested grid of
 * show times. The show-time grid is rebuilt on every bind from the row's "time" string, which is
 * split into entries that each get their own SimpleAdapter cell.
 */
package com.dalbelio.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.adapter.ViewHolderModel;
import com.dalbelio.util.InitFinalBitmap;
import com.dalbelio.widget.GridViewInListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifeMovieShowInfoModel extends ViewHolderModel {
	private ImageView lmsi_img;
	private TextView lmsi_name;
	private TextView lmsi_addr;
	private GridViewInListView lmsi_time_gv;

	public LifeMovieShowInfoModel(Context context, List<Map<String, Object>> list) {
		super(context, list);
		Holder = this;
		// context and list are assigned again here, after super has received them.
		this.context = context;
		this.list = list;
	}

	@Override
	public void InitViewHoler(View container) {
		LifeMovieShowInfoModel viewHolder = (LifeMovieShowInfoModel) Holder;

		viewHolder.lmsi_img = (ImageView) container.findViewById(R.id.lmsi_img);
		viewHolder.lmsi_name = (TextView) container.findViewById(R.id.lmsi_name);
		viewHolder.lmsi_addr = (TextView) container.findViewById(R.id.lmsi_addr);
		viewHolder.lmsi_time_gv = (GridViewInListView) container.findViewById(R.id.lmsi_time_gv);
	}

	@Override
	public void SetViewHolerValues(View container, int position) {
		LifeMovieShowInfoModel viewHolder = (LifeMovieShowInfoModel) Holder;
		Map<String, Object> item = list.get(position);

		InitFinalBitmap.initFialBitmap(context, 200, 200).display(viewHolder.lmsi_img, context.getString(R.string.ip) + item.get("review_image").toString());
		viewHolder.lmsi_name.setText(item.get("review_name").toString());
		viewHolder.lmsi_addr.setText(item.get("review_address").toString());
		 
		// "time" 形如 "时间,价格;时间,价格;"，逐段拆分为 "时间  ￥价格"
		List<Map<String, Object>> temp_list = new ArrayList<Map<String, Object>>();
		String temp_str = item.get("time").toString();
		// Each pass takes the text from index up to the next ";" and then moves index just past
		// it. For "10:00,35;14:30,40;" the segments are "10:00,35" and "14:30,40", and the loop
		// stops at index 18. Text after the last ";" is dropped, and ";;" yields an empty entry.
		for (int index = 0; temp_str.substring(index).indexOf(";") != -1; index = temp_str.substring(index).indexOf(";") + index + 1) {
			Map<String, Object> temp_map = new HashMap<String, Object>();
			String str = temp_str.substring(index, temp_str.substring(index).indexOf(";") + index);
			if (str.indexOf(",") != -1) {
				// Only the first "," splits a segment, so "10:00,35" becomes "10:00  ￥35". A
				// segment without "," is shown unchanged.
				str = str.substring(0, str.indexOf(",")) + "  \uffe5" + str. substring(str.indexOf(",") + 1);
			}
			temp_map.put("time", str);
			temp_list.add(temp_map);
		}

		// Each entry's "time" value fills gv_text in a gv_in_lv_one cell of the nested grid.
		SimpleAdapter simpleAdapter = new SimpleAdapter(context, temp_list, R.layout.gv_in_lv_one, 
				new String[] { "time" }, new int[] { R.id.gv_text });
		viewHolder.lmsi_time_gv.setAdapter(simpleAdapter);
	}

}
