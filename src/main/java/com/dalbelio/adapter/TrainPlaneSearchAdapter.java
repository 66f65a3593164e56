/*
 * Feeds an expandable list with two levels taken from a CityResource: group n shows provinces[n],
 * and its children are the strings in citys[n]. The constructor takes both arrays from the
 * resource by reference. Ids are just positions, so hasStableIds holds only while those arrays
 * stay unchanged. Rows get different backgrounds by where they sit within a group and by whether
 * the group is expanded.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.entity.CityResource;

public class TrainPlaneSearchAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private String[] provinces;
	private String[][] citys;
	private CityResource cr = new CityResource();

	public TrainPlaneSearchAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		provinces = cr.provinces;
		citys = cr.citys;
	}
	@Override
	public String getChild(int groupPosition, int childPosition) {
		return citys[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new row is inflated on each call and convertView is not reused, so the background set
		// below always goes on a fresh view.
		convertView = inflater.inflate(R.layout.timetable_children_item, null);
		TextView item = (TextView) convertView.findViewById(R.id.train_plane_child_text);
		
		item.setText(citys[groupPosition][childPosition]);
		
		// The last child in a group gets the bottom frame piece, and every other child gets the
		// middle piece.
		if (isLastChild) {
			convertView.setBackgroundResource(R.drawable.blueframe_down);
		} else {
			convertView.setBackgroundResource(R.drawable.blueframe_middle);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// citys needs at least as many rows as provinces has entries, or this index throws for the
		// later groups.
		return citys[groupPosition].length;
	}

	@Override
	public String getGroup(int groupPosition) {
		return provinces[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return provinces.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.timetable_group_item, null);
		TextView item = (TextView) convertView.findViewById(R.id.train_plane_group_text);
		ImageView arrow = (ImageView) convertView.findViewById(R.id.train_plane_group_arrow);
		item.setText(provinces[groupPosition]);
		
		// An expanded group gets the top frame and the down arrow; a collapsed one gets the left
		// arrow and a plain background.
		if (isExpanded) {
			convertView.setBackgroundResource(R.drawable.blueframe_up);
			arrow.setImageResource(R.drawable.arrow_blue_down);
		} else {
			arrow.setImageResource(R.drawable.arrow_blue_left);
			convertView.setBackgroundResource(R.drawable.white50);
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
