package com.dalbelio.newVersion;

/**
 * Callback for a tap on a list item.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewHolder holder, T data, int position);
}
