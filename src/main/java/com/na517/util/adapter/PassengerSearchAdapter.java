/*
 * Shows search results over a passenger list. It keeps the full list and a displayed subset, and
 * its filter replaces the subset and updates a count label. The displayed list starts empty, so no
 * rows appear until a filter has published results. Rows use a SearchPassengerHolder tag and bind
 * the same passenger fields as the grouped list, with group titles always hidden.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.na517.model.Passenger;
import com.na517.util.Na517Resource;

import java.util.ArrayList;

public final class PassengerSearchAdapter extends BaseAdapter implements Filterable {
	
	private Context context;
	
	private LayoutInflater inflater;
	
	/**
	 * When listType is 4, rows get a different check mark and background selector, and the bottom
	 * spacer is hidden.
	 */
	private int listType;
	
	/**显示列表*/
	public ArrayList<Passenger> displayed;
	
	/**所有的乘机人数据库*/
	ArrayList<Passenger> allPassengers;
	/**显示条数*/
	TextView countView;

	/**
	 * The TextView receives the result count text. The list is stored by reference as the search
	 * source.
	 */
	public PassengerSearchAdapter(Activity context, TextView to, int listType, ArrayList<Passenger> list) {
		this.context = context;
		this.listType = listType;
		this.countView = to;
		inflater = LayoutInflater.from(context);
		displayed = new ArrayList<Passenger>();
		this.allPassengers=list;
	}

	public final int getCount() {
		return displayed == null ? 0 : displayed.size();
	}

	/**
	 * Each call builds a new filter bound to this adapter; the filter reads allPassengers and
	 * writes displayed and countView directly.
	 */
	public final Filter getFilter() {
		return new PassengerFilter(this);
	}

	/**
	 * Positions index the displayed subset, not the full list.
	 */
	public final Object getItem(int position) {
		return displayed.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		SearchPassengerHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(Na517Resource.getIdByName(context, "layout",
					"search_passenger_list_item"), null);
			holder = new SearchPassengerHolder();			
			holder.itemBg = convertView.findViewById(Na517Resource
							.getIdByName(context, "id", "item_bg"));
			holder.groupTitleView = (TextView) convertView
					.findViewById(Na517Resource.getIdByName(
							context, "id", "group_title"));
			holder.nameView = (TextView) convertView
					.findViewById(Na517Resource.getIdByName(context, "id", "tv_name"));
			holder.pTypeView =  (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "tv_p_type"));
			holder.idTypeView =  (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "tv_id_type"));
			holder.idNumView =  (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "tv_id_num"));			
			holder.phoneView = (TextView) convertView
					.findViewById(Na517Resource.getIdByName(
							context, "id", "tv_phone_num"));
			holder.phoneTitleView = (TextView) convertView
					.findViewById(Na517Resource.getIdByName(
							context, "id", "tv_phone_title"));
			holder.lineView = convertView
					.findViewById(Na517Resource.getIdByName(context,
							"id", "item_line"));
			holder.lineBottomView = convertView
					.findViewById(Na517Resource.getIdByName(context,
							"id", "item_line_bottom"));
			holder.checkedView = (CheckedTextView) convertView.findViewById(Na517Resource.getIdByName(context,
					"id", "schecked_text_view"));
			convertView.setTag(holder);
		} else {
			holder = (SearchPassengerHolder) convertView.getTag();
		}	
		
		// The listType 4 styling is applied again on every bind, recycled rows included; with any
		// other listType the layout's own drawables stay.
		if(listType == 4){
			holder.checkedView.setCheckMarkDrawable(Na517Resource.getIdByName(
					context, "drawable", "ic_menu_more_clicked"));
			holder.itemBg.setBackgroundResource(Na517Resource.getIdByName(
					context, "drawable", "flight_list_selector"));
			holder.lineBottomView.setVisibility(View.GONE);//搜索时没有底部的间隙
		}
		
		// Search results are a flat list, so the group title and its divider are hidden on every
		// row.
		holder.groupTitleView.setVisibility(View.GONE);
		holder.lineView.setVisibility(View.GONE);
		
		Passenger passenger = displayed.get(position);
		
		// The phone title and number are hidden for a null or empty phone and shown otherwise.
		// Both branches run so that a recycled row never keeps the previous passenger's state.
		if (passenger.phoneNo == null
				|| passenger.phoneNo.length() == 0) {
			holder.phoneTitleView.setVisibility(View.GONE);
			holder.phoneView.setVisibility(View.GONE);
		} else {
			holder.phoneTitleView.setVisibility(View.VISIBLE);
			holder.phoneView.setVisibility(View.VISIBLE);
			holder.phoneView.setText(passenger.phoneNo);
		}
		
		holder.nameView.setText(passenger.name);
		
		holder.pTypeView.setText(Passenger.getPTypeResId(passenger.pType, context));		
		
		holder.idTypeView.setText(Passenger.getIdTypeResId(passenger.idType, context));
		
		holder.idNumView.setText(passenger.idNumber);
			
		holder.checkedView.setChecked(passenger.selected);
		
	
		return convertView;
	}
}
