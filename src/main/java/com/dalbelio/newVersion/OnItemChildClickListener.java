package com.dalbelio.newVersion;

/**
 * Callback for a tap on a child view inside a list item.
 */
public interface OnItemChildClickListener<T>{
    void onItemChildClick(ViewHolder holder,T t,int position);
}
