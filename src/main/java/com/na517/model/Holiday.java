package com.na517.model;

/**
 * 节日：日期 yyyy-MM-dd 与名称
 */
public class Holiday {
    public String date;
    public String title;
}
