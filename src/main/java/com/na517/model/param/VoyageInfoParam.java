/*
 * Serializable seat details for one segment: class, message, discount and plane size.
 */
package com.na517.model.param;

import java.io.Serializable;

/**
 * 航段的舱位信息
 */
public class VoyageInfoParam implements Serializable {
    private static final long serialVersionUID = 1L;
    public String seatClass;
    public String seatMsg;
    public double discount;
    public String planeSize;
}
