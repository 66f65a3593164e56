/*
 * Three strings set once in the constructor. The amount stays text, so sorting or summing needs
 * parsing.
 */
package com.dalbelio.bean;

/**
 * 一条交易记录：名称、金额和时间
 */
public class PayRecordBean {
    private String name;
    private String money;
    private String time;

    public PayRecordBean(String name, String money, String time) {
        this.name = name;
        this.money = money;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }
}
