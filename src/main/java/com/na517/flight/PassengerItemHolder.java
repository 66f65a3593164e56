/*
 * Holds the views of one passenger row on the order detail page; it has no behavior of its own.
 */
package com.na517.flight;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 订单详情中一位乘机人的控件
 */
final class PassengerItemHolder {
    final OrderDetailActivity activity;

    PassengerItemHolder(OrderDetailActivity activity) {
        this.activity = activity;
    }

    TextView nameText;
    TextView typeText;
    TextView idTypeText;
    TextView idNumberText;
    TextView ticketNumText;
    LinearLayout ticketLayout;
}
