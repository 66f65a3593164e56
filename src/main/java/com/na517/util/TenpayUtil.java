package com.na517.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;

/**
 * 财付通客户端支付：只在装有客户端时可用
 */
public final class TenpayUtil {
    private static final String PACKAGE = "com.tenpay.android";

    private TenpayUtil() {
    }

    public static boolean isInstalled(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (Exception e) {
            // A missing package makes getPackageInfo throw, which reads as not installed.
            return false;
        }
    }

    /**
     * 把支付单交给财付通客户端
     */
    public static void startPay(JSONObject payInfo, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("tenpay://pay?token_id=" + payInfo.getString("token_id")));
        // The intent is limited to that package, so without the client startActivity throws. Call
        // isInstalled first.
        intent.setPackage(PACKAGE);
        activity.startActivity(intent);
    }
}
