/*
 * Serializable seat query for one flight. seatClassType defaults to 1, so a query that never sets
 * it asks for all seats.
 */
package com.na517.model.param;

import java.io.Serializable;

/**
 * 舱位查询参数
 */
public class FlightSeatParam implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 航空公司二字码 */
    public String airLine;
    public String flightNo;
    /** 出发日期 yyyy-MM-dd */
    public String depDate;
    /** 1 全部舱位，2 高端舱位 */
    public int seatClassType = 1;
}
