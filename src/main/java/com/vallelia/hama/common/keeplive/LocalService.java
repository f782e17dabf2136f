/*
 * Keeps itself and RemoteService alive by binding to each other. On each start it binds
 * RemoteService, and when that binding drops it starts and rebinds it. On API 26 and above it runs
 * in the foreground with a silent notification channel named after the app. Each start also
 * re-runs BLEManager setup, resets the shared app context and triggers an AGPS online update
 * check.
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
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;

import com.hamafit.second.IService;
import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.hama.R;
import com.vallelia.hama.util.UpdateAgpsUtil;

public class LocalService extends Service {
    private ServiceConnection conn;
    /**
     * The binder handed to clients in onBind is created in init, so it is null before onCreate.
     */
    private MyService myService ;

    public LocalService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init(){
        // A service started with startForegroundService must call startForeground soon after, so
        // this runs in onCreate on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, getPackageName());
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The channel id is the package name and must match setChannelId below; sound is
            // cleared so the persistent notification is silent.
            NotificationChannel channel = new NotificationChannel(getPackageName(), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            notification.setChannelId(getPackageName());
            startForeground(1, notification.build());
        }
        // One connection object is reused, so onServiceDisconnected can rebind with the same conn.
        if (conn == null){
            conn = new MyServiceConnection();
        }
        myService = new MyService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //绑定建立连接
        Intent intent1 = new Intent();
        intent1.setClass(this,RemoteService.class);
        // BIND_AUTO_CREATE creates RemoteService if it is not running; onStartCommand runs on
        // every start, so this bind is repeated each time.
        bindService(intent1, conn, Context.BIND_AUTO_CREATE);
        resetContextIfNull();
        UpdateAgpsUtil.getInstance().checkAgpsOnLineUpdate(true);
        return START_STICKY;
    }

    private void resetContextIfNull() {
        // Runs on every start, not just once, so BLEManager's application setup is repeated each
        // time the service is started.
        BLEManager.onApplicationCreate(getApplication());
        IdoApp.resetContextIfNull(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }




    /**
     * getName returns null, so this binder carries no data; binding to it only links the two
     * services.
     */
    class MyService extends IService.Stub{

        @Override
        public String getName() throws RemoteException {
            return null;
        }
    }

    class MyServiceConnection implements ServiceConnection{
        //启动远程服务
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Also starting RemoteService keeps it running after this binding goes away, since a
            // started service outlives its clients.
            startService(new Intent(LocalService.this, RemoteService.class));
        }
        //启动远程服务，重新绑定建立连接
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the remote process has gone away; the service is started again and
            // rebound with the same conn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(LocalService.this, RemoteService.class));
            } else {
                startService(new Intent(LocalService.this, RemoteService.class));
            }
            bindService(new Intent(LocalService.this, RemoteService.class), conn, Context.BIND_AUTO_CREATE);
        }

        /**
         * Left empty, so a dead binding is not rebound here.
         */
        @Override
        public void onBindingDied(ComponentName name) {

        }
    }
}
