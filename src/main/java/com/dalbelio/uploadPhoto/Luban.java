/*
 * Compresses images before upload through a builder: with sets the cache directory as the default
 * target, the other setters configure, and launch starts one thread per path. Each thread runs
 * compress and posts the outcome to the main thread. Larger files are decoded at a power-of-two
 * reduction. The listener must be set before launch, because every posted callback calls it.
 */
package com.dalbelio.uploadPhoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传前压缩图片：不大于 ignoreBy（KB）的原样返回，其余按比例缩小后存为 JPEG 到目标目录，
 * 每张图片回调一次 onSuccess。
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private final List<String> paths = new ArrayList<>();
    private int ignoreBy = 100;
    private String targetDir;
    private OnCompressListener listener;
    /**
     * Bound to the main looper, so all listener callbacks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Luban(Context context) {
        targetDir = context.getCacheDir().getAbsolutePath();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> paths) {
        // Paths accumulate across calls.
        this.paths.addAll(paths);
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        this.ignoreBy = sizeKb;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        for (final String path : paths) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // onStart is posted before the thread starts, so each image's onStart reaches
                    // the main queue ahead of its result; results of different images can arrive
                    // in any order.
                    listener.onStart();
                }
            });
            new Thread() {
                @Override
                public void run() {
                    try {
                        final File file = compress(new File(path));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(file);
                            }
                        });
                    } catch (final Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(e);
                            }
                        });
                    }
                }
            }.start();
        }
    }

    private File compress(File source) throws Exception {
        // With the default of 100, a file of up to 102400 bytes is returned as is.
        if (source.length() <= ignoreBy * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int sample = 1;
        // The sample doubles until the longer side fits 1280, e.g. for 4000x3000 the longer side
        // goes 4000, 2000, then 1000, so the sample is 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + source);
        }
        File dir = new File(targetDir);
        dir.mkdirs();
        // The last extension is dropped and .jpg added after the time, e.g. photo.png becomes the
        // milliseconds, an underscore and photo.jpg.
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return target;
    }
}
