/*
 * setParams clears old tabs, adds one text tab per title, binds each tab's click to its page and
 * registers a page listener on the pager. select colours the chosen tab and stores its index in
 * current. dispatchDraw then draws the underline under that child, after the tabs themselves.
 * Swipes and tab clicks both reach select through the listener.
 */
package com.dalbelio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个标题，当前页标题为橙色并在下方画一条线，点击标题切换到该页。
 */
public class ViewPagerIndicator extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#FF333333");
    private static final int COLOR_SELECTED = Color.parseColor("#FFFF7F00");

    private final Paint linePaint = new Paint();
    private ViewPager viewPager;
    private int current;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(COLOR_SELECTED);
    }

    /**
     * @param position     最初选中的页
     * @param tabWidth     每个标签的宽度（px），0 为平分整行
     * @param titles       各页标题，顺序与页一致
     * @param viewPager    跟随的 ViewPager
     * @param smoothScroll 点击标签切换时是否滚动过去
     */
    public void setParams(int position, int tabWidth, String[] titles, ViewPager viewPager, final boolean smoothScroll) {
        this.viewPager = viewPager;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            // A positive tabWidth gives fixed-width tabs. Zero or less gives each tab weight 1, so
            // three tabs on 900 px get 300 px each.
            LayoutParams lp = tabWidth > 0 ? new LayoutParams(tabWidth, LayoutParams.MATCH_PARENT)
                    : new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field, so a click moves the pager given to the most recent
                    // setParams call.
                    ViewPagerIndicator.this.viewPager.setCurrentItem(index, smoothScroll);
                }
            });
            addView(tab, lp);
        }
        // Each call adds another listener and none are removed, so repeated setParams calls on one
        // pager run select once per registered listener.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        viewPager.setCurrentItem(position, false);
        // select is also called directly, so the highlight is set even if the pager reports no
        // change of page.
        select(position);
    }

    private void select(int position) {
        current = position;
        // Casts every child to TextView; only setParams adds children here.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // getChildAt gives null before setParams or when current is past the last tab, and then no
        // line is drawn.
        View tab = getChildAt(current);
        if (tab != null) {
            // The underline is 6 px tall along the bottom edge and spans the tab's left to right
            // edge.
            canvas.drawRect(tab.getLeft(), getHeight() - 6, tab.getRight(), getHeight(), linePaint);
        }
    }
}
