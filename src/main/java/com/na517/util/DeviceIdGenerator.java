/*
 * Provides a per-install device id, a network check and a phone number format check. The id is
 * created once, kept in its own preferences file na517_device, and then cached in a static field
 * for the life of the process.
 */
package com.na517.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.na517.Na517App;

import java.util.UUID;

/**
 * 设备与网络状态
 */
public final class DeviceIdGenerator {

    private static String deviceId;

    private DeviceIdGenerator() {
    }

    /**
     * 设备号：首次生成后保存在配置中
     */
    public static synchronized String getDeviceId() {
        // Because the method is synchronized, the first lookup and generation happen only once
        // even with concurrent callers.
        if (deviceId == null) {
            SharedPreferences sp = Na517App.getApp().getSharedPreferences("na517_device", Context.MODE_PRIVATE);
            deviceId = sp.getString("deviceId", null);
            if (deviceId == null) {
                // The id is A followed by the 32 hex digits of a random UUID without dashes, 33
                // characters in all. It lasts until the app's data is cleared.
                deviceId = "A" + UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("deviceId", deviceId).commit();
            }
        }
        return deviceId;
    }

    /**
     * 当前是否有可用网络
     */
    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) Na517App.getApp()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isValidPhone(String phone) {
        // Besides the leading 1 and 11 digits in all, the second digit must be 3–9. A number
        // starting 12 fails, as does any text with spaces or a country prefix.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
