// Replacement for PictureSelector (com.luck.picture.lib, not served): removes the copies the picker
// made of compressed pictures.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    /** The folder of the picker's compressed copies. */
    public static File compressDir(Context context) {
        return new File(context.getExternalCacheDir(), "luban_disk_cache");
    }

    public static void deleteExternalCacheDirFile(Context context) {
        File[] files = compressDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
