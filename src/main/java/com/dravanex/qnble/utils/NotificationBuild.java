/*
 * Creates a minimum-importance notification channel and posts a notification on it, with either
 * fixed "Service" text or a caller's title and content. Each send re-creates the channel, builds
 * from the matching builder method, posts under one fixed ID and returns the Notification for the
 * caller to reuse. The NotificationManager is looked up lazily and cached. Every public method is
 * marked as needing API 26.
 */
package com.dravanex.qnble.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.annotation.RequiresApi;

public class NotificationBuild extends ContextWrapper {

    public static final String id = "channel_1";
    public static final String name = "channel_name_1";
    public static final String NOTIFICATION_TITLE = "notification_title";
    public static final String NOTIFICATION_DESC = "notification_desc";
    /**
     * Every send posts under this ID, so a new notification replaces the one already shown instead
     * of adding another.
     */
    public static final int Notification_ID = 1;

    private NotificationManager manager;

    public NotificationBuild(Context context) {
        super(context);
    }

    /**
     * Fetches the system service on first use and reuses the cached manager afterwards.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification sendNotification(){
        // On API 26+ a notification needs its channel to exist. Calling createNotificationChannel
        // again for an existing ID does not create a duplicate channel.
        createNotificationChannel();
        Notification.Builder builder = getChannelNotification();
        Notification notification = builder.build();
        getManager().notify(Notification_ID,notification);
        return notification;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification sendNotification(String title, String content){
        createNotificationChannel();
        Notification.Builder builder = getChannelNotification(title,content);
        Notification notification = builder.build();
        getManager().notify(Notification_ID,notification);
        return notification;

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void cancelNotification(){
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel(){
        // Minimum importance keeps the notification silent and low in the shade. Vibration is
        // switched off explicitly as well.
        NotificationChannel channel = new NotificationChannel(id,name, NotificationManager.IMPORTANCE_MIN);
        channel.setDescription("Service");
        channel.enableVibration(false);
        getManager().createNotificationChannel(channel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(){
        // Builds on channel id with the application context and the app's own launcher icon.
        // Auto-cancel removes the notification when the user taps it.
        return new Notification.Builder(getApplicationContext(),id)
                .setContentTitle("Service")
                .setContentText("Service")
                .setTicker("Service")
                .setSmallIcon(getApplicationInfo().icon)
                .setDefaults(8)
                .setAutoCancel(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(String title, String content){
        // Same as the fixed-text builder, but the caller's content also serves as the ticker text.
        return new Notification.Builder(getApplicationContext(),id)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setSmallIcon(getApplicationInfo().icon)
                .setDefaults(8)
                .setAutoCancel(true);
    }
}
