/* Stand-in for Tencent MTA's StatService (statistics service, not served by any registry): the
 * calls are accepted and nothing is recorded or sent. */
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

public class StatService {

    public static void startStatService(Context context, String appKey, String sdkVersion)
            throws MtaSDkException {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    }
}
