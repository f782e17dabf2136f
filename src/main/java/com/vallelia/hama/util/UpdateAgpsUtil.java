/*
 * Downloads GPS assistance data and pushes it to the connected BLE device, as one process-wide
 * singleton. A check method downloads a file: either a checksum-verified bin from the app's own
 * server, or offline and online ubx files from UBLOX_URL. When a download reaches 100%, the
 * progress callback sets has_new_version and asks the device for its GPS status. The status reply
 * reaches goSendFile, which starts the online, automatic offline or manual transfer once the
 * device's GPS is idle. Four listeners end each transfer: they clear isAGPSUpdating, stamp the
 * last-update time in shared preferences, count failures in agpsUpdateCount and may retry or chain
 * into the online update, while agpsRunnable aborts a bin or online transfer that stalls for 60
 * seconds.
 */
package com.vallelia.hama.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ToastUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.file.transfer.FileTransferConfig;
import com.vallelia.ble.file.transfer.IFileTransferListener;
import com.vallelia.ble.gps.agps.IAGpsTranslateStateListener;
import com.vallelia.ble.gps.callback.GpsCallBack;
import com.vallelia.ble.gps.model.GPSInfo;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.gps.model.GpsStatus;
import com.vallelia.hama.Constants;
import com.vallelia.hama.GlobalParas;
import com.vallelia.hama.HamaFitProApp;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.AgpsInfoBean;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.DeviceSynchPresenter;
import com.vallelia.hama.common.http.HttpClient;
import com.vallelia.hama.common.keeplive.AlarmManagerUtils;
import com.vallelia.hama.module.NormalToast;

import java.io.File;
import java.util.Date;

public class UpdateAgpsUtil {
    /**
     * Created lazily by getInstance; the private constructor keeps it the only instance, so every
     * field below is shared by all callers.
     */
    static UpdateAgpsUtil instance;

    /**
     * Receives true when a transfer finishes and false on failure or timeout, but only while
     * hasAgpsUpdateView is set.
     */
    public interface IAgpsUpdateCallBack {
        void onResult(boolean isSuccess);
    }
    /**
     * Set to null by checkAgpsBinUpdate and checkAGPSOffLineUpdate, so background checks never
     * report to a screen's callback.
     */
    private IAgpsUpdateCallBack iAgpsUpdateCallBack;

    public void setiAgpsUpdateCallBack(IAgpsUpdateCallBack iAgpsUpdateCallBack) {
        this.iAgpsUpdateCallBack = iAgpsUpdateCallBack;
    }

    /**
     * Remaining transfer attempts. Reset to 2 on bin success and at each online check, decremented
     * by every failed transfer and by an unattended timeout; the auto senders refuse to start at 0
     * or below. Example: two offline failures take it 2 to 1, which retries, then 1 to 0, which
     * stops retrying.
     */
    public int agpsUpdateCount = 2;

    /**
     * The u-blox AGPS server: a setting (system property "hama.ublox_url"), this machine unless it
     * says otherwise.
     */
    public static String UBLOX_URL = System.getProperty("hama.ublox_url", "http://127.0.0.1:8080/");

    /**
     * 60 000 ms; every start or progress event of a bin or online transfer re-arms agpsRunnable
     * with it, so only a 60-second stall fires it, not a long transfer.
     */
    final long AGPS_TIME_OUT = 60 * 1000;
    /**
     * Bin used when the device takes the non-ublox path; deleted after a successful transfer so
     * the same data is not sent again.
     */
    File agpsFile = new File(Constants.AGPS_PATH, "cep_pak.bin");
    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized UpdateAgpsUtil getInstance() {
        if (null == instance) {
            instance = new UpdateAgpsUtil();
        }
        return instance;
    }

    //是否需要升级 true 一天升级一次
    public boolean isOverOneDay() {

        // A missing key yields 0, meaning never updated, which always counts as due.
        long lastTime = (long) SPUtils.get("agps_update_time", 0L);
        GlobalParas.isDebug();
        // 24 h is 86 400 000 ms: a stamp 25 hours old returns true, one 23 hours old returns
        // false. A clock set backwards gives a negative difference and false.
        if (lastTime == 0 || new Date().getTime() - lastTime > 24 * 60 * 60 * 1000) {
            return true;
        }

        return false;
    }

