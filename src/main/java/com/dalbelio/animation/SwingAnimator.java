package com.dalbelio.animation;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Swings a view to and fro about its top centre, like a bell, to draw the eye to it.
 */
public class SwingAnimator {

    private ObjectAnimator animator;

    /**
     * Prepares the swing of {@code target}; call before {@link #animate()}.
     */
    public void prepare(View target) {
        target.setPivotX(target.getWidth() / 2f);
        target.setPivotY(0);
        animator = ObjectAnimator.ofFloat(target, "rotation", 0, 10, -10, 6, -6, 3, -3, 0);
        animator.setDuration(1000);
    }

    public void animate() {
        if (animator != null) {
            animator.start();
        }
    }
}
