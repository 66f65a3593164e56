/* Stand-in for AndBase's AbLoadDialogFragment (not served by any registry): a loading dialog (a
 * turning image and a message) that calls its load listener when shown and closes on
 * loadFinish(). */
package com.ab.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbLoadDialogFragment extends AbDialogFragment {

    public static final String ARG_DRAWABLE = "drawable";
    public static final String ARG_MESSAGE = "message";

    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        ImageView image = new ImageView(getActivity());
        image.setImageResource(getArguments().getInt(ARG_DRAWABLE));
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(1000);
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        image.startAnimation(turn);
        layout.addView(image);
        TextView text = new TextView(getActivity());
        text.setText(getArguments().getString(ARG_MESSAGE));
        layout.addView(text);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!loaded && mAbDialogOnLoadListener != null) {
            loaded = true;
            mAbDialogOnLoadListener.onLoad();
        }
    }

    /** Loading is done: the dialog closes. */
    public void loadFinish() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
