/*
 * After a network error, shows the list again and reruns the seat query for the current tab.
 */
package com.na517.flight;

import android.view.View;

/**
 * 网络错误后重试当前标签的查询
 */
final class RetryClickListener implements View.OnClickListener {
    final FlightSelectActivity activity;

    RetryClickListener(FlightSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showListView(activity.listView);
        // Type 1 reloads with loadNewSeats; any other value uses loadSeats.
        if (activity.seatClassType == 1) {
            activity.loadNewSeats();
        } else {
            activity.loadSeats();
        }
    }
}
