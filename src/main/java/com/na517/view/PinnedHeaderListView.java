/*
 * Draws one extra header view above the list rows, outside the normal child list. The header is
 * measured to the list width, laid out at the top and drawn after the rows. configureHeaderView
 * asks a PinnedHeaderAdapter for the state at a position, and shifts the header up while the next
 * group pushes it. Layout calls it with the first visible position, and other callers may call it
 * as that position changes.
 */
package com.na517.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：当前分组的标题固定在顶部
 */
public class PinnedHeaderListView extends ListView {
    private View header;
    private boolean headerVisible;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            // The header is never added as a child, so it needs its own layout params: full width,
            // wrapped height.
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        header = view;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            // Width is forced to the list's measured width. Height is left unconstrained, so the
            // header takes its natural height.
            header.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (header != null) {
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * 按第一个可见位置更新顶部标题
     */
    public void configureHeaderView(int position) {
        ListAdapter adapter = getAdapter();
        // Does nothing without a header, or when the adapter does not implement
        // PinnedHeaderAdapter.
        if (header == null || !(adapter instanceof PinnedHeaderAdapter)) {
            return;
        }
        PinnedHeaderAdapter pinned = (PinnedHeaderAdapter) adapter;
        int state = pinned.getPinnedHeaderState(position);
        headerVisible = state != PinnedHeaderAdapter.PINNED_HEADER_GONE;
        if (headerVisible) {
            pinned.configurePinnedHeader(header, position);
            int top = 0;
            View first = getChildAt(0);
            // Push-up example: with a 40 px header and the first row's bottom at 25, top becomes
            // -15 and the header slides 15 px up.
            if (state == PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP && first != null
                    && first.getBottom() < header.getHeight()) {
                top = first.getBottom() - header.getHeight();
            }
            header.layout(0, top, header.getMeasuredWidth(), top + header.getMeasuredHeight());
        }
        // Redraws so dispatchDraw shows the new position, or stops drawing a header that is now
        // gone.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (header != null && headerVisible) {
            // Drawn after the rows, so it sits on top of them.
            drawChild(canvas, header, getDrawingTime());
        }
    }
}
