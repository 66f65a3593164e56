/*
 * Puts the list footer into a loading state before calling loadMoreSeats: it disables the footer
 * and shows the progress text and spinner, which blocks repeat taps while the query runs.
 */
package com.na517.flight;

import android.view.View;

/**
 * 舱位列表底部的"查询更多"
 */
final class LoadMoreClickListener implements View.OnClickListener {
    final FlightSelectActivity activity;

    LoadMoreClickListener(FlightSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.setLoading();
        activity.footerItem.setEnabled(false);
        activity.footerText.setText("正在查询...");
        activity.footerProgress.setVisibility(View.VISIBLE);
        activity.loadMoreSeats();
    }
}
