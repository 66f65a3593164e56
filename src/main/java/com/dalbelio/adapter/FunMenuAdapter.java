/*
 * Expandable filter menu: each group header shows a category label plus the chosen option, and the
 * group's children are the option strings from generals. tmp holds the label prefix for each group
 * and generalsTypes the header text currently shown. changeData rebuilds one header from prefix
 * plus chosen option and refreshes the list. The type argument changes only the first group's
 * wording. Every row view is inflated fresh, and the background depends on whether a header is
 * expanded or a child is last.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalbelio.R;

public class FunMenuAdapter extends BaseExpandableListAdapter {
	
	// 显示在分类列表的字符串
	private String[] tmp = new String[] {
		"美食分类：",
		"地区分类：",
		"环境分类：",
		"价格优惠：",
		"价格区间："
	};
	
	/**
	 * Header text for each group. It starts as the prefix plus the "all" option, and changeData
	 * overwrites it.
	 */
	private String[] generalsTypes = new String[] {
		"美食分类：全部",
		"地区分类：全部",
		"环境分类：全部",
		"价格优惠：全部",
		"价格区间：全部"
	};

	private String[][] generals = new String[][] {

			// 地区
			{ "全银川", "兴庆区", "金凤区", "西夏区", "贺兰县", "永宁县", "灵武市" },

			// 价格
			{ "不限", "20万以下", "20-30万元", "30-40万元", "40-50万元",
			  "50-60万元", "60-80万元", "80-100万元", "100-120万元",
			  "120-150万元", "150万元以上", "面议" },

			// 面积
			{ "不限", "50㎡以下", "50-70㎡", "70-90㎡", "90-110㎡", 
			  "110-130㎡","130-150㎡", "150-200㎡", "200-300㎡", 
			  "300-500㎡", "500㎡以上" },

			// 房型
			{ "不限", "一室", "二室", "三室", "四室" },
			
			// 物业
			{ "不限", "商品房", "商住两用", "普通住宅", "公房", "公寓" },

			// 优惠
			{ "不限", "个人", "经纪人" } };
	
	private LayoutInflater inflater;
	private String type;
	
	/**
	 * The generals passed in need at least five rows, one per group, because the group count comes
	 * from generalsTypes.
	 */
	public FunMenuAdapter(Context context, String[][] generals, String type) {
		inflater = LayoutInflater.from(context);
		this.generals = generals;
		this.type = type;
		// Only the first group's label depends on type; any value other than food, shop or play
		// gets the life label.
		if(type.equals("food")) {
			tmp[0] = "美食分类：";
			generalsTypes[0] = "美食分类：全部";
		} else if(type.equals("shop")) {
			tmp[0] = "购物分类：";
			generalsTypes[0] = "购物分类：全部";
		} else if(type.equals("play")) {
			tmp[0] = "娱乐分类：";
			generalsTypes[0] = "娱乐分类：全部";
		} else {
			tmp[0] = "生活分类：";
			generalsTypes[0] = "生活分类：全部";
		}
	}
	
	public void changeData(int groupPosition, int childPosition) {
		// Example: changeData(1, 2) sets group 1's header to "地区分类：" plus generals[1][2]. An index
		// outside the arrays throws ArrayIndexOutOfBoundsException.
		generalsTypes[groupPosition] = tmp[groupPosition] + generals[groupPosition][childPosition];
		this.notifyDataSetChanged();
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return generals[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so no state from a
		// recycled row carries over.
		convertView = inflater.inflate(R.layout.timetable_children_item, null);
		TextView item = (TextView) convertView.findViewById(R.id.train_plane_child_text);
		// Bind data to this view
		item.setText(getChild(groupPosition, childPosition));
		// The last child gets the closing frame background and the others the middle piece.
		if (isLastChild)
			convertView.setBackgroundResource(R.drawable.blueframe_down);
		else
			convertView.setBackgroundResource(R.drawable.blueframe_middle);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return generals[groupPosition].length;
	}

	@Override
	public String getGroup(int groupPosition) {
		return generalsTypes[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return generalsTypes.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Group headers are also inflated fresh each time; the expanded state only picks the
		// background.
		convertView = inflater.inflate(R.layout.timetable_group_item, null);
		TextView item = (TextView) convertView.findViewById(R.id.train_plane_group_text);
		item.setText(getGroup(groupPosition));
		// Change background when expanded
		if (isExpanded)
			convertView.setBackgroundResource(R.drawable.house_group_e);
		else
			convertView.setBackgroundResource(R.drawable.house_group);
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
