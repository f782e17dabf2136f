/*
 * Shows and clears a status-bar notification with a custom layout. A lazily created singleton
 * holds the application context. Each public setNotify first checks isNotificationEnabled, then
 * notifyType posts on a channel whose id is the package name. The no-argument setNotify reads the
 * "notification_status" preference and either shows the connection state under ID_CONNECT_STATUS
 * or cancels it, keeping "notification_is_showing" in step. Every post and cancel uses the app
 * name as the tag, so a tag and id pair identifies one notification.
 */
package com.vallelia.hama.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.hama.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationHelper {

    /**
     * Only this id gets the ongoing flag; every other id is posted as auto-cancel.
     */
    private static final int ID_CONNECT_STATUS = 10;
    public static final int ID_CONNECT_TIMEOUT = 2;
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    private static NotificationHelper notificationHelper;
    Notification notification;
    private Context context;

    private NotificationHelper() {
        context = IdoApp.getAppContext();
    }

    /**
     * Created on the first call and then reused for the rest of the process.
     */
    public static NotificationHelper getInstance() {
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper();
        }
        return notificationHelper;
    }

    @TargetApi(16)
    private void notifyType(int notifyType, String message) {
        // The channel id passed here is the package name, the same id as the channel created below
        // on Android O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName());
        builder.setSmallIcon(R.drawable.ic_launcher);

        //状态栏消息体
        RemoteViews contentViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
        builder.setCustomContentView(contentViews);

        contentViews.setTextViewText(R.id.tvState, message);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on. The channel is created on every post, and
        // recreating a channel with the same id is allowed by the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(context.getPackageName(), context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        builder.setChannelId(context.getPackageName());

        notification = builder.build();

        //常驻状态栏
        if (notifyType == ID_CONNECT_STATUS) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }

        if (notificationManager != null) {
            // Posting again with the same tag and id replaces the earlier notification instead of
            // adding a second one.
            notificationManager.notify(context.getString(R.string.app_name), notifyType, notification);
        }
    }

    private void cancel(int which) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The showing flag is cleared whatever id is cancelled.
            notificationManager.cancel(context.getString(R.string.app_name), which);
            SPUtils.put("notification_is_showing", false);
        }
    }

    public void setNotify() {
        // With the preference off, the notification is cancelled. With it on but notifications
        // blocked by the system, the method returns without posting or setting the flag.
        boolean openNotification = (boolean) SPUtils.get("notification_status", false);
        if (openNotification) {
            if (!isNotificationEnabled()) {
                return;
            }
            // The text reflects BLEManager.isConnected() at the moment of the call, so it changes
            // only when this method runs again.
            notifyType(ID_CONNECT_STATUS, BLEManager.isConnected() ? context.getString(R.string.device_connected) : context.getString(R.string.device_disconnected));
            SPUtils.put("notification_is_showing", true);
        } else {
            cancel(ID_CONNECT_STATUS);
        }
    }

    public void setNotify(int id, String msg) {
        if (!isNotificationEnabled()) {
            return;
        }
        notifyType(id, msg);
    }

    public void setNotify(int id, int msgId) {
        if (!isNotificationEnabled()) {
            return;
        }
        // This delegates to the String overload, which checks permission a second time.
        setNotify(id, context.getString(msgId));
    }

    @SuppressLint("NewApi")
    public boolean isNotificationEnabled() {
        // Tries AppOpsManager.checkOpNoThrow by reflection with the OP_POST_NOTIFICATION op, and
        // returns true when the result is MODE_ALLOWED. Any exception from that path falls through
        // to NotificationManagerCompat below.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            // OP_POST_NOTIFICATION is a static field, so Field.get ignores its argument.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Newer systems hide the app-ops fields: the support library asks the system instead.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the app's notification settings screen. Android O and later identify the app through
     * EXTRA_APP_PACKAGE; older versions use the "app_package" and "app_uid" extras.
     */
    public void requestPermission(Activity activity) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }
        activity.startActivity(intent);
    }
}
