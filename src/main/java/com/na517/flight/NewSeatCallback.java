/*
 * Handles FlightSelectActivity's first seat query: when the request starts it shows a progress
 * message looked up by resource name, on success it passes the raw response to onNewSeatsLoaded,
 * and on failure it shows the network error.
 */
package com.na517.flight;

import com.na517.network.ErrorResult;
import com.na517.network.NetworkCallback;
import com.na517.network.NetworkManager;
import com.na517.util.Na517Resource;

/**
 * 首次查询的舱位（NewSeatClass）
 */
final class NewSeatCallback implements NetworkCallback {
    final FlightSelectActivity activity;

    NewSeatCallback(FlightSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        NetworkManager.showProgress(Na517Resource.getIdByName(activity, "string", "flight_seat_loading"));
    }

    @Override
    public final void onSuccess(String response) {
        activity.onNewSeatsLoaded(response);
    }

    @Override
    public final void onResult(ErrorResult error) {
        activity.showNetError(error);
    }
}
