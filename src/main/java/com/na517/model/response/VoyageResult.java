/*
 * Serializable response for one flight segment of an order. Every field stays a String as the
 * server sent it, so times and the discount need parsing before any arithmetic.
 */
package com.na517.model.response;

import java.io.Serializable;

/**
 * 订单中的一个航段
 */
public class VoyageResult implements Serializable {
    private static final long serialVersionUID = 1L;
    public String flightNo;
    public String depCity;
    public String arrCity;
    public String dPort;
    public String aPort;
    public String orgJetQuay;
    public String desJetQuay;
    /** yyyy-MM-dd HH:mm:ss */
    public String takeOffTime;
    public String arrTime;
    public String classRemark;
    /** 折扣（折），如 "8.5" */
    public String discount;
}
