/*
 * Opens AddUpdatePassengerActivity with EntrTye 0 and the current passenger list, using an empty
 * list when the activity has none, so the extra is never null.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * 添加新乘机人
 */
final class AddNewPassengerClickListener implements View.OnClickListener {
    final ChoicePassengersActivity activity;

    AddNewPassengerClickListener(ChoicePassengersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, AddUpdatePassengerActivity.class);
        intent.putExtra("EntrTye", 0);
        intent.putExtra("passengerLists", activity.passengers != null ? activity.passengers : new ArrayList());
        activity.startActivity(intent);
    }
}
