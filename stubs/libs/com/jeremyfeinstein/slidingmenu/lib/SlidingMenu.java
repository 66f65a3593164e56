/* Stand-in for SlidingMenu's SlidingMenu view (not served by any registry): holds the content
 * ("above") over a left menu ("behind") and, in LEFT_RIGHT mode, a right ("secondary") menu;
 * opening a menu slides the content aside, leaving behindOffset of it on screen. The content can
 * be dragged open from its edge (TOUCHMODE_MARGIN), from anywhere (TOUCHMODE_FULLSCREEN) or not
 * at all (TOUCHMODE_NONE); a tap on the content left on screen closes the menu. */
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    /** Draws on the menu's canvas while it opens; percentOpen goes from 0 to 1. */
    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    /** Told when a menu has finished opening. */
    public interface OnOpenedListener {
        void onOpened();
    }

    private final FrameLayout behind;
    private final FrameLayout secondary;
    private final FrameLayout above;
    private final int touchSlop;
    private final int margin;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private float fadeDegree;
    private CanvasTransformer transformer;
    private OnOpenedListener openedListener;
    /** The content's current shift: above 0 shows the left menu, below 0 the right one. */
    private int offset;
    private ValueAnimator animator;
    private float downX;
    private int downOffset;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        margin = (int) (48 * getResources().getDisplayMetrics().density);
        behind = new FrameLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                if (transformer != null && offset > 0) {
                    canvas.save();
                    transformer.transformCanvas(canvas, percentOpen());
                    super.dispatchDraw(canvas);
                    canvas.restore();
                } else {
                    super.dispatchDraw(canvas);
                }
            }
        };
        secondary = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(secondary, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        above.setClickable(true);
        setWillNotDraw(false);
        moveTo(0);
    }

    /** The content (above) view. */
    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The left (behind) menu view. */
    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSecondaryMenu(int layoutResId) {
        secondary.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, secondary, true);
    }

    public void setMode(int mode) {
        // A mode other than LEFT, RIGHT or LEFT_RIGHT is kept as given in this stub, unlike the
        // SlidingMenu library, which throws IllegalStateException for it.
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        // A touch mode other than TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE is kept
        // in this stub and then acts like TOUCHMODE_MARGIN, unlike the SlidingMenu library, which
        // throws IllegalStateException for it.
        this.touchModeAbove = touchModeAbove;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        behind.setPadding(0, 0, behindOffset, 0);
        secondary.setPadding(behindOffset, 0, 0, 0);
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    /** How far the menu is dimmed when closed (0 none, 1 fully), fading in as it opens. */
    public void setFadeDegree(float fadeDegree) {
        // A degree outside 0 to 1 is taken as given in this stub, so the menu's alpha can leave
        // that range, unlike the SlidingMenu library, which throws IllegalStateException for it.
        this.fadeDegree = fadeDegree;
        moveTo(offset);
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
        this.transformer = transformer;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        this.openedListener = listener;
    }

    public boolean isMenuShowing() {
        return offset != 0;
    }

    public void showMenu() {
        animateTo(openWidth());
    }

    public void showSecondaryMenu() {
        if (mode == LEFT_RIGHT || mode == RIGHT) {
            animateTo(-openWidth());
        }
    }

    public void showContent() {
        animateTo(0);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else if (mode == RIGHT) {
            showSecondaryMenu();
        } else {
            showMenu();
        }
    }

    private int openWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private float percentOpen() {
        int open = openWidth();
        return open == 0 ? 0f : Math.min(1f, Math.abs(offset) / (float) open);
    }

    private void moveTo(int x) {
        offset = x;
        above.setTranslationX(x);
        behind.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
        secondary.setVisibility(x < 0 ? VISIBLE : INVISIBLE);
        float alpha = 1f - fadeDegree * (1f - percentOpen());
        behind.setAlpha(alpha);
        secondary.setAlpha(alpha);
        behind.invalidate();
        invalidate();
    }

    private void animateTo(final int x) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, x);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                moveTo(value);
                if (value == x && x != 0 && openedListener != null) {
                    openedListener.onOpened();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowDrawable != null && shadowWidth > 0 && offset != 0) {
            int edge = offset > 0 ? offset : getWidth() + offset;
            if (offset > 0) {
                shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
            } else {
                shadowDrawable.setBounds(edge, 0, edge + shadowWidth, getHeight());
            }
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downOffset = offset;
                dragging = false;
                // With a menu open, a touch on the content still on screen belongs to the menu.
                return offset > 0 ? downX >= offset : offset < 0 && downX <= getWidth() + offset;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (offset == 0 && canDragFrom(downX, dx) && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    private boolean canDragFrom(float x, float dx) {
        if (touchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        boolean fromLeft = touchModeAbove == TOUCHMODE_FULLSCREEN || x <= margin;
        boolean fromRight = touchModeAbove == TOUCHMODE_FULLSCREEN || x >= getWidth() - margin;
        return dx > 0 ? fromLeft && mode != RIGHT : fromRight && mode != LEFT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int open = openWidth();
                    int min = mode == LEFT ? 0 : -open;
                    int max = mode == RIGHT ? 0 : open;
                    moveTo((int) Math.max(min, Math.min(max, downOffset + dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    showContent();
                } else if (offset > openWidth() / 2) {
                    showMenu();
                } else if (offset < -openWidth() / 2) {
                    showSecondaryMenu();
                } else {
                    showContent();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
