/* Stand-in for Baidu mobstat's StatService (statistics service, not served by any registry): the
 * settings are accepted and nothing is recorded or sent. */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void setAppChannel(Context context, String channel, boolean withPackage) {
    }

    public static void setLogSenderDelayed(int seconds) {
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int intervalHours,
                                          boolean onlyWifi) {
    }

    public static void setDebugOn(boolean debug) {
    }
}
