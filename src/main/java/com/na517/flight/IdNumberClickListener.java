/*
 * Opens DatePickerActivity with request code 1000, but only when the current id type is 7; other
 * types do nothing here.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

/**
 * 证件类型为出生日期时，点证件号打开日期选择
 */
final class IdNumberClickListener implements View.OnClickListener {
    final AddUpdatePassengerActivity activity;

    IdNumberClickListener(AddUpdatePassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.idType == 7) {
            activity.startActivityForResult(new Intent(activity, DatePickerActivity.class), 1000);
        }
    }
}
