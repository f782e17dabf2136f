package com.vallelia.hama.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files.
 */
public class ImageUtil {

    /** Writes the wallpaper bitmap to path as PNG, making its folder; false when that fails. */
    public static boolean saveWallPaper(Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            DebugLog.e("saveWallPaper " + path + ": " + e);
            return false;
        }
    }
}
