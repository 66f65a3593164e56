/*
 * A single static slot, shared across the process, for the tab's order badge.
 */
package com.na517.view;

/**
 * 宿主标签页上的订单消息角标；未设置时为null
 */
public final class TabLayoutActivity {
    public static BadgeView notifyBadge;

    private TabLayoutActivity() {
    }
}
