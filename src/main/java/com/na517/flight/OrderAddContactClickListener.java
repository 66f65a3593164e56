/*
 * Confirms the order list's add-contact dialog. It reads the typed phone number and either shows
 * an alert with the tel-error string or opens the clicked order's detail with that number. The
 * EditText and the order are captured when the dialog is built, so the check reads whatever the
 * field holds at the moment of the click.
 */
package com.na517.flight;

import android.content.DialogInterface;
import android.widget.EditText;

import com.na517.model.param.OrderBaseInfoParam;
import com.na517.util.DeviceIdGenerator;
import com.na517.util.DialogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.StringUtils;

/**
 * 添加联系人对话框确认事件监听器
 */
final class OrderAddContactClickListener implements DialogInterface.OnClickListener {
    final OrderListActivity activity;
    /**
     * Input field of the dialog; it is read only in onClick.
     */
    private final EditText contactInput;
    /**
     * Order that was clicked; it is passed unchanged to showOrderDetail.
     */
    private final OrderBaseInfoParam orderParam;

    OrderAddContactClickListener(OrderListActivity activity, EditText input, OrderBaseInfoParam order_clicked) {
        this.activity = activity;
        contactInput = input;
        orderParam = order_clicked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String phone = contactInput.getText().toString();
        // Rejects empty input, input that isValidPhone refuses, and anything shorter than 11
        // characters. Only valid input reaches showOrderDetail with the order.
        if (StringUtils.isEmpty(phone) || !DeviceIdGenerator.isValidPhone(phone)
                || phone.length() < 11)
            DialogUtils.showAlertTips(
                    activity.activity,
                    Na517Resource.getIdByName(activity.activity, "string", "hint"),
                    Na517Resource
                            .getIdByName(activity.activity, "string", "book_add_contacts_tel_error"));
        else
            OrderListActivity.showOrderDetail(activity, phone, orderParam);
    }
}
