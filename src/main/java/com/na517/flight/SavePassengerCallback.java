/*
 * After a passenger is saved on the server, parses the returned frequent travellers and inserts
 * each one into the local passenger database. The start and error callbacks do nothing.
 */
package com.na517.flight;

import com.alibaba.fastjson.JSON;
import com.na517.model.Passenger;
import com.na517.model.response.FrequentTravellers;
import com.na517.network.ErrorResult;
import com.na517.network.NetworkCallback;
import com.na517.util.db.PassengerDbManager;

/**
 * 乘机人保存为常旅客后，把服务端返回的常旅客存入本地
 */
final class SavePassengerCallback implements NetworkCallback {
    final AddUpdatePassengerActivity activity;

    SavePassengerCallback(AddUpdatePassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() { }

    @Override
    public final void onResult(ErrorResult error) { }

    @Override
    public final void onSuccess(String response) {
        FrequentTravellers ftravellers = JSON.parseObject(response, FrequentTravellers.class);
        // The database helper gets the application context rather than the screen itself.
        PassengerDbManager db = new PassengerDbManager(activity.getApplicationContext());
        for (Passenger p : ftravellers.frequentTravellerList) {
            db.insert(p);
        }
    }
}
