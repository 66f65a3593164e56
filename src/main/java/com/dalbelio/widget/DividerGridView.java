/*
 * Measures the grid with an AT_MOST height far larger than any screen, so every row is laid out
 * and the grid reports its full content height instead of scrolling inside a scrolling parent.
 */
package com.dalbelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 重写 onMeasure 让 GridView 完全展开
 */
public class DividerGridView extends GridView
{
	
	public DividerGridView(Context context)
	{
		super(context);
	}
	
	public DividerGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public DividerGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Shifting right by 2 keeps the size inside the 30 bits MeasureSpec uses for size, since
		// the top two bits carry the mode.
		int expandSpec =  MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
