/*
 * Pairs an order id with its current state code.
 */
package com.na517.model.response;

/**
 * 一个订单的当前状态
 */
public class OrderStateInfo {
    public String oId;
    public int oState;
}
