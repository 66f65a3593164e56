/*
 * Holds the order list screen's widgets: an action button, three header texts, two layouts, two
 * plain lists and two pull-to-refresh lists. No code here assigns these fields, so each stays null
 * until set from elsewhere.
 */
package com.na517.flight;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.view.DropDownListView;

/**
 * 视图集合封装类
 */
final class OrderListViews {
    final OrderListActivity activity;

    OrderListViews(OrderListActivity activity) {
        this.activity = activity;
    }

    Button actionButton;
    TextView headerTitle;
    TextView headerSubtitle;
    TextView headerCount;
    LinearLayout firstLayout;
    LinearLayout secondLayout;
    ListView leftListView;
    ListView rightListView;
    DropDownListView pullDownListView;
    DropDownListView pullUpListView;
}
