/* Stand-in for the UnionPay plugin's countdown thread ab (obfuscated; not served by any
 * registry): after z.d() showed 60, sends z's handler the seconds left (what 0, arg1) once a
 * second, then what 1 when the time is up. */
package com.unionpay.mobile.android.widgets;

import android.os.Handler;

final class ab extends Thread {

    private final z row;

    ab(z row) {
        this.row = row;
    }

    @Override
    public void run() {
        Handler handler = row.l;
        try {
            for (int left = 59; left > 0; left--) {
                Thread.sleep(1000);
                handler.sendMessage(handler.obtainMessage(0, left, 0));
            }
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // stop counting; the button is enabled again below
        }
        handler.sendEmptyMessage(1);
    }
}
