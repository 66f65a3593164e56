/*
 * Dialog button handler that only dismisses the dialog it belongs to; the stored activity plays no
 * part in the click.
 */
package com.na517.flight;

import android.content.DialogInterface;

/**
 * 关闭对话框的点击监听器
 */
final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final PassengerListActivity activity;

    DismissDialogClickListener(PassengerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
