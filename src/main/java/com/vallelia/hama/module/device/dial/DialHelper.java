/*
 * Builds the phone-side dial folder path from the stored device id and extracts the watch-face
 * file from a downloaded dial zip. DialDetailActivity downloads the zip into getIdDialPath and
 * then passes that zip and folder to unzipDialFile.
 */
package com.vallelia.hama.module.device.dial;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.hama.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Where the dial files of the connected watch are kept on the phone, and the unpacking of a
 * downloaded dial.
 */
public class DialHelper {

    /** One folder per device id: APP_ROOT_PATH/dial/&lt;deviceId&gt;. */
    public static String getIdDialPath() {
        // Throws a NullPointerException when getBasicInfo returns null, because deivceId is read
        // from it directly.
        return Constants.APP_ROOT_PATH + "/dial/" + LocalDataManager.getBasicInfo().deivceId;
    }

    /**
     * Writes the watch face file (.iwf) of a dial zip into dir, under its own file name (folders in
     * the zip are dropped), and returns it; null when the zip holds none or cannot be read.
     */
    public static File unzipDialFile(File zip, File dir) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // Only the last path segment is kept, so an entry "a/b/face.iwf" is written as
                // dir/face.iwf.
                String name = new File(entry.getName()).getName();
                if (entry.isDirectory() || !name.endsWith(".iwf")) {
                    continue;
                }
                File file = new File(dir, name);
                // FileOutputStream replaces any file of the same name left by an earlier install.
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the current entry, which ends the copy of that
                    // entry only.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // Returns on the first .iwf found; any later ones in the zip are never extracted.
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
