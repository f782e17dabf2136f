/*
 * Runs one phone-started sport at a time through a shared instance. startRun or forceStartRun ask
 * the watch to begin, and sportStart follows a start reply of 0, or follows at once when there is
 * no watch and going alone is allowed; it resets the per-run fields and starts the one-second tick
 * on the main-thread handler. Each command to the watch arms a single reply timeout that its reply
 * callback cancels, so a silent watch still reaches the view as a failure. The tick, the watch's
 * heart-rate replies and the location events all update the same record and lists, and finishRun
 * closes the run and, for a located run, hands them to save.
 */
package com.vallelia.hama.common.ble;

import android.os.Handler;
import android.os.Looper;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.ble.callback.AppExchangeDataCallBack;
import com.vallelia.ble.protocol.model.AppExchangeDataIngPara;
import com.vallelia.ble.protocol.model.AppExchangeDataStartPara;
import com.vallelia.hama.common.bean.LatLngBean;
import com.vallelia.hama.common.location.BaseLocationPresenter;
import com.vallelia.hama.common.location.LocationFactory;
import com.vallelia.hama.common.location.LocationMessage;
import com.vallelia.hama.common.map.MapHelper;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.ProDbUtils;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.data.database.bean.ProHealthGpsItem;
import com.vallelia.hama.util.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A sport started from the phone. The watch is told of start, pause, resume and end and answers
 * with its heart rate and kcal each second; the phone times the sport and, when it records the
 * location (GPS run), adds up the distance and keeps the track. A located run is saved in the app
 * (a ProHealthActivity from the app, its track as GPS items within the run's time, where
 * SportDataHelper.getLatLngBeans reads it); any other sport is kept by the watch when the end asks
 * it to save. Without the watch (not linked, or given up after a timeout) a located run goes on by
 * the phone alone.
 */
public class DeviceSportRunPresenter implements AppExchangeDataCallBack.ICallBack {

    /**
     * Receives the pause, resume and stop results, which are false when the watch refuses or does
     * not answer in time. Each second it also gets the running record with the latest heart rate,
     * last fix and GPS level.
     */
    public interface ISportRunCallBack {
        void sportPause(boolean success);

        void sportResume(boolean success);

        void sportStop(boolean success);

        void sportRunning(ProHealthActivity proHealthActivity, int heartRate, LatLngBean latLng, int gpsStatus);
    }

    /**
     * These link events are reported only while a sport runs; connecetTimeOut means the watch is
     * given up and the sport goes on by the phone.
     */
    public interface ISportConnectCallBack {
        void connecetTimeOut();

        void bleDisconnect();

        void bleConnect();
    }

    public interface ISportStartCallBack {
        void sportStartSuccess();

        void sportStartFaildByLowPower();

        void sportStartFaild();

        void sportChagerPower();
    }

    /** How long the watch has to answer a command, and to come back after the link breaks. */
    private static final long REPLY_TIME_OUT = 5000;
    private static final long CONNECT_TIME_OUT = 30000;
    /** A heart-rate sample is kept every 5 s, the spacing the detail screens read. */
    private static final int HR_SAMPLE_SECONDS = 5;

    /**
     * Shared by every screen; close resets it but does not drop it, so the next getDefault returns
     * the same object.
     */
    private static DeviceSportRunPresenter instance;

