/*
 * Measures every item the ListView's adapter produces and sums their heights plus the dividers
 * between them, either writing that total into the list's layout params so it shows all rows
 * without scrolling, or returning it to the caller.
 */
package com.dalbelio.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHeightUtil {

    /**
     * 动态设置ListView的高度
     * @param listView
     */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();  
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;  
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);  
            // Passing 0 for both specs asks for an unspecified size, so each row reports its
            // natural height; for example three 50px rows with a 2px divider give 150 + 2 * 2 =
            // 154.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
	}
	
	
	   /**
     * 计算ListView所有子项的总高度
     * @param listView
     */
	public static int getListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();  
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;  
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);  
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        return totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
	}
}
