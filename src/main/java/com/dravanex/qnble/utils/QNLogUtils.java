/*
 * Sends SDK log lines to logcat and, for some calls, also to the app's external listener as the
 * tag, a colon and the text.
 */
package com.dravanex.qnble.utils;

import android.util.Log;

/**
 * SDK log. log and companyLog go to logcat only; logAndWrite and error also go to the external log
 * listener the app set through QNBleApi.setLogListener. companyLog may carry licence contents, so it
 * never leaves logcat.
 */
public class QNLogUtils {
    private static final String TAG = "QNBleSdk";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logAndWrite(String msg) {
        logAndWrite(TAG, msg);
    }

    public static void logAndWrite(String tag, Object... msgs) {
        // Parts are joined with no separator, so ("rssi ", -60) becomes "rssi -60", and a null
        // part shows as null.
        String record = join(msgs);
        Log.d(tag, record);
        write(tag, record);
    }

    public static void companyLog(String tag, Object... msgs) {
        Log.d(tag, join(msgs));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        write(tag, msg);
    }

    public static String byte2hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masked so that negative bytes print as two digits: {0x0A, (byte) 0xFF} gives 0AFF.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    private static String join(Object... msgs) {
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            sb.append(msg);
        }
        return sb.toString();
    }

    private static void write(String tag, String record) {
        // Read once into a local, so a listener cleared by another thread between the check and
        // the call cannot cause a null dereference.
        QNExternalLogListener listener = QNExternalLogManager.getInstance().getQnExternalLogListener();
        if (listener != null) {
            listener.onExternalLog(tag + ": " + record);
        }
    }
}
