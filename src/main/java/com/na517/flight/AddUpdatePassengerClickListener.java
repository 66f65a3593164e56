package com.na517.flight;

import android.view.View;

final class AddUpdatePassengerClickListener implements View.OnClickListener {
    final AddUpdatePassengerActivity activity;

    AddUpdatePassengerClickListener(AddUpdatePassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // All handling is done by showIdTypeDialog of the add/update screen.
        AddUpdatePassengerActivity.showIdTypeDialog(activity);
    }
}
