/*
 * Click handler on the order detail screen that hands the tap to
 * OrderDetailActivity.goToPayConfirm with its owning activity.
 */
package com.na517.flight;

import android.view.View;

/**
 * 去支付
 */
final class PayClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    PayClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OrderDetailActivity.goToPayConfirm(activity);
    }
}
