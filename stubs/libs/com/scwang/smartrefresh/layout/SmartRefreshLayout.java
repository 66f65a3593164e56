/* Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout (not served by any registry): hosts one
 * scrolling child; pulling it down past its top shows a header and calls onRefresh, pulling it up
 * past its bottom shows a footer and calls onLoadMore; every header move is reported to the
 * multi-purpose listener; finishRefresh() / finishLoadMore(delay) close them again. */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Unlike the library's layout, this one has a fixed text header and footer, sets no custom header
 * or footer, and reads no layout attributes beyond FrameLayout's. Pulling starts only when there
 * is a content child and a refresh or load-more listener, and no refresh or load is running.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** The default header: a line of text. */
    static class Header extends TextView implements RefreshHeader {
        Header(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setText("下拉刷新");
        }
    }

    private final Header header;
    private final TextView footer;
    private final int barHeight;
    private final int touchSlop;
    private View content;
    private OnRefreshLoadMoreListener refreshLoadMoreListener;
    private SimpleMultiPurposeListener multiPurposeListener;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pulling;
    private boolean busy;
    private int offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new Header(context);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setText("上拉加载");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));
        moveTo(0, false);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.refreshLoadMoreListener = listener;
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        this.multiPurposeListener = listener;
    }

    @Override
    public void finishRefresh() {
        header.setText("下拉刷新");
        animateTo(0, 0);
    }

    @Override
    public void finishLoadMore(int delayed) {
        footer.setText("上拉加载");
        animateTo(0, delayed);
    }

    private void moveTo(int y, boolean dragging) {
        offset = y;
        if (content != null) {
            content.setTranslationY(y);
        }
        header.setTranslationY(y - barHeight);
        footer.setTranslationY(barHeight + y);
        if (y >= 0 && multiPurposeListener != null) {
            multiPurposeListener.onHeaderMoving(header, dragging, y / (float) barHeight, y, barHeight,
                    barHeight * 2);
        }
    }

    private void animateTo(int y, long delay) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, y);
        animator.setDuration(250);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), false);
            }
        });
        if (y == 0) {
            busy = false;
            pulling = 0;
        }
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (busy || content == null || refreshLoadMoreListener == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !content.canScrollVertically(-1)) {
                    pulling = 1;
                } else if (dy < -touchSlop && !content.canScrollVertically(1)) {
                    pulling = -1;
                }
                return pulling != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (busy || pulling == 0) {
            return super.onTouchEvent(event);
        }
        int pulled = (int) Math.min(Math.abs(event.getY() - downY) / 2, barHeight * 2);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(pulling > 0 ? pulled : -pulled, true);
                if (pulling > 0) {
                    header.setText(pulled >= barHeight ? "释放立即刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled < barHeight || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    animateTo(0, 0);
                } else if (pulling > 0) {
                    busy = true;
                    header.setText("正在刷新...");
                    animateTo(barHeight, 0);
                    refreshLoadMoreListener.onRefresh(this);
                } else {
                    busy = true;
                    footer.setText("正在加载...");
                    animateTo(-barHeight, 0);
                    refreshLoadMoreListener.onLoadMore(this);
                }
                return true;
            default:
                return true;
        }
    }
}
