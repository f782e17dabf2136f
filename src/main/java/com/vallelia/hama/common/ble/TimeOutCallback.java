/*
 * Gives each command callback a one-shot 15-second timer, armed in the constructor and run on the
 * main thread. If success() is called first, the timer is cancelled and the view is told of
 * success. Otherwise the subclass's timeOut() runs, and then the view receives an error.
 */
package com.vallelia.hama.common.ble;

import android.os.Handler;
import android.os.Looper;

import com.vallelia.hama.module.device.IDeviceSetView;
import com.vallelia.hama.util.DebugLog;

/**
 * Time out abstracts classes <br/>
 *
 */

public abstract class TimeOutCallback {

    private long start;
    /**
     * Bound to the main looper, so timeOut() and the view callbacks run on the UI thread.
     */
    private Handler handlerTimeOut = new Handler(Looper.getMainLooper());

    private static final int TIME_OUT = 15000;

    protected abstract void timeOut();

    protected IDeviceSetView baseCallback;

    public TimeOutCallback() {
        setTimeOut(TIME_OUT);
    }


    public TimeOutCallback(IDeviceSetView baseCallback) {
        this.baseCallback = baseCallback;
        setTimeOut(TIME_OUT);
    }


    /**
     * Clears every pending message on this instance's own handler, which holds only the timeout
     * runnable.
     */
    protected void removeTimer() {
        handlerTimeOut.removeCallbacksAndMessages(null);
    }

    protected void success() {
        removeTimer();
        if (baseCallback == null) return;
        baseCallback.success(true);
    }

    private void setTimeOut(int timeOut) {
        start = System.currentTimeMillis();
        handlerTimeOut.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no baseCallback the timer still fires but does nothing: such wrappers are
                // long-lived listeners. The elapsed time logged should be about 15000 ms.
                if (baseCallback != null) {
                    timeOut();
                    DebugLog.d("发送命令超时了....." + (System.currentTimeMillis() - start) + "ms");
                    baseCallback.error(new Exception("发送命令超时....."));
                }
            }
        }, timeOut);
    }
}
