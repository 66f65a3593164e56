package com.na517.view;

/**
 * 支付方式选择与返回确认
 */
public interface PayMethodSelectListener {

    void onPayTypeSelected(int payType);

    /** 请求离开支付页 */
    void onBackRequested();

    /**
     * 确认离开支付页
     *
     * @param backToOrder true 回到订单列表
     */
    void onBackConfirmed(boolean backToOrder);
}
