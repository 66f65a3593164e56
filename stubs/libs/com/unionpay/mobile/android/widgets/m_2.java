/* Stand-in for the UnionPay plugin's event m (obfuscated; not served by any registry): what an SMS
 * code row (z) hands its listener when its get-code button is tapped. */
package com.unionpay.mobile.android.widgets;

public class m_2 {

    /** The row whose button was tapped. */
    public final z source;

    m_2(z source) {
        this.source = source;
    }
}
