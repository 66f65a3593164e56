/*
 * Status query response holding a list of per-order state entries.
 */
package com.na517.model.response;

import java.util.ArrayList;

/**
 * 订单状态查询的应答
 */
public class OrderStatesResult {
    public ArrayList<OrderStateInfo> listOrderState;
}
