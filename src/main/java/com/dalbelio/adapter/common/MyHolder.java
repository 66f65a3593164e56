/*
 * Holds direct references to the views of one violation row for a RecyclerView. The constructor
 * looks up seven text views, the tab_item LinearLayout and the more_btn ImageView by id once, and
 * binding code then sets them through the public fields. An id absent from the inflated layout
 * leaves its field null, since findViewById returns null.
 */
package com.dalbelio.adapter.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelio.R;

public class MyHolder extends RecyclerView.ViewHolder {
    public TextView plate_number, deal_time, item_status, name_of_violation, violation_site, violation_time, punishment_result;
    public LinearLayout layout;
    public ImageView imageView;

    public MyHolder(View itemView) {
        super(itemView);
        plate_number = (TextView) itemView.findViewById(R.id.plate_number);
        deal_time = (TextView) itemView.findViewById(R.id.deal_time);
        item_status = (TextView) itemView.findViewById(R.id.item_status);
        name_of_violation = (TextView) itemView.findViewById(R.id.name_of_violation);
        violation_site = (TextView) itemView.findViewById(R.id.violation_site);
        violation_time = (TextView) itemView.findViewById(R.id.violation_time);
        punishment_result = (TextView) itemView.findViewById(R.id.punishment_result);
        layout = (LinearLayout) itemView.findViewById(R.id.tab_item);
        imageView = (ImageView) itemView.findViewById(R.id.more_btn);
    }
}
