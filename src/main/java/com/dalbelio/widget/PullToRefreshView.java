/*
 * Adds its own status text as the first child and watches drags over the first AdapterView child.
 * detectPull runs from both interception and touch handling: it records the press point and picks
 * header or footer mode once a drag passes the slop. Past the trigger distance on release, it sets
 * mRefreshing and calls the matching listener. No new pull starts until a complete method clears
 * mRefreshing.
 */
package com.dalbelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器（竖直 LinearLayout，内含一个列表）。列表在顶部时下拉超过一定距离
 * 触发 OnHeaderRefreshListener，在底部时上拉超过一定距离触发 OnFooterRefreshListener；
 * 数据到达后由界面调用 onHeaderRefreshComplete / onFooterRefreshComplete 结束刷新。
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * Pull state is NONE until a drag qualifies, then HEADER or FOOTER until the finger lifts or
	 * the gesture is cancelled.
	 */
	private static final int NONE = 0, HEADER = 1, FOOTER = 2;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	/** 顶部提示：正在刷新、最近更新时间 */
	private TextView mHeaderView;
	private CharSequence mLastUpdated = "";
	private final int mTouchSlop;
	/** 触发刷新的拖动距离 */
	private final int mTrigger;
	/**
	 * The y of the last down event. Both the slop check and the trigger check measure from this
	 * point.
	 */
	private float mStartY;
	private int mPullMode = NONE;
	private boolean mRefreshing;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels. At density 3.0 the trigger is 180 px, and the status text gets 45 px of
		// padding above and below.
		mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setPadding(0, mTrigger / 4, 0, mTrigger / 4);
		mHeaderView.setVisibility(View.GONE);
		// Index 0 puts the status text above every child from the layout, and getList still finds
		// the list further down.
		addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true once a mode is set takes the rest of the gesture away from the list,
		// which then receives a cancel.
		return detectPull(ev);
	}

	/** 按下时记下位置，拖动超过 touchSlop 时判断是下拉还是上拉 */
	private boolean detectPull(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mStartY = ev.getY();
			mPullMode = NONE;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing && mPullMode == NONE) {
			float dy = ev.getY() - mStartY;
			// Header mode needs a downward drag past the slop with the list at its top; footer
			// mode needs the same upward with the list at its end. A direction with no listener
			// never starts. With a slop of 24 px, a 30 px drag down on a list at its top gives
			// HEADER.
			if (dy > mTouchSlop && mOnHeaderRefreshListener != null && isListAtTop()) {
				mPullMode = HEADER;
			} else if (-dy > mTouchSlop && mOnFooterRefreshListener != null && isListAtBottom()) {
				mPullMode = FOOTER;
			}
		}
		// onTouchEvent ignores this result; only interception uses it.
		return mPullMode != NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Detection runs again here, so a gesture that reaches this view directly can still start
		// a pull.
		detectPull(ev);
		float dy = ev.getY() - mStartY;
		if (ev.getAction() == MotionEvent.ACTION_MOVE && mPullMode == HEADER) {
			mHeaderView.setVisibility(View.VISIBLE);
			// The wording switches once dy passes mTrigger, and the last update time set by
			// onHeaderRefreshComplete is appended.
			mHeaderView.setText((dy > mTrigger ? "松开刷新" : "下拉刷新") + "  最近更新：" + mLastUpdated);
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// A cancel never starts a refresh. Only a release past the trigger in the current mode
			// does.
			if (mPullMode == HEADER && dy > mTrigger && ev.getAction() == MotionEvent.ACTION_UP) {
				mRefreshing = true;
				mHeaderView.setText("正在刷新...");
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			} else if (mPullMode == FOOTER && -dy > mTrigger && ev.getAction() == MotionEvent.ACTION_UP) {
				mRefreshing = true;
				mOnFooterRefreshListener.onFooterRefresh(this);
			} else if (!mRefreshing) {
				mHeaderView.setVisibility(View.GONE);
			}
			mPullMode = NONE;
		}
		// Always consumes the event, so the rest of a gesture that started on this view keeps
		// arriving here.
		return true;
	}

	/**
	 * The first AdapterView child counts as the list. Null is returned when there is none.
	 */
	private AdapterView<?> getList() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				return (AdapterView<?>) getChildAt(i);
			}
		}
		return null;
	}

	private boolean isListAtTop() {
		AdapterView<?> list = getList();
		// A missing or empty list counts as being at the top, so a pull down still works with no
		// rows.
		if (list == null || list.getChildCount() == 0) {
			return true;
		}
		// At the top means the first visible row is position 0 and its top edge has not scrolled
		// above the top padding.
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	private boolean isListAtBottom() {
		AdapterView<?> list = getList();
		if (list == null || list.getChildCount() == 0) {
			// A missing or empty list never counts as being at the bottom, so a pull up needs at
			// least one row.
			return false;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		// At the bottom means the last adapter item is visible and its bottom edge lies within the
		// bottom padding.
		return list.getLastVisiblePosition() == list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	/** 下拉刷新结束，lastUpdated 为显示的更新时间 */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		mLastUpdated = lastUpdated;
		// Clearing the flag is what lets a new pull start.
		mRefreshing = false;
		mHeaderView.setVisibility(View.GONE);
	}

	/** 上拉加载结束 */
	public void onFooterRefreshComplete() {
		// Only clears the flag; the footer pull shows no view that would need hiding.
		mRefreshing = false;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}
}
