/*
 * Plain holder for one text message read for import.
 */
package com.na517.model;

/**
 * 一条短信：发件人、号码、内容和时间（毫秒）
 */
public class SmsInfo {
    public String name;
    public String phone;
    public String content;
    public String time;
}
