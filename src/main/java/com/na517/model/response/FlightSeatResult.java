/*
 * Serializable bookable seat product from the seat query. It holds seat code and message, plane
 * type, discount, seat count, several fare values and a product code, plus a nested policy that
 * carries the commission percent.
 */
package com.na517.model.response;

import java.io.Serializable;

/**
 * 一个可订的舱位产品
 */
public class FlightSeatResult implements Serializable {
    private static final long serialVersionUID = 1L;
    public String SeatCode;
    public String SeatMsg;
    public String PlaneType;
    /** 折扣，100 为全价 */
    public double Discount;
    public int ClassSeatNum;
    public int AduTicketPrice;
    public int SettlePrice;
    public int SpePrice;
    /** 产品标识：30 急速，22 快速，21 标准，10 优选 */
    public int ProductMsg;
    public int ProductType;
    public PolicyInfo PolicyInfo;

    /** 政策 */
    public static class PolicyInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        /** 返点（%） */
        public double CommisionPoint;
    }
}