    private ISportRunCallBack sportRunCallBack;
    private ISportConnectCallBack connectCallBack;
    private ISportStartCallBack startCallBack;
    /**
     * With this true, startRun may begin without a linked watch, and a broken link arms
     * connectTimeOut.
     */
    private boolean setConTimeOut;
    private boolean isLocation;
    /**
     * Cleared when connectTimeOut gives up on the watch or when startRun finds it unlinked;
     * watch() needs both this flag and a live link.
     */
    private boolean isSendCmd = true;
    /**
     * True while no sport runs, which is also the starting state; link events, location events and
     * pause are ignored then.
     */
    private boolean completeRun = true;
    /**
     * Set by pause and stop and cleared when the timer restarts; location fixes are dropped while
     * it is set.
     */
    private boolean paused;
    private boolean saveData;
    private int sportType, targetType, targetValue;
    /**
     * sportStart replaces this with a fresh record at each start.
     */
    private ProHealthActivity activity = new ProHealthActivity();
    private int heartRate;
    /**
     * One entry per 5 s of timing, zeros included; save writes them as JSON.
     */
    private final List<Integer> heartRates = new ArrayList<>();
    private final List<ProHealthGpsItem> track = new ArrayList<>();
    private LatLngBean lastLatLng;
    /**
     * Sum of the legs between successive fixes, cast to int when stored or sent.
     */
    private float distance;
    /**
     * Stays 0 until the first fix, then becomes 3, 2 or 1 from the fix accuracy.
     */
    private int gpsStatus;
    private BaseLocationPresenter location;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** What to do when the command in flight gets no answer. */
    private Runnable replyTimeOut;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: the tick moves durations from 4 to 5, 5 % 5 is 0 and one sample is kept; a
            // 60 s sport keeps 12.
            activity.setDurations(activity.getDurations() + 1);
            if (activity.getDurations() % HR_SAMPLE_SECONDS == 0) {
                heartRates.add(heartRate);
            }
            if (watch()) {
                AppExchangeDataIngPara para = new AppExchangeDataIngPara();
                para.durations = activity.getDurations();
                para.distance = (int) distance;
                // Keeps the watch's display in step with the phone's timer and distance each
                // second.
                BleSdkWrapper.appSwitchDataIng(para);
            }
            if (sportRunCallBack != null) {
                sportRunCallBack.sportRunning(activity, heartRate, lastLatLng, gpsStatus);
            }
            // Reposts itself, so a tick runs each second until pause, stop or close removes it.
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable connectTimeOut = new Runnable() {
        @Override
        public void run() {
            // From now on watch() is false, so pause, resume and stop act on the phone alone.
            isSendCmd = false;
            if (connectCallBack != null) {
                connectCallBack.connecetTimeOut();
            }
        }
    };

    private final BaseConnCallBack connCallBack = new BaseConnCallBack() {
        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
            // A link that returns within CONNECT_TIME_OUT cancels the pending give-up.
            handler.removeCallbacks(connectTimeOut);
            if (!completeRun && connectCallBack != null) {
                connectCallBack.bleConnect();
            }
        }

