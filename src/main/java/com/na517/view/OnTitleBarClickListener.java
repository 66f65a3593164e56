package com.na517.view;

/**
 * 标题栏按钮的回调
 */
public interface OnTitleBarClickListener {

    /** 返回 */
    void onBackClick();

    /** "我的订单"按钮 */
    void onOrderClick(boolean isCheck);

    /** 右侧图标按钮 */
    void onRightClick();

    /** 右侧图标按钮为客服电话时拨打电话，默认不处理 */
    default void callServiceTel() {
    }
}
