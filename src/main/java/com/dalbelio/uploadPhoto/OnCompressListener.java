/*
 * Callback for one image compression job: onStart first, then either onSuccess with the resulting
 * file or onError.
 */
package com.dalbelio.uploadPhoto;

import java.io.File;

/**
 * 图片压缩的回调，都在主线程
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
