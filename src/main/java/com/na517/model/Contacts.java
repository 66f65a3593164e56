/*
 * Serializable contact whose name and phone number sit behind getters and setters, so it can
 * travel in intent extras.
 */
package com.na517.model;

import java.io.Serializable;

/**
 * 订单联系人
 */
public class Contacts implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String tel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
