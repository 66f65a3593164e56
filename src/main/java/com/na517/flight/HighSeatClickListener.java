/*
 * Sets seatClassType to 2 before calling selectHighSeats, so that method sees the new tab value.
 */
package com.na517.flight;

import android.view.View;

/**
 * "高端舱位"标签
 */
final class HighSeatClickListener implements View.OnClickListener {
    final FlightSelectActivity activity;

    HighSeatClickListener(FlightSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.seatClassType = 2;
        activity.selectHighSeats();
    }
}
