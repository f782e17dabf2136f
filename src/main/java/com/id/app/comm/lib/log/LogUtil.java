/*
 * Wraps android.util.Log with a fixed tag and adds save, which appends a timestamped line to a
 * per-day text file. dAndSave does both. writeGoogleFitLogInfotoFile and MouldLogUtil route their
 * lines through save.
 */
package com.id.app.comm.lib.log;

import android.util.Log;

import com.id.app.comm.lib.utils.LogPath;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logcat output, and log lines appended to a file of the day (yyyy-MM-dd.txt) in a given
 * directory, each line stamped with the time.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void dAndSave(String msg, String logDir) {
        d(msg);
        save(msg, logDir);
    }

    public static void writeGoogleFitLogInfotoFile(String msg) {
        save(msg, LogPath.GOOGLEFIT_PATH);
    }

    /**
     * Appends one line to logDir/yyyy-MM-dd.txt, making the directory when it is missing.
     */
    public static synchronized void save(String msg, String logDir) {
        // One Date serves both the file name and the line stamp, so a line always lands in the
        // file whose date it carries. The method is synchronized on the class so that concurrent
        // lines in this process do not interleave.
        Date now = new Date();
        File dir = new File(logDir);
        // The result of mkdirs is ignored; if the directory cannot be made, FileWriter fails and
        // the IOException is logged instead.
        dir.mkdirs();
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".txt");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + msg + "\n");
        } catch (IOException e) {
            Log.e(TAG, "log not saved to " + file, e);
        }
    }
}
