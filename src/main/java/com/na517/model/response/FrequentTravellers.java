/*
 * Frequent traveller response. The list starts empty, so a body that leaves it out still yields an
 * iterable list.
 */
package com.na517.model.response;

import com.na517.model.Passenger;

import java.util.ArrayList;

/**
 * 常旅客查询与保存的应答
 */
public class FrequentTravellers {
    public ArrayList<Passenger> frequentTravellerList = new ArrayList<Passenger>();
    /** 1 表示服务端还有下一页 */
    public int isAvailable;
    public int totalCount;
    public String lastModifyTime;
}
