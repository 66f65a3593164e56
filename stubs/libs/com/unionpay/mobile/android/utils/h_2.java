/* Stand-in for the UnionPay plugin's log helper h (obfuscated; not served by any registry): c()
 * writes a debug line. */
package com.unionpay.mobile.android.utils;

import android.util.Log;

public class h_2 {

    public static void c(String tag, String msg) {
        Log.d(tag, msg);
    }
}
