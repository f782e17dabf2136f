/*
 * Runs data syncs with the bound band, polls it for live data, and reports both to registered
 * listeners. startSynch checks binding, Bluetooth and the link. If the band is not connected, it
 * calls autoConnect, and onConnectSuccess starts realSyn after a delay; otherwise realSyn starts
 * at once. realSyn includes config data on the first sync and leaves it out otherwise. The SDK
 * progress listener or the timeout tasks on handler then end the run through handSynSuccess or
 * handSynFaild. Live polling runs separately on mHandler, and closeResouce resets all state,
 * listeners and pending tasks.
 */
package com.vallelia.hama.common.ble;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.connect.ConnectFailedReason;
import com.vallelia.ble.business.sync.SyncPara;
import com.vallelia.ble.callback.GetDeviceInfoCallBack;
import com.vallelia.ble.protocol.model.ActivityDataCount;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.BatteryInfo;
import com.vallelia.ble.protocol.model.CanDownLangInfo;
import com.vallelia.ble.protocol.model.CanDownLangInfoV3;
import com.vallelia.ble.protocol.model.DeviceSummarySoftVersionInfo;
import com.vallelia.ble.protocol.model.FlashBinInfo;
import com.vallelia.ble.protocol.model.HIDInfo;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.ble.protocol.model.NoticeSwitchInfo;
import com.vallelia.ble.protocol.model.SNInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.SystemTime;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.hama.Constants;
import com.vallelia.hama.GlobalParas;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.util.FunctionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责数据同步，获取实时数据，获取语言信息
 */
public class DeviceSynchPresenter {
    /**
     * state is set to SYNING only by initSyn, to SUCCESS or FAILD only by the two completion
     * handlers, and back to NONE by closeResouce; startSynch's early exits can move it to FAILD
     * without a sync having run.
     */
    public static final int SYNCH_STATE_NONE = -1;
    public static final int SYNCH_STATE_SYNING = 0;
    public static final int SYNCH_STATE_SUCCESS = 1;
    public static final int SYNCH_STATE_FAILD = 2;
    public static final int SYNCH_STATE_CONNECTING = 3;
    private static int CONNT_TIME_OUT = 20 * 1000;
    /**
     * 2 * 60 * 1000 = 120000 ms, used as the connect wait in startSynch, the sync watchdog in
     * realSyn and the SDK timeout in startSyncHealthData.
     */
    private static int SYNCH_TIME_OUT = 2 * 60 * 1000;
    /**
     * connState becomes CONN_ING in startSynch, CONN_SUCCESS in the delayed task of
     * onConnectSuccess, CONN_FAILD in connTimeOut and CONN_NONE in closeResouce.
     */
    static final int CONN_NONE = -1;
    static final int CONN_ING = 1;
    static final int CONN_FAILD = 2;
    static final int CONN_SUCCESS = 3;
    static final int CONN_TIME_OUT = 4;
    private static final int ON_LIVE_PERIOD_TIME = 2000;//获取实时数据的cd
    /**
     * Gap in ms between live-data rounds; liveTask reposts itself with it.
     */
    private static final int TIME_LIVE_DELAY = 5000;//获取实时数据的cd


    private int state = SYNCH_STATE_NONE;
    private int connState = CONN_NONE;
    /**
     * Created eagerly when the class loads, and shared by every caller of getInstance.
     */
    private static DeviceSynchPresenter deviceSynchPresenter = new DeviceSynchPresenter();
    private boolean isConnectedSynch = false;
    private int syncProgress = 0;
    private boolean isSend;
    private List<ISynchDeviceCallback> iSynchDeviceCallbackList = new ArrayList<>();
    private List<IGetLiveCallback> iGetLiveCallbacks = new ArrayList<>();
    /**
     * Carries only the sync timeouts (connTimeOut, timeOutTask); live polling uses mHandler, so
     * clearing one handler leaves the other's tasks alone.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int activityValue = 0;

    /**
     * The delayed task in onConnectSuccess reads this flag: true makes the next successful
     * connection start a sync. Both completion handlers and closeResouce clear it.
     */
    public void setIsConnectedSynch(boolean isConnectedSynch) {
        LogUtil.dAndSave("setIsConnectedSynch()设置isConnectedSynch = true;", LogPath.SYCN_PATH);
        this.isConnectedSynch = isConnectedSynch;
    }

