package com.dalbelio.widget;

/**
 * 粘性头部：哪种 viewType 的条目需要吸顶
 */
public interface Stick {
    boolean isPinnedViewType(int viewType);
}
