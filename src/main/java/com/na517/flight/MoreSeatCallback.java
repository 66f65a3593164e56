/*
 * Handles a successful more-seats reply by clearing FlightSelectActivity's loading flag and
 * show-more state, hiding and removing the list footer, then passing the response on; a failed
 * request shows the network error instead.
 */
package com.na517.flight;

import android.view.View;

import com.na517.network.ErrorResult;
import com.na517.network.NetworkCallback;

/**
 * "查询更多"得到的全部舱位（SeatClass，舱位类型1）；之后不再显示"查询更多"
 */
final class MoreSeatCallback implements NetworkCallback {
    final FlightSelectActivity activity;

    MoreSeatCallback(FlightSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() { }

    @Override
    public final void onSuccess(String response) {
        activity.loading = false;
        activity.clearShowMoreSeats();
        activity.footerItem.setVisibility(View.GONE);
        activity.listView.removeFooterView(activity.footerItem);
        activity.onMoreSeatsLoaded(response);
    }

    @Override
    public final void onResult(ErrorResult error) {
        activity.showNetError(error);
        // Re-enabled so the footer can be tapped again to retry.
        activity.footerItem.setEnabled(true);
    }
}
