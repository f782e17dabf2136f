/*
 * Lists the .jpg photos in the camera folder as absolute paths, newest modified first, matching
 * the extension case-insensitively. Each call rescans and replaces the static mCameraImgs, so
 * other code can read the last list without scanning.
 */
package com.vallelia.hama.customview.photowall;

import com.vallelia.hama.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Photos the app's camera saved as .jpg in Constants.PIC_PATH, newest first.
 */
public class Images {

    public static List<String> mCameraImgs = new ArrayList<>();

    /**
     * Reads the folder again and keeps the result in mCameraImgs.
     */
    public static List<String> getImages() {
        List<String> images = new ArrayList<>();
        File[] files = new File(Constants.PIC_PATH).listFiles((dir, name) -> name.toLowerCase().endsWith(".jpg"));
        // listFiles returns null when the folder is missing or unreadable. The cache is then
        // replaced by an empty list.
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                images.add(file.getAbsolutePath());
            }
        }
        mCameraImgs = images;
        return images;
    }
}