    private DeviceSynchPresenter() {
    }

    public static DeviceSynchPresenter getInstance() {
        return deviceSynchPresenter;
    }


    /**
     * True only from initSyn until handSynSuccess, handSynFaild or closeResouce changes state.
     */
    public boolean isSynchDataIng() {
        return state == SYNCH_STATE_SYNING;
    }

    /**
     * 获取实时数据
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable liveTask = new Runnable() {
        @Override
        public void run() {
            // Returning before the repost ends polling while unbound; only another startGeLive
            // restarts it.
            if (!BleSdkWrapper.isBind()) {
                LogUtil.d( "is not  bind ");
                return;
            }
            // Reposts before the remaining checks, so a false isSend, a lost link or a running
            // sync skips only this round and polling continues.
            mHandler.postDelayed(this, TIME_LIVE_DELAY);
            if (!isSend) {
                LogUtil.d("isSend is false ");

                return;
            }
            if (!BleSdkWrapper.isConnected())
                return;
            if (state == SYNCH_STATE_SYNING) {
                LogUtil.d("is   SYNCH_STATE_SYNING  ");

                return;
            }
            LogUtil.d("......发送实时命令  ");
            BleSdkWrapper.registerGetDeviceInfoCallBack(getDeviceInfoCallBackWrapper);
            BleSdkWrapper.getLiveData();
        }
    };

    /**
     * stopGetLive first removes any queued liveTask, so repeated calls keep a single polling
     * chain; the first request is posted with no delay.
     */
    public void startGeLive() {
        stopGetLive();
        isSend = true;
        mHandler.post(liveTask);
    }

    public void stopGetLive() {
        isSend = false;
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(getDeviceInfoCallBackWrapper);
        mHandler.removeCallbacks(liveTask);
    }

    /**
     * Returns the singleton to its initial state, drops all sync and live listeners, and
     * unregisters the connect callback, so callers must register again afterwards.
     */
    public void closeResouce() {
        stopGetLive();
        state = SYNCH_STATE_NONE;
        syncProgress = 0;
        activityValue = 0;
        isConnectedSynch = false;
        LogUtil.dAndSave("closeResouce()设置isConnectedSynch = false;", LogPath.SYCN_PATH);
        iSynchDeviceCallbackList.clear();
        iGetLiveCallbacks.clear();
        connState = CONN_NONE;
        // Clearing both handlers cancels liveTask, connTimeOut and timeOutTask together.
        mHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        BleSdkWrapper.unregisterConnectCallBack(connectCallBack);
    }

    /**
     * Passes each live-data reply to every IGetLiveCallback, in registration order.
     */
    private GetDeviceInfoCallBackWrapper getDeviceInfoCallBackWrapper = new GetDeviceInfoCallBackWrapper() {
        @Override
        public void onGetLiveData(LiveData data) {
            super.onGetLiveData(data);

            for (IGetLiveCallback callback : iGetLiveCallbacks) {
                callback.getLive(data);
            }
        }
    };

    private int synchSuccess = 0;//同步成功次数
    /**
     * Posted by startSynch with SYNCH_TIME_OUT; realSyn removes it, so it fires only if no sync
     * began within 120 s of the connect attempt.
     */
    private Runnable connTimeOut = new Runnable() {
        @Override
        public void run() {
            if (connState == CONN_ING) {
                LogUtil.dAndSave("同步超时了", Constants.SYCN_PATH);
                handSynFaild();
            }
            // Set even when no failure was reported, so a later startSynch starts a fresh
            // autoConnect instead of returning as "already connecting".
            connState = CONN_FAILD;
        }
    };

