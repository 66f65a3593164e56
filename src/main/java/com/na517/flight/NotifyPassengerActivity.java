/*
 * Builds an SMS from the order passed in the intent and lets the user edit it before handing it to
 * the system SMS app. Recipients are the passengers' non-empty phone numbers joined with
 * semicolons, with the contact's phone used when none exist. The text lists each voyage, then the
 * order number and the total in whole yuan. send() refuses when no number was found and shows a
 * toast when no app accepts the intent.
 */
package com.na517.flight;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.na517.model.Passenger;
import com.na517.model.response.OrderInfoData;
import com.na517.model.response.VoyageResult;
import com.na517.util.Na517Resource;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtils;

/**
 * 通知乘机人：按订单（mDetailInfo）写好短信，发给有手机号的乘机人（没有时发给联系人）。
 * mNotifyType 1 为报价通知，2 为出票通知
 */
public class NotifyPassengerActivity extends BaseActivity {
    private EditText contentInput;
    /**
     * Semicolon-separated recipients; it stays empty when there is no order or no phone number,
     * and send() checks for that.
     */
    private String phones = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "na517_notify_passenger"));
        titleBar.setTitle("通知乘机人");
        OrderInfoData order = (OrderInfoData) getIntent().getSerializableExtra("mDetailInfo");
        // A missing extra defaults to 2, the ticket-issued wording; only 1 selects the quote
        // wording.
        int notifyType = getIntent().getIntExtra("mNotifyType", 2);
        contentInput = (EditText) findViewById(Na517Resource.getIdByName(this, "id", "notify_passenger_content"));
        StringBuilder text = new StringBuilder();
        StringBuilder tels = new StringBuilder();
        if (order != null) {
            for (Passenger p : order.listPassengers) {
                if (!StringUtils.isEmpty(p.phoneNo)) {
                    // Example: numbers A and B give "A;B", because the separator is written only
                    // before the second and later numbers.
                    tels.append(tels.length() > 0 ? ";" : "").append(p.phoneNo);
                }
            }
            if (tels.length() == 0 && order.contact != null) {
                tels.append(order.contact.getTel());
            }
            text.append(notifyType == 1 ? "您的机票报价：" : "您的机票已预订：");
            for (VoyageResult v : order.listVoyage) {
                text.append(v.takeOffTime).append(" ").append(v.flightNo).append(" ")
                        .append(v.depCity).append("-").append(v.arrCity).append("，");
            }
            // The cast to int drops the fraction, so a total of 1280.5 shows as ￥1280.
            text.append("订单号").append(order.orderBase.id).append("，金额￥").append((int) order.priceSum).append("。");
        }
        phones = tels.toString();
        contentInput.setText(text);
        findViewById(Na517Resource.getIdByName(this, "id", "notify_passenger_send")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        if (StringUtils.isEmpty(phones)) {
            ToastUtils.show(this, "没有可通知的手机号");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phones));
        intent.putExtra("sms_body", contentInput.getText().toString());
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(this, "无法发送短信");
        }
    }
}
