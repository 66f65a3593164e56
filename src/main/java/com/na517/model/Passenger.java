/*
 * Serializable passenger record used both in orders and as a frequent traveller. It carries type
 * and ID-document codes, plus helpers that turn those codes into display strings from the string
 * resources.
 */
package com.na517.model;

import android.content.Context;

import com.na517.util.Na517Resource;

import java.io.Serializable;

/**
 * 乘机人（常旅客）
 */
public class Passenger implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 服务端编号，新乘机人为空 */
    public String keyId;
    public String name;
    /** 简拼、全拼，用于搜索和分组 */
    public String jpy;
    public String qpy;
    /** "0" 成人，"1" 儿童 */
    public String pType = "0";
    /** 1身份证 2护照 3军官证 4士兵证 5台胞证 6其他 7出生日期 8学生证 */
    public int idType = 1;
    public String idNumber;
    public String phoneNo;
    public String gender;
    public int insuranceSum;
    public String ticketNum;
    public int index;
    /** 提交常旅客时：0 新增或修改，1 删除 */
    public int dataType;
    public boolean selected;

    /**
     * 同一个人：都有编号时比较编号，否则比较姓名和证件号
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Passenger)) {
            return false;
        }
        Passenger p = (Passenger) o;
        // The id decides only when both sides have a non-empty keyId. For example, "k1" and "k1"
        // are equal whatever the names are.
        if (keyId != null && keyId.length() > 0 && p.keyId != null && p.keyId.length() > 0) {
            return keyId.equals(p.keyId);
        }
        // Otherwise names must match exactly and ID numbers must match ignoring case, so "ab12"
        // and "AB12" match. Two null ID numbers both become "null" and so also match.
        return String.valueOf(name).equals(p.name) && String.valueOf(idNumber).equalsIgnoreCase(String.valueOf(p.idNumber));
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, whose rule switches between keyId and name
        // plus ID number. As a result, hash-based sets place every passenger in one bucket.
        return 0;
    }

    private static final String[] ID_TYPES = {"book_passenger_id_card", "book_passenger_id_passport",
            "book_passenger_id_officers", "book_passenger_id_soldiers", "book_passenger_id_taiwan",
            "book_passenger_id_other", "book_passenger_id_birthday", "book_passenger_id_student"};

    /** 证件类型名称 */
    public static String getIdTypeResId(int idType, Context context) {
        // idType 1 to 8 maps to index 0 to 7, so 2 picks the passport entry. Any other value
        // returns an empty string without a resource lookup.
        if (idType < 1 || idType > ID_TYPES.length) {
            return "";
        }
        return context.getString(Na517Resource.getIdByName(context, "string", ID_TYPES[idType - 1]));
    }

    /** 乘机人类型名称：成人或儿童 */
    public static String getPTypeResId(String pType, Context context) {
        // Only "1" gives the child text; "0", null or any other value gives adult.
        return context.getString(Na517Resource.getIdByName(context, "string", "1".equals(pType) ? "child" : "adult"));
    }
}
