/*
 * Dialog item handler that applies the chosen passenger type by list index and closes the dialog.
 */
package com.na517.flight;

import android.content.DialogInterface;

/**
 * 选中成人（0）或儿童（1）
 */
final class UserTypeChoiceListener implements DialogInterface.OnClickListener {
    final AddUpdatePassengerActivity activity;

    UserTypeChoiceListener(AddUpdatePassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AddUpdatePassengerActivity.setUserType(activity, which);
        // Copies the type that setUserType stored on the activity into the passenger being edited.
        activity.passenger.pType = activity.pType;
        dialog.dismiss();
    }
}
