/* Stand-in for AndBase's AbDialogFragment (not served by any registry): a support DialogFragment
 * that tells a listener when it has been shown, so the caller can start loading then. */
package com.ab.fragment;

import android.support.v4.app.DialogFragment;

public class AbDialogFragment extends DialogFragment {

    /** Called once the dialog is on screen. */
    public interface AbDialogOnLoadListener {
        void onLoad();
    }

    protected AbDialogOnLoadListener mAbDialogOnLoadListener;

    public void setAbDialogOnLoadListener(AbDialogOnLoadListener listener) {
        this.mAbDialogOnLoadListener = listener;
    }
}
