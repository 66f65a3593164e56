/*
 * Retry button handler that re-runs the passenger list activity's requestDataFromNet on each
 * click.
 */
package com.na517.flight;

import android.view.View;

final class RetryLoadClickListener implements View.OnClickListener {
    final PassengerListActivity activity;

    RetryLoadClickListener(PassengerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.requestDataFromNet();
    }
}
