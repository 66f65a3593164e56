/*
 * Click handler that passes each tap to OrderDetailActivity's static notifyPassenger, using the
 * activity it was built with.
 */
package com.na517.flight;

import android.view.View;

/**
 * 通知乘机人
 */
final class NotifyClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    NotifyClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OrderDetailActivity.notifyPassenger(activity);
    }
}
