/*
 * Saves the passenger being edited. After the input check, form values go onto the passenger.
 * Frequent-traveller entries return it as the activity result. Order entries insert or replace it
 * in the passenger list, save it through savePassengerToServer, and return to
 * ChoicePassengersActivity with the list.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.na517.model.Passenger;
import com.na517.util.ToastUtils;

import java.util.ArrayList;

/**
 * 保存乘机人。常旅客（4、5、6）把结果交回常旅客列表；订单中的乘机人（0、1）
 * 放入乘机人列表，登录时同时保存为常旅客，再回到选择乘机人页
 */
final class SaveClickListener implements View.OnClickListener {
    final AddUpdatePassengerActivity activity;

    SaveClickListener(AddUpdatePassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Nothing is changed when checkInput fails.
        if (!AddUpdatePassengerActivity.checkInput(activity)) {
            return;
        }
        Passenger passenger = activity.passenger;
        passenger.idType = activity.idType;
        passenger.pType = activity.pType;
        passenger.phoneNo = activity.views.phoneInput.getText().toString().trim();
        passenger.insuranceSum = activity.insuranceSum;
        // Entry types 4, 5 and 6 stop here, and neither the passenger list nor
        // savePassengerToServer is touched.
        if (activity.entryType == 4 || activity.entryType == 5 || activity.entryType == 6) {
            Intent data = new Intent();
            data.putExtra("passenger", passenger);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
            return;
        }
        if (activity.passengerList == null) {
            activity.passengerList = new ArrayList<Passenger>();
        }
        // Passengers saved into the list are marked selected.
        passenger.selected = true;
        if (activity.entryType == 1) {
            // indexOf uses Passenger.equals, so the original is found by keyId or by name and ID
            // number. If it is no longer in the list, the edit is appended.
            int index = activity.passengerList.indexOf(activity.originalPassenger);
            if (index >= 0) {
                activity.passengerList.set(index, passenger);
            } else {
                activity.passengerList.add(passenger);
            }
        } else {
            // For other entry types a passenger already in the list is refused with a toast, and
            // the screen stays open.
            if (AddUpdatePassengerActivity.isPassengerAdded(activity)) {
                ToastUtils.showToast(activity, "该乘机人已在列表中");
                return;
            }
            activity.passengerList.add(passenger);
        }
        AddUpdatePassengerActivity.savePassengerToServer(activity, passenger);
        Intent intent = new Intent(activity, ChoicePassengersActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to an existing ChoicePassengersActivity in the task
        // and closes the screens above it. The list reaches that activity through this new intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("passengerLists", activity.passengerList);
        activity.startActivity(intent);
        activity.finish();
    }
}
