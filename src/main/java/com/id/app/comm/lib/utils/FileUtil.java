/*
 * Deletes, tests, reads, writes and copies files by path, and formats byte counts. Failures are
 * printed and returned as false, or as "" when reading, rather than thrown. The write methods
 * share one helper that first makes missing parent folders. deleteFile and deleteFolderFile share
 * one recursive delete.
 */
package com.id.app.comm.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Files by path. Writing makes the missing folders; reading a missing file gives "".
 */
public class FileUtil {

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(String path) {
        return delete(new File(path));
    }

    public static boolean deleteFolderFile(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles gives null for a plain file or a missing path, so a file skips the loop and is
        // deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete removes a folder only when it is empty;
                // the result reports only the top entry.
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static String readStringFromFile(String path) {
        File file = new File(path);
        // A missing path or a folder gives "", the same as a read error.
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length, and the loop reads until it is full
            // because one read may return fewer bytes.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    // A file that shrank while being read ends early, and only the bytes read are
                    // decoded.
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean writeStringToFile(String path, String text) {
        return write(path, text, false);
    }

    public static boolean writeFileAppend(String path, String text) {
        return write(path, text, true);
    }

    private static boolean write(String path, String text, boolean append) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // With append false an existing file is truncated; with true the text goes to its end.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean fileCopy(File from, File to) {
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // Reading stops at end of stream (-1); the target is overwritten, not appended.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** A byte count as B, KB, MB or GB with one decimal above bytes. */
    public static String sizeConverter(long size) {
        String[] units = {"KB", "MB", "GB"};
        // For example, 1023 gives "1023B" and 1536 gives "1.5KB".
        if (size < 1024) {
            return size + "B";
        }
        double value = size;
        int unit = -1;
        // Divides by 1024 per unit but stops at GB, so 2 TB gives "2048.0GB". unit starts at -1
        // because the first division reaches KB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ENGLISH, "%.1f%s", value, units[unit]);
    }
}
