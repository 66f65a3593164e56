/*
 * Classifies the connection on each connectivity broadcast as Wi-Fi, mobile data or disconnected
 * and reports it to networkChangeListener. The first broadcast after creation only records the
 * type without notifying, because currentNetworkType starts null; every later broadcast notifies,
 * even when the type has not changed, so the listener must be assigned before then.
 */
package com.dalbelio.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkStateReceiver extends BroadcastReceiver {

    public NetworkChangeListener networkChangeListener;
    public enum NetworkType {
        Wifi, Data, DisConnect
    }
    public NetworkType currentNetworkType;

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取连接管理器
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobieState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Wi-Fi is tested first, so when both Wi-Fi and mobile data are connected the result is
        // Wifi.
        if (wifiState != null && wifiState.isConnected()) {
            if (currentNetworkType != null) {
                networkChangeListener.onChange(NetworkType.Wifi);
            }
            currentNetworkType = NetworkType.Wifi;

        } else if (mobieState != null && mobieState.isConnected()) {
            if (currentNetworkType != null) {
                networkChangeListener.onChange(NetworkType.Data);
            }
            currentNetworkType = NetworkType.Data;

        } else {
            if (currentNetworkType != null) {
                networkChangeListener.onChange(NetworkType.DisConnect);
            }
            currentNetworkType = NetworkType.DisConnect;
        }

    }
}
