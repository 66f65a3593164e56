/* Stand-in for the UnionPay plugin's layout sizes a (obfuscated; not served by any registry):
 * b is the horizontal margin of an input row and x the height of its buttons, in px. */
package com.unionpay.mobile.android.global;

public class a_2 {

    public static int b = 30;
    public static int x = 80;
}
