/*
 * Shows one Bitmap per cell of a navigation grid. The list passed in is read by position and must
 * hold Bitmaps.
 */
package com.dalbelio.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.adapter.ViewHolderModel;

import java.util.ArrayList;
import java.util.List;

public class LifeFunNavigationModel extends ViewHolderModel {
    private ImageView navigation_iv;
    private TextView navigation_tv;

    public LifeFunNavigationModel(Context context, List list) {
        super(context, list);
        // The field initializer below runs after super() and before this line, so the passed list
        // replaces the empty ArrayList it creates.
        navigation_btn_list = list;
        Holder = this;
    }

    List<Bitmap> navigation_btn_list = new ArrayList<Bitmap>();

    @Override
    public void InitViewHoler(View v) {
        LifeFunNavigationModel viewHolder = (LifeFunNavigationModel) Holder;
        viewHolder.navigation_iv = (ImageView) v.findViewById(R.id.navigation_iv);
    }

    @Override
    public void SetViewHolerValues(View v, int position) {
        LifeFunNavigationModel viewHolder = (LifeFunNavigationModel) Holder;
        // Elements are cast to Bitmap when read here, so a list holding anything else throws
        // ClassCastException at bind time.
        viewHolder.navigation_iv.setImageBitmap(navigation_btn_list.get(position));
    }
}
