/*
 * Click handler that opens the adult or child choice dialog of the passenger edit screen.
 */
package com.na517.flight;

import android.view.View;

/**
 * 选择成人或儿童
 */
final class UserTypeClickListener implements View.OnClickListener {
    final AddUpdatePassengerActivity activity;

    UserTypeClickListener(AddUpdatePassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AddUpdatePassengerActivity.showUserTypeDialog(activity);
    }
}
