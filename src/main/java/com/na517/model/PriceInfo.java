/*
 * Fare breakdown held as whole yuan amounts, one int per charge.
 */
package com.na517.model;

/**
 * 价格明细（元）
 */
public class PriceInfo {
    public int ticketPrice;
    public int taxPrice;
    public int oilPirce;
    public int insuancePrice;
    public int mailPrice;
    public int tipPrice;
}
