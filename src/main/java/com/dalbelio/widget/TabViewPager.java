/*
 * Keeps a map from page index to pixel height and sets the pager's layout height to the stored
 * entry of a page. addHeight applies the height at once for the current page. resetHeight must be
 * called by the caller on page changes, because the pager does not listen for them itself.
 */
package com.dalbelio.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 放在 ScrollView 中的 ViewPager：每页报告自己的高度（addHeight），显示哪页就用哪页的高度（resetHeight）
 */
public class TabViewPager extends ViewPager {
    private Map<Integer, Integer> heights = new HashMap<>();

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 记下第 position 页的高度（像素）；是当前页时立即生效
     */
    public void addHeight(int position, int height) {
        // A later report for the same page replaces the earlier one.
        heights.put(position, height);
        if (position == getCurrentItem()) {
            resetHeight(position);
        }
    }

    /**
     * 把高度设为第 position 页报告的高度
     */
    public void resetHeight(int position) {
        Integer height = heights.get(position);
        if (height == null) {
            // A page that has not reported yet leaves the height unchanged.
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            // Without params, before the pager is added to a parent, full-width params are made
            // here.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        setLayoutParams(params);
    }
}
