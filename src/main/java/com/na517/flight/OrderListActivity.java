/*
 * Shows the orders saved on the device, newest first, and asks the server for the current state of
 * every saved order when the screen opens. The list is read again on each resume. Tapping an order
 * fetches its detail and opens OrderDetailActivity. Signed-in users fetch directly; others are
 * first asked for the order contact's phone in a dialog.
 */
package com.na517.flight;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.response.OrderInfoData;
import com.na517.network.ErrorResult;
import com.na517.network.NetworkCallback;
import com.na517.network.NetworkManager;
import com.na517.util.ConfigUtils;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;
import com.na517.util.adapter.OrderAdapter;
import com.na517.view.DropDownListView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 我的订单：本机保存的订单，打开时和刷新时向服务端查询各订单的最新状态。
 * 点订单查看详情；未登录时需输入订单联系人手机号
 */
public class OrderListActivity extends BaseActivity {
    /** 1 打开，2 刷新，3 加载更多 */
    int loadMode = 1;
    /**
     * Holds the pull-down list and the empty-list notice; it is created in onCreate before any
     * static helper here uses it.
     */
    OrderListViews views;
    private OrderAdapter orderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "na517_order_list"));
        titleBar.setTitle("我的订单");
        views = new OrderListViews(this);
        views.pullDownListView = (DropDownListView) findViewById(Na517Resource.getIdByName(this, "id", "order_list_view"));
        views.headerTitle = (TextView) findViewById(Na517Resource.getIdByName(this, "id", "order_list_empty"));
        orderAdapter = new OrderAdapter(this);
        views.pullDownListView.setAdapter(orderAdapter);
        views.pullDownListView.setOnPullListener(new PullDownNoPayListener(this));
        views.pullDownListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items are OrderBaseInfoParam objects, set by showLocalOrders.
                onOrderClick((OrderBaseInfoParam) parent.getAdapter().getItem(position));
            }
        });
        // Local orders appear at once; the state query then runs over the network.
        showLocalOrders(this);
        queryOrderStates(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads local storage again on every resume, so on first open the list loads twice, once
        // here and once in onCreate.
        showLocalOrders(this);
    }

    private void onOrderClick(OrderBaseInfoParam order) {
        // Signed-in users need no phone number, so Tel is left out of the request.
        if (ConfigUtils.isUserLogin(activity)) {
            requestDetail(order.id, null);
            return;
        }
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setHint("订单联系人手机号");
        new AlertDialog.Builder(activity).setTitle("查看订单").setView(input)
                .setPositiveButton("确定", new OrderAddContactClickListener(this, input, order))
                .setNegativeButton("取消", null).show();
    }

    /**
     * Requests OrderDetailAid with NotifyType 0, plus a Tel field when tel is given. On success
     * the parsed OrderInfoData goes to OrderDetailActivity under the orderinfo extra; on failure a
     * toast shows the server message or a default text.
     */
    private void requestDetail(String orderNo, String tel) {
        JSONObject param = new JSONObject();
        param.put("OrderNo", orderNo);
        param.put("NotifyType", 0);
        if (tel != null) {
            param.put("Tel", tel);
        }
        NetworkManager.request(activity, param.toJSONString(), "OrderDetailAid", new NetworkCallback() {
            @Override
            public void onStart() { }

            @Override
            public void onSuccess(String response) {
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                intent.putExtra("orderinfo", JSON.parseObject(response, OrderInfoData.class));
                startActivity(intent);
            }

            @Override
            public void onResult(ErrorResult error) {
                ToastUtils.show(activity, error.message == null ? "订单详情获取失败" : error.message);
            }
        });
    }

    /** 查询本地订单的最新状态 */
    static void queryOrderStates(OrderListActivity activity) {
        ArrayList<OrderBaseInfoParam> orders = ConfigUtils.getLocalOrderList(activity);
        // With no saved orders there is nothing to query, but the pull-to-refresh indicator must
        // still be ended.
        if (orders.isEmpty()) {
            endRefresh(activity);
            return;
        }
        // Sends every saved order id in one request together with the user name;
        // OrderStatesCallback handles the reply.
        JSONArray ids = new JSONArray();
        for (OrderBaseInfoParam order : orders) {
            ids.add(order.id);
        }
        JSONObject param = new JSONObject();
        param.put("OrderIds", ids);
        param.put("UserName", ConfigUtils.getUserName(activity));
        NetworkManager.request(activity, param.toJSONString(), "GetOrderStates", new OrderStatesCallback(activity));
    }

    /** 用联系人手机号查看订单详情 */
    static void showOrderDetail(OrderListActivity activity, String phone, OrderBaseInfoParam order) {
        activity.requestDetail(order.id, phone);
    }

    /** 显示本地订单，最新的在前 */
    static void showLocalOrders(OrderListActivity activity) {
        ArrayList<OrderBaseInfoParam> orders = ConfigUtils.getLocalOrderList(activity);
        // Reversed in place, so the last stored order is shown first.
        Collections.reverse(orders);
        activity.orderAdapter.setItems(orders);
        activity.orderAdapter.notifyDataSetChanged();
        activity.views.headerTitle.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 刷新结束 */
    static void endRefresh(OrderListActivity activity) {
        activity.views.pullDownListView.onComplete();
    }
}
