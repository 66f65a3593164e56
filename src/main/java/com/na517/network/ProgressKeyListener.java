/*
 * On the loading dialog, Back calls NetworkManager.cancelAll, which dismisses the dialog and
 * cancels queued tasks, and consumes the key; other keys are passed on.
 */
package com.na517.network;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ProgressKeyListener implements DialogInterface.OnKeyListener {
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                NetworkManager.cancelAll();
                return true;
            default:
                break;
        }
        return false;
    }

}
