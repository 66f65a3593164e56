/*
 * A filter option with its value and whether it is currently selected.
 */
package com.na517.model;

/**
 * 筛选项
 */
public class Fliter {
    public String value;
    public boolean isSelected;
}
