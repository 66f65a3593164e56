/* Stand-in for AndBase's AbPullToRefreshView (not served by any registry): a vertical layout
 * hosting one scrolling child; pulling down past the top shows a header and asks the header
 * listener to refresh, pulling up past the bottom shows a footer and asks the footer listener to
 * load, until onHeaderRefreshFinish() / onFooterLoadFinish(). */
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbPullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    /** The view above the content: an arrow while pulling, a progress bar while refreshing. */
    public static class HeaderView extends LinearLayout {
        final ProgressBar progress;
        final ImageView arrow;
        final TextView text;

        HeaderView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            progress = new ProgressBar(context);
            arrow = new ImageView(context);
            text = new TextView(context);
            addView(progress);
            addView(arrow);
            addView(text);
            show(false, "下拉刷新");
        }

        void show(boolean loading, String message) {
            progress.setVisibility(loading ? VISIBLE : GONE);
            arrow.setVisibility(loading ? GONE : VISIBLE);
            text.setText(message);
        }

        public void setHeaderProgressBarDrawable(Drawable drawable) {
            progress.setIndeterminateDrawable(drawable);
        }

        public void setArrowImage(int resId) {
            arrow.setImageResource(resId);
        }
    }

    /** The view below the content: a progress bar while loading. */
    public static class FooterView extends LinearLayout {
        final ProgressBar progress;
        final TextView text;

        FooterView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            progress = new ProgressBar(context);
            text = new TextView(context);
            addView(progress);
            addView(text);
            show(false, "上拉加载");
        }

        void show(boolean loading, String message) {
            progress.setVisibility(loading ? VISIBLE : GONE);
            text.setText(message);
        }

        public void setFooterProgressBarDrawable(Drawable drawable) {
            progress.setIndeterminateDrawable(drawable);
        }
    }

    private final HeaderView headerView;
    private final FooterView footerView;
    private final int barHeight;
    private final int touchSlop;
    private OnHeaderRefreshListener headerListener;
    private OnFooterLoadListener footerListener;
    private float downY;
    /** 1 while the header is pulled or refreshing, -1 for the footer, 0 otherwise. */
    private int pulling;
    private boolean busy;

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        barHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new HeaderView(context);
        footerView = new FooterView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutParams header = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        header.topMargin = -barHeight;
        addView(headerView, 0, header);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
    }

    public HeaderView getHeaderView() {
        return headerView;
    }

    public FooterView getFooterView() {
        return footerView;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.headerListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        this.footerListener = listener;
    }

    public void onHeaderRefreshFinish() {
        finish();
    }

    public void onFooterLoadFinish() {
        finish();
    }

    private void finish() {
        busy = false;
        pulling = 0;
        headerView.show(false, "下拉刷新");
        footerView.show(false, "上拉加载");
        scrollTo(0, 0);
    }

    private View content() {
        return getChildCount() > 2 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (busy || content == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && headerListener != null && !content.canScrollVertically(-1)) {
                    pulling = 1;
                } else if (dy < -touchSlop && footerListener != null && !content.canScrollVertically(1)) {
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
                scrollTo(0, pulling > 0 ? -pulled : pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled < barHeight || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    finish();
                } else if (pulling > 0) {
                    busy = true;
                    scrollTo(0, -barHeight);
                    headerView.show(true, "正在刷新...");
                    headerListener.onHeaderRefresh(this);
                } else {
                    busy = true;
                    scrollTo(0, barHeight);
                    footerView.show(true, "正在加载...");
                    footerListener.onFooterLoad(this);
                }
                return true;
            default:
                return true;
        }
    }
}
