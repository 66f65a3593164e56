package com.na517.flight;

import android.content.DialogInterface;

import com.na517.model.Passenger;

/**
 * 删除乘客事件监听器
 */
final class DeletePassengerClickListener implements android.content.DialogInterface.OnClickListener {
    final PassengerListActivity activity;
    private final Passenger passenger;
    private final int position;

    /**
     * Captures the passenger and its list position so the confirmed delete passes both to
     * deletePassenger.
     */
    DeletePassengerClickListener(PassengerListActivity activity, Passenger passenger, int position) {
        this.activity = activity;
        this.passenger = passenger;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PassengerListActivity.deletePassenger(activity, passenger, position);
    }
}
