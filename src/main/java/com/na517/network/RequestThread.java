package com.na517.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.util.LogUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Sends one request on its own thread. The decrypted reply is {"r":1,"d":data} on success,
 * or {"r":0,"c":code,"errMsg":text}; the outcome reaches the callback on the handler's thread.
 */
final class RequestThread extends Thread {
    private final NetworkRequest request;

    RequestThread(NetworkRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        deliver(request, send(request));
    }

    /**
     * Posts the request; returns the reply text, or a Integer local error code (1002 timeout,
     * 1005 bad params, 1007 network failure).
     */
    static Object send(NetworkRequest request) {
        try {
            return NetworkUtils.post(NetworkManager.context, request.params, request.action);
        } catch (Exception e) {
            LogUtils.e("NetworkUtils", "request " + request.action + " failed: " + e);
            if (e instanceof SocketTimeoutException) {
                return 1002;
            }
            if (e instanceof IOException) {
                return 1007;
            }
            return 1005;
        }
    }

    /**
     * Hands the outcome to the handler: onSuccess with the data text, or a message that
     * ResultHandler turns into onResult.
     */
    static void deliver(final NetworkRequest request, Object outcome) {
        if (outcome instanceof Integer) {
            NetworkManager.handler.obtainMessage((Integer) outcome, request).sendToTarget();
            return;
        }
        String reply = (String) outcome;
        if (reply == null) {
            NetworkManager.handler.obtainMessage(1003, request).sendToTarget();
            return;
        }
        request.responseJson = reply;
        final JSONObject object;
        try {
            object = JSON.parseObject(reply);
        } catch (Exception e) {
            NetworkManager.handler.obtainMessage(1004, request).sendToTarget();
            return;
        }
        if (object == null) {
            NetworkManager.handler.obtainMessage(1004, request).sendToTarget();
            return;
        }
        if (object.getIntValue("r") == 1) {
            NetworkManager.handler.post(new Runnable() {
                @Override
                public void run() {
                    Object data = object.get("d");
                    request.callback.onSuccess(data == null ? "" : data instanceof String ? (String) data : JSON.toJSONString(data));
                }
            });
        } else {
            NetworkManager.handler.obtainMessage(0, object.getIntValue("c"), 0, request).sendToTarget();
        }
    }
}
