package com.dalbelio.newVersion;

/**
 * Item tap callback that also passes the item's view type.
 */
public interface OnMultiItemClickListeners<T> {
    void onItemClick(ViewHolder holder,T data,int position,int itemViewType);
}
