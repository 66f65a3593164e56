/* Stand-in for the UnionPay plugin's UPPayEngine (payment service, not served by any registry):
 * the engine that would talk to UnionPay; there is none here. */
package com.unionpay.mobile.android.nocard.utils;

import android.content.Context;

public class UPPayEngine {

    public UPPayEngine(Context context) {
    }
}
