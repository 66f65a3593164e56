/*
 * Plain holder for a single address name.
 */
package com.na517.model;

/**
 * 收货地址
 */
public class Address {
    public String name;
}
