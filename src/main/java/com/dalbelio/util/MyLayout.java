/*
 * A LinearLayout with only the two standard constructors and no extra behaviour; the AttributeSet
 * one allows inflation from XML.
 */
package com.dalbelio.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 信息板界面的布局容器
 */
public class MyLayout extends LinearLayout {

	public MyLayout(Context context) {
		super(context);
	}

	public MyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
