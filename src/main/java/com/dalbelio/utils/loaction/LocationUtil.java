/*
 * Wraps one Baidu LocationClient, set up once with GPS, bd09ll coordinates and full addresses.
 * startLocation adds a listener and starts the client, requestLocation restarts it, and
 * stopLocation stops it.
 */
package com.dalbelio.utils.loaction;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位封装：startLocation 开始定位并回调监听，requestLocation 重新定位，stopLocation 停止
 */
public class LocationUtil {
    private final LocationClient locationClient;

    public LocationUtil(Context context) {
        // Uses the application context, so the client does not keep an activity.
        locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Results are in bd09ll latitude and longitude.
        option.setCoorType("bd09ll");
        // 需要城市名
        option.setAddrType("all");
        locationClient.setLocOption(option);
    }

    public void startLocation(BDLocationListener listener) {
        // Each call registers a further listener; none is removed here.
        locationClient.registerLocationListener(listener);
        locationClient.start();
    }

    public void requestLocation() {
        // Stopping and then starting again makes the client locate anew.
        locationClient.stop();
        locationClient.start();
    }

    public void stopLocation() {
        locationClient.stop();
    }
}
