/*
 * The contract between PinnedHeaderListView and its adapter. The state constants choose hide, pin
 * or push-up, and configurePinnedHeader fills the single header view for a position.
 */
package com.na517.view;

import android.view.View;

/**
 * PinnedHeaderListView 的适配器：给出每个位置的头部状态并填写头部
 */
public interface PinnedHeaderAdapter {
    /** 头部不显示 */
    int PINNED_HEADER_GONE = 0;
    /** 头部显示在顶部 */
    int PINNED_HEADER_VISIBLE = 1;
    /** 头部被下一组顶上去 */
    int PINNED_HEADER_PUSHED_UP = 2;

    int getPinnedHeaderState(int position);

    void configurePinnedHeader(View header, int position);
}