    //是否需要升级 true 是; false : 否
    public boolean isOverFourHour() {

        long lastTime = (long) SPUtils.get("agps_online_update_time", 0L);
        GlobalParas.isDebug();

        // Blocks online updates from 23:00 through 04:59: hours 23 and 0 to 4 return false before
        // the timestamp is checked, so even a never-updated install waits until 05:00.
        int hour = TimeUtil.getHour();
        if (hour > 22 || hour < 5) {
            return false;
        }

        if (lastTime == 0 ) {
            return true;
        }


        // 4 h is 14 400 000 ms since the last successful online transfer, which
        // onLineUbxListener.onSuccess stamps.
        if ( new Date().getTime() - lastTime > 4 * 60 * 60 * 1000) {
            return true;
        }

        return false;
    }

    /**
     * Set when a download completes or the bin on disk matches the server checksum; cleared after
     * a successful send, before a new download, or when the device lacks GPS support.
     * autoUpdateAgps does nothing while it is false.
     */
    public boolean has_new_version;
    /**
     * 是否正在升级agps
     */
    public static boolean isAGPSUpdating;

    /**
     * Used for toasts and dialogs; only checkAgpsBinUpdate and checkAGPSOffLineUpdate set it, so
     * updateAgps and initProgressDialog rely on one of them having run first.
     */
    Activity mActivity;

    private UpdateAgpsUtil() {

    }

    /**
     * Bound to the looper of the thread that first calls getInstance; it schedules the
     * agpsRunnable timeout.
     */
    private Handler mHandler = new Handler();


    /**
     * Built lazily by initProgressDialog and set to null on finish, so the next visible transfer
     * builds a fresh one.
     */
    private Dialog mDialog;
    private TextView mProgressTv;

