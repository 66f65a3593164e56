/*
 * A mutable record with a getter and a setter for every field. The id and the default flag are
 * primitives, so values never set read as 0 and false.
 */
package com.dalbelio.bean;

/**
 * 收货地址，存于本地数据库（AddressDao）
 */
public class Address {
    /**
     * Stays 0 until set_id assigns a value.
     */
    private int _id;
    private String userId;
    private String name;
    private String phone;
    private String address;
    private boolean isDefault;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The getter is named isDefault and the setter setIsDefault; callers must use these exact
     * names.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
