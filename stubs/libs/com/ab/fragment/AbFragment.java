/* Stand-in for AndBase's AbFragment (not served by any registry): an android.app.Fragment that
 * shows a loading view (image and message set in setResource()) until showContentView() puts the
 * subclass's content view on screen. */
package com.ab.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AbFragment extends Fragment {

    private int loadDrawable;
    private String loadMessage;
    /** Image and message of the error view; this app never shows that view. */
    private int refreshDrawable;
    private String refreshMessage;

    private View contentView;
    private TextView loadView;

    /** The fragment's own view; null (the default) gives the fragment no view. */
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Hook to set the loading and error images and messages, called before the view is made. */
    public void setResource() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setResource();
        contentView = onCreateContentView(inflater, container, savedInstanceState);
        if (contentView == null) {
            return null;
        }
        FrameLayout root = new FrameLayout(getActivity());
        root.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadView = new TextView(getActivity());
        loadView.setGravity(Gravity.CENTER);
        loadView.setText(loadMessage);
        loadView.setCompoundDrawablesWithIntrinsicBounds(0, loadDrawable, 0, 0);
        root.addView(loadView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setVisibility(View.GONE);
        return root;
    }

    /** Hides the loading view and shows the content. */
    public void showContentView() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
            loadView.setVisibility(View.GONE);
        }
    }

    public void setLoadDrawable(int resId) {
        this.loadDrawable = resId;
    }

    public void setLoadMessage(String message) {
        this.loadMessage = message;
    }

    public void setRefreshDrawable(int resId) {
        this.refreshDrawable = resId;
    }

    public void setRefreshMessage(String message) {
        this.refreshMessage = message;
    }
}
