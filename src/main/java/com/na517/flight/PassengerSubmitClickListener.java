/*
 * Confirms the choice on ChoicePassengersActivity. With no passenger selected it shows a toast;
 * otherwise it returns the whole passengers list, selected or not, to CreateOrderActivity and
 * finishes.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import com.na517.util.PassengerUtils;
import com.na517.util.ToastUtils;

/**
 * 确定乘机人，回到填写订单页（带回全部乘机人及选中状态）
 */
final class PassengerSubmitClickListener implements View.OnClickListener {
    final ChoicePassengersActivity activity;

    PassengerSubmitClickListener(ChoicePassengersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (PassengerUtils.getSelectedPassengers(activity.passengers).isEmpty()) {
            ToastUtils.show(activity, "请选择乘机人");
            return;
        }
        Intent intent = new Intent(activity, CreateOrderActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing CreateOrderActivity lower in the
        // stack and delivers the list through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("passengerLists", activity.passengers);
        activity.startActivity(intent);
        activity.finish();
    }
}
