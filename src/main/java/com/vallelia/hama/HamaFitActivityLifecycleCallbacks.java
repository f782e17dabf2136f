/*
 * Tracks the app's foreground and background changes with one shared callback instance and a
 * static counter of started activities. The first start after the counter is zero sets the
 * foreground flag, checks Bluetooth and auto-connects, and may refresh the weather. The last stop
 * records the time the app went to the background. It also keeps a list of created activities
 * until they are destroyed.
 */
package com.vallelia.hama;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.hama.common.ble.BleHelper;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.EventBusHelper;
import com.vallelia.hama.util.WeatherHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 前后台切换监听
 *
 */
public class HamaFitActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Live list of created, not yet destroyed activities, returned directly by getActivities so
     * callers see later changes.
     */
    private List<Activity> activities = new ArrayList<>();

    private HamaFitActivityLifecycleCallbacks() {
    }

    public List<Activity> getActivities() {
        return activities;
    }

    /**
     * Lazily creates one shared instance; registration and unregistration in the app pass this
     * same object, so unregistering matches the earlier registration.
     */
    public static HamaFitActivityLifecycleCallbacks getInstance() {
        if (sLifecycleCallbacks == null) {
            sLifecycleCallbacks = new HamaFitActivityLifecycleCallbacks();
        }
        return sLifecycleCallbacks;
    }

    private static HamaFitActivityLifecycleCallbacks sLifecycleCallbacks;


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The contains check keeps an activity from being listed twice if the callback fires again
        // for it.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Number of activities between onStart and onStop. For example, A starts (0 to 1, foreground
     * work runs), A opens B (B starts 1 to 2, A stops 2 to 1), then Home (B stops 1 to 0,
     * background). Switching screens never reaches zero.
     */
    private static int count = 0;

    @Override
    public void onActivityResumed(Activity activity) {
    }

    private static final String TIME_TO_BACK = "TIME_TO_BACK";

    @Override
    public void onActivityStarted(Activity activity) {
        if (count == 0) {
            DebugLog.d(">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
            GlobalParas.isForeground = true;
            if (BleHelper.isBluetoothOpen()) {
                if (!BLEManager.isConnected()) {
                    BLEManager.autoConnect();
                }
            } else {
                // 如果蓝牙开关未打开 显示蓝牙处于关闭状态
                EventBusHelper.post(305);
            }
            // The default of 0 covers a first launch with nothing saved, and the timeToBack > 0
            // test skips the refresh then. Otherwise the weather is fetched only after more than
            // 600000 ms (ten minutes) in the background.
            long timeToBack = (long) SPUtils.get(TIME_TO_BACK, (long) 0);
            if (timeToBack > 0 && System.currentTimeMillis() - timeToBack > 10 * 60 * 1000) {
                WeatherHelper.getWeather(null);
            }
        }
        count++;
    }


    @Override
    public void onActivityPaused(Activity activity) {
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        count--;
        // Only the stop that brings the count to zero marks the app as backgrounded. That saved
        // time is what onActivityStarted compares against.
        if (count == 0) {
            DebugLog.d(">>>>>>>>>>>>>>>>>>>切到后台  lifecycle" + activity);
            GlobalParas.isForeground = false;
            SPUtils.put(TIME_TO_BACK, System.currentTimeMillis());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

}
