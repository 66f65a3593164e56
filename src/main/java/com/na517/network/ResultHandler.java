/*
 * Runs on the main looper for every message sent to NetworkManager.handler; msg.obj must be the
 * NetworkRequest. For what 0, arg1 holds the server's return code. Token-related codes may re-send
 * the same request instead of reporting it, limited by relogCount; other codes go through
 * buildErrorResult. The codes 1001 to 1007 and 5000 get fixed messages and toasts. Any path that
 * does not return early calls onResult and then NetworkManager.stop.
 */
package com.na517.network;

import android.os.Handler;
import android.os.Message;

import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;

final class ResultHandler implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message msg) {
    	
    	LogUtils.e("NetworkUtils", "mTaskHandler:"+Thread.currentThread().getName());
    	LogUtils.e("NetworkUtils", "mTaskHandler  msg.what="+msg.what);
        // A message whose obj is not a NetworkRequest fails here or at the log line below.
        NetworkRequest request = (NetworkRequest) msg.obj;
        ErrorResult errorResult = new ErrorResult();
        LogUtils.e("NetworkUtils", "mTaskHandler  request.action="+request.action);
        switch (msg.what) {
            case 0: // arg1 为服务端返回码
                // Example: relogCount 0, arg1 65, user not logged in clears the token, raises
                // relogCount to 1 and re-sends. No onResult or stop runs, so any progress dialog
                // stays open.
                if (NetworkManager.relogCount < 3 && (msg.arg1 == 7 || msg.arg1 == 65 || msg.arg1 == 10)
                        && !ConfigUtils.isUserLogin(NetworkManager.context)) {
                    // 未登录时清空token后重新请求
                    NetworkManager.relogCount++;
                    ConfigUtils.setToken(NetworkManager.context, "", false);
                    NetworkManager.request(NetworkManager.context, request.params, request.action, request.callback);
                    return true;
                }
                // Reached by code 8 whatever the login state, or by 65 and code 7 or 10 for a
                // logged-in user.
                if (NetworkManager.relogCount < 3 && (msg.arg1 == 65 || msg.arg1 == 8)) {
                    // 重新设置token后重新请求
                    NetworkManager.relogCount++;
                    ConfigUtils.setToken(NetworkManager.context, ConfigUtils.getToken(NetworkManager.context), false);
                    NetworkManager.request(NetworkManager.context, request.params, request.action, request.callback);
                    return true;
                }
                // Reached after three re-sends or for any other server code.
                errorResult = NetworkManager.buildErrorResult(request, msg.arg1);
                break;
            case 1001:
                errorResult.code = 1001;
                errorResult.message = NetworkManager.context.getResources().getString(Na517Resource.getIdByName(NetworkManager.context, "string", "no_network"));
                ToastUtils.show(NetworkManager.context, errorResult.message);
                break;
            case 1002:
                errorResult.code = 1002;
                errorResult.message = NetworkManager.context.getResources().getString(Na517Resource.getIdByName(NetworkManager.context, "string", "network_timeout"));
                ToastUtils.show(NetworkManager.context, errorResult.message);
                break;
            case 1003:
                errorResult.code = 1003;
                errorResult.message = NetworkManager.context.getResources().getString(Na517Resource.getIdByName(NetworkManager.context, "string", "response_null"));
                ToastUtils.show(NetworkManager.context, errorResult.message);
                break;
            case 1004:
                errorResult.code = 1004;
                errorResult.message = NetworkManager.context.getResources().getString(Na517Resource.getIdByName(NetworkManager.context, "string", "json_parse_fail"));
                ToastUtils.show(NetworkManager.context, Na517Resource.getIdByName(NetworkManager.context, "string", "json_parse_fail"));
                break;
            case 1005:
                errorResult.code = 1005;
                errorResult.message = NetworkManager.context.getResources().getString(Na517Resource.getIdByName(NetworkManager.context, "string", "client_params_error"));
                ToastUtils.show(NetworkManager.context, errorResult.message);
                break;
            case 1007:
                errorResult.code = 1007;
                errorResult.message = NetworkManager.context.getResources().getString(Na517Resource.getIdByName(NetworkManager.context, "string", "flight_net_error_string"));
                ToastUtils.show(NetworkManager.context, errorResult.message);
                break;
            case 5000:
                errorResult.code = 5000;
                errorResult.message = "用户上线失败!";
                ToastUtils.show(NetworkManager.context, errorResult.message);
                // The alert's close button runs TimeoutDialogListener.
                DialogUtils.showAlert(NetworkManager.context, "提示", "用户上线失败请重新登录使用.", "关闭", new TimeoutDialogListener());
                break;
            // An unknown what still reaches onResult, with code 0 and a null message.
            default:
                break;
        }

        request.callback.onResult(errorResult);
        // Dismisses the progress dialog and cancels every tracked task, not only this request's.
        NetworkManager.stop();
        return true;
    }
}
