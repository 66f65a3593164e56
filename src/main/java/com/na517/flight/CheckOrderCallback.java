/*
 * Handles the order-check response. It shows a progress message when the request starts, hides it
 * on success and dispatches on payParam.PayType to the matching payment method of
 * PayConfirmActivity. Unknown types do nothing.
 */
package com.na517.flight;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.network.ErrorResult;
import com.na517.network.NetworkCallback;
import com.na517.network.NetworkManager;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;

/**
 * 订单校验通过后按支付方式去支付：1 支付宝客户端，2 网页，3 财付通/微信，4、5 代扣
 */
final class CheckOrderCallback implements NetworkCallback {
    final PayConfirmActivity activity;

    CheckOrderCallback(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        NetworkManager.showProgress(Na517Resource.getIdByName(activity, "string", "pay_checking_order"));
    }

    @Override
    public final void onSuccess(String response) {
        NetworkManager.dismissProgress();
        JSONObject result = JSON.parseObject(response);
        // Type 1 pays payMoney taken from the activity rather than from the response. Types 2 and
        // 3 receive the parsed response, and types 4 and 5 share handleAgentStatus.
        switch (activity.payParam.PayType) {
            case 1:
                activity.alipyPay(activity.payMoney);
                break;
            case 2:
                activity.wapPay(result);
                break;
            case 3:
                activity.tenCentPay(result);
                break;
            case 4:
            case 5:
                activity.handleAgentStatus(result);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onResult(ErrorResult error) {
        // Falls back to a fixed message when the error carries none.
        ToastUtils.show(activity, error.message == null ? "订单校验失败" : error.message);
    }
}
