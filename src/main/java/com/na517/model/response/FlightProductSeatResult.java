/*
 * Seat list response with a flag telling whether more seats can be shown.
 */
package com.na517.model.response;

import java.util.ArrayList;

/**
 * 舱位列表及是否还有更多
 */
public class FlightProductSeatResult {
    public ArrayList<FlightSeatResult> listSeats;
    public boolean bIsShowMoreSeat;
}
