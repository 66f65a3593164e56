/*
 * Carries the coupons an order can use, two discount amounts and a usability flag, as a
 * Serializable response with public fields.
 */
package com.na517.model.response;

import com.na517.model.Coupon;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单可用的优惠券
 */
public class UseAbleCouponsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    public ArrayList<Coupon> coupons;
    public double favorablMoney;
    public double favorableMoneyNoWirelessFee;
    /** 1 可用，0 不可用，2 可用但默认不勾选 */
    public int isUsable;
}
