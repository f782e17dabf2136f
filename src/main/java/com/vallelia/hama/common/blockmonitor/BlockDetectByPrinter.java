/*
 * Detects main-thread stalls with a delayed stack dump held on a background HandlerThread. Every
 * message the main looper dispatches arms the dump, and every finished message cancels it, so the
 * dump fires only for a message that runs longer than BLOCK_MS.
 */
package com.vallelia.hama.common.blockmonitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Printer;

import com.vallelia.hama.util.DebugLog;

/**
 * Watches the main looper through its message Printer: when one message is still running
 * BLOCK_MS after it was dispatched, the main thread's stack at that moment is logged.
 */
public class BlockDetectByPrinter {
    static final long BLOCK_MS = 1000;

    public static void start() {
        HandlerThread thread = new HandlerThread("block-monitor");
        thread.start();
        // The watchdog handler runs on its own thread so that it can still fire while the main
        // thread is stuck.
        final Handler handler = new Handler(thread.getLooper());
        final Runnable dump = new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder("main thread blocked over " + BLOCK_MS + " ms:");
                // The stack is read from the watchdog thread, so it shows where the main thread is
                // at the moment the delay runs out.
                for (StackTraceElement e : Looper.getMainLooper().getThread().getStackTrace()) {
                    sb.append("\n\tat ").append(e);
                }
                DebugLog.e(sb.toString());
            }
        };
        // setMessageLogging holds a single Printer, so this replaces any Printer already set on
        // the main looper.
        Looper.getMainLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String x) {
                // The looper prints one line with these prefixes before and after each message. A
                // new Dispatching line re-posts the same Runnable, and a Finished line removes
                // every pending copy of it.
                if (x.startsWith(">>>>> Dispatching")) {
                    handler.postDelayed(dump, BLOCK_MS);
                } else if (x.startsWith("<<<<< Finished")) {
                    handler.removeCallbacks(dump);
                }
            }
        });
    }
}
