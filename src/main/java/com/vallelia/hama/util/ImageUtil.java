/*
 * Saves bitmaps to files by handing them to the common library's BitmapUtil, whose result is
 * returned as is.
 */
package com.vallelia.hama.util;

import android.graphics.Bitmap;

import com.id.app.comm.lib.utils.BitmapUtil;

/**
 * Image files.
 */
public class ImageUtil {

    /** Writes the wallpaper bitmap to path (a .png), making its folder; false when that fails. */
    public static boolean saveWallPaper(Bitmap bitmap, String path) {
        return BitmapUtil.saveBitmap(bitmap, path);
    }
}
