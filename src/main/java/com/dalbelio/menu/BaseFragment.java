/*
 * An empty support Fragment; a host implements the nested listener to receive the group and child
 * indexes of a picked entry.
 */
package com.dalbelio.menu;

import android.support.v4.app.Fragment;

/**
 * @Description: 右侧菜单的基础Fragment，没有内容；宿主界面通过 OnMyExpandableListViewListener
 * 接收菜单列表的选择
 */
public class BaseFragment extends Fragment {

	/**
	 * 菜单中可展开列表的选择回调
	 */
	public interface OnMyExpandableListViewListener {
		public void onExpandableListViewSelected(int groupPosition, int childPosition);
	}
}
