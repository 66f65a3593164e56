/*
 * Builds a custom top bar for an activity that is an AbActivity and installs it into that
 * activity's AbTitleBar. getInstance returns a fresh instance each call, which inflates its own
 * bar and wires its buttons to the shared onClick. getBackTitleBar then attaches the bar, hides
 * every item in its first row and shows only the title and the back button. onClick routes clicks
 * by view id, and for back and share falls back to finishing the activity or to ThirdSharedUtil
 * when no listener is set.
 */
package com.dalbelio.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.dalbelio.R;
import com.dalbelio.activity.SettingActivity;

public class TitleBarFactory implements View.OnClickListener {
    private Activity activity;
    private BackActionListener backActionListener;
    private TextView tvTitle;
    private AbTitleBar abTitleBar;
    /**
     * Root of the inflated bar; it is detached from any parent and added again each time
     * getBackTitleBar runs.
     */
    private ViewGroup actionBar;
    private View leftBack;
    private RightProfileListener rightProfileListener;
    private ShareActionListener shareActionListener;

    public interface ShareActionListener {
        void shareAction(View v);
    }

    public interface BackActionListener {
        void onBackItemClick(View v);
    }

    /**
     * Private constructor; instances are created through getInstance.
     */
    private TitleBarFactory(Activity activity, AbTitleBar abTitleBar) {
        this.activity = activity;
        // Inflating with a null parent leaves the bar unattached, so it only appears once
        // getBackTitleBar adds it to abTitleBar.
        this.actionBar = (ViewGroup) View.inflate(activity, R.layout.action_bar_top, null);
        this.abTitleBar = abTitleBar;
        initView();
    }

    /**
     * Method Name: getInstance
     * Description: public method called by outside to get instance
     */
    public static TitleBarFactory getInstance(Activity activity) {
        // Throws ClassCastException if the activity is not an AbActivity; each call inflates a
        // separate bar, so listeners set on one instance do not affect another.
        return new TitleBarFactory(activity, ((AbActivity) activity).getTitleBar());
    }

    /**
     * Shows the title bar with a back button and the given title.
     */
    public void getBackTitleBar(String title) {
        abTitleBar.setBackgroundResource(R.drawable.bg_bar);
        // A View can have only one parent and addView throws IllegalStateException otherwise, so
        // any earlier attachment is removed first.
        AbViewUtil.removeSelfFromParent(actionBar);
        abTitleBar.addView(actionBar);
        // Must run before the back button is shown, because resetActionBar hides every item in the
        // first row, including leftBack.
        resetActionBar();
        leftBack.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    /**
     * Method Name: initView
     * Description: 初始化widget
     */
    private void initView() {
        ImageView user_logo = (ImageView) actionBar.findViewById(R.id.siv_user_logo);
        View right_location = (View) actionBar.findViewById(R.id.right_location);
        TextView loc_name = (TextView) actionBar.findViewById(R.id.loc_name);
        right_location.setOnClickListener(this);

        leftBack = actionBar.findViewById(R.id.left_back);
        leftBack.setOnClickListener(this);

        ImageView share = (ImageView) actionBar.findViewById(R.id.share_bar);
        share.setOnClickListener(this);

        tvTitle = (TextView) actionBar.findViewById(R.id.tv_title);

        ImageView settings = (ImageView) actionBar.findViewById(R.id.iv_setting);
        settings.setOnClickListener(this);

        TextView close = (TextView) actionBar.findViewById(R.id.iv_close);
        close.setOnClickListener(this);

        TextView profile = (TextView) actionBar.findViewById(R.id.tv_profile);
        profile.setOnClickListener(this);
    }

    /**
     * @Description 初始化 actionbar
     */
    private void resetActionBar() {
        // Assumes the first child of the inflated layout is a ViewGroup holding the bar's items;
        // INVISIBLE keeps their space, so the title does not shift position.
        ViewGroup topBar = (ViewGroup) actionBar.getChildAt(0);
        for (int i = 0, count = topBar.getChildCount(); i < count; i++) {
            topBar.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        // If tvTitle is one of the children hidden by the loop, this makes it visible again.
        tvTitle.setVisibility(View.VISIBLE);
    }

    public interface RightProfileListener {
        void rightProfileAction();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                // With no back listener, the default is to close the current activity.
                if (backActionListener == null) {
                    activity.finish();
                } else {
                    backActionListener.onBackItemClick(v);
                }
                break;
            case R.id.share_bar:
                // With no share listener, share content is set first, then the custom platforms
                // are added for this activity.
                if (shareActionListener == null) {
                    ThirdSharedUtil.getInstance().setShareContent();
                    ThirdSharedUtil.getInstance().addCustomPlatforms(activity);
                } else {
                    shareActionListener.shareAction(v);
                }
                break;
            case R.id.tv_profile:
                // Without a profile listener a click on the profile item does nothing.
                if (rightProfileListener != null) {
                    rightProfileListener.rightProfileAction();
                }
                break;
            case R.id.iv_close:
                activity.finish();
                break;
            case R.id.iv_setting:
                // Opens the settings screen on top of the current activity without finishing it.
                activity.startActivity(new Intent(activity, SettingActivity.class));
                break;
        }
    }
}
