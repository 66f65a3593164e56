package com.dalbelio.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The loading dialog of the fragments, in the app's dialog style.
 */
public class CustomerDialog extends AlertDialog {

    public CustomerDialog(Context context, int theme) {
        super(context, theme);
    }
}
