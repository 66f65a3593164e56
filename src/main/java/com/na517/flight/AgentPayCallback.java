/*
 * Network callback for an agent-pay request. On success it opens PayResultActivity with the result
 * flag, the order number and the paid amount, then finishes the sign page. On failure it only
 * shows a toast.
 */
package com.na517.flight;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.network.ErrorResult;
import com.na517.network.NetworkCallback;
import com.na517.util.ToastUtils;

/**
 * 代扣结果：PayStatus 1 为已扣款，其它为未支付，转到支付结果页
 */
final class AgentPayCallback implements NetworkCallback {
    final AlipySignActivity activity;

    AgentPayCallback(AlipySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() { }

    @Override
    public final void onResult(ErrorResult error) {
        // Falls back to a fixed message when the error carries none.
        ToastUtils.show(activity, error.message == null ? "代扣支付失败" : error.message);
    }

    @Override
    public final void onSuccess(String response) {
        JSONObject result = JSON.parseObject(response);
        Bundle bundle = new Bundle();
        // Any PayStatus other than 1, including a missing one that fastjson reads as 0, becomes
        // result 0.
        bundle.putInt("result", result.getIntValue("PayStatus") == 1 ? 1 : 0);
        bundle.putString("payOrder", activity.agentParam.OrderNo);
        bundle.putDouble("payPrice", result.getDoubleValue("PayMoney"));
        activity.openActivity(PayResultActivity.class, bundle);
        activity.finish();
    }
}
