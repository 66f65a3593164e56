/*
 * Both values are set once through the constructor and are only read afterwards.
 */
package com.dalbelio.bean;

/**
 * 支付方式弹窗中的一种支付方式：图标和名称
 */
public class PayMethodBean {
    /**
     * An int icon identifier that the caller supplies.
     */
    private int icon;
    private String name;

    public PayMethodBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
