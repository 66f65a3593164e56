/* Stand-in for the UnionPay plugin's texts c (obfuscated; not served by any registry): aH holds
 * the texts of the current language; u is the label of the get-code button and v its countdown
 * label (a format taking the seconds left). */
package com.unionpay.mobile.android.languages;

public class c_2 {

    public static final c_2 aH = new c_2("获取验证码", "%d秒后重发");

    public final String u;
    public final String v;

    private c_2(String u, String v) {
        this.u = u;
        this.v = v;
    }
}
