// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): its static
// facade. It talks to the one stand-in watch (StandInWatch, profile in stubs/watch.json): a scan finds it,
// connect (to its MAC) and bind succeed, settings are kept for LocalDataManager, a sync hands over the
// health records the watch was given, and files "transfer" with progress. Every answer reaches the app's
// listeners on the main thread, a message after the call, over a copy of the listener list.
package com.vallelia.ble;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vallelia.ble.bluetooth.connect.ConnectFailedReason;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.business.sync.ISyncDataListener;
import com.vallelia.ble.business.sync.ISyncProgressListener;
import com.vallelia.ble.business.sync.SyncPara;
import com.vallelia.ble.callback.AppExchangeDataCallBack;
import com.vallelia.ble.callback.BindCallBack;
import com.vallelia.ble.callback.BloodPressureMeasureCallBack;
import com.vallelia.ble.callback.ConnectCallBack;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.ble.callback.DeviceLogCallBack;
import com.vallelia.ble.callback.DeviceParaChangedCallBack;
import com.vallelia.ble.callback.DeviceResponseCommonCallBack;
import com.vallelia.ble.callback.GetDeviceInfoCallBack;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.callback.QueryStatusCallBack;
import com.vallelia.ble.callback.RebootCallBack;
import com.vallelia.ble.callback.ScanCallBack;
import com.vallelia.ble.callback.SettingCallBack;
import com.vallelia.ble.callback.SettingCallBack.SettingType;
import com.vallelia.ble.callback.SyncCallBack;
import com.vallelia.ble.callback.UnbindCallBack;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecond;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthRecord;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.dfu.BleDFUConfig;
import com.vallelia.ble.dfu.BleDFUState;
import com.vallelia.ble.file.transfer.FileTransferConfig;
import com.vallelia.ble.file.transfer.IFileTransferListener;
import com.vallelia.ble.firmware.log.ICollectDeviceRebootLogListener;
import com.vallelia.ble.gps.agps.IAGpsTranslateStateListener;
import com.vallelia.ble.gps.callback.GpsCallBack;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.gps.model.GpsStatus;
import com.vallelia.ble.logs.LogTool;
import com.vallelia.ble.protocol.model.ActivitySwitch;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.AntiLostMode;
import com.vallelia.ble.protocol.model.AppExchangeDataIngPara;
import com.vallelia.ble.protocol.model.AppExchangeDataPausePara;
import com.vallelia.ble.protocol.model.AppExchangeDataResumePara;
import com.vallelia.ble.protocol.model.AppExchangeDataStartPara;
import com.vallelia.ble.protocol.model.AppExchangeDataStopPara;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.BloodPressureAdjustPara;
import com.vallelia.ble.protocol.model.BloodPressureQueryAdjustResultPara;
import com.vallelia.ble.protocol.model.BreatheTrain;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.CanDownLangInfo;
import com.vallelia.ble.protocol.model.DeviceExchangeDataIngAppReplyPara;
import com.vallelia.ble.protocol.model.DeviceExchangeDataPauseAppReplyData;
import com.vallelia.ble.protocol.model.DeviceExchangeDataResumeAppReplyData;
import com.vallelia.ble.protocol.model.DeviceExchangeDataStartAppReplyData;
import com.vallelia.ble.protocol.model.DeviceExchangeDataStopAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataPauseAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataResumeAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataStopAppReplyData;
import com.vallelia.ble.protocol.model.DeviceSummarySoftVersionInfo;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.HeartRateMeasureModeV3;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.NewMessageInfo;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.PressureParam;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.ble.protocol.model.ScreenBrightness;
import com.vallelia.ble.protocol.model.ShortCut;
import com.vallelia.ble.protocol.model.SleepMonitoringPara;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.ble.protocol.model.WalkReminder;
import com.vallelia.ble.protocol.model.WeatherInfo;
import com.vallelia.ble.watch.custom.callback.WatchPlateCallBack;
import com.vallelia.ble.watch.custom.model.WatchPlateFileInfo;
import com.vallelia.ble.watch.custom.model.WatchPlateScreenInfo;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IntSummaryStatistics;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;

public class BLEManager {
    private static final Map<Class<?>, List<Object>> listeners = new HashMap<>();
    private static volatile boolean connected;
    /** Counts connects and disconnects, so a connect overtaken by a disconnect does nothing. */
    private static volatile int link;
    private static volatile boolean connecting;
    private static Application application;
    private static Steps scan, sync, fileTransfer, agpsTransfer, dfu;
    /** registerRebootCallBack has no unregister, so it holds one callback, the last one given. */
    private static RebootCallBack.ICallBack rebootCallBack;
    private static LogTool.LogListener logListener;
    private static final List<String> rebootLog = new ArrayList<>();

    // ---- plumbing: main-thread delivery, listener lists, step runs ----

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <T> void add(Class<T> type, T listener) {
        synchronized (listeners) {
            List<Object> list = listeners.get(type);
            if (list == null) {
                listeners.put(type, list = new ArrayList<>());
            }
            list.add(listener);
        }
    }

    private static void remove(Class<?> type, Object listener) {
        synchronized (listeners) {
            List<Object> list = listeners.get(type);
            if (list != null) {
                for (Iterator<Object> it = list.iterator(); it.hasNext(); ) {
                    if (it.next() == listener) {
                        it.remove();
                    }
                }
            }
        }
    }

    static <T> void each(Class<T> type, StandInWatch.Call<T> call) {
        post(() -> {
            List<Object> copy;
            synchronized (listeners) {
                copy = listeners.containsKey(type) ? new ArrayList<>(listeners.get(type)) : Collections.emptyList();
            }
            for (Object listener : copy) {
                call.on(type.cast(listener));
            }
        });
    }

    /** Watch actions run one main-looper message apart; stop() drops those not run yet, a lost link calls lost. */
    private static final class Steps {
        private final List<Runnable> steps = new ArrayList<>();
        private final Runnable lost;
        private volatile boolean running = true;

        Steps(Runnable lost) {
            this.lost = lost;
        }

        Steps then(Runnable step) {
            steps.add(step);
            return this;
        }

        Steps start() {
            next(0);
            return this;
        }

        private void next(int i) {
            post(() -> {
                if (!running || i >= steps.size()) {
                    return;
                }
                if (lost != null && !connected) {
                    running = false;
                    lost.run();
                    return;
                }
                if (i == steps.size() - 1) {
                    running = false;
                }
                steps.get(i).run();
                if (running) {
                    next(i + 1);
                }
            });
        }

        boolean stop() {
            boolean was = running;
            running = false;
            return was;
        }
    }

    private static boolean running(Steps steps) {
        return steps != null && steps.running;
    }

