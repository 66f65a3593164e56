/* Stand-in for AndBase's AbDialogUtil (not served by any registry): shows the loading dialog. */
package com.ab.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ab.fragment.AbLoadDialogFragment;

public class AbDialogUtil {

    /** Shows a loading dialog with {@code drawableId} and {@code message} over {@code context}. */
    public static AbLoadDialogFragment showLoadDialog(Context context, int drawableId, String message) {
        AbLoadDialogFragment dialog = new AbLoadDialogFragment();
        Bundle args = new Bundle();
        args.putInt(AbLoadDialogFragment.ARG_DRAWABLE, drawableId);
        args.putString(AbLoadDialogFragment.ARG_MESSAGE, message);
        dialog.setArguments(args);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "AbLoadDialogFragment");
        return dialog;
    }
}
