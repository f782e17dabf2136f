/*
 * Checks about once a second whether IntelligentNotificationService is running, logging each
 * result, and stops once it is found or 30 seconds have passed. startMonitor clears any queued
 * check before resetting the clock, so a restart leaves only one loop queued.
 */
package com.vallelia.hama.common.notification;

import android.os.Handler;

import com.hamafit.second.ui.services.IntelligentNotificationService;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.vallelia.hama.Constants;

public class NotificationServiceMonitor{

    long startTime;
    /**
     * The no-argument Handler binds to the creating thread's Looper, so the monitor must be built
     * on a thread that has one.
     */
    private Handler handler = new Handler();
    private Runnable monitorTask =new Runnable() {
        @Override
        public void run() {
            // A check 31000 ms after start ends the loop without querying the service.
            if (System.currentTimeMillis() - startTime > 30000) {
                //30秒之后之后退出循环
                closeMonitor();
                return;
            }
            if (!AppUtil.isServiceRunning(IdoApp.getAppContext(), IntelligentNotificationService.class.getName())) {
                LogUtil.dAndSave("IntelligentNotificationService未开启", Constants.NOTIFICATION_PATH);
                // Reposting only while the service is absent means that finding it ends the loop.
                handler.postDelayed(this, 1000);
            } else {
                LogUtil.dAndSave("IntelligentNotificationService已开启", Constants.NOTIFICATION_PATH);
            }
        }
    };

    private void showTipsDialog(String string) {
    }

    public void startMonitor(){
        closeMonitor();
        startTime = System.currentTimeMillis();
        LogUtil.dAndSave("startMonitor 开始检测 IntelligentNotificationService服务",Constants.NOTIFICATION_PATH);
        handler.post(monitorTask);
    }

    public void closeMonitor(){
        handler.removeCallbacks(monitorTask);
    }


}
