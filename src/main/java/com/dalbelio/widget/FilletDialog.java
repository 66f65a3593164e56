/*
 * Shows a cancelable dialog that hosts a WebView and plays a modal-in animation each time it
 * starts. The constructor captures the window's content container and loads the animation.
 * onCreate inflates fillet_dialog and searches the view tree for the first WebView. setUrl loads a
 * page into that WebView, so it only works once onCreate has run, which happens on the first
 * show().
 */
package com.dalbelio.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.dalbelio.R;

public class FilletDialog extends Dialog implements View.OnClickListener {

    private View mMyDialogView;
    private static final int NORMAL_TYPE = 0;
    private Animation mModalInAnimation;
    /**
     * Null until onCreate assigns it from the inflated layout.
     */
    WebView webView;
    public void setUrl(String url){
        webView.loadUrl(url);
    }
    public FilletDialog(Context context) {
        this(context, NORMAL_TYPE);

    }

    public FilletDialog(Context context, int int_x) {
        super(context, R.style.style_fillet_dialog);
        setCancelable(true);
        // The back key cancels the dialog, but touches outside it do not.
        setCanceledOnTouchOutside(false);

        // Calling getDecorView installs the decor, so the content container exists here before any
        // layout is set, and the animation later runs on that container.
        mMyDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        mModalInAnimation = OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
    }

    /**
     * 设置对话框视图
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fillet_dialog);
        ButterKnife.bind(this);
        webView = findWebView(getWindow().getDecorView());
    }

    /**
     * Depth-first search in child order; returns the first WebView found, or null when the tree
     * has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    /**
     * 对话框显示时播放弹出动画
     */
    @Override
    protected void onStart() {
        // Runs on every start, so each show replays the pop-in animation.
        mMyDialogView.startAnimation(mModalInAnimation);
    }


    /**
     * 点击后关闭对话框
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Any view registered with this listener simply closes the dialog.
        this.dismiss();
    }

}
