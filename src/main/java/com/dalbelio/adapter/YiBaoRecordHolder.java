/*
 * Gives YiBaoRecordAdapter a named BaseViewHolder type with the single View constructor.
 */
package com.dalbelio.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class YiBaoRecordHolder extends BaseViewHolder {
    public YiBaoRecordHolder(View view) {
        super(view);
    }
}
