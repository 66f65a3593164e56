/*
 * Serializable coupon with an id and a face value.
 */
package com.na517.model;

import java.io.Serializable;

/**
 * 优惠券
 */
public class Coupon implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public double faceValue;
}
