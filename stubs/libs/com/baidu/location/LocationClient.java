/* Stand-in for Baidu location's LocationClient (location service and device, not served by any
 * registry): start() answers each registered listener once, on the main thread, with a
 * BDLocation of type TypeNone (no position), as there is no device fix; nothing is answered
 * after stop(). */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;
    /** Counts the starts, so an answer of an earlier start is not given after a restart. */
    private int run;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        final int thisRun = ++run;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started || thisRun != LocationClient.this.run) {
                    return;
                }
                BDLocation none = new BDLocation(BDLocation.TypeNone, 0, 0, null, null);
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(none);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
