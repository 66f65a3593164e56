/*
 * Serializable order summary with static helpers. One helper rewrites the status of a locally
 * stored order, and two map a status code to its label and its display color. Codes not handled
 * fall back to a processing label and gray.
 */
package com.na517.model.param;

import android.content.Context;
import android.graphics.Color;

import com.na517.util.ConfigUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单概要。订单状态：1 待支付，2 已支付，3 已出票，4 已废票，5 已退票，6 已取消，
 * 107 改期待支付，108 升舱待支付
 */
public class OrderBaseInfoParam implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public int orderStatus;
    /** 已出票但行程单代扣失败 */
    public boolean OrderFlag;
    public String pnrCode;
    public String flightNum;
    public String takeofftCity;
    public String arrCity;
    /** yyyy-MM-dd HH:mm:ss */
    public String takeoffTime;
    public String arrTime;
    public String createTime;
    /** 乘机人姓名，逗号分隔 */
    public String passagerNames;

    /**
     * 修改本地保存的订单状态
     */
    public static void changeLocalOrderStatus(Context context, String orderId, int status) {
        // Loads the locally saved orders and sets the new status on each one whose id equals
        // orderId. Only those changed orders are handed to ConfigUtils.addLocalOrderList, and with
        // no match an empty list is passed.
        ArrayList<OrderBaseInfoParam> orders = ConfigUtils.getLocalOrderList(context);
        ArrayList<OrderBaseInfoParam> changed = new ArrayList<OrderBaseInfoParam>();
        for (OrderBaseInfoParam order : orders) {
            // order.id is null-checked first, so entries without an id are skipped, and a null
            // orderId matches nothing.
            if (order.id != null && order.id.equals(orderId)) {
                order.orderStatus = status;
                changed.add(order);
            }
        }
        ConfigUtils.addLocalOrderList(context, changed);
    }

    public static String getOrderStatusString(Context context, int status) {
        switch (status) {
            case 1:
                return "待支付";
            case 2:
                return "已支付";
            case 3:
                return "已出票";
            case 4:
                return "已废票";
            case 5:
                return "已退票";
            case 6:
                return "已取消";
            case 107:
                return "改期待支付";
            case 108:
                return "升舱待支付";
            default:
                // Any code not listed, such as 0 or 7, reads as processing.
                return "处理中";
        }
    }

    /** 待支付橙色，已支付蓝色，已出票绿色，其它灰色 */
    public static int getOrderStatusColor(Context context, int status) {
        switch (status) {
            case 1:
            case 107:
            case 108:
                // Colors are opaque ARGB ints, and the three unpaid states share orange.
                return 0xFFFF8800;
            case 2:
                return 0xFF1E88E5;
            case 3:
                return 0xFF33AA00;
            default:
                // Every other status, including 4, 5 and 6, is gray.
                return Color.GRAY;
        }
    }
}
