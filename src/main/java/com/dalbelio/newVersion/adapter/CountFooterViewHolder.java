/*
 * Holds a section footer row: ButterKnife fills its text view when the holder is built, and render
 * writes the given string into that view.
 */
package com.dalbelio.newVersion.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CountFooterViewHolder extends RecyclerView.ViewHolder {

    TextView textView;

    public CountFooterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void render(String string) {
        textView.setText(string);
    }
}