    private static void log(String line) {
        LogTool.LogListener l = logListener;
        if (l != null) {
            post(() -> l.onLog("[stand-in watch] " + line));
        }
    }

    private static void sent(String command, Object value) {
        synchronized (StandInWatch.class) {
            StandInWatch.sent.put(command, value);
        }
        log(command + " " + value);
    }

    static void reset() {
        synchronized (listeners) {
            listeners.clear();
        }
        for (Steps s : Arrays.asList(scan, sync, fileTransfer, agpsTransfer, dfu)) {
            if (s != null) {
                s.stop();
            }
        }
        connected = connecting = false;
        link++;
        application = null;
        rebootCallBack = null;
        logListener = null;
        rebootLog.clear();
    }

    // ---- the watch as the SDK reports it ----

    private static BLEDevice device() {
        StandInWatch.Profile p = StandInWatch.profile();
        BLEDevice d = new BLEDevice();
        d.mDeviceAddress = p.mac;
        d.mDeviceName = p.name;
        d.mDeviceId = p.deviceId;
        d.mRssi = p.rssi;
        return d;
    }

    private static BasicInfo basicInfo() {
        StandInWatch.Profile p = StandInWatch.profile();
        BasicInfo info = new BasicInfo();
        info.deivceId = p.deviceId;
        info.firmwareVersion = p.firmwareVersion;
        info.energe = p.battery;
        return info;
    }

    // ---- lifecycle and link ----

    public static void onApplicationCreate(Application app) {
        application = app;
        LocalDataManager.init(app);
    }

    public static boolean isConnected() {
        return connected;
    }

    public static boolean isBind() {
        return LocalDataManager.getBindMacAddress() != null;
    }

    public static void connect(BLEDevice device) {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        int id = ++link;
        log("connect " + device);
        each(ConnectCallBack.ICallBack.class, ConnectCallBack.ICallBack::onConnectStart);
        each(ConnectCallBack.ICallBack.class, ConnectCallBack.ICallBack::onConnecting);
        post(() -> {
            if (id != link) {
                return;
            }
            connecting = false;
            if (device == null || device.mDeviceAddress == null
                    || !device.mDeviceAddress.equalsIgnoreCase(StandInWatch.profile().mac)) {
                each(ConnectCallBack.ICallBack.class, cb -> cb.onConnectFailed(ConnectFailedReason.DEVICE_NOT_FOUND));
                return;
            }
            connected = true;
            LocalDataManager.put(LocalDataManager.LINK + "Device", device());
            LocalDataManager.put(LocalDataManager.DEVICE + "BasicInfo", basicInfo());
            LocalDataManager.put(LocalDataManager.DEVICE + "SupportFunctionInfo", StandInWatch.profile().functions);
            each(ConnectCallBack.ICallBack.class, ConnectCallBack.ICallBack::onConnectSuccess);
            each(ConnectCallBack.ICallBack.class, ConnectCallBack.ICallBack::onInitCompleted);
        });
    }

    /** Connects to the bound watch, if one is bound. */
    public static void autoConnect() {
        String mac = LocalDataManager.getBindMacAddress();
        if (mac == null) {
            return;
        }
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = mac;
        connect(device);
    }

    public static void disConnect() {
        link++;
        connecting = false;
        if (connected) {
            connected = false;
            log("link broken");
            each(ConnectCallBack.ICallBack.class, ConnectCallBack.ICallBack::onConnectBreak);
        }
    }

    public static void registerConnectCallBack(ConnectCallBack.ICallBack callBack) {
        add(ConnectCallBack.ICallBack.class, callBack);
    }

    public static void unregisterConnectCallBack(ConnectCallBack.ICallBack callBack) {
        remove(ConnectCallBack.ICallBack.class, callBack);
    }

    // ---- bind ----

    public static void bind() {
        bind(false);
    }

    /** Binds once; a watch whose profile has BindAuth asks the user to confirm on the watch (onNeedAuth) first. */
    public static void bindWithNoRetry() {
        bind(StandInWatch.profile().functions.BindAuth);
    }

    private static void bind(boolean auth) {
        post(() -> {
            if (!connected) {
                each(BindCallBack.ICallBack.class, cb -> cb.onFailed(BindCallBack.BindFailedError.NOT_CONNECTED));
                return;
            }
            if (auth) {
                each(BindCallBack.ICallBack.class, BindCallBack.ICallBack::onNeedAuth);
            }
            LocalDataManager.put(LocalDataManager.LINK + "BindMac", StandInWatch.profile().mac);
            log("bound");
            each(BindCallBack.ICallBack.class, BindCallBack.ICallBack::onSuccess);
        });
    }

    public static void registerBindCallBack(BindCallBack.ICallBack callBack) {
        add(BindCallBack.ICallBack.class, callBack);
    }

    public static void unregisterBindCallBack(BindCallBack.ICallBack callBack) {
        remove(BindCallBack.ICallBack.class, callBack);
    }

    /** Unbinds on the watch (it must be connected) and forgets the bind and the last device. */
    public static void unbind() {
        post(() -> {
            if (connected) {
                forceUnbind();
                each(UnbindCallBack.ICallBack.class, UnbindCallBack.ICallBack::onSuccess);
            }
        });
    }

    /** Forgets the bind and the last device here, without asking the watch. */
    public static void forceUnbind() {
        LocalDataManager.remove(LocalDataManager.LINK);
        log("unbound");
    }

    public static void registerUnbindCallBack(UnbindCallBack.ICallBack callBack) {
        add(UnbindCallBack.ICallBack.class, callBack);
    }

    public static void unregisterUnbindCallBack(UnbindCallBack.ICallBack callBack) {
        remove(UnbindCallBack.ICallBack.class, callBack);
    }

    /** Factory reset: the watch drops the records it still holds. */
    public static void setOneKeyReset() {
        set("setOneKeyReset", SettingType.ONE_KEY_RESET, null, null);
        if (connected) {
            synchronized (StandInWatch.records) {
                StandInWatch.records.clear();
            }
        }
    }

    /** The watch restarts: the reboot callback hears of it, then the link drops. */
    public static void reBoot() {
        if (!connected) {
            RebootCallBack.ICallBack cb = rebootCallBack;
            if (cb != null) {
                post(cb::onFailed);
            }
            return;
        }
        rebootLog.add("reboot requested by the app at " + new Date());
        sent("reBoot", true);
        RebootCallBack.ICallBack cb = rebootCallBack;
        if (cb != null) {
            post(cb::onSuccess);
        }
        post(BLEManager::disConnect);
    }

    public static void registerRebootCallBack(RebootCallBack.ICallBack callBack) {
        rebootCallBack = callBack;
    }

    // ---- scan ----

