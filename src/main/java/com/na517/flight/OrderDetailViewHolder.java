/*
 * Plain holder that groups the order detail page's views for one OrderDetailActivity. It has no
 * behavior, and each view field is null until some code assigns it.
 */
package com.na517.flight;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 订单详情页的控件
 */
final class OrderDetailViewHolder {
    final OrderDetailActivity activity;

    OrderDetailViewHolder(OrderDetailActivity activity) {
        this.activity = activity;
    }

    RelativeLayout bottomNotifyLayout;
    LinearLayout addressLayout;
    LinearLayout passengersLayout;
    LinearLayout voyageLayout;
    LinearLayout detailFrame;
    TextView pricesText;
    TextView priceShowText;
    TextView statusText;
    TextView orderNumberText;
    TextView abolishTicketText;
    LinearLayout abolishTicketLayout;
    TextView nameTelText;
    TextView addressText;
    TextView payTipsText;
    TextView notifyButtonText;
}