    /**
     * Passed to the SDK in SyncPara on both sync paths; its success and failure are the normal
     * ways a run ends.
     */
    SyncProgressListenerWrapper syncProgressListenerWrapper = new SyncProgressListenerWrapper() {
        @Override
        public void onProgress(int progress) {
            super.onProgress(progress);
            syncProgress = progress;
            // Listeners receive the value stored in syncProgress one line up, so it equals
            // progress.
            syncActivityProgress(progress);
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            handSynSuccess();
        }

        @Override
        public void onFailed() {
            super.onFailed();
            LogUtil.dAndSave("SyncProgressListenerWrapper回调，同步失败" ,Constants.SYCN_PATH);
            handSynFaild();
        }
    };
    private boolean isUpdateSdkConfig = true;

    BaseConnCallBack connectCallBack = new BaseConnCallBack() {
        @Override
        public void onInitCompleted() {
            super.onInitCompleted();
        }

        @Override
        public void onConnectFailed(ConnectFailedReason reason) {
            super.onConnectFailed(reason);
            // Other connect failures during a sync are left to connTimeOut or timeOutTask; only
            // Bluetooth being off fails the sync here.
            if (state == SYNCH_STATE_SYNING && !BleHelper.isBluetoothOpen()) {
                LogUtil.dAndSave("同步中关闭蓝牙，直接同步失败" ,Constants.SYCN_PATH);
                handSynFaild();
            }
        }

        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
            // Delay before the sync decision: 8000 ms after a reboot (the flag is cleared so it
            // applies once), else 5000 ms. When language download is supported, the delay is 8000
            // ms in both cases, e.g. no reboot plus language gives 8000.
            final int syncDelay;
            if (GlobalParas.isRebootSyn) {
                GlobalParas.isRebootSyn = false;
                syncDelay = 8000;
            } else {
                syncDelay = 5000;
            }
            int typeDelay=syncDelay;
            if (FunctionHelper.isLanguageDown()){
                requestWatchLanguageMsg();
               typeDelay=8000;
            }
            // 延时后再判断是否需要同步
            ThreadUtil.delayTask(new Runnable() {
                @Override
                public void run() {
                    // Marked CONN_SUCCESS only after the delay, so a startSynch call in the
                    // meantime still sees CONN_ING and returns.
                    connState = CONN_SUCCESS;
                    LogUtil.dAndSave("连接成功，是否要同步数据..........." + isConnectedSynch, Constants.SYCN_PATH);
                    // Sync runs only if startSynch or setIsConnectedSynch asked for it, the
                    // device is still bound and no sync is already running.
                    if (isConnectedSynch && BLEManager.isBind() && state != SYNCH_STATE_SYNING) {
                        realSyn();
                    }
                }
            }, typeDelay);
        }
    };

    SyncCallBackWrapper healthCallBack = new SyncCallBackWrapper() {
        @Override
        public void onProgress(int progress) {
            super.onProgress(progress);
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
        }
    };

    /**
     * Watchdog posted by realSyn; it fails the run if state is still SYNING 120 s later, and does
     * nothing once a completion handler has changed state.
     */
    private Runnable timeOutTask = new Runnable() {
        @Override
        public void run() {
            if (state == SYNCH_STATE_SYNING) {
                LogUtil.dAndSave("timeOutTask超时了....", Constants.SYCN_PATH);
                handSynFaild();
            }
        }
    };

    private void handSynFaild() {
        LogUtil.dAndSave("handSynFailed同步失败", Constants.SYCN_PATH);
        state = SYNCH_STATE_FAILD;
        // Clearing isConnectedSynch stops a later reconnection from starting a sync on its own.
        isConnectedSynch = false;
        // Cancels whichever of connTimeOut or timeOutTask is pending, so the run cannot fail a
        // second time by timeout.
        handler.removeCallbacksAndMessages(null);
        for (ISynchDeviceCallback callback : iSynchDeviceCallbackList) {
            LogUtil.dAndSave("准备重置状态", Constants.SYCN_PATH);
            callback.synchFaild();
        }

    }

    public void setSynchSuccess(int synchSuccess) {
        this.synchSuccess = synchSuccess;
    }

    /**
     * Ends a run: the sync time is saved, timeouts are cancelled, the cache is marked for refresh,
     * and every listener gets synchProgress(100) followed by synchSuccess.
     */
    private void handSynSuccess() {
        state = SYNCH_STATE_SUCCESS;
        isConnectedSynch = false;
        LogUtil.dAndSave("handSynSuccess()设置isConnectedSynch = false;", Constants.SYCN_PATH);
        long nowTime = System.currentTimeMillis();
        // Wall-clock ms of the last successful sync, kept under SYNCH_TIME_KEY.
        SPUtils.put("SYNCH_TIME_KEY", nowTime);
        handler.removeCallbacksAndMessages(null);
        synchSuccess++;
        CacheHelper.getInstance().setNeedRefreshTimeLineData(true);
        CacheHelper.getInstance().forceRefreshCache();
        for (ISynchDeviceCallback callback : iSynchDeviceCallbackList) {
            callback.synchProgress(100);
            LogUtil.d("synchProgress(100)");
            callback.synchSuccess();
        }
        LogUtil.d("synchSuccess");
    }

    private void syncActivityProgress(int progress) {
        for (ISynchDeviceCallback callback : iSynchDeviceCallbackList) {
            callback.synchProgress(syncProgress);
        }
    }
    /**
     * True only if something stored true under FIRST_SYNC; the config success callback in
     * startConfigData writes false, which sends later syncs down the health path.
     */
    private boolean isFirstSyn() {//是否第一次同步数据
        return (Boolean) SPUtils.get("FIRST_SYNC", false);
    }

    public void removeiSynchDeviceCallback(ISynchDeviceCallback iSynchDeviceCallback) {
        iSynchDeviceCallbackList.remove(iSynchDeviceCallback);
    }

    /**
     * Skips a listener that is already registered, so one listener is not called twice; returns
     * this so calls can be chained.
     */
    public DeviceSynchPresenter addSynchDeviceCallback(ISynchDeviceCallback iSynchDeviceCallback) {
        if (!iSynchDeviceCallbackList.contains(iSynchDeviceCallback)) {
            iSynchDeviceCallbackList.add(iSynchDeviceCallback);
        }
        return this;
    }

    public DeviceSynchPresenter addGetLiveCallback(IGetLiveCallback iGetLiveCallback) {
        if (!iGetLiveCallbacks.contains(iGetLiveCallback)) {
            iGetLiveCallbacks.add(iGetLiveCallback);
        }
        return this;
    }

    public void removeGetLiveCallback(IGetLiveCallback iGetLiveCallback) {
        iGetLiveCallbacks.remove(iGetLiveCallback);
    }

    /**
     * Checks run in order: unbound and Bluetooth off fail at once,
     * disconnected starts a connection and defers the sync to onConnectSuccess, and a sync already
     * running is left alone.
     */
    public void startSynch() {
        if (!BleSdkWrapper.isBind()) {
            LogUtil.dAndSave("没有绑定....不同步", Constants.SYCN_PATH);
            // Listeners get synchFaild here even though no sync started.
            handSynFaild();
            return;
        }
        if (!BleHelper.isBluetoothOpen()) {
            LogUtil.dAndSave("蓝牙未打开....不同步", Constants.SYCN_PATH);
            handSynFaild();
            return;
        }
        if (!BleSdkWrapper.isConnected()) {
            // While a connection attempt is pending, a repeat call neither calls autoConnect again
            // nor resets the timeout.
            if (connState == CONN_ING) {
                LogUtil.dAndSave("已经在连接设备了........", Constants.SYCN_PATH);
                return;
            } else {
                LogUtil.dAndSave("设备未连接.....先去连接设备........", Constants.SYCN_PATH);
                BleSdkWrapper.registerConnectCallBack(connectCallBack);
                BleSdkWrapper.autoConnect();
                connState = CONN_ING;
                // Set so the delayed task in onConnectSuccess runs realSyn once the link is up.
                isConnectedSynch = true;
                // All pending sync tasks are cleared first, then a 120 s connTimeOut is posted for
                // this attempt.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(connTimeOut, SYNCH_TIME_OUT);
                return;
            }
        } else {
            if (state == SYNCH_STATE_SYNING) {
                LogUtil.dAndSave("已经在同步了...........", Constants.SYCN_PATH);
                return;
            }
        }
        LogUtil.dAndSave("开始同步...........", Constants.SYCN_PATH);
        // Reached only when bound, Bluetooth on, connected and not already syncing (state NONE,
        // SUCCESS or FAILD).
        realSyn();
    }

    /**
     * Calls startSynch directly on the calling thread; there is no thread switch.
     */
    public void startSynchCallBackOnMainThread() {
        startSynch();
    }


    private void initSyn() {
        state = SYNCH_STATE_SYNING;
        activityValue = 0;
        syncProgress = 0;
    }

    /**
     * initSyn runs first so that liveTask, onConnectSuccess and timeOutTask all see SYNING before
     * the SDK starts. connTimeOut is removed so the finished connect wait cannot fail this run,
     * and listeners get synchStart before any progress.
     */
    private void realSyn() {
        initSyn();
        handler.removeCallbacks(connTimeOut);
        for (ISynchDeviceCallback callback : iSynchDeviceCallbackList) {
            callback.synchStart();
        }
        boolean isFirstSyn = isFirstSyn();
        LogUtil.dAndSave("是否同步配置信息..........." + isFirstSyn, Constants.SYCN_PATH);
        if (isFirstSyn) {
            startConfigData();
        } else {
            startSyncHealthData();
        }
        // Runs after the SDK call so that any leftover task is cleared and exactly one 120 s
        // timeOutTask guards this run.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(timeOutTask, SYNCH_TIME_OUT);

    }



    /**
     * 第一次同步数据
     */
    private void startConfigData() {
        SyncPara para = new SyncPara();
        para.isNeedSyncConfigData = true;
        para.iSyncDataListener = new SyncDataListenerWrapper();
        para.iSyncProgressListener = syncProgressListenerWrapper;
        LogUtil.dAndSave("同步配置数据到手环-->isUpdateSdkConfig：" + isUpdateSdkConfig, Constants.SYCN_PATH);
        // The SDK config is pushed by the first config sync only; later ones skip it until
        // setUpdateSdkConfig(true) re-enables it.
        if (isUpdateSdkConfig) {
            DeviceConfigHelper.updateSDKConfig();
            isUpdateSdkConfig = false;
        }
        // Registered before syncAllData so the config result reaches it; a success clears
        // FIRST_SYNC, so the next realSyn takes the health path.
        BleSdkWrapper.registerSyncConfigCallBack(new ConfigCallBackWrapper(){
            @Override
            public void onSuccess() {
                super.onSuccess();
                LogUtil.dAndSave("第一次绑定手环同步配置数据到手环成功", Constants.SYCN_PATH);
                SPUtils.put("FIRST_SYNC", false);
            }

            @Override
            public void onFailed() {
                // Logs before super, since super's onFailed unregisters this callback.
                LogUtil.dAndSave("第一次绑定手环同步配置数据到手环失败" + isUpdateSdkConfig, Constants.SYCN_PATH);
                super.onFailed();
            }

        });
        BleSdkWrapper.syncAllData(para);

    }

    /**
     * 同步所有健康数据
     */
    private void startSyncHealthData() {
        LogUtil.dAndSave("开始同步健康数据...........", Constants.SYCN_PATH);
        SyncPara para = new SyncPara();
        para.isNeedSyncConfigData = false;
        para.iSyncDataListener = new SyncDataListenerWrapper();
        para.iSyncProgressListener = syncProgressListenerWrapper;
        // Matches timeOutTask's 120 s, so the SDK timeout and the presenter watchdog expire
        // together.
        para.timeoutMillisecond = SYNCH_TIME_OUT;
        BleSdkWrapper.syncAllData(para);
    }

    /**
     * On success a listener gets synchProgress(100) and then synchSuccess; on failure it gets
     * synchFaild only, with no final progress call.
     */
    public interface ISynchDeviceCallback {
        void synchSuccess();

        void synchFaild();

        void synchStart();

        void synchProgress(int i);
    }

    public interface IGetLiveCallback {
        void getLive(LiveData data);
    }

    /**
     * Passing true makes the next config sync push DeviceConfigHelper.updateSDKConfig again.
     */
    public void setUpdateSdkConfig(boolean updateSdkConfig) {
        isUpdateSdkConfig = updateSdkConfig;
    }

    /**
     * 请求手环当前所使用语言以及可用语言信息
     */
    private void requestWatchLanguageMsg() {
        //添加能下载的语言信息监听
        BLEManager.registerGetDeviceInfoCallBack(new GetDeviceInfoCallBack.ICallBack() {
            // Of this listener's methods, only onGetCanDownloadLangInfo acts on its data; the
            // others are empty or only log. It is registered on each onConnectSuccess for which
            // FunctionHelper.isLanguageDown() is true.
            @Override
            public void onGetBasicInfo(BasicInfo basicInfo) {
                Log.d("12","2134");
            }

            @Override
            public void onGetMacAddress(String s) {

            }

            @Override
            public void onGetTime(SystemTime systemTime) {

            }

            @Override
            public void onGetFunctionTable(SupportFunctionInfo supportFunctionInfo) {

            }

            @Override
            public void onGetSNInfo(SNInfo snInfo) {

            }

            @Override
            public void onGetFlashBinInfo(FlashBinInfo flashBinInfo) {

            }

            @Override
            public void onGetBatteryInfo(BatteryInfo batteryInfo) {

            }

            @Override
            public void onGetLiveData(LiveData liveData) {


            }

            @Override
            public void onGetActivityCount(ActivityDataCount activityDataCount) {

            }

            /**
             * 可下载语言信息的查询反馈
             * @param canDownLangInfo
             */
            @Override
            public void onGetCanDownloadLangInfo(CanDownLangInfo canDownLangInfo) {
                Units units = LocalDataManager.getUnits();
                // All three must hold: no downloadable languages, FixedLang equal to that count
                // (so 0), and the band's current language equal to the stored units language.
                // Example: empty langArray, FixedLang 0, useLang 5, units.language 5 sets language
                // to 2; FixedLang 1 leaves units unchanged.
                if((canDownLangInfo.langArray==null||canDownLangInfo.langArray.size()==0)&&(canDownLangInfo.langArray==null?0:canDownLangInfo.langArray.size())==canDownLangInfo.FixedLang&&canDownLangInfo.useLang==units.language){
                    // 重新设置手环语言
                    units.language=2;
                    // The changed units are handed to BLEManager.setUnitPending.
                    BLEManager.setUnitPending(units);
                }

            }

            @Override
            public void onGetCanDownloadLangInfoV3(CanDownLangInfoV3 canDownLangInfoV3) {

            }

            @Override
            public void onGetDeviceSummarySoftVersionInfo(DeviceSummarySoftVersionInfo deviceSummarySoftVersionInfo) {

            }

            @Override
            public void onGetHIDInfo(HIDInfo hidInfo) {

            }

            @Override
            public void onGetNoticeCenterSwitchStatus(NoticeSwitchInfo noticeSwitchInfo) {

            }
        });
        // Sent after registration so the reply reaches the listener above.
        BLEManager.getCanDownloadLangInfo();
    }
}