        @Override
        public void onConnectBreak() {
            super.onConnectBreak();
            // A break while no sport runs is not reported and arms no timeout.
            if (completeRun) {
                return;
            }
            if (connectCallBack != null) {
                connectCallBack.bleDisconnect();
            }
            // Without setConTimeOut no give-up is scheduled, so commands stay on.
            if (setConTimeOut) {
                handler.postDelayed(connectTimeOut, CONNECT_TIME_OUT);
            }
        }
    };

    /**
     * Lazy and synchronized, so threads racing on the first call share one instance.
     */
    public static synchronized DeviceSportRunPresenter getDefault() {
        if (instance == null) {
            instance = new DeviceSportRunPresenter();
        }
        return instance;
    }

    public void setSportRunCallBack(ISportRunCallBack callBack) {
        sportRunCallBack = callBack;
    }

    public void setConnectCallBack(ISportConnectCallBack callBack) {
        connectCallBack = callBack;
        BleSdkWrapper.registerConnectCallBack(connCallBack);
    }

    /** Whether a broken link is given up (the sport going on without the watch) after CONNECT_TIME_OUT. */
    public void setSetConTimeOut(boolean setConTimeOut) {
        this.setConTimeOut = setConTimeOut;
    }

    /** Whether commands still go to the watch. */
    public void setSendCmd(boolean isSendCmd) {
        this.isSendCmd = isSendCmd;
    }

    /** Whether the phone's location is recorded (a GPS run). */
    public void setLocation(boolean isLocation) {
        this.isLocation = isLocation;
        // Between sports the flag is only stored for sportStart to act on; during a sport,
        // locating starts or stops at once.
        if (!completeRun) {
            if (isLocation) {
                startLocation();
            } else {
                stopLocation();
            }
        }
    }

    public boolean isCompleteRun() {
        return completeRun;
    }

    public void startRun(int sportType, int targetType, int targetValue, boolean currentLocation,
                         ISportStartCallBack startCallBack) {
        this.sportType = sportType;
        this.targetType = targetType;
        this.targetValue = targetValue;
        this.startCallBack = startCallBack;
        isLocation = currentLocation;
        // The link is checked once here; a linked watch must agree before timing starts.
        isSendCmd = BleSdkWrapper.isConnected();
        if (isSendCmd) {
            sendStart(0);
        } else if (setConTimeOut) {
            // The watch is unlinked but the phone may go alone, so timing starts at once and no
            // command is sent.
            sportStart();
        } else {
            startCallBack.sportStartFaild();
        }
    }

    /** Starts again over a sport the watch says is running. */
    public void forceStartRun() {
        // Uses the sport type and targets stored by the last startRun, so that call must come
        // first.
        sendStart(1);
    }

    private void sendStart(int force) {
        // Registered before sending, so the start reply and the later heart-rate replies reach
        // this object.
        BleSdkWrapper.registerAppExchangeDataCallBack(this);
        Calendar now = Calendar.getInstance();
        AppExchangeDataStartPara para = new AppExchangeDataStartPara();
        // Only the day, hour, minute and second of the phone's clock go to the watch.
        para.day = now.get(Calendar.DAY_OF_MONTH);
        para.hour = now.get(Calendar.HOUR_OF_DAY);
        para.minute = now.get(Calendar.MINUTE);
        para.second = now.get(Calendar.SECOND);
        para.sport_type = sportType;
        para.target_type = targetType;
        para.target_value = targetValue;
        para.force_start = force;
        // Armed before the command is sent, so even a reply that comes back at once finds a
        // timeout to cancel.
        waitReply(new Runnable() {
            @Override
            public void run() {
                startCallBack.sportStartFaild();
            }
        });
        BleSdkWrapper.appSwitchDataStart(para);
    }

    @Override
    public void onReplyExchangeDataStart(int retCode) {
        handler.removeCallbacks(replyTimeOut);
        switch (retCode) {
            case 0:
                sportStart();
                break;
            case 1:
                startCallBack.sportStartFaildByLowPower();
                break;
            case 3:
                startCallBack.sportChagerPower();
                break;
            default:
                startCallBack.sportStartFaild();
                break;
        }
    }

    /** Begins timing a new sport (the watch, if any, has agreed). */
    public void sportStart() {
        Date now = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(now);
        activity = new ProHealthActivity();
        activity.setDate(now);
        activity.setYear(c.get(Calendar.YEAR));
        // Calendar months count from 0, so January is stored as 1.
        activity.setMonth(c.get(Calendar.MONTH) + 1);
        activity.setDay(c.get(Calendar.DAY_OF_MONTH));
        activity.setHour(c.get(Calendar.HOUR_OF_DAY));
        activity.setMinute(c.get(Calendar.MINUTE));
        activity.setSecond(c.get(Calendar.SECOND));
        activity.setType(sportType);
        activity.setMacAddress(ProDbUtils.getConnectedDeviceMacAddress());
        heartRate = 0;
        heartRates.clear();
        track.clear();
        lastLatLng = null;
        distance = 0;
        gpsStatus = 0;
        // Cleared before locating starts so that onLocation does not drop the first fixes.
        completeRun = false;
        if (isLocation) {
            startLocation();
        }
        startUpdateTimer(false);
        if (startCallBack != null) {
            startCallBack.sportStartSuccess();
        }
    }

    /** (Re)starts the one-second timer; notify tells the view the sport goes on. */
    public void startUpdateTimer(boolean notify) {
        paused = false;
        // Removing first keeps a single tick chain, even when this is called while the timer runs.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
        if (notify && sportRunCallBack != null) {
            sportRunCallBack.sportResume(true);
        }
    }

    @Override
    public void onReplyExchangeDataIng(int heartRate, int calories) {
        this.heartRate = heartRate;
        // Calories replace the previous value as the watch sends them; they are not added up.
        activity.setCalories(calories);
        activity.setMax_hr_value(Math.max(activity.getMax_hr_value(), heartRate));
    }

    public void pauserRun() {
        // Ignored when no sport runs or the sport is already paused.
        if (completeRun || paused) {
            return;
        }
        // The timer stops at once, before the watch answers.
        paused = true;
        handler.removeCallbacks(tick);
        if (watch()) {
            waitReply(new Runnable() {
                @Override
                public void run() {
                    // sportRunCallBack must be set by now, because the pause, resume and stop
                    // paths call it directly.
                    sportRunCallBack.sportPause(false);
                }
            });
            int[] t = now();
            BleSdkWrapper.appSwitchPause(t[0], t[1], t[2], t[3]);
        } else {
            sportRunCallBack.sportPause(true);
        }
    }

    @Override
    public void onReplyExchangeDataPause(boolean success) {
        handler.removeCallbacks(replyTimeOut);
        sportRunCallBack.sportPause(success);
    }

    /** Pauses a running sport, or resumes a paused one. */
    public void continueOnPauseRun() {
        // When not paused this acts as pause; when paused it resumes.
        if (!paused) {
            pauserRun();
        } else if (watch()) {
            // With the watch, the timer restarts only when onReplyExchangeDataResume reports
            // success.
            waitReply(new Runnable() {
                @Override
                public void run() {
                    sportRunCallBack.sportResume(false);
                }
            });
            int[] t = now();
            BleSdkWrapper.appSwitchRestore(t[0], t[1], t[2], t[3]);
        } else {
            startUpdateTimer(true);
        }
    }

    @Override
    public void onReplyExchangeDataResume(boolean success) {
        handler.removeCallbacks(replyTimeOut);
        if (success) {
            startUpdateTimer(true);
        } else {
            sportRunCallBack.sportResume(false);
        }
    }

    /** Ends the sport, saving it (a located run in the app, any other on the watch) when saveData. */
    public void stopRun(boolean saveData) {
        this.saveData = saveData;
        // Marked paused so that no late fix is added while the watch answers.
        paused = true;
        handler.removeCallbacks(tick);
        if (watch()) {
            waitReply(new Runnable() {
                @Override
                public void run() {
                    sportRunCallBack.sportStop(false);
                }
            });
            int[] t = now();
            // The last flag asks the watch to keep the record. saveData true on a run that is not
            // located gives 1; a located run gives 0 because the app saves it instead.
            BleSdkWrapper.appSwitchDataEnd(t[0], t[1], t[2], t[3], sportType, activity.getDurations(),
                    activity.getCalories(), (int) distance, saveData && !isLocation ? 1 : 0);
        } else {
            finishRun();
        }
    }

    @Override
    public void onReplyExchangeDataStop(boolean success) {
        handler.removeCallbacks(replyTimeOut);
        if (success) {
            // Only a confirmed end closes the run; a failure or timeout leaves it open with the
            // timer stopped.
            finishRun();
        } else {
            sportRunCallBack.sportStop(false);
        }
    }

    private void finishRun() {
        // Set first so that link breaks and location events after this are ignored.
        completeRun = true;
        stopLocation();
        BleSdkWrapper.unregisterAppExchangeDataCallBack(this);
        // The end command left runs that are not located to the watch, so the app saves only
        // located ones.
        if (saveData && isLocation) {
            save();
        }
        sportRunCallBack.sportStop(true);
    }

    private void save() {
        // Stores the 5 s samples, zeros included, as the JSON array that
        // SportDataHelper.parseHeartRate reads back.
        activity.setHr_data_vlaue_json(GsonUtil.toJson(heartRates));
        int sum = 0, count = 0;
        for (int hr : heartRates) {
            if (hr > 0) {
                sum += hr;
                count++;
            }
        }
        // Zeros are not measurements: samples 0, 120 and 130 give 250 / 2 = 125. Integer division
        // drops any fraction, and no non-zero sample at all gives 0.
        activity.setAvg_hr_value(count == 0 ? 0 : sum / count);
        ProHealthDataManager.addDataFromApp(activity);
        // Inserted in one transaction; the item times lie inside the record's start and duration,
        // which is how getLatLngBeans finds them again.
        DataBaseConfig.getInstance().getDaoSession().getProHealthGpsItemDao().insertInTx(track);
        CacheHelper.getInstance().setNeedRefreshTimeLineData(true);
        CacheHelper.getInstance().refreshToday();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(LocationMessage message) {
        // Fixes count only while a located sport runs unpaused.
        if (completeRun || paused || !isLocation) {
            return;
        }
        LatLngBean bean = message.getData().clone();
        Date now = new Date();
        bean.currentTimeMillis = DateUtil.getSimpleDateFormatByArea().format(now);
        // The first fix starts the track but adds no distance.
        if (lastLatLng != null) {
            distance += MapHelper.calculateLineDistance(lastLatLng, bean);
            activity.setDistance((int) distance);
        }
        // Stamped with the phone's clock on arrival, which places the point inside the run's time
        // window.
        track.add(new ProHealthGpsItem(null, activity.getMacAddress(), bean.longitude, bean.latitude, now));
        lastLatLng = bean;
        // Example: an accuracy of 35 is above 20 but within 50, so the level is 2; 80 gives 1.
        gpsStatus = message.accurac <= 20 ? 3 : message.accurac <= 50 ? 2 : 1;
    }

    private void startLocation() {
        // Returns early when locating is already on, so there is no second presenter or EventBus
        // registration.
        if (location != null) {
            return;
        }
        location = (BaseLocationPresenter) LocationFactory.getLocationPresenter(1);
        location.init(IdoApp.getAppContext());
        // Registered before locating starts so the first LocationMessage is not missed.
        EventBusHelper.register(this);
        location.startLocation(false);
    }

    private void stopLocation() {
        if (location != null) {
            location.stopLocation();
            location = null;
        }
        EventBusHelper.unregister(this);
    }

    public void close() {
        // Drops the tick, any reply timeout and the connect timeout together.
        handler.removeCallbacksAndMessages(null);
        stopLocation();
        BleSdkWrapper.unregisterAppExchangeDataCallBack(this);
        BleSdkWrapper.unregisterConnectCallBack(connCallBack);
        sportRunCallBack = null;
        connectCallBack = null;
        startCallBack = null;
        // Leaves the shared instance as it is between sports, so a late link break or fix is
        // ignored.
        completeRun = true;
        paused = false;
    }

    private boolean watch() {
        // Commands go out only when the watch has not been given up and is linked at this moment.
        return isSendCmd && BleSdkWrapper.isConnected();
    }

    private void waitReply(Runnable onTimeOut) {
        // Only one timeout is pending at a time; a new command replaces the wait of the previous
        // one.
        handler.removeCallbacks(replyTimeOut);
        replyTimeOut = onTimeOut;
        handler.postDelayed(replyTimeOut, REPLY_TIME_OUT);
    }

    private static int[] now() {
        // Returned in the order day, hour, minute, second, as the pause, resume and end commands
        // take them.
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND)};
    }
}