    public static void startScanDevices() {
        stopScanDevices();
        scan = new Steps(null)
                .then(() -> each(ScanCallBack.ICallBack.class, ScanCallBack.ICallBack::onStart))
                .then(() -> {
                    BLEDevice found = device();
                    each(ScanCallBack.ICallBack.class, cb -> cb.onFindDevice(found));
                })
                .then(() -> each(ScanCallBack.ICallBack.class, ScanCallBack.ICallBack::onScanFinished))
                .start();
    }

    public static void stopScanDevices() {
        if (scan != null) {
            scan.stop();
        }
    }

    public static void registerScanCallBack(ScanCallBack.ICallBack callBack) {
        add(ScanCallBack.ICallBack.class, callBack);
    }

    public static void unregisterScanCallBack(ScanCallBack.ICallBack callBack) {
        remove(ScanCallBack.ICallBack.class, callBack);
    }

    // ---- queries (answered through GetDeviceInfoCallBack while connected) ----

    private static void answer(StandInWatch.Call<GetDeviceInfoCallBack.ICallBack> call) {
        if (connected) {
            each(GetDeviceInfoCallBack.ICallBack.class, call);
        }
    }

    public static void getBasicInfo() {
        if (connected) {
            BasicInfo info = basicInfo();
            LocalDataManager.put(LocalDataManager.DEVICE + "BasicInfo", info);
            answer(cb -> cb.onGetBasicInfo(info));
        }
    }

    public static void getFunctionTables() {
        if (connected) {
            LocalDataManager.put(LocalDataManager.DEVICE + "SupportFunctionInfo", StandInWatch.profile().functions);
            answer(cb -> cb.onGetFunctionTable(LocalDataManager.getSupportFunctionInfo()));
        }
    }

    public static void getLiveData() {
        answer(cb -> cb.onGetLiveData(new LiveData()));
    }

    /** The watch's languages (profile "languages") and the one in use (the units' language). */
    public static void getCanDownloadLangInfo() {
        CanDownLangInfo info = new CanDownLangInfo();
        info.langArray = new ArrayList<>();
        for (int code : StandInWatch.profile().languages) {
            CanDownLangInfo.LangArray lang = new CanDownLangInfo.LangArray();
            lang.value = code;
            info.langArray.add(lang);
        }
        info.FixedLang = info.langArray.size();
        Units units = LocalDataManager.getUnits();
        info.useLang = units != null ? units.language : info.langArray.isEmpty() ? 0 : info.langArray.get(0).value;
        answer(cb -> cb.onGetCanDownloadLangInfo(info));
    }

    public static void getDeviceSummarySoftVersionInfo() {
        answer(cb -> cb.onGetDeviceSummarySoftVersionInfo(new DeviceSummarySoftVersionInfo()));
    }

    public static void registerGetDeviceInfoCallBack(GetDeviceInfoCallBack.ICallBack callBack) {
        add(GetDeviceInfoCallBack.ICallBack.class, callBack);
    }

    public static void unregisterGetDeviceInfoCallBack(GetDeviceInfoCallBack.ICallBack callBack) {
        remove(GetDeviceInfoCallBack.ICallBack.class, callBack);
    }

    // ---- settings: sent at once while connected, kept for LocalDataManager on success ----

    private static boolean send(String command, String key, Object value) {
        if (!connected) {
            return false;
        }
        if (key != null) {
            LocalDataManager.put(LocalDataManager.SETTING + key, value);
        }
        sent(command, value);
        return true;
    }

    private static void set(String command, SettingType type, String key, Object value) {
        boolean ok = send(command, key, value);
        each(SettingCallBack.ICallBack.class, cb -> {
            if (ok) {
                cb.onSuccess(type, value);
            } else {
                cb.onFailed(type);
            }
        });
    }

    private static void other(String command, OtherProtocolCallBack.SettingType type, String key, Object value) {
        boolean ok = send(command, key, value);
        each(OtherProtocolCallBack.ICallBack.class, cb -> {
            if (ok) {
                cb.onSuccess(type);
            } else {
                cb.onFailed(type);
            }
        });
    }

    /** Kept at once, sent with the next config sync. */
    private static void pending(String command, String key, Object value) {
        LocalDataManager.put(LocalDataManager.SETTING + key, value);
        synchronized (StandInWatch.class) {
            StandInWatch.pending.put(command, value);
        }
    }

    public static void setUnit(Units units) {
        set("setUnit", SettingType.UNIT, "Units", units);
    }

    public static void setGoal(Goal goal) {
        set("setGoal", SettingType.GOAL, "Goal", goal);
    }

    public static void setAlarm(List<Alarm> alarms) {
        set("setAlarm", SettingType.ALARM, "Alarm", alarms);
    }

    public static void setLongSit(LongSit longSit) {
        set("setLongSit", SettingType.LONG_SIT, "LongSit", longSit);
    }

    public static void setWalkReminder(WalkReminder walkReminder) {
        set("setWalkReminder", SettingType.WALK_REMINDER, "WalkReminder", walkReminder);
    }

    public static void setHeartRateMeasureMode(HeartRateMeasureMode mode) {
        set("setHeartRateMeasureMode", SettingType.HEART_RATE_MEASURE_MODE, "HeartRateMode", mode);
    }

    /** getHeartRateMode reports the watch's mode whichever of the two setters set it. */
    public static void setHeartRateMeasureModeV3(HeartRateMeasureModeV3 mode) {
        if (connected) {
            LocalDataManager.put(LocalDataManager.SETTING + "HeartRateMode", mode);
        }
        set("setHeartRateMeasureModeV3", SettingType.HEART_RATE_MEASURE_MODE_V3, "HeartRateModeV3", mode);
    }

    public static void setHeartRateInterval(HeartRateInterval interval) {
        set("setHeartRateInterval", SettingType.HEART_RATE_INTERVAL, "HeartRateInterval", interval);
    }

    public static void setSleepMonitoringPara(SleepMonitoringPara para) {
        set("setSleepMonitoringPara", SettingType.SLEEP_MONITORING, "SleepMonitoringPara", para);
    }

    public static void setActivitySwitch(ActivitySwitch activitySwitch) {
        set("setActivitySwitch", SettingType.ACTIVITY_SWITCH, "ActivitySwitch", activitySwitch);
    }

    public static void setUpHandGesture(UpHandGesture gesture) {
        set("setUpHandGesture", SettingType.UP_HAND_GESTURE, "UpHandGesture", gesture);
    }

    public static void setDisplayMode(DisplayMode mode) {
        set("setDisplayMode", SettingType.DISPLAY_MODE, "DisplayMode", mode);
    }

