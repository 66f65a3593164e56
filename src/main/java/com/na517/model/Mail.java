/*
 * One delivery option with its name, price and selection flag.
 */
package com.na517.model;

/**
 * 行程单邮寄方式
 */
public class Mail {
    public String mailType;
    public int price;
    public boolean isSelected;
}
