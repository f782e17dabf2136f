package com.yolanda.health.qnblesdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the licence file the app names, either an app asset ("file:///android_asset/NAME") or a
 * file path, and keeps the licence server's last reply in the app's files.
 */
public class InitFileUtils {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final String FILE_PREFIX = "file://";

    public static String getFilePath(Context context) {
        return new File(context.getFilesDir(), "qn_init_data").getAbsolutePath();
    }

    public static boolean hasFile(Context context) {
        return new File(getFilePath(context)).isFile();
    }

    /**
     * A path is valid when the asset or file it names exists.
     */
    public static boolean isValidPath(Context context, String path) {
        // Checked here because open would throw NullPointerException from startsWith, which the
        // IOException catch does not handle.
        if (path == null) {
            return false;
        }
        // The stream is only opened and closed, so an empty file still counts as valid.
        try (InputStream in = open(context, path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The file's text, or an empty string when it cannot be read.
     */
    public static String readFile(Context context, String path) {
        // Unlike isValidPath, there is no null check here, so a null path throws
        // NullPointerException instead of returning "".
        try (InputStream in = open(context, path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // With a non-empty buffer, read blocks until it returns at least one byte or -1 at the
            // end, so the > 0 test ends the loop only at end of stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever the file's real encoding.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable file gives "", which callers cannot tell apart from an empty
            // file.
            return "";
        }
    }

    public static boolean writeFile(Context context, String data) {
        // FileOutputStream truncates, so each call replaces the earlier reply completely; a null
        // data throws NullPointerException, which is not caught.
        try (OutputStream out = new FileOutputStream(getFilePath(context))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static InputStream open(Context context, String path) throws IOException {
        if (path.startsWith(ASSET_PREFIX)) {
            return context.getAssets().open(path.substring(ASSET_PREFIX.length()));
        }
        return new FileInputStream(path.startsWith(FILE_PREFIX) ? path.substring(FILE_PREFIX.length()) : path);
    }
}
