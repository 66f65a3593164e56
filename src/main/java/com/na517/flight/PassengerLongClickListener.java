package com.na517.flight;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.na517.model.Passenger;

/**
 * 列表条目长按事件监听器
 */
final class PassengerLongClickListener implements AdapterView.OnItemLongClickListener {
    final PassengerListActivity activity;

    PassengerLongClickListener(PassengerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Sets dataType 1 and passes operation 5, list long-press delete, to askToDelete.
        // Returning true consumes the long press.
        Passenger passenger = (Passenger) ((Adapter) parent.getAdapter()).getItem(position);
        passenger.dataType = 1;
        PassengerListActivity.askToDelete(activity, passenger, 5);
        return true;
    }
}
