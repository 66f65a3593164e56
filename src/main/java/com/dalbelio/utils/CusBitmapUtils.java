/*
 * Two stateless bitmap helpers: write a bitmap to a PNG file, and centre one bitmap on another.
 */
package com.dalbelio.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 位图的保存与合成
 */
public class CusBitmapUtils {

    /** 以 PNG 写入 file（目录不存在时先建） */
    public static void saveImage(Bitmap bitmap, File file) {
        // A null bitmap creates no file.
        if (bitmap == null) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // The stream is closed by try-with-resources; an I/O error is only printed, and the caller
        // is not told.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 把 front 画在 background 正中，得到新图 */
    public static Bitmap drawBitmap(Bitmap background, Bitmap front) {
        // The result has the background's size in ARGB_8888, and the inputs are left unchanged.
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        // Example: a 100x100 background and a 40x20 front give an offset of (30, 40). A larger
        // front gets negative offsets and is cropped.
        canvas.drawBitmap(front, (background.getWidth() - front.getWidth()) / 2f,
                (background.getHeight() - front.getHeight()) / 2f, null);
        return result;
    }
}
