/*
 * Slides a view one width to the right after an optional delay, then sets it GONE.
 */
package com.dalbelio.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 视图动画
 */
public class AnimationController {

    /** 向右滑出并隐藏 */
    public static void slideOut(final View view, long durationMillis, long delayMillis) {
        // The X offset runs from 0 to 1 times the view's own width, and Y stays fixed.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(durationMillis);
        // The view stays visible during the start offset and the animation itself.
        animation.setStartOffset(delayMillis);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With no fill-after, the view would jump back to its place, so it is hidden when
                // the animation ends.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
