package com.dalbelio;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * SystemClock.sleep that really waits, as on a device: the app's notice tickers post a message and
 * then sleep seconds in a loop, and Robolectric's own sleep returns at once, which floods the main
 * looper.
 */
@Implements(SystemClock.class)
public class RealSleep extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
