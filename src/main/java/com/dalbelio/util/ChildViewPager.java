/*
 * On every touch event, tells its parents not to intercept, then lets ViewPager page as usual. A
 * scrolling container around it therefore cannot take over a swipe that started on the pager.
 */
package com.dalbelio.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在可滚动界面里的广告栏ViewPager：手指在它上面滑动时，外层不拦截，左右滑动只翻页。
 */
public class ChildViewPager extends ViewPager {

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The request passes up through every ancestor ViewGroup.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(ev);
	}
}
