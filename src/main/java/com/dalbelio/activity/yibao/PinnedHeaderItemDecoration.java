/*
 * Draws a copy of the current group header over the top of a RecyclerView. onDrawOver walks back
 * from the first visible position to the nearest pinned-type item not inside the adapter's header
 * rows. It binds that item into one reused ViewHolder and shifts it up while the next pinned item
 * reaches the top. The AdapterStick comes in through Builder.
 */
package com.dalbelio.activity.yibao;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalbelio.widget.AdapterStick;

/**
 * 吸顶头部：列表顶端始终画出当前分组的头部（adapter 的 isPinnedViewType 为 true 的条目），
 * 下一个头部滚上来时把它顶出去。
 */
@SuppressWarnings("unchecked")
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final AdapterStick adapter;
    /**
     * The one cached holder is recreated only when the view type changes. headerPosition records
     * which position it is bound to, so binding and measuring repeat only when the pinned position
     * changes.
     */
    private RecyclerView.ViewHolder header;
    private int headerPosition = RecyclerView.NO_POSITION;

    private PinnedHeaderItemDecoration(AdapterStick adapter) {
        this.adapter = adapter;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // The scan starts at the first visible child and never goes below getHeaderCount. With 2
        // header rows the loop stops at position 2, and if no pinned item is found nothing is
        // drawn.
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int pinned = RecyclerView.NO_POSITION;
        for (int p = first; p >= adapter.getHeaderCount(); p--) {
            if (isPinned(p)) {
                pinned = p;
                break;
            }
        }
        if (pinned == RecyclerView.NO_POSITION) {
            return;
        }
        View view = headerView(parent, pinned);
        // 下一个头部到达顶端时，当前头部随之上移
        int offset = 0;
        // Starts at the second child because the first is the row the pinned header covers.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isPinned(parent.getChildAdapterPosition(child))) {
                // offset turns negative only when the next pinned child's top is above the
                // header's bottom. With a 60 px header and the next top at 40, offset is -20 and
                // the header is drawn 20 px higher; with the top at 80, offset stays 0.
                offset = Math.min(0, child.getTop() - view.getHeight());
                break;
            }
        }
        c.save();
        // The horizontal shift matches the left padding that headerView already left out of the
        // measured width.
        c.translate(parent.getPaddingLeft(), offset);
        view.draw(c);
        c.restore();
    }

    private boolean isPinned(int position) {
        // The bounds check keeps getItemViewType from being called with NO_POSITION (-1) or a
        // position past the end.
        return position >= adapter.getHeaderCount() && position < adapter.getItemCount()
                && adapter.isPinnedViewType(adapter.getItemViewType(position));
    }

    private View headerView(RecyclerView parent, int position) {
        int viewType = adapter.getItemViewType(position);
        if (header == null || header.getItemViewType() != viewType) {
            header = adapter.createViewHolder(parent, viewType);
            headerPosition = RecyclerView.NO_POSITION;
        }
        if (headerPosition != position) {
            adapter.bindViewHolder(header, position);
            headerPosition = position;
            View view = header.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            // Measured at exactly the list's content width with unlimited height, then laid out at
            // the origin. The view is not added to the parent, so this gives draw a size.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return header.itemView;
    }

    public static class Builder {
        private AdapterStick adapter;

        public Builder adapterProvider(AdapterStick adapter) {
            this.adapter = adapter;
            return this;
        }

        public PinnedHeaderItemDecoration build() {
            return new PinnedHeaderItemDecoration(adapter);
        }
    }
}
