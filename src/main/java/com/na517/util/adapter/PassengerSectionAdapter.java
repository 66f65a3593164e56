/*
 * Shows passengers grouped under section titles, with a pinned header. Three parallel structures
 * describe the groups: the titles in order, the flat start position of each group, and a map from
 * title to that group's passengers. A flat position becomes a section by binary search over the
 * start positions, and becomes a passenger by subtracting the section start. On scroll, the first
 * visible position is handed to configureHeaderView of a PinnedHeaderListView.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckedTextView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.na517.model.Passenger;
import com.na517.util.Na517Resource;
import com.na517.view.PinnedHeaderAdapter;
import com.na517.view.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class PassengerSectionAdapter extends BaseListAdapter<Passenger> implements
		AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderAdapter {
	
	@SuppressWarnings("unused")
	private PassengerSectionAdapter(Activity act) {
		super(act);
	}

	private Map<String, List<Passenger>> passengersByGroup;

	private List<String> groupTitles;

	private List<Integer> groupPositions;

	private LayoutInflater inflater;

	private int listType;

	/**
	 * groupPositions must be ascending and hold, for each title in groupTitles order, the flat
	 * index of that group's first row. The inherited items list, which drives getCount, must hold
	 * as many entries as all the groups together.
	 */
	public PassengerSectionAdapter(Activity mAct, int listType, Map<String, List<Passenger>> map, List<String> list,
			List<Integer> groupPositions) {
		super(mAct);
		inflater = LayoutInflater.from(mAct);
		this.passengersByGroup = map;
		this.groupTitles = list;
		this.groupPositions = groupPositions;
		this.listType = listType;
	}

	public final void configurePinnedHeader(View header, int position) {
		try {
			// Any failure, such as section -1 for an out-of-range position, is printed and leaves
			// the header text unchanged.
			int sectionNumber = getSectionForPosition(position);
			String text = (String) getSections()[sectionNumber];
			((TextView) header.findViewById(Na517Resource.getIdByName(activity,
					"id", "group_title"))).setText(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 0: header gone, 1: header visible, 2: header pushed up by the next section
	public final int getPinnedHeaderState(int position) {
		if (position < 0 || position >= getCount()) {
			return 0;
		}

		int section = getSectionForPosition(position);
		// For the last section the next start is -1, so its rows always report 1. Example: with
		// starts [0, 3, 7], position 6 is in section 1 and the next section starts at 7, so 6 is
		// the last row of its section and returns 2.
		int nextSectionPosition = getPositionForSection(section + 1);
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return 2;
		}

		return 1;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView)
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public final Object getItem(int position) {
		int sectionNumber = getSectionForPosition(position);
		// Example with starts [0, 3, 7]: position 5 is in section 1, so the passenger is index 5 -
		// 3 = 2 of that group's list.
		return passengersByGroup.get(groupTitles
				.get(sectionNumber))
				.get(position
						- getPositionForSection(sectionNumber));
	}

	public final int getPositionForSection(int section) {
		if (section < 0 || section >= groupPositions.size()) {
			return -1;
		}
		return groupPositions.get(section);
	}

	public final int getSectionForPosition(int position) {
		if (position < 0 || position >= getCount()) {
			return -1;
		}
		// binarySearch returns the match index, or -(insertion point) - 1 when there is no match;
		// -index - 2 turns the latter into the section just before the insertion point. Example
		// with starts [0, 3, 7]: position 3 finds index 1; position 5 gets -3, which gives section
		// 1.
		int index = Arrays.binarySearch(groupPositions.toArray(), position);
		return index >= 0 ? index : -index - 2;
	}

	public final Object[] getSections() {
		return groupTitles.toArray();
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		PassengerSectionHolder holder;
		View view = convertView;
		try {
			int sectionNumber = getSectionForPosition(position);
			if (convertView == null) {

				view = inflater
						.inflate(
								Na517Resource.getIdByName(activity, "layout",
										"passenger_list_item"), null);
				holder = new PassengerSectionHolder();				
				holder.itemBg = view.findViewById(Na517Resource
								.getIdByName(activity, "id", "item_bg"));
				holder.groupTitleView = (TextView) view
						.findViewById(Na517Resource.getIdByName(
								activity, "id", "group_title"));
				holder.nameView = (TextView) view
						.findViewById(Na517Resource.getIdByName(activity, "id", "tv_name"));
				holder.pTypeView =  (TextView) view.findViewById(Na517Resource.getIdByName(activity, "id", "tv_p_type"));
				holder.idTypeView =  (TextView) view.findViewById(Na517Resource.getIdByName(activity, "id", "tv_id_type"));
				holder.idNumView =  (TextView) view.findViewById(Na517Resource.getIdByName(activity, "id", "tv_id_num"));
				holder.phoneTitleView = (TextView) view
						.findViewById(Na517Resource.getIdByName(
								activity, "id", "tv_phone_title"));
				holder.phoneView = (TextView) view
						.findViewById(Na517Resource.getIdByName(
								activity, "id", "tv_phone_num"));
				holder.lineView = view
						.findViewById(Na517Resource.getIdByName(activity,
								"id", "item_line"));
				holder.checkedView = (CheckedTextView) view.findViewById(Na517Resource.getIdByName(activity,
						"id", "checked_text_view"));
				view.setTag(holder);
			} else {
				holder = (PassengerSectionHolder) view.getTag();
			}
			// listType 4 swaps the check mark and background on every bind; other list types keep
			// the layout's defaults.
			if(listType == 4){
				holder.checkedView.setCheckMarkDrawable(Na517Resource.getIdByName(
						activity, "drawable", "ic_menu_more_normal"));
				holder.itemBg.setBackgroundResource(Na517Resource
						.getIdByName(activity, "drawable", "flight_list_selector"));
			}
			// Only the first row of a section shows the title and divider. Both branches run so
			// that recycled rows drop a title they showed before.
			if (getPositionForSection(sectionNumber) == position) {
				holder.groupTitleView.setVisibility(View.VISIBLE);
				holder.groupTitleView.setText(groupTitles
						.get(sectionNumber));
				holder.lineView.setVisibility(View.VISIBLE);
			} else {
				holder.groupTitleView.setVisibility(View.GONE);
				holder.lineView.setVisibility(View.GONE);
			}
			Passenger passenger = passengersByGroup.get(
					groupTitles.get(sectionNumber)).get(
					position - getPositionForSection(sectionNumber));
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
			holder.pTypeView.setText(Passenger.getPTypeResId(passenger.pType, activity));
			holder.idTypeView.setText(Passenger.getIdTypeResId(passenger.idType, activity));
			holder.idNumView.setText(passenger.idNumber);
			holder.checkedView.setChecked(passenger.selected);
			return view;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

}
