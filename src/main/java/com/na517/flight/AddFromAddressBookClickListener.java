/*
 * A click handler that only delegates to the activity's pickContact and keeps no state of its own.
 */
package com.na517.flight;

import android.view.View;

/**
 * 从通讯录选择联系人
 */
final class AddFromAddressBookClickListener implements View.OnClickListener {
    final ChoiceContactListActivity activity;

    AddFromAddressBookClickListener(ChoiceContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.pickContact();
    }
}
