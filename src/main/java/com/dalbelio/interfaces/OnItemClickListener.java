/*
 * Callback interface that reports a click on a list item, with the clicked view and its position.
 */
package com.dalbelio.interfaces;

import android.view.View;

/**
 * 条目点击事件的接口
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
