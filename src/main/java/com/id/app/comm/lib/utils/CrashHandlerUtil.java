/*
 * Records crashes to a text file and then keeps the earlier default handler's behaviour. init
 * installs the single instance as the default uncaught-exception handler and remembers the handler
 * it replaces. setCrashDir must be called before a crash for any file to be written; the report
 * then goes through FileUtil, which makes the folder.
 */
package com.id.app.comm.lib.utils;

import android.content.Context;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches uncaught exceptions: writes crash-&lt;time&gt;.txt (app version, phone, thread, stack
 * trace) into the crash directory, then hands the exception to the handler that was there
 * before, so the app still ends as it would have.
 */
public class CrashHandlerUtil implements Thread.UncaughtExceptionHandler {

    private static final CrashHandlerUtil instance = new CrashHandlerUtil();
    private Context context;
    private String crashDir;
    private Thread.UncaughtExceptionHandler previous;

    private CrashHandlerUtil() {
    }

    public static CrashHandlerUtil getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // The check keeps a repeated init from storing this handler as its own previous one, which
        // would make it call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setCrashDir(String crashDir) {
        this.crashDir = crashDir;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // With no crash dir set, nothing is written and the exception is only passed on.
        if (crashDir != null) {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            Date now = new Date();
            // Both timestamps come from one Date, so the file name and the report's time agree.
            String report = "time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(now)
                    + "\napp: " + (context == null ? "" : context.getPackageName() + " " + AppUtil.getVersionName(context))
                    + "\nphone: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                    + "\nthread: " + thread.getName() + "\n\n" + trace;
            FileUtil.writeStringToFile(crashDir + "/crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ENGLISH).format(now) + ".txt", report);
        }
        if (previous != null) {
            // Called after the file is written, since the previous handler may end the process.
            previous.uncaughtException(thread, throwable);
        }
    }
}
