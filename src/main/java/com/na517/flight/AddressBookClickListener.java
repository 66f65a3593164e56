/*
 * A click handler that calls the static AddUpdatePassengerActivity.pickContact with its stored
 * activity.
 */
package com.na517.flight;

import android.view.View;

/**
 * 从通讯录填入姓名和手机号
 */
final class AddressBookClickListener implements View.OnClickListener {
    final AddUpdatePassengerActivity activity;

    AddressBookClickListener(AddUpdatePassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AddUpdatePassengerActivity.pickContact(activity);
    }
}
