/*
 * Sends a line to logcat under its tag and to LogUtil.save prefixed "[tag] ", so each saved line
 * shows its module.
 */
package com.id.app.comm.lib.log;

import android.util.Log;

/**
 * Logs of one module: logcat under the module's tag, and the line saved with that tag in the
 * module's log directory.
 */
public class MouldLogUtil {

    public static void p(String logDir, String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        LogUtil.save("[" + tag + "] " + msg, logDir);
    }
}