    /**
     * Listener for the bin transfer used when the device does not support ublox AGPS.
     */
    IAGpsTranslateStateListener mAGPSListener = new IAGpsTranslateStateListener() {
        @Override
        public void onStart() {
            // The dialog appears only for transfers started from updateAgps, which sets
            // hasAgpsUpdateView.
            if (hasAgpsUpdateView) {
                initProgressDialog();
                mProgressTv.setText("0%");
                mDialog.show();
            }
            isAGPSUpdating = true;
            LogUtil.dAndSave("111111", LogPath.SPECIAL_PATH);
            // Removing first keeps a single pending timeout; without it each event would stack
            // another 60-second abort.
            mHandler.removeCallbacks(agpsRunnable);
            mHandler.postDelayed(agpsRunnable, AGPS_TIME_OUT);
        }

        @Override
        public void onProgress(int i) {
            if (hasAgpsUpdateView) {
                mProgressTv.setText(i + "%");
            }
            mHandler.removeCallbacks(agpsRunnable);
            mHandler.postDelayed(agpsRunnable, AGPS_TIME_OUT);
        }

        @Override
        public void onSuccess() {
            // Success restores the full two attempts for the next cycle.
            agpsUpdateCount = 2;
            isAGPSUpdating = false;
            has_new_version = false;
            if (agpsFile.exists()) {
                agpsFile.delete();
                has_new_version = false;
            }
            mHandler.removeCallbacks(agpsRunnable);
            // isOverOneDay reads this stamp, pushing the next offline check a day out.
            SPUtils.put("agps_update_time", System.currentTimeMillis());
            if (null != iAgpsUpdateCallBack && hasAgpsUpdateView) {
                iAgpsUpdateCallBack.onResult(true);
                if (null != mDialog) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        }

        @Override
        public void onFailed(String s) {
            isAGPSUpdating = false;
            agpsUpdateCount--;
            mHandler.removeCallbacks(agpsRunnable);
            if (null != iAgpsUpdateCallBack && hasAgpsUpdateView) {
                iAgpsUpdateCallBack.onResult(false);
                if (null != mDialog) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }

            // Automatic mode retries by asking for GPS status again, which re-enters goSendFile;
            // agpsUpdateCount reaching 0 ends the loop.
            if (isAutoUpdate() && agpsUpdateCount != 0) {
                if (BleSdkWrapper.isConnected()) {
                    getGpsStatus();
                }
            }

        }
    };

    /**
     * Listener for the offline ubx transfer; unlike the bin and online listeners it never arms
     * agpsRunnable, so no timeout applies to it.
     */
    IFileTransferListener offLineUbxListener = new IFileTransferListener() {
        @Override
        public void onStart() {
            isAGPSUpdating = true;
            if (hasAgpsUpdateView) {
                initProgressDialog();
                mProgressTv.setText("0%");
                mDialog.show();
            }
            LogUtil.dAndSave("222222", LogPath.SPECIAL_PATH);
        }

        @Override
        public void onProgress(int i) {
            if (hasAgpsUpdateView) {
                mProgressTv.setText(i + "%");
            }
        }

        @Override
        public void onSuccess() {
            isAGPSUpdating = false;
            if (GlobalParas.isDebug()) {
                ToastUtil.showToast("offline成功升级");
            }
            LogUtil.dAndSave("offline成功升级", LogPath.SPECIAL_PATH);
            has_new_version = false;
            // Deleting agps.ubx after delivery keeps an already sent file from being sent again on
            // a later check.
            File file = new File(Constants.AGPS_PATH, "agps.ubx");
            if (file.exists()) {
                file.delete();
                has_new_version = false;
            }
            mHandler.removeCallbacks(agpsRunnable);
            SPUtils.put("agps_update_time", System.currentTimeMillis());
            if (null != iAgpsUpdateCallBack && hasAgpsUpdateView) {
                iAgpsUpdateCallBack.onResult(true);
                if (null != mDialog) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }

            // If an online update was requested after this offline one, success hands over to
            // checkAgpsOnLineUpdate, which still applies its own four-hour and night-time gates.
            if (needCheckOfflineAfterSuccess) {
                needCheckOfflineAfterSuccess = false;
                checkAgpsOnLineUpdate(false);
            }
        }

        @Override
        public void onFailed(String s) {
            isAGPSUpdating = false;
            agpsUpdateCount--;
            mHandler.removeCallbacks(agpsRunnable);
            if (null != iAgpsUpdateCallBack && hasAgpsUpdateView) {
                iAgpsUpdateCallBack.onResult(false);
                if (null != mDialog) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
            LogUtil.dAndSave("offline失败,agpsUpdateCount = " + agpsUpdateCount, LogPath.SPECIAL_PATH);
            // Retries while attempts remain in automatic mode; once they run out, the pending
            // online follow-up still runs, so a failed offline file does not hold back online
            // data. In manual mode with attempts left nothing further happens here.
            if (agpsUpdateCount != 0) {
                if (isAutoUpdate()) {
                    LogUtil.dAndSave("offline失败,调用getGpsStatus()重试", LogPath.SPECIAL_PATH);

                    if (BleSdkWrapper.isConnected()) {
                        getGpsStatus();
                    }
                }
            } else {
                if (needCheckOfflineAfterSuccess) {
                    needCheckOfflineAfterSuccess = false;
                    checkAgpsOnLineUpdate(false);
                }
            }
        }

    };

    /**
     * Listener for the online ubx transfer; it shows no progress dialog and only keeps the timeout
     * alive.
     */
    IFileTransferListener onLineUbxListener = new IFileTransferListener() {
        @Override
        public void onStart() {
            isAGPSUpdating = true;
            LogUtil.dAndSave("33333333", LogPath.SPECIAL_PATH);
            mHandler.removeCallbacks(agpsRunnable);
            mHandler.postDelayed(agpsRunnable, AGPS_TIME_OUT);
        }

        @Override
        public void onProgress(int i) {

            mHandler.removeCallbacks(agpsRunnable);
            mHandler.postDelayed(agpsRunnable, AGPS_TIME_OUT);
        }

        @Override
        public void onSuccess() {
            isAGPSUpdating = false;
            // Clearing isUpdateOnLine sends the next goSendFile call back to the offline branch.
            isUpdateOnLine = false;
            File file = new File(Constants.AGPS_PATH, "online.ubx");
            if (file.exists()) {
                file.delete();
            }
            mHandler.removeCallbacks(agpsRunnable);
            // isOverFourHour reads this to space online downloads at least four hours apart.
            SPUtils.put("agps_online_update_time", System.currentTimeMillis());
            if (GlobalParas.isDebug()){
                ToastUtil.showToast("online成功,4小时后重新开始online数据的更新");
            }
            LogUtil.dAndSave("online成功,4小时后重新开始online数据的更新", LogPath.SPECIAL_PATH);
            // Makes the same three AlarmManagerUtils calls as onFailed, so the scheduling after an
            // online attempt does not depend on its outcome.
            AlarmManagerUtils alarmManagerUtils = AlarmManagerUtils.getInstance(HamaFitProApp.getApp());
            alarmManagerUtils.cacelAlarmManager();
            alarmManagerUtils.createGetUpAlarmManager();
            alarmManagerUtils.getUpAlarmManagerWorkOnOthers();

        }

        @Override
        public void onFailed(String s) {
            // Unlike the other failure paths this one neither retries nor clears isUpdateOnLine,
            // so a later status reply still takes the online branch.
            isAGPSUpdating = false;
            if (GlobalParas.isDebug()) {
                ToastUtil.showToast("onLine的传输失败");
            }
            LogUtil.dAndSave("onLine的传输失败", LogPath.SPECIAL_PATH);
            agpsUpdateCount--;
            mHandler.removeCallbacks(agpsRunnable);
            if (null != iAgpsUpdateCallBack && hasAgpsUpdateView) {
                iAgpsUpdateCallBack.onResult(false);
            }
            AlarmManagerUtils alarmManagerUtils = AlarmManagerUtils.getInstance(HamaFitProApp.getApp());
            alarmManagerUtils.cacelAlarmManager();
            alarmManagerUtils.createGetUpAlarmManager();
            alarmManagerUtils.getUpAlarmManagerWorkOnOthers();

        }
    };

    private Dialog apgsTipDialog;

    /**
     * Must be set before a transfer starts for onStart to show the dialog; checkAgpsBinUpdate and
     * checkAGPSOffLineUpdate reset it to false.
     */
    public void setHasAgpsUpdateView(boolean hasAgpsUpdateView) {
        this.hasAgpsUpdateView = hasAgpsUpdateView;
    }

    private boolean hasAgpsUpdateView;

    /**
     * Runs after 60 seconds without start or progress events; it stops whichever transfer channel
     * the device uses, then tries an online update, which that method's own gates may refuse.
     */
    private Runnable agpsRunnable = new Runnable() {
        @Override
        public void run() {
            if (FunctionHelper.isSupportUBloxAGPS()) {
                BLEManager.stopTranCommonFile();
            } else {
                BLEManager.stopTranAgpsFile();
            }
            isAGPSUpdating = false;
            // The attempt counter is charged only for unattended runs; a visible run reports false
            // to the screen instead.
            if (null != iAgpsUpdateCallBack && hasAgpsUpdateView) {
                iAgpsUpdateCallBack.onResult(false);
                if (null != mDialog) {
                    mDialog.dismiss();
                }
            } else {
                agpsUpdateCount--;
            }
            LogUtil.dAndSave("更新AGPS超时", LogPath.SPECIAL_PATH);
            // isAGPSUpdating was cleared above; otherwise checkAgpsOnLineUpdate would return at
            // its duplicate-update guard.
            checkAgpsOnLineUpdate(false);
        }
    };

    /**
     * Manual transfer path, reached from goSendFile when the GPS is idle; it keeps the given
     * callback and turns on the progress view before starting.
     */
    public void updateAgps(IAgpsUpdateCallBack IAgpsUpdateCallBack) {
        iAgpsUpdateCallBack = IAgpsUpdateCallBack;
        if (!BLEManager.isConnected()) {
            // mActivity must already be set by a check call, since this toast uses it.
            NormalToast.showToast(mActivity,
                    mActivity.getResources().getString(R.string.disConnected), 2000);
            return;
        }

        hasAgpsUpdateView = true;
        if (FunctionHelper.isSupportUBloxAGPS()) {
            // Ublox devices get the offline agps.ubx through the generic file channel; others get
            // the bin through the dedicated AGPS channel.
            FileTransferConfig transferConfig = FileTransferConfig.getDefaultUbloxAGpsFileConfig(Constants.AGPS_PATH + "agps.ubx", offLineUbxListener);

            transferConfig.firmwareSpecName = "agps.ubx";

            BLEManager.startTranCommonFile(transferConfig);

        } else {
            BLEManager.startTranAgpsFile(Constants.AGPS_PATH + "cep_pak.bin", mAGPSListener);
        }


    }

    // true = 自动升级，false= 手动升级
    public boolean isAutoUpdate() {
        // Mode 0, also the default when nothing is stored, means automatic; any other value means
        // manual.
        int updateMode = (int) SPUtils.get("agps_update_mode", 0);
        if (updateMode == 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Automatic offline or bin send, gated on a downloaded file, remaining attempts and a live
     * connection.
     */
    public void autoUpdateAgps() {

        // Snapshot of every gate below, logged before the early return so a skipped send can be
        // explained from the log.
        String agps = "has_new_version=" + has_new_version + "；isAGPSUpdating=" + isAGPSUpdating
                + "；agpsUpdateCount=" + agpsUpdateCount + "；BLEManager.isConnected()=" + BLEManager.isConnected() +
                "isSynchDataIng = " + DeviceSynchPresenter.getInstance().isSynchDataIng();
        Log.d("agps",
                agps);
        if (!has_new_version
                || agpsUpdateCount <= 0
                || !BLEManager.isConnected()) {

            return;
        }

        if (FunctionHelper.isSupportUBloxAGPS()) {
            if (GlobalParas.isDebug()) {
                ToastUtil.showToast("开始传输offline到手环");
            }
            LogUtil.dAndSave("开始传输offline到手环", LogPath.SPECIAL_PATH);
            FileTransferConfig transferConfig = FileTransferConfig.getDefaultUbloxAGpsFileConfig(Constants.AGPS_PATH + "agps.ubx", offLineUbxListener);

            transferConfig.firmwareSpecName = "agps.ubx";
            // A value of 0 leaves retrying to offLineUbxListener.onFailed, which counts attempts
            // in agpsUpdateCount; the manual path in updateAgps keeps the config default.
            transferConfig.maxRetryTimes = 0;
            BLEManager.startTranCommonFile(transferConfig);

        } else {
            BLEManager.startTranAgpsFile(Constants.AGPS_PATH + "cep_pak.bin", mAGPSListener);
        }
    }

    /**
     * Sends online.ubx; unlike autoUpdateAgps it does not check has_new_version and runs whenever
     * goSendFile finds isUpdateOnLine set with attempts left.
     */
    public void autoUpdateOnLineAgps() {
        if ( agpsUpdateCount <= 0
                || !BLEManager.isConnected()) {

            LogUtil.dAndSave("不在传输，请重启，agpsUpdateCount=" + agpsUpdateCount, LogPath.SPECIAL_PATH);

            return;
        }

        if (GlobalParas.isDebug()) {
            ToastUtil.showToast("开始传输online到手环");
        }
        LogUtil.dAndSave("开始传输online到手环", LogPath.SPECIAL_PATH);
        FileTransferConfig transferConfig = FileTransferConfig.getDefaultUbloxAGpsFileConfig(Constants.AGPS_PATH + "online.ubx", onLineUbxListener);

        transferConfig.firmwareSpecName = "online.ubx";
        transferConfig.maxRetryTimes = 0;
        BLEManager.startTranCommonFile(transferConfig);


    }


    /**
     * Keeps mIGetGpsInfoCallBack from being registered more than once, since getGpsStatus runs
     * after every download and retry.
     */
    private boolean isRegister = false;

    /**
     * Asks the device for its GPS run state; the answer arrives later in mIGetGpsInfoCallBack and
     * drives goSendFile.
     */
    public void getGpsStatus() {

        if (BleSdkWrapper.isConnected() && LocalDataManager.getSupportFunctionInfo() != null
                && LocalDataManager.getSupportFunctionInfo().ex_gps) {
            LogUtil.dAndSave("getGpsStatus()方法开始,isBind()," + "ex_gps==true", LogPath.SPECIAL_PATH);
            if (!isRegister) {
                BLEManager.registerGetGpsInfoCallBack(mIGetGpsInfoCallBack);
                isRegister = true;
            }

            BLEManager.getGpsStatus();

        } else {
            LogUtil.dAndSave("getGpsStatus()方法开始,isBind()" + BleSdkWrapper.isBind(), LogPath.SPECIAL_PATH);
            // Without a connected GPS-capable device, has_new_version is cleared, so
            // autoUpdateAgps refuses until a new download or checksum match sets it again.
            has_new_version = false;
        }
    }


    /**
     * Bin check that always runs in background mode, clearing the callback and view flag, and
     * needs network, a bound device and ex_gps support.
     */
    public void checkAgpsBinUpdate(Activity activity) {
        mActivity = activity;
        iAgpsUpdateCallBack = null;
        hasAgpsUpdateView = false;
        if (!NetworkUtil.checkNetworkConnect(activity)
                || !BleSdkWrapper.isBind()
                || null == LocalDataManager.getSupportFunctionInfo()
                || !LocalDataManager.getSupportFunctionInfo().ex_gps) {
            return;
        }


        HttpClient.getInstance().checkAgpsFile(new IHttpCallback<AgpsInfoBean>() {
            @Override
            public void onSuccess(AgpsInfoBean rs) {

                String checkCode = (String) SPUtils.get("AGPS_CHECK_CODE", "");

                String md5 = rs.getMd5();
                String url = rs.getUrl();
                //保存url
                SPUtils.put("agps_file_download_url", url);
                // An empty server checksum, or one differing from the stored AGPS_CHECK_CODE,
                // forces a download; the new checksum is stored only when that download reaches
                // 100%, so an interrupted download is fetched again on the next check.
                if (TextUtils.isEmpty(md5) || !md5.equals(checkCode)) {
                    String path = Constants.AGPS_PATH + "cep_pak.bin";
                    HttpClient.getInstance().downFile(url, path, getAGPSDownloadCallBack(md5));
                } else {
                    // With a matching checksum the bin on disk is reused; if it is missing,
                    // has_new_version stays false and nothing is downloaded.
                    if (agpsFile.exists()) {

                        LogUtil.dAndSave("AGPS====> 文件最新，不需要下载", LogPath.SPECIAL_PATH);
                        if (BleSdkWrapper.isConnected()) {
                            has_new_version = true;
                            getGpsStatus();
                        } else {
                            has_new_version = false;
                        }
                    } else {
                        has_new_version = false;
                    }
                }
            }

            @Override
            public void onFaild(HttpException e) {
                // Failure is only logged; no retry is scheduled here.
                LogUtil.dAndSave("校验AGPS文件失败 , " + e.getMessage(), LogPath.SPECIAL_PATH);
            }
        });
    }

    public void setNeedCheckOffLineAfterSuccess(boolean isNeed) {
        needCheckOfflineAfterSuccess = true;
    }

    /**
     * Selects the branch in goSendFile: true routes the next GPS status reply to the online
     * transfer.
     */
    private boolean isUpdateOnLine = false;
    /**
     * Asks for an online update once the current offline attempt ends; every path that consumes it
     * clears it first, so each request runs the follow-up at most once.
     */
    private boolean needCheckOfflineAfterSuccess = false;

    /**
     * Online download, gated by the duplicate guard, the four-hour and night window, ublox support
     * and network; when all pass it marks the cycle as online and restores two attempts.
     */
    public void checkAgpsOnLineUpdate(boolean isForceUpdate) {
        if (isAGPSUpdating) {
            LogUtil.dAndSave("已在升级,不重复升级", LogPath.SPECIAL_PATH);
            if (GlobalParas.isDebug()) {
                ToastUtil.showToast("已在升级，不重复升级");
            }
            return;
        }

        if (!isOverFourHour()
                || !BleSdkWrapper.isBind()
                || null == LocalDataManager.getSupportFunctionInfo()
                || !LocalDataManager.getSupportFunctionInfo().ex_gps
                || !FunctionHelper.isSupportUBloxAGPS()
                || !NetworkUtil.checkNetworkConnect(HamaFitProApp.getApp())) {

            return;
        }
        if (GlobalParas.isDebug()) {
            ToastUtil.showToast("onLine升级");
        }
        LogUtil.dAndSave("onLine升级", LogPath.SPECIAL_PATH);
        // Set before the download so the status reply that follows it lands in the online branch
        // of goSendFile.
        isUpdateOnLine = true;
        agpsUpdateCount = 2;
        File file = new File(Constants.AGPS_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = Constants.AGPS_PATH + "online.ubx";
        File tempFile = new File(path);
        //存在之前的文件则先删除再下载最新的AGPS文件
        if (tempFile.exists()) {
            tempFile.delete();
            has_new_version = false;
        }

        String onLineUrl = UBLOX_URL + "GetOnlineData.ashx?token=YOUR_UBLOX_TOKEN&gnss=gps,qzss,glo,bds,gal&datatype=eph&format=mga";

        // A null check code is passed because online files carry no checksum, so AGPS_CHECK_CODE
        // is left untouched.
        HttpClient.getInstance().downFile(onLineUrl, path, getAGPSDownloadCallBack(null));


    }

    /**
     * Offline ubx download, at most once a day.
     */
    public void checkAGPSOffLineUpdate(Activity activity) {
        if (isAGPSUpdating) {
            LogUtil.dAndSave("已在升级,不重复升级", LogPath.SPECIAL_PATH);
            if (GlobalParas.isDebug()) {
                ToastUtil.showToast("已在升级，不重复升级");
            }

            return;
        }

        mActivity = activity;
        if (!isOverOneDay()
                || !NetworkUtil.checkNetworkConnect(activity)
                || !BleSdkWrapper.isBind()
                || null == LocalDataManager.getSupportFunctionInfo()
                || !LocalDataManager.getSupportFunctionInfo().ex_gps
                || !FunctionHelper.isSupportUBloxAGPS()) {
            // Even when the offline step is skipped, a pending online follow-up runs, so the
            // online update never waits on the day-gated offline one.
            if (needCheckOfflineAfterSuccess) {
                needCheckOfflineAfterSuccess = false;
                checkAgpsOnLineUpdate(false);
            }
            return;
        }
        LogUtil.dAndSave("OffLine升级", LogPath.SPECIAL_PATH);
        if (GlobalParas.isDebug()) {
            ToastUtil.showToast("OffLine升级");
        }
        // Background mode: no screen callback or dialog, and the status reply will take the
        // offline branch.
        iAgpsUpdateCallBack = null;
        hasAgpsUpdateView = false;
        isUpdateOnLine = false;
        File file = new File(Constants.AGPS_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = Constants.AGPS_PATH + "agps.ubx";
        File tempFile = new File(path);
        //存在之前的文件则先删除再下载最新的AGPS文件
        if (tempFile.exists()) {
            tempFile.delete();
            has_new_version = false;
        }

        String offLineUrl = UBLOX_URL + "GetOfflineData.ashx?token=YOUR_UBLOX_TOKEN&gnss=gps,glo&period=1&resolution=1";

        // The download lands at agps.ubx, the same path that updateAgps and autoUpdateAgps send.
        HttpClient.getInstance().downFile(offLineUrl, path, getAGPSDownloadCallBack(null));

    }


    /**
     * Shared by all three downloads; newCheckCode is the server checksum for the bin and null for
     * the ubx files.
     */
    private IHttpProgressCallback getAGPSDownloadCallBack(final String newCheckCode) {
        return new IHttpProgressCallback() {

            @Override
            public void onProgress(int progress) {
                // Only the 100% report counts as completion: that one event sets has_new_version,
                // stores the checksum and asks for GPS status, which starts the transfer chain.
                if (progress == 100) {
                    has_new_version = true;
                    if (!TextUtils.isEmpty(newCheckCode)) {
                        SPUtils.put("AGPS_CHECK_CODE", newCheckCode);
                    }
                    if (GlobalParas.isDebug()) {
                        if (FunctionHelper.isSupportUBloxAGPS()) {
                            if (isUpdateOnLine) {
                                ToastUtil.showToast("下载online成功");
                            } else {
                                ToastUtil.showToast("下载offLine成功");
                            }

                        } else {
                            ToastUtil.showToast("下载bin成功");
                        }
                    }
                    // Without a connection the file stays on disk with has_new_version true, ready
                    // for the next status request to send.
                    if (BleSdkWrapper.isConnected()) {
                        getGpsStatus();
                    }
                }
            }

            @Override
            public void onDownloadFileSize(long l) {
                LogUtil.dAndSave("size=" + l, LogPath.SPECIAL_PATH);
            }

            @Override
            public void onError(HttpException e) {
                LogUtil.dAndSave("下载失败", LogPath.SPECIAL_PATH);
                // A failed download still releases the pending online follow-up.
                if (needCheckOfflineAfterSuccess) {
                    needCheckOfflineAfterSuccess = false;
                    checkAgpsOnLineUpdate(false);
                }
            }
        };
    }

    /**
     * Decides what to send once the device reports its GPS state; isNeedStartTransport is true
     * only when gps_run_status was 0.
     */
    private void goSendFile(boolean isNeedStartTransport) {
        LogUtil.dAndSave("回调到goSendFile状态方法", LogPath.SPECIAL_PATH);
        // Online cycle: sends only when the GPS is idle; a busy GPS drops this attempt.
        if (isUpdateOnLine) {
            LogUtil.dAndSave("runState = gps状态=" + isNeedStartTransport, LogPath.SPECIAL_PATH);
            if (isNeedStartTransport) {
                if (GlobalParas.isDebug()) {
                    ToastUtil.showToast("gps空闲，开始更新online");
                }
                autoUpdateOnLineAgps();
            }
        } else {
            if (isAutoUpdate()) {
                LogUtil.dAndSave("自动的,runState=" + isNeedStartTransport + ",agpsUpdateCount = " + agpsUpdateCount + ",needCheckOfflineAfterSuccess = " + needCheckOfflineAfterSuccess, LogPath.SPECIAL_PATH);
                // Automatic offline: sends when idle with attempts left, otherwise the pending
                // online follow-up runs instead. Example: a nonzero run status with
                // needCheckOfflineAfterSuccess set skips the offline file and starts the online
                // check.
                if (isNeedStartTransport && agpsUpdateCount != 0) {
                    if (GlobalParas.isDebug()) {
                        ToastUtil.showToast("gps空闲，传输offLine");
                    }
                    //自动发
                    autoUpdateAgps();
                } else {
                    if (needCheckOfflineAfterSuccess) {
                        needCheckOfflineAfterSuccess = false;
                        if (GlobalParas.isDebug()) {
                            ToastUtil.showToast("offline自动且失败升级的条件下，开始onLine的升级");
                        }
                        checkAgpsOnLineUpdate(false);
                    }
                }
            } else {
                // Manual mode starts any pending online check first, then handles the
                // screen-driven transfer.
                if (needCheckOfflineAfterSuccess) {
                    needCheckOfflineAfterSuccess = false;
                    if (GlobalParas.isDebug()) {
                        ToastUtil.showToast("offline是手动的情况下开始onLine的升级");
                    }
                    LogUtil.dAndSave("offline是手动的情况下开始onLine的升级", LogPath.SPECIAL_PATH);


                    checkAgpsOnLineUpdate(false);
                }

                if (hasAgpsUpdateView) {
                    if (!isNeedStartTransport) {

                        // For a visible manual request with the GPS busy, a tip shows for 2
                        // seconds instead of a transfer.
                        if (apgsTipDialog == null) {
                            apgsTipDialog = DialogUtil.showAgpsTipsDialog(mActivity);
                        }
                        if (!apgsTipDialog.isShowing()) {

                            TextView tv = apgsTipDialog.findViewById(R.id.tv_progress);
                            tv.setText(R.string.device_sport_agps_tips);
                            apgsTipDialog.show();
                            // Clearing earlier posts keeps an older dismissal from closing a newly
                            // shown tip early.
                            hidDialog.removeCallbacksAndMessages(null);
                            hidDialog.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    apgsTipDialog.dismiss();
                                }
                            }, 2000);
                        }


                    } else {


                        // GPS idle: the manual send starts with the callback already held, so the
                        // screen still gets onResult.
                        updateAgps(iAgpsUpdateCallBack);
                    }
                }
            }
        }
    }

    /**
     * Kept apart from mHandler so clearing its queue cannot cancel the transfer timeout.
     */
    private Handler hidDialog = new Handler();

    /**
     * Registered once by getGpsStatus; only the status reply is used, and the other two callbacks
     * do nothing.
     */
    private GpsCallBack.IGetGpsInfoCallBack mIGetGpsInfoCallBack = new GpsCallBack.IGetGpsInfoCallBack() {
        @Override
        public void onGetGpsStatus(GpsStatus rs) {

            LogUtil.dAndSave("回调到onGetGpsStatus()", LogPath.SPECIAL_PATH);
            boolean runState = false;
            // Run status 0 counts as idle; any other value counts as busy.
            if (rs.gps_run_status == 0) {
                runState = true;
            }
            goSendFile(runState);
        }

        @Override
        public void onGetHotStartGpsPara(GpsHotStartParam rs) {
        }

        @Override
        public void onGetGpsInfo(GPSInfo rs) {
        }
    };

    /**
     * Builds the dialog once from mActivity and caches its percentage label; the listeners'
     * onProgress writes into mProgressTv only after this has run.
     */
    private void initProgressDialog() {
        if (null == mDialog) {
            mDialog = DialogUtil.showAgpsDialog(mActivity);
            mProgressTv = mDialog.findViewById(R.id.tv_progress);

        }
    }
}
