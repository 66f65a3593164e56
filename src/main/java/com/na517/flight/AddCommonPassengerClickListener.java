/*
 * A click handler that opens PassengerListActivity with EntrTye 0 and the activity's current
 * passenger list.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * 从常旅客中选择乘机人
 */
final class AddCommonPassengerClickListener implements View.OnClickListener {
    final ChoicePassengersActivity activity;

    AddCommonPassengerClickListener(ChoicePassengersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, PassengerListActivity.class);
        intent.putExtra("EntrTye", 0);
        // An empty list replaces a null one, so the extra is never null.
        intent.putExtra("passengerLists", activity.passengers != null ? activity.passengers : new ArrayList());
        activity.startActivity(intent);
    }
}
