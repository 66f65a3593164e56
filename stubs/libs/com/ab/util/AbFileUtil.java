/* Stand-in for AndBase's AbFileUtil (not served by any registry): the app's download folders
 * (files and images) and their clearing. */
package com.ab.util;

import android.content.Context;

import java.io.File;

public class AbFileUtil {

    /** The download root, known once any folder was asked for with a context. */
    private static File downloadRoot;

    /** The folder for downloaded files, ending with a separator. */
    public static String getFileDownloadDir(Context context) {
        return dir(context, "files");
    }

    /** The folder for downloaded images, ending with a separator. */
    public static String getImageDownloadDir(Context context) {
        return dir(context, "images");
    }

    /** Deletes every file under the download folders. */
    public static void clearDownloadFile() {
        if (downloadRoot != null) {
            delete(downloadRoot);
        }
    }

    private static String dir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        downloadRoot = new File(base, "download");
        File dir = new File(downloadRoot, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
