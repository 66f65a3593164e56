/*
 * Backs an expandable list with an array of IdNamePair groups and a parallel two-dimensional array
 * of children, where children[g] holds the entries under groups[g]. Group and child rows show each
 * pair's name field. Their backgrounds depend on whether the group is expanded and whether the
 * child is the last one. changeData can swap either array on its own and then redraws.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.entity.IdNamePair;

public class MyElistAdapter extends BaseExpandableListAdapter{

	private Context context;
	private IdNamePair[]groups;
	private IdNamePair[][]children;
	private LayoutInflater inflater;
	
	public MyElistAdapter(Context context, IdNamePair[] _groups, IdNamePair[][] _children){
		this.context=context;
		groups=_groups;
		children=_children;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 *set data, then notify the View 
	 */
	public void changeData(IdNamePair[] _groups, IdNamePair[][] _children){
		// A null argument keeps the current array, so one side can be replaced alone; the two
		// arrays must still line up by group index.
		if(_groups!=null)groups=_groups;
		if(_children!=null)children=_children;
		notifyDataSetChanged();
	}	
	
	@Override
	public int getGroupCount() {
		return groups.length;
	}

	@Override
	public IdNamePair getGroup(int groupPosition) {
		return groups[groupPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null children array, a null row or a group index past its end all give 0; the
		// exception is printed and swallowed, not thrown.
		try{
			if(children[groupPosition]!=null)
				return children[groupPosition].length;
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public IdNamePair getChild(int groupPosition, int childPosition) {
		return children[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are reported as not stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so nothing from an
		// earlier row carries over.
		View view = inflater.inflate(R.layout.timetable_group_item, null);
		TextView item = (TextView)view.findViewById(R.id.train_plane_group_text);
		item.setText(getGroup(groupPosition).name);
		// An expanded group uses blueframe_up, the frame its children's blueframe_middle and
		// blueframe_down rows follow; a collapsed one uses white50.
		if(isExpanded){
			view.setBackgroundResource(R.drawable.blueframe_up);
		}else{
			view.setBackgroundResource(R.drawable.white50);
		}
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.timetable_children_item, null);
		TextView item = (TextView)view.findViewById(R.id.train_plane_child_text);
		item.setText(getChild(groupPosition,childPosition).name);
		// Only the last child uses blueframe_down and clears its text background (resource 0
		// removes it); earlier children use blueframe_middle with a blueline text background.
		if(isLastChild){
			view.setBackgroundResource(R.drawable.blueframe_down);
			item.setBackgroundResource(0);
		}else {
			view.setBackgroundResource(R.drawable.blueframe_middle);
			item.setBackgroundResource(R.drawable.blueline);	
		}
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
