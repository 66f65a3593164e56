/*
 * Caches the ImageView with id recycler_grid_item from a grid cell, so RecyclerGridAdapter can
 * size and load it without repeated lookups.
 */
package com.dalbelio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalbelio.R;

public class RecyclerGridHolder extends RecyclerView.ViewHolder {
    ImageView imageView;

    public RecyclerGridHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.recycler_grid_item);
    }
}
