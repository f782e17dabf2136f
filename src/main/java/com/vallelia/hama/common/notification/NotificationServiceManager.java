/*
 * Reconnects the notification listener. It does nothing without notification access, asks the
 * system to rebind on API 24+, and then starts a NotificationServiceMonitor that it keeps for
 * later calls.
 */
package com.vallelia.hama.common.notification;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.service.notification.NotificationListenerService;

import com.hamafit.second.ui.services.IntelligentNotificationService;
import com.id.app.comm.lib.utils.AppUtil;

/**
 * Keeps the notification listener (IntelligentNotificationService) bound while the user has given
 * the app notification access: asks the system to bind it again and watches that it runs.
 */
public class NotificationServiceManager {
    private NotificationServiceMonitor monitor;

    public void bindIntelligentNotificationService(Context context) {
        if (!AppUtil.isNotificationEnabled(context)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // requestRebind exists only from API 24, so older systems skip the rebind and only the
            // monitor starts.
            NotificationListenerService.requestRebind(new ComponentName(context, IntelligentNotificationService.class));
        }
        // A manager creates one monitor and reuses it, so repeated calls only call startMonitor
        // again.
        if (monitor == null) {
            monitor = new NotificationServiceMonitor();
        }
        monitor.startMonitor();
    }
}
