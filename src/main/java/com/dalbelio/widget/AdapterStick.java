/*
 * An adapter contract used by sticky-header code. It exposes view types, counts and ViewHolder
 * creation and binding by adapter position.
 */
package com.dalbelio.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 粘性头部的适配器接口
 */

public interface AdapterStick<T extends RecyclerView.ViewHolder> extends Stick {
    //绑定数据
    void onBindViewHolder(T holder, int adapterPosition);
    void bindViewHolder(T holder,int position);
    //创建viewholder
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);
    //获取viewtype
    int getItemViewType(int adapterPosition);
    //获取头部数量
    int getHeaderCount();
    int getItemCount();
}
