package com.dalbelio.newVersion;

/**
 * Callback to request more items, flagged when it is a reload.
 */
public interface OnLoadMoreListener {
    void onLoadMore(boolean isReload);
}
