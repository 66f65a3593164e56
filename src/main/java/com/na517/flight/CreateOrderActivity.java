/*
 * Order-filling screen. onCreate reads the seat and flight extras, wires the chooser and submit
 * buttons, shows the flight summary once and then calls readIntent. onNewIntent calls readIntent
 * again, so passengers or a contact sent back by the chooser screens update the same instance.
 * submitOrder validates the selection and the contact, saves the contact locally and sends
 * CreateOrder. On success it stores the order locally and opens OrderDetailActivity before
 * finishing.
 */
package com.na517.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.model.Contacts;
import com.na517.model.OrderInfo;
import com.na517.model.Passenger;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.response.FlightSeatResult;
import com.na517.model.response.OrderInfoData;
import com.na517.network.ErrorResult;
import com.na517.network.NetworkCallback;
import com.na517.network.NetworkManager;
import com.na517.util.ConfigUtils;
import com.na517.util.DeviceIdGenerator;
import com.na517.util.Na517Resource;
import com.na517.util.PassengerUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtils;
import com.na517.util.db.AirlineInfoDb;

import java.util.ArrayList;

/**
 * 填写订单：航班舱位（来自舱位列表的 param、orderinfo），乘机人（选择乘机人页带回
 * passengerLists）和联系人（联系人页带回 contacts），提交 CreateOrder 后打开订单详情
 */
