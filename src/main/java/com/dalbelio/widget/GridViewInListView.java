/*
 * Makes the grid measure at its full content height, so one row of a list shows every cell without
 * the grid scrolling.
 */
package com.dalbelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 放在ListView一行里的GridView：高度随内容展开，整行显示全部格子。
 */
public class GridViewInListView extends GridView {

	public GridViewInListView(Context context) {
		super(context);
	}

	public GridViewInListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A very large AT_MOST bound, shifted right to fit beside the mode bits, lets GridView
		// report the summed height of all its rows.
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
}
