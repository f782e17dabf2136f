/*
 * Application entry point. It stores a static reference to itself and, only when running in the
 * main process (process name equals package name), runs a fixed startup sequence. That sequence
 * creates the app folders, initialises SDKs and helpers, starts services, and registers broadcast
 * receivers and the activity lifecycle callbacks. The resource helpers let exceptions propagate in
 * debuggable builds and return empty or zero defaults otherwise. The system receiver pushes time,
 * goal and units to a connected device when the system time or configuration changes.
 */
package com.vallelia.hama;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;
import android.os.StrictMode;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.CrashHandlerUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.hama.common.ac.ACHelper;
import com.vallelia.hama.common.ble.DeviceConfigHelper;
import com.vallelia.hama.common.blockmonitor.BlockDetectByPrinter;
import com.vallelia.hama.common.keeplive.JobHandlerService;
import com.vallelia.hama.common.keeplive.LocalService;
import com.vallelia.hama.data.migration.old.utils.OldDeviceSpUtils;
import com.vallelia.hama.module.home.BleReceiver;
import com.vallelia.hama.util.LeakCanaryHelper;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.out.QNBleApi;

import java.io.File;

public class HamaFitProApp extends MultiDexApplication {

    private static HamaFitProApp app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        initKeepLiveService();
        String currentProcessName = AppUtil.getProcessName(this, Process.myPid());
        // Other processes of the app also create this Application. The check keeps them from
        // running initApp, so SDKs, services and receivers are set up once, in the main process.
        if (getPackageName().equals(currentProcessName)) {
            initApp();
        }
    }

    public static HamaFitProApp getApp() {
        return app;
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterReceiver(systemReceiver);
        unregisterActivityLifecycleCallbacks(HamaFitActivityLifecycleCallbacks.getInstance());
    }

    public boolean isLogin() {
        return false;
    }

    private void initKeepLiveService() {
    }


    private void initApp() {
        // Creates the app-name folder before the SDK whose log directory is a subfolder of the
        // same base path.
        initDirs();
        intIdoAppSDK();
        BlockDetectByPrinter.start();
        initBaiduSDK();
        init7_0_Camera();
        initFacebook();
        initCrashHandler();
        initLocalBindService();
        initQNApi();
        AppSharedPreferencesUtils.getInstance().init(this);
        initAC();
        registerReceiver(systemReceiver, addIntentFilter());
        initBleReceive();
        OldDeviceSpUtils.getInstance().init(this);
        registerActivityLifecycleCallbacks(HamaFitActivityLifecycleCallbacks.getInstance());
    }

    private void initDirs() {
        try {
            File file;
            // Prefers the app-specific external files directory and falls back to internal storage
            // when it is unavailable (null). Either way the result is base path + "/" + app_name.
            if (getExternalFilesDir(null) != null) {
                // sd卡存在
                file = new File(getExternalFilesDir(null).getPath() + "/" + getString(R.string.app_name));
            } else {
                // 内置存储
                file = new File(getFilesDir().getAbsolutePath() + "/" + getString(R.string.app_name));

            }
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initBleReceive() {
        BleReceiver bleReceiver = new BleReceiver();
        IntentFilter ble_state = new IntentFilter();
        ble_state.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bleReceiver, ble_state);
    }

    private void initAC() {
        ACHelper.getInstance().init(this);
    }


    private void initQNApi() {
        QNBleApi api = QNBleApi.getInstance(this);
        String secretKey = "123456789";
        String licenseFile = "file:///android_asset/123456789.qn";

        api.initSdk(secretKey, licenseFile, new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {
            }
        });
    }

    private void initLocalBindService() {
        //提高应用存活率
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(new Intent(this, LocalService.class));
        } else {
            startService(new Intent(this, LocalService.class));
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Trace: a Huawei device on API 28 gives false || false, so the job service is
            // skipped; Huawei on 27 or any other maker on 28 gives true.
            if (!AppUtil.isHuawei() || Build.VERSION.SDK_INT != 28) {
                // 华为9.0手机不启动JobService
                startService(new Intent(this, JobHandlerService.class));
            }
        }
    }

    private void initCrashHandler() {
        CrashHandlerUtil.getInstance().init(this);
        CrashHandlerUtil.getInstance().setCrashDir(Constants.CRASH_PATH);
    }


    private void intIdoAppSDK() {
        try {
            IdoApp.init(this, getExternalFilesDir(null) != null ?
                    getExternalFilesDir(null).getPath() + "/" + getString(R.string.app_name) + "/log/ble_sdk/"
                    : getFilesDir().getAbsolutePath() + "/" + getString(R.string.app_name) + "/log/ble_sdk/"
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFacebook() {
        // LeakCanaryHelper is installed only when the customization flag is false, which is its
        // default.
        if (!GlobalParas.isCustomization) {
            LeakCanaryHelper.getInstance().install(this);
        }
    }

    private void initBaiduSDK() {
        SDKInitializer.initialize(this);
    }

    private void init7_0_Camera() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * In debuggable builds a missing resource throws and surfaces at once. Otherwise the exception
     * is printed and an empty string is returned.
     */
    public String getResStr(@StringRes int resId) {
        if (GlobalParas.isDebug()) {
            return getResources().getString(resId);
        } else {
            try {
                return getResources().getString(resId);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Same as the single-argument version, but args are passed to format the string; a format or
     * lookup failure returns "" outside debug builds.
     */
    public String getResStr(@StringRes int resId, Object... args) {
        if (GlobalParas.isDebug()) {
            return getResources().getString(resId, args);
        } else {
            try {
                return getResources().getString(resId, args);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Outside debug builds a failed lookup returns 0, which as an ARGB colour is fully
     * transparent.
     */
    public int getResColor(@ColorRes int resId) {
        if (GlobalParas.isDebug()) {
            return getResources().getColor(resId);
        } else {
            try {
                return getResources().getColor(resId);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * Outside debug builds a failed lookup returns an empty array, never null, so callers can
     * iterate without a null check.
     */
    public String[] getResStrArray(int resId) {
        if (GlobalParas.isDebug()) {
            return getResources().getStringArray(resId);
        } else {
            try {
                return getResources().getStringArray(resId);
            } catch (Exception e) {
                e.printStackTrace();
                return new String[]{};
            }
        }
    }

    private IntentFilter addIntentFilter() {
        final IntentFilter systemFilter = new IntentFilter();
        systemFilter.addAction(Intent.ACTION_TIME_CHANGED);
        systemFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        return systemFilter;
    }

    /**
     * Exits at once when no device is connected, so time, goal and unit sync happen only while
     * connected. A time change re-sends the time, the stored goal (if there is one) and the units.
     * A configuration change re-sends only the units.
     */
    private BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!BLEManager.isConnected()) {
                return;
            }
            String intentString = intent.getAction();
            if (Intent.ACTION_TIME_CHANGED.equals(intentString)) { // 同步设置时间到手表
                BLEManager.setTime();
                Goal goal = LocalDataManager.getGoal();
                if (goal != null) {
                    BLEManager.setGoal(goal);
                }
                setUnits();
            } else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(intentString)) { // 监听配置修改
                setUnits();
            }
        }
    };

    // 系统设置单位
    private void setUnits() {
        // Uses the outer Application as the context because this is called from inside the
        // anonymous receiver.
        DeviceConfigHelper.setUnitsFlowSystem(HamaFitProApp.this, true);
    }

}
