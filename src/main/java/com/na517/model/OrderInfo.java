/*
 * Serializable booking details for one flight segment. It holds cities, airports, date and times,
 * the flight number, seat code and message, and fare values, so it can be passed between screens.
 */
package com.na517.model;

import java.io.Serializable;

/**
 * 一段航程的下单信息
 */
public class OrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String orgChCity;
    public String dstChCity;
    public String MidCity;
    public String depAirport;
    public String arrAirport;
    public String orgJetquay;
    public String dstJetquay;
    /** 出发日期 yyyy-MM-dd */
    public String orgDate;
    /** 起飞、到达时间 HH:mm */
    public String orgTime;
    public String dstTime;
    public String flightNo;
    /** 航空公司二字码 */
    public String airLineName;
    public String seatCode;
    public String seatMsg;
    public int aduTicketPrice;
    public int spePrice;
    public int ProductMsg;
    public int ProductType;
}
