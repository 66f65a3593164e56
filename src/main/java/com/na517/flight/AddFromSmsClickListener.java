/*
 * Opens ShowSmsActivity with the activity's passenger list as passengerLists, using an empty list
 * when it is null. Unlike the other passenger entry points, it sends no EntrTye extra.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * 从短信中导入乘机人
 */
final class AddFromSmsClickListener implements View.OnClickListener {
    final ChoicePassengersActivity activity;

    AddFromSmsClickListener(ChoicePassengersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ShowSmsActivity.class);
        intent.putExtra("passengerLists", activity.passengers != null ? activity.passengers : new ArrayList());
        activity.startActivity(intent);
    }
}
