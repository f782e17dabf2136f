/*
 * Keeps LocalService running from a second service. onCreate goes foreground on API 26+ and builds
 * the connection and the binder. Each start command binds LocalService with BIND_AUTO_CREATE, and
 * the connection callbacks start LocalService again on connect, or start it and rebind on
 * disconnect. onCreate always runs before onStartCommand, so conn exists by the time it is bound.
 * START_STICKY asks the system to recreate this service after it is killed.
 */
package com.vallelia.hama.common.keeplive;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.hamafit.second.IService;
import com.vallelia.hama.R;

/**
 * Remote half of the service pair (process ":remote"): it binds LocalService, and starts and
 * rebinds it when the connection drops, as LocalService does for this one.
 */
public class RemoteService extends Service {
    private ServiceConnection conn;
    private IService.Stub binder;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // LocalService starts this one with startForegroundService from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(getPackageName(), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            // The channel has no sound, so posting the foreground notification is silent.
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            // A service started with startForegroundService must call startForeground soon after;
            // id 1 with an empty notification on the package-named channel meets that.
            startForeground(1, new NotificationCompat.Builder(this, getPackageName()).build());
        }
        conn = new RemoteServiceConnection();
        // This binder goes to every client that binds here, and its getName returns null. What
        // keeps the pair alive is the binding itself, not any data it carries.
        binder = new IService.Stub() {
            @Override
            public String getName() {
                return null;
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command binds again with the same conn; BIND_AUTO_CREATE creates
        // LocalService if it is not running.
        bindService(new Intent(this, LocalService.class), conn, Context.BIND_AUTO_CREATE);
        return START_STICKY;
    }

    class RemoteServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Also starting LocalService keeps it started, not only bound, so it outlives this
            // binding.
            startService(new Intent(RemoteService.this, LocalService.class));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // On API 26+ a background app may not call startService, so this branch uses
            // startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(RemoteService.this, LocalService.class));
            } else {
                startService(new Intent(RemoteService.this, LocalService.class));
            }
            // Rebinding right away means the next time LocalService goes down this callback fires
            // again.
            bindService(new Intent(RemoteService.this, LocalService.class), conn, Context.BIND_AUTO_CREATE);
        }
    }
}
