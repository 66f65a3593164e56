package com.na517.flight;

import com.alibaba.fastjson.JSON;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.response.OrderStateInfo;
import com.na517.model.response.OrderStatesResult;
import com.na517.network.ErrorResult;
import com.na517.network.NetworkCallback;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;

import java.util.ArrayList;

/**
 * 发送订单网络请求的回调
 */
final class OrderStatesCallback implements NetworkCallback {
    /**
     * Owning order list screen; its activity field is what ConfigUtils and TotalUsaAgent receive.
     */
    final OrderListActivity activity;

    OrderStatesCallback(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() { }

    /**
     * On a network failure only endRefresh runs and the error code is logged; the stored order
     * list stays unchanged.
     */
    @Override
    public final void onResult(ErrorResult error) {
        OrderListActivity.endRefresh(activity);
        LogUtils.e("OrderListActivity", "sendOrderState error " + error.code);
    }

    @Override
    public final void onSuccess(String response) {
        // An empty response, or a result with no states, leaves the stored list untouched and runs
        // neither showLocalOrders nor endRefresh.
        if(!StringUtils.isEmpty(response)) {
            try {
                OrderStatesResult result = JSON.parseObject(response,
                        OrderStatesResult.class);
                if (result != null && result.listOrderState != null
                        && result.listOrderState.size() > 0) {
                    ArrayList<OrderStateInfo> states = result.listOrderState;
                    ArrayList<OrderBaseInfoParam> bookedFlights_new =
                            ConfigUtils.getLocalOrderList(activity.activity);
                    // Each stored order takes the oState of every entry whose oId equals its id,
                    // so with duplicate oIds the last one wins. Orders without a match keep their
                    // status.
                    for (OrderBaseInfoParam baseInfoParam : bookedFlights_new) {
                        for (int i = 0; i < states.size(); i++) {
                            OrderStateInfo si = states.get(i);
                            if (baseInfoParam.id.equals(si.oId))
                                baseInfoParam.orderStatus = si.oState;
                        }
                    }
                    // Clearing and then re-adding replaces the stored copy with the updated
                    // statuses.
                    ConfigUtils.clearLocalOrderList(activity.activity);
                    ConfigUtils.addLocalOrderList(activity.activity,
                            bookedFlights_new);
                    OrderListActivity.showLocalOrders(activity);
                    OrderListActivity.endRefresh(activity);
                }
            } catch (Exception e) {
                // Any parse or storage failure still runs endRefresh and is reported to
                // TotalUsaAgent.
                e.printStackTrace();
                OrderListActivity.endRefresh(activity);
                TotalUsaAgent.onException(activity.activity, e);
            }
        }
    }
}
