/*
 * Close handler for the alert shown for code 5000: sets Appconfig.UONLINE_IS_SUCCESS to 2, then
 * dismisses the dialog.
 */
package com.na517.network;

import android.content.DialogInterface;

import com.na517.util.config.Appconfig;

final class TimeoutDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        Appconfig.UONLINE_IS_SUCCESS = 2;
        dialog.dismiss();
    }
}
