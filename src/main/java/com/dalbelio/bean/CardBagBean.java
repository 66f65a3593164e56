/*
 * Holds three read-only strings for one card entry; nothing here sets them.
 */
package com.dalbelio.bean;

/**
 * 卡证包中的一张卡/证
 */
public class CardBagBean {
    private String cardname;
    private String cardno;
    private String name;

    public String getCardname() {
        return cardname;
    }

    public String getCardno() {
        return cardno;
    }

    public String getName() {
        return name;
    }
}
