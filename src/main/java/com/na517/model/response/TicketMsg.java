/*
 * Serializable order notification that links a notification with an order id, order status and
 * phone number.
 */
package com.na517.model.response;

import java.io.Serializable;

/**
 * 订单通知消息
 */
public class TicketMsg implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 通知栏编号，0 为没有通知 */
    public int id;
    public String notifyID;
    public int notifyMsgType;
    public String orderId;
    public int orderStatus;
    public String tel;
}
