/*
 * Shows a toast and stores each returned traveller in the local passenger database when the
 * frequent-traveller upload from the SMS-parse confirm succeeds. The start and failure hooks do
 * nothing, so a failed upload shows no message.
 */
package com.na517.flight;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.FrequentTravellers;
import com.na517.network.ErrorResult;
import com.na517.network.NetworkCallback;
import com.na517.util.DialogUtils;
import com.na517.util.db.PassengerDao;
import com.na517.util.db.PassengerDbManager;

/**
 * 将确认添加的乘客转换为常旅客的请求回调
 */
final class AddFrequentTravellerCallback implements NetworkCallback {
    /**
     * Listener that sent the request; its activity supplies the Android context for the toast and
     * the database.
     */
    final AddPassengersClickListener parent;

    AddFrequentTravellerCallback(AddPassengersClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onStart() { }

    @Override
    public final void onResult(ErrorResult error) { }

    @Override
    public final void onSuccess(String response) {
        DialogUtils.showToast(parent.activity.activity, "已保存为常旅客");
        FrequentTravellers ftravellers = JSON.parseObject(
                response, FrequentTravellers.class);
        PassengerDao handler = new PassengerDbManager(
                parent.activity.activity);
        // Travellers are inserted one at a time through a new PassengerDbManager, in the order the
        // server returned them.
        int count = ftravellers.frequentTravellerList.size();
        for (int k = 0; k < count; k++)
            handler.insert(
                    ftravellers.frequentTravellerList.get(k));
    }
}
