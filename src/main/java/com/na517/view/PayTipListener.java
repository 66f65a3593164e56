/*
 * Callbacks that PayTipView fires for its pay button and its detail label.
 */
package com.na517.view;

/**
 * 支付栏：支付按钮和价格明细
 */
public interface PayTipListener {

    void onPayClicked();

    /** 价格明细展开（true）或收起 */
    void onPriceDetailShown(boolean selected);
}
