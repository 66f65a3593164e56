package com.na517.util;

import android.content.Context;

/**
 * 按名称查找资源id（模块的资源与宿主打包在一起）
 */
public final class Na517Resource {

    private Na517Resource() {
    }

    /**
     * @param type 资源类型，如 "layout"、"id"、"string"
     * @param name 资源名
     * @return 资源id，找不到时为0
     */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
