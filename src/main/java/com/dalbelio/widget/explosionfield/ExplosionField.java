/*
 * A full-size overlay that holds a list of bursts. explode draws a view into a bitmap, records the
 * view's offset from this field and starts a one-second animator from 0 to 1, which invalidates
 * the field on each frame. onDraw paints each burst as an 8×8 grid of squares that move outward
 * and fade with the animated value. Offsets come from both views' screen positions at the moment
 * of the call.
 */
package com.dalbelio.widget.explosionfield;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent layer over an activity's content on which a view bursts: the view's picture
 * breaks into squares that fly apart and fade out.
 */
public class ExplosionField extends View {

    /**
     * Squares per side, so each picture is cut into 8×8 = 64 pieces.
     */
    private static final int PIECES = 8;
    /**
     * Finished bursts stay in this list until clear runs; onDraw skips them once their value
     * reaches 1.
     */
    private final List<Burst> bursts = new ArrayList<>();
    private final Paint paint = new Paint();

    public ExplosionField(Context context) {
        super(context);
    }

    /**
     * Lays a field over the whole content of {@code activity}.
     */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField field = new ExplosionField(activity);
        // Added as the last child, so it draws above the existing content; match_parent makes it
        // cover the whole content area.
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    /**
     * Bursts {@code view} where it stands on screen.
     */
    public void explode(View view) {
        // A view that has not been measured has no picture to cut, and a zero-sized bitmap cannot
        // be created.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Captures the view as it looks now; the view itself is neither hidden nor removed here.
        view.draw(new Canvas(bitmap));
        int[] at = new int[2];
        int[] self = new int[2];
        view.getLocationOnScreen(at);
        getLocationOnScreen(self);
        // Position relative to this field: a view at screen (300, 500) over a field at (0, 75)
        // lands at (300, 425).
        final Burst burst = new Burst(bitmap, at[0] - self[0], at[1] - self[1]);
        bursts.add(burst);
        burst.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        burst.animator.start();
    }

    /**
     * Ends every burst still running.
     */
    public void clear() {
        for (Burst burst : bursts) {
            // Cancelling stops the frame updates; the bitmaps are released along with the list.
            burst.animator.cancel();
        }
        bursts.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Burst burst : bursts) {
            // t runs from 0 to 1 over one second. At 1 the burst is finished and is not drawn
            // again.
            float t = (Float) burst.animator.getAnimatedValue();
            if (t >= 1f) {
                continue;
            }
            // Alpha falls linearly, so at t = 0.5 it is 127.
            paint.setAlpha((int) (255 * (1f - t)));
            // Integer division, so a 100 px wide view gives 12 px squares.
            int w = burst.bitmap.getWidth() / PIECES;
            int h = burst.bitmap.getHeight() / PIECES;
            for (int i = 0; i < PIECES; i++) {
                for (int j = 0; j < PIECES; j++) {
                    // each square flies away from the view's centre, further as time goes on
                    float dx = (i - PIECES / 2f + 0.5f) * w * 2 * t;
                    float dy = (j - PIECES / 2f + 0.5f) * h * 2 * t;
                    Rect src = new Rect(i * w, j * h, (i + 1) * w, (j + 1) * h);
                    Rect dst = new Rect(src);
                    // Each square keeps its place in the picture and is shifted by the burst
                    // origin plus its outward offset.
                    dst.offset((int) (burst.left + dx), (int) (burst.top + dy));
                    canvas.drawBitmap(burst.bitmap, src, dst, paint);
                }
            }
        }
    }

    private static class Burst {
        final Bitmap bitmap;
        final int left;
        final int top;
        /**
         * Each burst owns its animator. With the default interpolator, the value eases in and out
         * rather than rising evenly.
         */
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);

        Burst(Bitmap bitmap, int left, int top) {
            this.bitmap = bitmap;
            this.left = left;
            this.top = top;
        }
    }
}
