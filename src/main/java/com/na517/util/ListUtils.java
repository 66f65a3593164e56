/*
 * List helpers: a shallow copy that accepts null, and a conversion to ArrayList for putting a list
 * into an Intent.
 */
package com.na517.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表工具
 */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * 浅拷贝，null 得到空列表
     */
    public static <T> List<T> copy(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }

    /**
     * 转为可放入Intent的ArrayList
     */
    public static <T> ArrayList<T> toSerializable(List<T> list) {
        // An ArrayList comes back as the same instance, so later changes reach the caller's list.
        // A null list throws from the ArrayList constructor.
        return list instanceof ArrayList ? (ArrayList<T>) list : new ArrayList<T>(list);
    }
}
