/*
 * Sets seatClassType to 1 before calling selectAllSeats, so that method sees the new tab value.
 */
package com.na517.flight;

import android.view.View;

/**
 * "全部舱位"标签
 */
final class AllSeatsClickListener implements View.OnClickListener {
    final FlightSelectActivity activity;

    AllSeatsClickListener(FlightSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.seatClassType = 1;
        activity.selectAllSeats();
    }
}
