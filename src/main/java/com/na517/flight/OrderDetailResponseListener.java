/*
 * Parses the order-detail JSON reply into OrderInfoData, stores it on OrderDetailActivity and has
 * the activity fill its page. On failure a toast shows the server's message, or a default text
 * when the message is null.
 */
package com.na517.flight;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.OrderInfoData;
import com.na517.network.ErrorResult;
import com.na517.network.NetworkCallback;
import com.na517.util.ToastUtils;

/**
 * 通知打开的订单详情：收到订单后填充页面
 */
final class OrderDetailResponseListener implements NetworkCallback {
    final OrderDetailActivity activity;

    OrderDetailResponseListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() { }

    @Override
    public final void onSuccess(String response) {
        activity.orderInfoData = JSON.parseObject(response, OrderInfoData.class);
        activity.fillOrderDetail();
    }

    @Override
    public final void onResult(ErrorResult error) {
        ToastUtils.show(activity, error.message == null ? "订单详情获取失败" : error.message);
    }
}
