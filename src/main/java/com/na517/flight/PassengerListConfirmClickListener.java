/*
 * Handles the passenger list's action button, choosing the mode by the button's current label and
 * the entry type. With the label 确认选择 it sends the whole passenger list as passengerLists to
 * ChoicePassengersActivity and closes this screen. Otherwise it opens AddUpdatePassengerActivity
 * with an EntrTye mode. For entry type 4 it waits for a result; for other types it closes this
 * screen.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import com.na517.util.ListUtils;

import java.util.List;

final class PassengerListConfirmClickListener implements View.OnClickListener {
    final PassengerListActivity activity;

    PassengerListConfirmClickListener(PassengerListActivity activity) {
        this.activity = activity;
    }

    /**
     * 确认选择乘机人或打开添加常旅客界面
     */
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // PassengerListHandlerCallback sets this label when entry type is 0 and passengers exist.
        if (activity.actionButton.getText().toString()
                .equalsIgnoreCase("确认选择")) { // 为订单服务时候的选择乘机人
            // The full list is copied into selectedPassengers. A pick among the search results is
            // also set on the list's passenger (onPassengerClick), so the list holds every pick.
            if (activity.passengers != null)
                activity.selectedPassengers.addAll(
                        ListUtils.copy((List) activity.passengers));
            intent.putExtra("passengerLists",
                    ListUtils
                            .toSerializable(activity.selectedPassengers));
            intent.setClass(activity.activity,
                    ChoicePassengersActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // 如果EntrType==4，打开添加常旅客界面并等待结果
            if (activity.entryType == 4) {
                // With the search view visible, the request uses EntrTye 6 and request code 4;
                // otherwise it uses EntrTye 4 and request code 3.
                if (activity.searchLayout.getVisibility() == View.VISIBLE) {
                    intent.putExtra("EntrTye", 6);
                    intent.setClass(activity.activity,
                            AddUpdatePassengerActivity.class);
                    activity.startActivityForResult(intent, 4);
                } else {
                    intent.putExtra("EntrTye", 4);
                    intent.setClass(activity.activity,
                            AddUpdatePassengerActivity.class);
                    activity.startActivityForResult(intent, 3);
                }
            } else { // 直接添加常旅客页面
                intent.putExtra("EntrTye", 0);
                intent.setClass(activity.activity,
                        AddUpdatePassengerActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