    /** A built-in watch face; the watch then reports "time_plate" and its number as the current face. */
    public static void setDialPlate(DialPlate dialPlate) {
        if (connected && dialPlate != null) {
            StandInWatch.profile().currentWatchFace = "time_plate" + dialPlate.dial_id;
        }
        set("setDialPlate", SettingType.DIAL_PLATE, "DialPlate", dialPlate);
    }

    public static void setShortCut(ShortCut shortCut) {
        set("setShortCut", SettingType.SHORT_CUT, "ShortCut", shortCut);
    }

    public static void setNotDisturbPara(NotDisturbPara para) {
        set("setNotDisturbPara", SettingType.NOT_DISTURB, "NotDisturbPara", para);
    }

    public static void setSCreenBrightnessConfig(ScreenBrightness brightness) {
        set("setSCreenBrightnessConfig", SettingType.SCREEN_BRIGHTNESS, "ScreenBrightness", brightness);
    }

    public static void setBreatheTrain(BreatheTrain breatheTrain) {
        set("setBreatheTrain", SettingType.BREATHE_TRAIN, null, breatheTrain);
    }

    public static void setAntiLostMode(AntiLostMode mode) {
        set("setAntiLostMode", SettingType.ANTI_LOST_MODE, "AntiLostMode", mode);
    }

    public static void setFindPhoneSwitch(boolean on) {
        set("setFindPhoneSwitch", SettingType.FIND_PHONE_SWITCH, "FindPhoneSwitch", on);
    }

    public static void setMusicSwitch(boolean on) {
        set("setMusicSwitch", SettingType.MUSIC_SWITCH, "MusicSwitch", on);
    }

    public static void setMenstrual(Menstrual menstrual) {
        set("setMenstrual", SettingType.MENSTRUAL, "Menstrual", menstrual);
    }

    public static void setWeatherSwitch(boolean on) {
        set("setWeatherSwitch", SettingType.WEATHER_SWITCH, "WeatherSwitch", on);
    }

    public static void setQuickSportMode(QuickSportMode mode) {
        set("setQuickSportMode", SettingType.QUICK_SPORT_MODE, "QuickSportMode", mode);
    }

    public static void setSportModeSortInfo(SportModeSort sort) {
        set("setSportModeSortInfo", SettingType.SPORT_MODE_SORT, "SportModeSort", sort);
    }

    /** Sets the watch clock to the phone's. */
    public static void setTime() {
        set("setTime", SettingType.TIME, null, new Date());
    }

    public static void setUserInfo(UserInfo userInfo) {
        set("setUserInfo", SettingType.USER_INFO, "UserInfo", userInfo);
    }

    public static void setWeatherData(WeatherInfo weatherInfo) {
        set("setWeatherData", SettingType.WEATHER_DATA, null, weatherInfo);
    }

    public static void setNewMessageDetailInfo(NewMessageInfo info) {
        set("setNewMessageDetailInfo", SettingType.NEW_MESSAGE, null, info);
    }

    public static void registerSettingCallBack(SettingCallBack.ICallBack callBack) {
        add(SettingCallBack.ICallBack.class, callBack);
    }

    public static void unregisterSettingCallBack(SettingCallBack.ICallBack callBack) {
        remove(SettingCallBack.ICallBack.class, callBack);
    }

    public static void setSPO2Param(SPO2Param para) {
        other("setSPO2Param", OtherProtocolCallBack.SettingType.SPO2_PARAM, "SpO2Param", para);
    }

    public static void setPressureParam(PressureParam para) {
        other("setPressureParam", OtherProtocolCallBack.SettingType.PRESSURE_PARAM, null, para);
    }

    public static void setCalorieAndDistanceGoal(CalorieAndDistanceGoal goal) {
        other("setCalorieAndDistanceGoal", OtherProtocolCallBack.SettingType.CALORIE_DISTANCE_GOAL, "CalorieAndDistanceGoal", goal);
    }

    public static void registerOtherProtocolCallBack(OtherProtocolCallBack.ICallBack callBack) {
        add(OtherProtocolCallBack.ICallBack.class, callBack);
    }

    public static void unregisterOtherProtocolCallBack(OtherProtocolCallBack.ICallBack callBack) {
        remove(OtherProtocolCallBack.ICallBack.class, callBack);
    }

    public static void setGoalPending(Goal goal) {
        pending("setGoal", "Goal", goal);
    }

    public static void setAlarmPending(List<Alarm> alarms) {
        pending("setAlarm", "Alarm", alarms);
    }

    public static void setQuickSportModePending(QuickSportMode mode) {
        pending("setQuickSportMode", "QuickSportMode", mode);
    }

    public static void setDisplayModePending(DisplayMode mode) {
        pending("setDisplayMode", "DisplayMode", mode);
    }

    public static void setScreenBrightnessPending(int level) {
        ScreenBrightness brightness = LocalDataManager.getScreenBrigthnessConfig();
        if (brightness == null) {
            brightness = new ScreenBrightness();
        }
        brightness.level = level;
        pending("setSCreenBrightnessConfig", "ScreenBrightness", brightness);
    }

    public static void setHeartRateMeasureModePending(HeartRateMeasureMode mode) {
        pending("setHeartRateMeasureMode", "HeartRateMode", mode);
    }

    public static void setHeartRateIntervalPending(HeartRateInterval interval) {
        pending("setHeartRateInterval", "HeartRateInterval", interval);
    }

    public static void setLongSitPending(LongSit longSit) {
        pending("setLongSit", "LongSit", longSit);
    }

    public static void setWeatherSwitchPending(boolean on) {
        pending("setWeatherSwitch", "WeatherSwitch", on);
    }

    public static void setMusicSwitchPending(boolean on) {
        pending("setMusicSwitch", "MusicSwitch", on);
    }

    public static void setFindPhoneSwitchPending(boolean on) {
        pending("setFindPhoneSwitch", "FindPhoneSwitch", on);
    }

    public static void setNotDisturbParaPending(NotDisturbPara para) {
        pending("setNotDisturbPara", "NotDisturbPara", para);
    }

    public static void setUnitPending(Units units) {
        pending("setUnit", "Units", units);
    }

    public static void setAntiLostModePending(AntiLostMode mode) {
        pending("setAntiLostMode", "AntiLostMode", mode);
    }

    public static void setUpHandGesturePending(UpHandGesture gesture) {
        pending("setUpHandGesture", "UpHandGesture", gesture);
    }

    public static void setSportModeSortInfoPending(SportModeSort sort) {
        pending("setSportModeSortInfo", "SportModeSort", sort);
    }

    public static void setCalorieAndDistanceGoalPending(CalorieAndDistanceGoal goal) {
        pending("setCalorieAndDistanceGoal", "CalorieAndDistanceGoal", goal);
    }

