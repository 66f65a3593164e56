/* Stand-in for the UnionPay plugin's step view j (obfuscated; payment service, not served by any
 * registry): the first step's screen; an empty layout here. */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;

public class j_2 extends b_2 {

    public j_2(Context context) {
        super(context);
    }
}
