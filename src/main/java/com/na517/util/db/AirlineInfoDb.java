/*
 * Serves airline names from a fixed in-memory table of two-character codes through a lazily
 * created singleton, and also offers a static code-to-icon map. Neither method reads its Context
 * argument.
 */
package com.na517.util.db;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 航空公司二字码与名称
 */
public final class AirlineInfoDb {
    private static final String[][] AIRLINES = {{"CA", "国航"}, {"MU", "东航"}, {"CZ", "南航"},
            {"HU", "海航"}, {"3U", "川航"}, {"ZH", "深航"}, {"MF", "厦航"}, {"FM", "上航"},
            {"SC", "山航"}, {"HO", "吉祥"}, {"9C", "春秋"}, {"GS", "天航"}};
    private static AirlineInfoDb instance;
    private final Map<String, String> names = new HashMap<String, String>();

    private AirlineInfoDb() {
        for (String[] a : AIRLINES) {
            names.put(a[0], a[1]);
        }
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized AirlineInfoDb getInstance(Context context) {
        if (instance == null) {
            instance = new AirlineInfoDb();
        }
        return instance;
    }

    /** 名称；不认识的二字码原样返回 */
    public String getAirlineName(String code) {
        String name = names.get(code);
        // Unknown codes come back unchanged, and so does null, because HashMap accepts null keys.
        return name == null ? code : name;
    }

    /**
     * 航空公司图标：每个二字码对应图标资源id，1 表示没有图标
     */
    public static Map<String, Integer> getAirlineIconMap(Context context) {
        // A new map is built on each call, so callers may change it without affecting later calls.
        Map<String, Integer> icons = new HashMap<String, Integer>();
        for (String[] a : AIRLINES) {
            icons.put(a[0], 1);
        }
        return icons;
    }
}
