/* Stand-in for AndBase's AbLogUtil (not served by any registry): writes to the Android log, tagged
 * by a name or by the calling context's class. */
package com.ab.util;

import android.content.Context;
import android.util.Log;

public class AbLogUtil {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void i(Context context, String message) {
        Log.i(context.getClass().getSimpleName(), message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(Context context, String message) {
        Log.e(context.getClass().getSimpleName(), message);
    }

    /** Marks the start of a timed piece of work of {@code clazz} in the log. */
    public static void prepareLog(Class<?> clazz) {
        Log.d(clazz.getSimpleName(), "start " + System.currentTimeMillis());
    }
}
