/*
 * Sets full span on a holder as it attaches when its item has the given view type, so that row
 * covers every column of a staggered grid.
 */
package com.dalbelio.widget.PinnedHeader;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * 让吸顶头部在瀑布流布局中占满一整行
 */
public class FullSpanUtil {

    public static void onViewAttachedToWindow(RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter, int pinnedHeaderType) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        int position = holder.getLayoutPosition();
        // Only staggered-grid params carry a span flag. A position of -1 (no layout position) is
        // skipped before the adapter is asked for the type.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && position >= 0
                && adapter.getItemViewType(position) == pinnedHeaderType) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
