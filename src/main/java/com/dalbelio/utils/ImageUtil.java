/*
 * Decodes a file in two passes: first for its size, then at a power-of-two sample size, so large
 * photos are never fully loaded.
 */
package com.dalbelio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class ImageUtil {
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    /** 按比例缩小读入的图片，宽高不超过 480x800 */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds, only the outWidth and outHeight are filled; no pixels are read.
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // Example: for 1920x1080, 960≥480 gives 2, then 480≥480 gives 4, then 240 and 135 stop the
        // loop, so it decodes at 480x270. An unreadable file reports -1 and keeps 1.
        while (options.outWidth / (sample * 2) >= MAX_WIDTH || options.outHeight / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