    public static void setWalkReminderPending(WalkReminder walkReminder) {
        pending("setWalkReminder", "WalkReminder", walkReminder);
    }

    public static void setSPO2ParamPending(SPO2Param para) {
        pending("setSPO2Param", "SpO2Param", para);
    }

    public static void setDialPlatePending(DialPlate dialPlate) {
        pending("setDialPlate", "DialPlate", dialPlate);
    }

    public static void setUserInfoPending(UserInfo userInfo) {
        pending("setUserInfo", "UserInfo", userInfo);
    }

    /**
     * Custom JSON command; the watch echoes it back as its answer. Command 5500 first has the SDK turn the picture
     * "fileName" into the watch's format, compressed to "saveFileName" + ".lz".
     */
    public static void sendCustomParaToDevice(int cmd, String json) {
        if (cmd == 5500) {
            JsonObject photo = BleModel.GSON.fromJson(json, JsonObject.class);
            try (InputStream in = new FileInputStream(photo.get("fileName").getAsString());
                 OutputStream out = new DeflaterOutputStream(new FileOutputStream(photo.get("saveFileName").getAsString() + ".lz"))) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                log("5500: " + e);
            }
        }
        if (send("sendCustomParaToDevice", null, json)) {
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            each(DeviceResponseCommonCallBack.ICallBack.class, cb -> cb.onCallBackJsonData(bytes, cmd, 0));
        }
    }

    public static void registerDeviceResponseCommonCallBack(DeviceResponseCommonCallBack.ICallBack callBack) {
        add(DeviceResponseCommonCallBack.ICallBack.class, callBack);
    }

    public static void unregisterDeviceResponseCommonCallBack(DeviceResponseCommonCallBack.ICallBack callBack) {
        remove(DeviceResponseCommonCallBack.ICallBack.class, callBack);
    }

    // ---- sync ----

    /**
     * Progress 0..100 then exactly one of onSuccess / onFailed. With isNeedSyncConfigData the pending settings
     * go to the watch first (config listeners: onStart, then onSuccess or onFailed). Each record the watch holds
     * goes to the data listener; stress, SpO2 and swimming records are also kept for LocalDataManager.
     */
    public static void syncAllData(SyncPara para) {
        if (running(sync)) {
            post(para.iSyncProgressListener::onFailed);
            return;
        }
        log("syncAllData " + (para.isNeedSyncConfigData ? "with config" : "health"));
        sync = sync(para.isNeedSyncConfigData, null, para.iSyncDataListener, para.iSyncProgressListener);
    }

    public static void startSyncConfigInfo() {
        if (!running(sync)) {
            sync = sync(true, Collections.emptyList(), null, null);
        }
    }

    public static void startSyncHealthData() {
        if (!running(sync)) {
            Relay relay = new Relay(true);
            each(SyncCallBack.IHealthCallBack.class, SyncCallBack.IHealthCallBack::onStart);
            sync = sync(false, Arrays.asList(HealthSport.class, HealthSleep.class, HealthHeartRate.class, HealthBloodPressed.class), relay, relay);
        }
    }

    public static void startSyncActivityData() {
        if (!running(sync)) {
            Relay relay = new Relay(false);
            each(SyncCallBack.IActivityCallBack.class, SyncCallBack.IActivityCallBack::onStart);
            sync = sync(false, Collections.singletonList(HealthActivity.class), relay, relay);
        }
    }

    /** kinds: the record classes to hand over (null: all). data and progress may be null for a config sync. */
    private static Steps sync(boolean config, List<Class<?>> kinds, ISyncDataListener data, ISyncProgressListener progress) {
        boolean[] configOpen = {false};
        Runnable failed = () -> {
            if (configOpen[0]) {
                each(SyncCallBack.IConfigCallBack.class, SyncCallBack.IConfigCallBack::onFailed);
            }
            if (progress != null) {
                progress.onFailed();
            }
        };
        Steps steps = new Steps(failed);
        if (config) {
            steps.then(() -> {
                configOpen[0] = true;
                each(SyncCallBack.IConfigCallBack.class, SyncCallBack.IConfigCallBack::onStart);
            }).then(() -> {
                synchronized (StandInWatch.class) {
                    StandInWatch.sent.putAll(StandInWatch.pending);
                    StandInWatch.pending.clear();
                }
                configOpen[0] = false;
                each(SyncCallBack.IConfigCallBack.class, SyncCallBack.IConfigCallBack::onSuccess);
            });
        }
        if (progress != null) {
            int n = 0;
            synchronized (StandInWatch.records) {
                for (Object[] r : StandInWatch.records) {
                    n += kinds == null || kinds.contains(r[0].getClass()) ? 1 : 0;
                }
            }
            int total = n;
            steps.then(() -> progress.onProgress(0));
            for (int i = 1; i <= total; i++) {
                int done = i;
                steps.then(() -> {
                    Object[] r = take(kinds);
                    if (r != null) {
                        deliver(data, (HealthRecord) r[0], (List<?>) r[1]);
                    }
                    progress.onProgress(done * 100 / total);
                });
            }
            if (total == 0) {
                steps.then(() -> progress.onProgress(100));
            }
            steps.then(progress::onSuccess);
        }
        return steps.start();
    }

    private static Object[] take(List<Class<?>> kinds) {
        synchronized (StandInWatch.records) {
            for (Iterator<Object[]> it = StandInWatch.records.iterator(); it.hasNext(); ) {
                Object[] r = it.next();
                if (kinds == null || kinds.contains(r[0].getClass())) {
                    it.remove();
                    return r;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static void deliver(ISyncDataListener l, HealthRecord r, List<?> list) {
        List items = list != null ? list : new ArrayList<>();
        if (r instanceof HealthPressure || r instanceof HealthSpO2 || r instanceof HealthSwimming) {
            LocalDataManager.keep(r, list);
        }
        if (r instanceof HealthSport) {
            l.onGetSportData((HealthSport) r, items, false);
        } else if (r instanceof HealthSleep) {
            l.onGetSleepData((HealthSleep) r, items);
        } else if (r instanceof HealthHeartRate) {
            l.onGetHeartRateData((HealthHeartRate) r, items, false);
        } else if (r instanceof HealthHeartRateSecond) {
            l.onGetHeartRateSecondData((HealthHeartRateSecond) r, false);
        } else if (r instanceof HealthBloodPressed) {
            l.onGetBloodPressureData((HealthBloodPressed) r, items, false);
        } else if (r instanceof HealthSpO2) {
            l.onGetSpO2Data((HealthSpO2) r, items, false);
        } else if (r instanceof HealthActivity) {
            l.onGetActivityData((HealthActivity) r);
        } else if (r instanceof HealthGps) {
            l.onGetGpsData((HealthGps) r, items, false);
        } else if (r instanceof HealthSwimming) {
            l.onGetSwimmingData((HealthSwimming) r);
        }
    }

    /** Passes a sync started by startSyncHealthData / startSyncActivityData on to the registered listeners. */
    private static final class Relay implements ISyncDataListener, ISyncProgressListener {
        private final boolean health;

        Relay(boolean health) {
            this.health = health;
        }

        @Override
        public void onGetSportData(HealthSport s, List<HealthSportItem> items, boolean c) {
            each(SyncCallBack.IHealthCallBack.class, cb -> cb.onGetSportData(s, items, c));
        }

        @Override
        public void onGetSleepData(HealthSleep s, List<HealthSleepItem> items) {
            each(SyncCallBack.IHealthCallBack.class, cb -> cb.onGetSleepData(s, items));
        }

        @Override
        public void onGetHeartRateData(HealthHeartRate h, List<HealthHeartRateItem> items, boolean c) {
            each(SyncCallBack.IHealthCallBack.class, cb -> cb.onGetHeartRateData(h, items, c));
        }

        @Override
        public void onGetBloodPressureData(HealthBloodPressed b, List<HealthBloodPressedItem> items, boolean c) {
            each(SyncCallBack.IHealthCallBack.class, cb -> cb.onGetBloodPressureData(b, items, c));
        }

        @Override
        public void onGetActivityData(HealthActivity a) {
            each(SyncCallBack.IActivityCallBack.class, cb -> cb.onGetActivityData(a));
        }

        @Override
        public void onGetHeartRateSecondData(HealthHeartRateSecond h, boolean c) {
        }

        @Override
        public void onGetSpO2Data(HealthSpO2 s, List<HealthSpO2Item> items, boolean c) {
        }

        @Override
        public void onGetGpsData(HealthGps g, List<HealthGpsItem> items, boolean c) {
        }

        @Override
        public void onGetSwimmingData(HealthSwimming s) {
        }

        @Override
        public void onProgress(int progress) {
            if (health) {
                each(SyncCallBack.IHealthCallBack.class, cb -> cb.onProgress(progress));
            }
        }

        @Override
        public void onSuccess() {
            if (health) {
                each(SyncCallBack.IHealthCallBack.class, SyncCallBack.IHealthCallBack::onSuccess);
            } else {
                each(SyncCallBack.IActivityCallBack.class, SyncCallBack.IActivityCallBack::onSuccess);
            }
        }

        @Override
        public void onFailed() {
            if (health) {
                each(SyncCallBack.IHealthCallBack.class, SyncCallBack.IHealthCallBack::onFailed);
            } else {
                each(SyncCallBack.IActivityCallBack.class, SyncCallBack.IActivityCallBack::onFailed);
            }
        }
    }

    public static void registerSyncConfigCallBack(SyncCallBack.IConfigCallBack callBack) {
        add(SyncCallBack.IConfigCallBack.class, callBack);
    }

    public static void unregisterSyncConfigCallBack(SyncCallBack.IConfigCallBack callBack) {
        remove(SyncCallBack.IConfigCallBack.class, callBack);
    }

    public static void registerSyncHealthCallBack(SyncCallBack.IHealthCallBack callBack) {
        add(SyncCallBack.IHealthCallBack.class, callBack);
    }

    public static void unregisterSyncHealthCallBack(SyncCallBack.IHealthCallBack callBack) {
        remove(SyncCallBack.IHealthCallBack.class, callBack);
    }

    public static void registerSyncActivityCallBack(SyncCallBack.IActivityCallBack callBack) {
        add(SyncCallBack.IActivityCallBack.class, callBack);
    }

    public static void unregisterSyncActivityCallBack(SyncCallBack.IActivityCallBack callBack) {
        remove(SyncCallBack.IActivityCallBack.class, callBack);
    }

    // ---- firmware update, file and AGPS transfer ----

    /** Sends a file: onStart, onProgress 0..100, onSuccess; onFailed when not connected, no file, or the link drops. */
    private static Steps transfer(String path, IFileTransferListener l, Runnable done) {
        if (!connected || path == null || !new File(path).isFile()) {
            String why = !connected ? "not connected" : "no file " + path;
            return new Steps(null).then(() -> l.onFailed(why)).start();
        }
        log("send file " + path);
        Steps steps = new Steps(() -> l.onFailed("link lost")).then(l::onStart);
        for (int p = 0; p <= 100; p += 20) {
            int progress = p;
            steps.then(() -> l.onProgress(progress));
        }
        return steps.then(() -> {
            done.run();
            l.onSuccess();
        }).start();
    }

    /**
     * Language pack, wallpaper picture (it becomes the current face, "wallpaper.z"), watch face file (it joins the
     * watch's faces under its file name) or u-blox AGPS data (the watch keeps it, profile "agps").
     */
    public static void startTranCommonFile(FileTransferConfig config) {
        stopTranCommonFile();
        fileTransfer = transfer(config.filePath, config.iFileTransferListener, () -> {
            if (config.type == FileTransferConfig.TYPE_PICTURE) {
                StandInWatch.profile().currentWatchFace = "wallpaper.z";
            } else if (config.type == FileTransferConfig.TYPE_WATCH_PLATE) {
                String name = new File(config.filePath).getName();
                if (!StandInWatch.profile().watchFaces.contains(name)) {
                    StandInWatch.profile().watchFaces.add(name);
                }
            } else if (config.type == FileTransferConfig.TYPE_AGPS) {
                StandInWatch.profile().agps = read(config.filePath);
            }
        });
    }

    /** A file the watch was given, as text ("" when it cannot be read). */
    private static String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static void stopTranCommonFile() {
        if (fileTransfer != null) {
            fileTransfer.stop();
        }
    }

    public static void startTranAgpsFile(String path, IAGpsTranslateStateListener l) {
        stopTranAgpsFile();
        agpsTransfer = transfer(path, l, () -> {
        });
    }

    public static void stopTranAgpsFile() {
        if (agpsTransfer != null) {
            agpsTransfer.stop();
        }
    }

    /**
     * onPrepare, onDeviceInDFUMode, onProgress 0..100, onSuccess; onFailed if the file or the watch is missing.
     * The watch then runs the version its image names ("v12"), if it names one, and the SDK keeps its new BasicInfo.
     */
    public static void startDFU(BleDFUConfig config) {
        cancelDFU();
        Class<BleDFUState.IListener> type = BleDFUState.IListener.class;
        if (config.filePath == null || !new File(config.filePath).isFile()) {
            each(type, l -> l.onFailed(BleDFUState.FailReason.FILE_NOT_FOUND));
            return;
        }
        if (config.macAddress == null || !config.macAddress.equalsIgnoreCase(StandInWatch.profile().mac)) {
            each(type, l -> l.onFailed(BleDFUState.FailReason.DEVICE_NOT_FOUND));
            return;
        }
        log("DFU " + config);
        dfu = new Steps(null).then(() -> each(type, BleDFUState.IListener::onPrepare))
                .then(() -> each(type, BleDFUState.IListener::onDeviceInDFUMode));
        for (int p = 0; p <= 100; p += 20) {
            int progress = p;
            dfu.then(() -> each(type, l -> l.onProgress(progress)));
        }
        Matcher image = Pattern.compile("\\bv(\\d+)\\b").matcher(read(config.filePath));
        int version = image.find() ? Integer.parseInt(image.group(1)) : StandInWatch.profile().firmwareVersion;
        dfu.then(() -> {
            StandInWatch.profile().firmwareVersion = version;
            LocalDataManager.put(LocalDataManager.DEVICE + "BasicInfo", basicInfo());
            each(type, BleDFUState.IListener::onSuccess);
        }).start();
    }

    public static void cancelDFU() {
        if (dfu != null && dfu.stop()) {
            each(BleDFUState.IListener.class, BleDFUState.IListener::onCanceled);
        }
    }

    public static void addDFUStateListener(BleDFUState.IListener listener) {
        add(BleDFUState.IListener.class, listener);
    }

    public static void removeDFUStateListener(BleDFUState.IListener listener) {
        remove(BleDFUState.IListener.class, listener);
    }

    // ---- GPS ----

    /** gps_run_status 0 (idle) unless an AGPS file is being sent. */
    public static void getGpsStatus() {
        if (connected) {
            GpsStatus status = new GpsStatus();
            status.gps_run_status = running(agpsTransfer) || running(fileTransfer) ? 1 : 0;
            each(GpsCallBack.IGetGpsInfoCallBack.class, cb -> cb.onGetGpsStatus(status));
        }
    }

    public static void registerGetGpsInfoCallBack(GpsCallBack.IGetGpsInfoCallBack callBack) {
        add(GpsCallBack.IGetGpsInfoCallBack.class, callBack);
    }

    public static void setGpsHotPara(GpsHotStartParam param) {
        send("setGpsHotPara", null, param);
    }

    // ---- watch faces (profile "watchFaces", "currentWatchFace") ----

    private static void plates(StandInWatch.Call<WatchPlateCallBack.IOperateCallBack> call) {
        if (connected) {
            each(WatchPlateCallBack.IOperateCallBack.class, call);
        }
    }

    public static void getWatchPlateList() {
        WatchPlateFileInfo info = new WatchPlateFileInfo();
        info.fileNameList = new ArrayList<>(StandInWatch.profile().watchFaces);
        plates(cb -> cb.onGetPlateFileInfo(info));
    }

    public static void getCurrentWatchPlate() {
        String current = StandInWatch.profile().currentWatchFace;
        plates(cb -> cb.onGetCurrentPlate(current));
    }

    /** Makes one of the watch's faces (a file name from getWatchPlateList) the current one. */
    public static void setWatchPlate(String name) {
        boolean set = connected && StandInWatch.profile().watchFaces.contains(name);
        if (set) {
            StandInWatch.profile().currentWatchFace = name;
            sent("setWatchPlate", name);
        }
        plates(cb -> cb.onSetPlate(set));
    }

    public static void deleteWatchPlate(String name) {
        boolean deleted = connected && StandInWatch.profile().watchFaces.remove(name);
        plates(cb -> cb.onDeletePlate(deleted));
    }

    public static void getWatchPlateScreenInfo() {
        plates(cb -> cb.onGetScreenInfo(new WatchPlateScreenInfo()));
    }

    public static void registerWatchOperateCallBack(WatchPlateCallBack.IOperateCallBack callBack) {
        add(WatchPlateCallBack.IOperateCallBack.class, callBack);
    }

    public static void unregisterWatchOperateCallBack(WatchPlateCallBack.IOperateCallBack callBack) {
        remove(WatchPlateCallBack.IOperateCallBack.class, callBack);
    }

    // ---- events from the watch (StandInWatch.fire), logs ----

    public static void registerDeviceControlAppCallBack(DeviceControlAppCallBack.ICallBack callBack) {
        add(DeviceControlAppCallBack.ICallBack.class, callBack);
    }

    public static void unregisterDeviceControlAppCallBack(DeviceControlAppCallBack.ICallBack callBack) {
        remove(DeviceControlAppCallBack.ICallBack.class, callBack);
    }

    public static void enterCameraMode() {
        send("enterCameraMode", null, true);
    }

    public static void exitCameraMode() {
        send("exitCameraMode", null, true);
    }

    public static void registerDeviceParaChangedCallBack(DeviceParaChangedCallBack.ICallBack callBack) {
        add(DeviceParaChangedCallBack.ICallBack.class, callBack);
    }

    public static void unregisterDeviceParaChangedCallBack(DeviceParaChangedCallBack.ICallBack callBack) {
        remove(DeviceParaChangedCallBack.ICallBack.class, callBack);
    }

    /** Answers with the profile's "heatLog" (JSON) if the watch has one. */
    public static void getDeviceHeatLog() {
        String heatLog = StandInWatch.profile().heatLog;
        if (connected && heatLog != null) {
            each(DeviceLogCallBack.ICallBack.class, cb -> cb.onGetHeatLog(heatLog));
        }
    }

    public static void clearDeviceHeatLog() {
        if (send("clearDeviceHeatLog", null, true)) {
            StandInWatch.profile().heatLog = null;
        }
    }

    public static void registerDeviceLogCallBack(DeviceLogCallBack.ICallBack callBack) {
        add(DeviceLogCallBack.ICallBack.class, callBack);
    }

    public static void unregisterDeviceLogCallBack(DeviceLogCallBack.ICallBack callBack) {
        remove(DeviceLogCallBack.ICallBack.class, callBack);
    }

    /** The SDK log: one line per command the stand-in handles. */
    public static void setLogListener(LogTool.LogListener listener) {
        logListener = listener;
    }

    /** Writes the watch's reboot log to the app's cache folder and gives its path. */
    public static void collectDeviceRebootLog(ICollectDeviceRebootLogListener l) {
        post(l::onStart);
        if (application == null) {
            post(l::onFailed);
            return;
        }
        File file = new File(application.getCacheDir(), "device_reboot.log");
        try (FileWriter out = new FileWriter(file)) {
            for (String line : rebootLog) {
                out.write(line + "\n");
            }
            post(() -> l.onSuccess(file.getPath()));
        } catch (Exception e) {
            post(l::onFailed);
        }
    }

    // ---- app-led sport exchange (the watch answers while linked) and blood pressure measuring (never answered) ----

    public static void registerAppExchangeDataCallBack(AppExchangeDataCallBack.ICallBack callBack) {
        add(AppExchangeDataCallBack.ICallBack.class, callBack);
    }

    public static void unregisterAppExchangeDataCallBack(AppExchangeDataCallBack.ICallBack callBack) {
        remove(AppExchangeDataCallBack.ICallBack.class, callBack);
    }

    /**
     * Battery at 10 % or less refuses (1); a sport already running refuses (2) unless force_start is set. A sport
     * started is recorded from now by the watch's clock.
     */
    public static void appExchangeDataStart(AppExchangeDataStartPara para) {
        if (send("appExchangeDataStart", null, para)) {
            int ret = StandInWatch.profile().battery <= 10 ? 1 : StandInWatch.sport != null && para.force_start == 0 ? 2 : 0;
            if (ret == 0) {
                Calendar now = Calendar.getInstance();
                HealthActivity sport = StandInWatch.sport = new HealthActivity();
                sport.date = now.getTime();
                sport.year = now.get(Calendar.YEAR);
                sport.month = now.get(Calendar.MONTH) + 1;
                sport.day = now.get(Calendar.DAY_OF_MONTH);
                sport.hour = now.get(Calendar.HOUR_OF_DAY);
                sport.minute = now.get(Calendar.MINUTE);
                sport.second = now.get(Calendar.SECOND);
                sport.type = para.sport_type;
                StandInWatch.sportHeartRates.clear();
            }
            each(AppExchangeDataCallBack.ICallBack.class, cb -> cb.onReplyExchangeDataStart(ret));
        }
    }

    /**
     * Answered with what the watch measures (StandInWatch.sportHeartRate, sportCalories); the watch keeps the
     * heart rate of every fifth second.
     */
    public static void appExchangeDataIng(AppExchangeDataIngPara para) {
        if (send("appExchangeDataIng", null, para) && StandInWatch.sport != null) {
            int hr = StandInWatch.sportHeartRate, kcal = StandInWatch.sportCalories;
            if (para.durations % 5 == 0) {
                StandInWatch.sportHeartRates.add(hr);
            }
            each(AppExchangeDataCallBack.ICallBack.class, cb -> cb.onReplyExchangeDataIng(hr, kcal));
        }
    }

    public static void appExchangeDataPause(AppExchangeDataPausePara para) {
        if (send("appExchangeDataPause", null, para)) {
            boolean ok = StandInWatch.sport != null;
            each(AppExchangeDataCallBack.ICallBack.class, cb -> cb.onReplyExchangeDataPause(ok));
        }
    }

    public static void appExchangeDataResume(AppExchangeDataResumePara para) {
        if (send("appExchangeDataResume", null, para)) {
            boolean ok = StandInWatch.sport != null;
            each(AppExchangeDataCallBack.ICallBack.class, cb -> cb.onReplyExchangeDataResume(ok));
        }
    }

    /** With is_save 1 the watch keeps the sport as an activity record for the next sync. */
    public static void appExchangeDataStop(AppExchangeDataStopPara para) {
        if (send("appExchangeDataStop", null, para)) {
            HealthActivity sport = StandInWatch.sport;
            StandInWatch.sport = null;
            if (sport != null && para.is_save == 1) {
                IntSummaryStatistics hr = StandInWatch.sportHeartRates.stream().mapToInt(Integer::intValue).summaryStatistics();
                sport.durations = para.durations;
                sport.calories = StandInWatch.sportCalories;
                sport.hr_data_vlaue_json = BleModel.GSON.toJson(StandInWatch.sportHeartRates);
                sport.avg_hr_value = (int) hr.getAverage();
                sport.max_hr_value = Math.max(0, hr.getMax());
                StandInWatch.addRecord(sport, null);
            }
            each(AppExchangeDataCallBack.ICallBack.class, cb -> cb.onReplyExchangeDataStop(sport != null));
        }
    }

    public static void replyDeviceExchangeDataStart(DeviceExchangeDataStartAppReplyData data) {
        send("replyDeviceExchangeDataStart", null, data);
    }

    public static void replyDeviceExchangeDataIng(DeviceExchangeDataIngAppReplyPara para) {
        send("replyDeviceExchangeDataIng", null, para);
    }

    public static void replyDeviceExchangeDataPause(DeviceExchangeDataPauseAppReplyData data) {
        send("replyDeviceExchangeDataPause", null, data);
    }

    public static void replyDeviceExchangeDataResume(DeviceExchangeDataResumeAppReplyData data) {
        send("replyDeviceExchangeDataResume", null, data);
    }

    public static void replyDeviceExchangeDataStop(DeviceExchangeDataStopAppReplyData data) {
        send("replyDeviceExchangeDataStop", null, data);
    }

    public static void replyDeviceNoticeAppExchangeDataPause(DeviceNoticeAppExchangeDataPauseAppReplyData data) {
        send("replyDeviceNoticeAppExchangeDataPause", null, data);
    }

    public static void replyDeviceNoticeAppExchangeDataResume(DeviceNoticeAppExchangeDataResumeAppReplyData data) {
        send("replyDeviceNoticeAppExchangeDataResume", null, data);
    }

    public static void replyDeviceNoticeAppExchangeDataStop(DeviceNoticeAppExchangeDataStopAppReplyData data) {
        send("replyDeviceNoticeAppExchangeDataStop", null, data);
    }

    public static void registerBloodPressureMeasureCallBack(BloodPressureMeasureCallBack.ICallBack callBack) {
        add(BloodPressureMeasureCallBack.ICallBack.class, callBack);
    }

    public static void unregisterBloodPressureMeasureCallBack(BloodPressureMeasureCallBack.ICallBack callBack) {
        remove(BloodPressureMeasureCallBack.ICallBack.class, callBack);
    }

    public static void setBloodPressureAdjustPara(BloodPressureAdjustPara para) {
        send("setBloodPressureAdjustPara", null, para);
    }

    public static void queryBloodPressureAdjustResult(BloodPressureQueryAdjustResultPara para) {
        send("queryBloodPressureAdjustResult", null, para);
    }

    public static void startMeasureBloodPressure() {
        send("startMeasureBloodPressure", null, true);
    }

    public static void stopMeasureBloodPressure() {
        send("stopMeasureBloodPressure", null, true);
    }

    public static void getBloodPressureData() {
        send("getBloodPressureData", null, true);
    }

    public static void registerQueryStatusCallBack(QueryStatusCallBack.ICallBack callBack) {
        add(QueryStatusCallBack.ICallBack.class, callBack);
    }

    public static void unregisterQueryStatusCallBack(QueryStatusCallBack.ICallBack callBack) {
        remove(QueryStatusCallBack.ICallBack.class, callBack);
    }
}
