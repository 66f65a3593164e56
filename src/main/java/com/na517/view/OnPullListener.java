/*
 * Callbacks that DropDownListView fires when its header or footer label is tapped.
 */
package com.na517.view;

/**
 * 列表的刷新与加载更多
 */
public interface OnPullListener {

    void onRefresh();

    void onLoadMore();
}
