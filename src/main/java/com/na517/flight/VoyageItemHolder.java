/*
 * Holds the six text views of one flight segment row in the order detail screen, together with the
 * owning activity.
 */
package com.na517.flight;

import android.widget.TextView;

/**
 * 订单详情中一个航段的控件
 */
final class VoyageItemHolder {
    final OrderDetailActivity activity;

    VoyageItemHolder(OrderDetailActivity activity) {
        this.activity = activity;
    }

    TextView takeoffPlaceText;
    TextView takeoffTimeText;
    TextView arrPlaceText;
    TextView arrTimeText;
    TextView weekText;
    TextView flightText;
}