public class CreateOrderActivity extends BaseActivity {
    /**
     * Must arrive in the launching intent as param, and its SettlePrice drives the price line.
     */
    private FlightSeatResult seat;
    private OrderInfo orderInfo;
    /**
     * Starts empty and is replaced whole whenever an intent carries passengerLists. Only the
     * entries that PassengerUtils.getSelectedPassengers returns are shown, priced and submitted.
     */
    private ArrayList<Passenger> passengers = new ArrayList<Passenger>();
    private TextView flightText;
    private TextView passengersText;
    private TextView priceText;
    private EditText contactNameInput;
    private EditText contactTelInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "na517_create_order"));
        titleBar.setTitle("填写订单");
        seat = (FlightSeatResult) getIntent().getSerializableExtra("param");
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderinfo");
        flightText = (TextView) find("create_order_flight");
        passengersText = (TextView) find("create_order_passengers");
        priceText = (TextView) find("create_order_price");
        contactNameInput = (EditText) find("create_order_contact_name");
        contactTelInput = (EditText) find("create_order_contact_tel");
        find("create_order_choose_passengers").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateOrderActivity.this, ChoicePassengersActivity.class);
                // Sends the current list, possibly still empty, as passengerLists.
                intent.putExtra("passengerLists", passengers);
                startActivity(intent);
            }
        });
        find("create_order_choose_contact").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CreateOrderActivity.this, ChoiceContactListActivity.class));
            }
        });
        ((Button) find("create_order_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
        // Requires both the orderinfo and param extras. This summary is built only here, so later
        // intents never refresh it.
        flightText.setText(orderInfo.orgDate + " " + TimeUtil.getWeekFromSting(orderInfo.orgDate) + " "
                + AirlineInfoDb.getInstance(this).getAirlineName(orderInfo.airLineName) + orderInfo.flightNo + "\n"
                + orderInfo.orgChCity + " " + orderInfo.orgTime + " - " + orderInfo.dstChCity + " " + orderInfo.dstTime + "\n"
                + seat.SeatMsg + " ￥" + seat.SettlePrice);
        // Also reads the launching intent, so passengers or a contact passed at launch are shown.
        readIntent(getIntent());
    }

    /**
     * Resolves view ids by name through Na517Resource.
     */
    private View find(String id) {
        return findViewById(Na517Resource.getIdByName(this, "id", id));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles intents delivered to this existing instance, such as the one
        // ContactItemClickListener sends. getIntent still returns the original launching intent,
        // because setIntent is not called.
        readIntent(intent);
    }

    @SuppressWarnings("unchecked")
    private void readIntent(Intent intent) {
        // A missing extra leaves the current list in place, so an intent that carries only a
        // contact keeps the earlier passengers.
        ArrayList<Passenger> list = (ArrayList<Passenger>) intent.getSerializableExtra("passengerLists");
        if (list != null) {
            passengers = list;
        }
        Contacts contact = (Contacts) intent.getSerializableExtra("contacts");
        if (contact != null) {
            contactNameInput.setText(contact.getName());
            contactTelInput.setText(contact.getTel());
        }
        ArrayList<Passenger> selected = PassengerUtils.getSelectedPassengers(passengers);
        StringBuilder names = new StringBuilder();
        for (Passenger p : selected) {
            // The separator is added only before the second and later names. Each entry is the
            // name followed by the value of Passenger.getPTypeResId in full-width brackets.
            names.append(names.length() > 0 ? "，" : "").append(p.name)
                    .append("（").append(Passenger.getPTypeResId(p.pType, this)).append("）");
        }
        passengersText.setText(selected.isEmpty() ? "请选择乘机人" : names.toString());
        // Total is the unit price times the selected count, so SettlePrice 850 with 2 selected
        // shows a total of 1700 for 2 people.
        priceText.setText("票价 ￥" + seat.SettlePrice * selected.size() + "（" + selected.size() + "人）");
    }

    private void submitOrder() {
        // Recomputed from the current list at submit time.
        ArrayList<Passenger> selected = PassengerUtils.getSelectedPassengers(passengers);
        String name = contactNameInput.getText().toString().trim();
        String tel = contactTelInput.getText().toString().trim();
        if (selected.isEmpty()) {
            ToastUtils.show(this, "请选择乘机人");
            return;
        }
        // Same rule as manual contact entry: a non-empty trimmed name and a phone that
        // isValidPhone accepts.
        if (StringUtils.isEmpty(name) || !DeviceIdGenerator.isValidPhone(tel)) {
            ToastUtils.show(this, getString(Na517Resource.getIdByName(this, "string", "book_add_contacts_tel_error")));
            return;
        }
        JSONObject param = new JSONObject();
        param.put("UserName", ConfigUtils.getUserName(this));
        param.put("FlightNo", orderInfo.flightNo);
        param.put("DepDate", orderInfo.orgDate);
        param.put("SeatCode", seat.SeatCode);
        JSONArray list = new JSONArray();
        for (Passenger p : selected) {
            // Each passenger is converted with fastjson's bean mapping.
            list.add(JSON.toJSON(p));
        }
        param.put("Passengers", list);
        JSONObject contact = new JSONObject();
        contact.put("name", name);
        contact.put("tel", tel);
        param.put("Contact", contact);
        Contacts saved = new Contacts();
        saved.setName(name);
        saved.setTel(tel);
        // The contact is saved locally before the request, so it is kept even if ordering fails.
        ConfigUtils.addLocalContactList(this, saved);
        NetworkManager.request(this, param.toJSONString(), "CreateOrder", new NetworkCallback() {
            @Override
            public void onStart() {
                NetworkManager.showProgress(Na517Resource.getIdByName(activity, "string", "create_order_submitting"));
            }

            @Override
            public void onSuccess(String response) {
                NetworkManager.dismissProgress();
                OrderInfoData data = JSON.parseObject(response, OrderInfoData.class);
                ArrayList<OrderBaseInfoParam> orders = new ArrayList<OrderBaseInfoParam>();
                // The response's orderBase is wrapped in a one-element list for addLocalOrderList.
                orders.add(data.orderBase);
                ConfigUtils.addLocalOrderList(CreateOrderActivity.this, orders);
                Intent intent = new Intent(CreateOrderActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderinfo", data);
                startActivity(intent);
                // Finishing removes this form from the back stack once the order exists.
                finish();
            }

            @Override
            public void onResult(ErrorResult error) {
                ToastUtils.show(CreateOrderActivity.this, error.message == null ? "下单失败" : error.message);
            }
        });
    }
}
