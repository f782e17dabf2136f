/*
 * Drives an over-the-air firmware update for a Bluetooth device, from fetching the latest firmware
 * info to flashing it with the BLE library's DFU process. A caller sets the file path (and
 * optionally the device address and id), then calls update. That call either reuses a complete
 * cached file or checks the server's download limit and downloads the file. It then optionally
 * syncs device data first and finally starts DFU with a ten-minute timeout. DFU state callbacks,
 * the timeout task and failure helpers share the isUpdating flag, the cached file and the timeout
 * handler, and each ends a run by notifying the UI listener, reporting a step to the server and
 * deleting or keeping the file.
 */
package com.vallelia.hama.common.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpDownloadCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.dfu.BleDFUConfig;
import com.vallelia.ble.dfu.BleDFUState;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.hama.Constants;
import com.vallelia.hama.GlobalParas;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.DeviceUpdateInfo;
import com.vallelia.hama.common.bean.ResultBean;
import com.vallelia.hama.common.bean.UpgradeBean;
import com.vallelia.hama.common.bean.UpgradeFirmwareBean;
import com.vallelia.hama.common.http.HttpClient;
import com.vallelia.hama.util.DebugLog;

import java.io.File;

public class FirmwareUpdatePresenter {
    /**
     * Scratch buffer shared by every callback for the message passed to LogUtil; it is overwritten
     * before each log call and carries no state between them.
     */
    String log;
    private Context mContext;
    /**
     * Must be set through setFilePath before update or getFileIsFull, because new File(null)
     * throws NullPointerException.
     */
    private String filePath;
    private Handler outTimeHandler = new Handler();
    /**
     * 10 * 60 * 1000 = 600000 ms, so outTimeTask fires ten minutes after startDfuService posts it
     * unless a terminal DFU callback removes it first.
     */
    private static final int UPDATE_TIME_OUT = 10 * 60 * 1000;
    private boolean isUpdateSuccess;//蓝牙升级是否完成
    /**
     * True from update() until a success, failure, cancel or pre-start rejection; the sync
     * callbacks and outTimeTask only act while it is set.
     */
    private boolean isUpdating = false;
    /**
     * Set true by onPrepare or by the caller; when true, update() skips the data sync and
     * downLoadFileAndUpdate skips the download-limit check.
     */
    private boolean isDfuMode = false;
    /**
     * Reset by onPrepare so that recordStep3 is reported once per run, on the first progress value
     * above zero.
     */
    private boolean isFirstProgress;
    BLEDevice bleDevice;
    /**
     * Optional target MAC; when empty, startDfuService falls back to the bound MAC address.
     */
    private String deviceAdd;
    /**
     * Zero means "not set": startDfuService then uses the id of the last connected device.
     */
    private int deviceId;
    BasicInfo basicInfo;


    private IDeviceUpdateListener deviceUpdateListener;
    private UpgradeFirmwareBean mUpgradeFirmwareBean;
    private DeviceSynchPresenter deviceSynchPresenter;
    private boolean isSynComplted;
    /**
     * Starts true so the first update syncs device data first; either sync result clears it, so
     * later updates in this instance go straight to DFU.
     */
    private boolean isNeedSyn = true;

    /**
     * Receives DFU progress from BLEManager; it is added just before startDFU and every terminal
     * callback (success, prompt, failure, cancel) removes it again.
     */
    BleDFUState.IListener iListener=new BleDFUState.IListener() {
        @Override
        public void onPrepare() {
            /**
             * 表示升级已经做好了相关准备，设备即将进入升级模式
             */
            setIsDfuMode(true);
            // Re-armed here because onPrepare marks the start of each new DFU run.
            isFirstProgress = true;
            if (deviceUpdateListener != null) {
                deviceUpdateListener.prepare();
            }
            log = "onPrepare....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
        }

        @Override
        public void onDeviceInDFUMode() {
            // Reports step 2 of the server-side OTA record; step 1 is sent before download, step 3
            // on first progress and step 4 on success.
            HttpClient.getInstance().updateOTANumber(basicInfo, bleDevice, "firmware/recordStep2", null);
        }

        @Override
        public void onProgress(int progress) {
            if (deviceUpdateListener != null) {
                // The true flag tells the UI this is flashing progress, unlike the false flag sent
                // for download progress in downFile.
                deviceUpdateListener.updateProgressBar(progress, true);
            }
            log = "onProgress...." + progress;
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            // Example: progress values 0, 0, 3, 7 send recordStep3 only once, at 3, because the
            // flag is cleared right after.
            if (isFirstProgress && progress > 0) {
                HttpClient.getInstance().updateOTANumber(basicInfo, bleDevice, "firmware/recordStep3", null);
                isFirstProgress = false;
            }

        }

        @Override
        public void onSuccess() {
            // Cancels the pending ten-minute timeout so it cannot report a failure after success.
            outTimeHandler.removeCallbacks(outTimeTask);
            isUpdating = false;
            if (deviceUpdateListener != null) {
                deviceUpdateListener.updateSuccess();
            }
            log = "onSuccess....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            // The cached firmware is deleted and the stored size reset to "0", so a later
            // getFileIsFull returns false and forces a fresh download.
            File f = new File(filePath);
            if (f.exists()) {
                f.delete();
                SPUtils.put(SPUtils.OTA_FILE_SIZE, "0");
            }
            /** 表示升级成功了，此阶段可以上报服务器升级成功 */
            HttpClient.getInstance().updateOTANumber(basicInfo, bleDevice, "firmware/recordStep4", null);
            BLEManager.removeDFUStateListener(iListener);
        }

        @Override
        public void onSuccessAndNeedToPromptUser() {
            // Same ending as onSuccess, except the UI is told to ask the user to confirm or
            // restart the device instead of showing plain success.
            outTimeHandler.removeCallbacks(outTimeTask);
            isUpdating = false;
            HttpClient.getInstance().updateOTANumber(basicInfo, bleDevice, "firmware/recordStep4", null);
            log = "onSuccessAndNeedToPromptUser....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            File f = new File(filePath);
            if (f.exists()) {
                f.delete();
                SPUtils.put("ota_file_size", "0");
            }
            /**
             * 表示升级成功了，但是需要提示用户手动确认，在适当的时候手动重启设备，
             * 此阶段可以上报服务器升级成功
             */
            //UI提示手动确认
            if (deviceUpdateListener != null) {
                deviceUpdateListener.successAndNeedToPromptUser();
            }
            BLEManager.removeDFUStateListener(iListener);
        }

        @Override
        public void onFailed(BleDFUState.FailReason failReason) {
            /**
             * 表示失败了。查看原因再对症下药
             */
            outTimeHandler.removeCallbacks(outTimeTask);
            isUpdating = false;
            log = "onFailed...." + failReason.toString();
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            if (deviceUpdateListener != null) {
                deviceUpdateListener.updateFailed(-1, mContext.getString(R.string.upgrade_failed));
            }
            // The file is deleted only while Bluetooth is on; when a failure comes with Bluetooth
            // off, the downloaded file is kept and can be reused by the next update.
            if (BleHelper.isBluetoothOpen()) {
                File f = new File(filePath);
                if (f.exists()) {
                    f.delete();
                    SPUtils.put("ota_file_size", "0");
                }
            }

            BLEManager.removeDFUStateListener(iListener);
        }

        @Override
        public void onCanceled() {
            /**
             * 被中止升级
             */
            outTimeHandler.removeCallbacks(outTimeTask);
            isUpdating = false;
            log = "onCanceled....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            BLEManager.removeDFUStateListener(iListener);
        }

        @Override
        public void onRetry(int count) {
            /**
             * 表示是在重试的状态中。当前重试的次数是第几次
             */
            log = "onRetry...." + count;
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            if (deviceUpdateListener != null) {
                deviceUpdateListener.retry(count);
            }
        }
    };
    /**
     * Only logs Bluetooth adapter state changes; it does not change update state.
     */
    private BroadcastReceiver mBluetoothStatusReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            d(action);
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing EXTRA_STATE defaults to STATE_OFF and is logged as a disconnect.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF) == BluetoothAdapter.STATE_OFF) {
                    d("蓝牙已断开");
                }
            }
        }
    };
    /**
     * Registered on the shared DeviceSynchPresenter instance, so it hears every sync, including
     * ones started elsewhere; the isUpdating checks keep a sync unrelated to an update from
     * starting DFU.
     */
    DeviceSynchPresenter.ISynchDeviceCallback iSynchDeviceCallback = new DeviceSynchPresenter.ISynchDeviceCallback() {
        @Override
        public void synchStart() {
            log = "synchStart....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
        }

        @Override
        public void synchProgress(int progress) {
            // 同步进度不显示
            if (deviceUpdateListener != null) {
            }
        }

        @Override
        public void synchFaild() {
            // A failed sync still lets the update go on: the flag is cleared and DFU starts as if
            // the sync had succeeded.
            isNeedSyn = false;
            log = "synchFaild....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            if (isUpdating) {
                startDfuService();
            }
        }

        @Override
        public void synchSuccess() {
            log = "synchSuccess....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            isNeedSyn = false;
            if (isUpdating) {
                startDfuService();
            }
        }
    };
    /**
     * Posted by startDfuService; if the update is still running after the timeout it cancels DFU,
     * reports the timeout to the UI and drops the cached file.
     */
    Runnable outTimeTask = new Runnable() {
        @Override
        public void run() {
            /**
             * 当升级超时的时候
             */
            if (!isUpdating) {
                return;
            }
            BLEManager.cancelDFU();
            if (deviceUpdateListener != null) {
                deviceUpdateListener.updateFailed(-1, mContext.getString(R.string.update_outTime));
            } else {
                LogUtil.dAndSave("升级超时，deviceUpdateListener == null,无法回调", Constants.DEVICE_UPDATE_PATH);
            }
            File f = new File(filePath);
            if (f.exists()) {
                f.delete();
                SPUtils.put("ota_file_size", "0");
            }
        }
    };
    private IGetDeviceUpdateInfoListener iGetDeviceUpdateInfoListener;

    /**
     * Turns the server's UpgradeBean into a DeviceUpdateInfo for iGetDeviceUpdateInfoListener; a
     * null body counts as "no matching firmware" and is reported as a failure.
     */
    IHttpCallback<UpgradeBean> getUpgradeCallback = new IHttpCallback<UpgradeBean>() {
        @Override
        public void onSuccess(UpgradeBean updateInfo) {
            if (updateInfo != null) {
                log = "getLatestByFirmwareId  onSuccess updateInfo:" + updateInfo.toString();
                LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
                DeviceUpdateInfo deviceUpdateInfo = new DeviceUpdateInfo();
                deviceUpdateInfo.version = updateInfo.version;
                deviceUpdateInfo.url = updateInfo.url;
                deviceUpdateInfo.info_ch = updateInfo.descriptionChinese;
                deviceUpdateInfo.info_en = updateInfo.descriptionEnglish;

                if (iGetDeviceUpdateInfoListener != null) {
                    iGetDeviceUpdateInfoListener.getUpdateDeviceInfo(deviceUpdateInfo);
                }
            } else {
                log = "getLatestByFirmwareId  onSuccess updateInfo: 未匹配到固件信息";
                LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
                if (iGetDeviceUpdateInfoListener != null) {
                    iGetDeviceUpdateInfoListener.getUpdateDeviceFaild();
                }
            }
        }

        @Override
        public void onFaild(HttpException e) {
            log = "getLatestByFirmwareId  onFaild :" + e.getMessage();
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            if (iGetDeviceUpdateInfoListener != null) {
                iGetDeviceUpdateInfoListener.getUpdateDeviceFaild();
            }
        }
    };

    /**
     * Registers a receiver on the application context and a sync callback on a shared presenter;
     * closeResource must be called once to undo both, since unregistering an unregistered receiver
     * throws IllegalArgumentException.
     */
    public FirmwareUpdatePresenter() {
        mContext = IdoApp.getAppContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(mBluetoothStatusReceiver, filter);
        deviceSynchPresenter = DeviceSynchPresenter.getInstance();
        deviceSynchPresenter.addSynchDeviceCallback(iSynchDeviceCallback);
        basicInfo = LocalDataManager.getBasicInfo();
        // Empty BasicInfo and BLEDevice objects stand in when nothing is stored, so the later
        // updateOTANumber calls never receive null.
        if (basicInfo == null) {
            basicInfo = new BasicInfo();
        }
        bleDevice = LocalDataManager.getLastConnectedDeviceInfo();
        if (bleDevice == null) {
            bleDevice = new BLEDevice();
        }
    }

    public void setDeviceUpdateListener(IDeviceUpdateListener deviceUpdateListener) {
        this.deviceUpdateListener = deviceUpdateListener;
    }

    public void closeResource() {
        mContext.unregisterReceiver(mBluetoothStatusReceiver);
        deviceSynchPresenter.removeiSynchDeviceCallback(iSynchDeviceCallback);
    }


    /**
     * A cached file whose length matches the stored size skips both the network check and the
     * download-limit request and goes straight to the sync/DFU path.
     */
    public void update(DeviceUpdateInfo updateInfo) {
        if (getFileIsFull()) {
            LogUtil.dAndSave("更新前检查缓存文件结果：文件完整；进入升级方法update()", LogPath.DEVICE_UPDATE_PATH);
            update();//存在文件并完整，不判断更新人数
            return;
        }
        LogUtil.dAndSave("更新前检查缓存文件结果：文件不完整或者不存在；进入升级方法downLoadFileAndUpdate()", LogPath.DEVICE_UPDATE_PATH);
        downLoadFileAndUpdate(updateInfo);
    }

    /**
     * 开始升级
     */
    private void update() {
        isUpdating = true;
        log = "update()-->isDfuMode:" + isDfuMode + ",isNeedSyn:" + isNeedSyn;
        LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
        if (isDfuMode) {
            startDfuService();
            return;
        }
        if (isNeedSyn) {
            // 升级前先同步数据，同步结束后再开始升级
            isSynComplted = false;
            // DFU is not started here; synchSuccess or synchFaild calls startDfuService once the
            // sync ends.
            deviceSynchPresenter.startSynch();
        } else {
            startDfuService();
        }
    }

    public void setIGetDeviceUpdateInfoListener(IGetDeviceUpdateInfoListener iGetDeviceUpdateInfoListener) {
        this.iGetDeviceUpdateInfoListener = iGetDeviceUpdateInfoListener;
    }

    /**
     * 检测并开始SDK升级
     */
    private void startDfuService() {
        LogUtil.dAndSave("startDfuService()-->调用开始SDK升级", Constants.DEVICE_UPDATE_PATH);
        if (isUpdateSuccess() && mContext != null) {
            LogUtil.dAndSave("startDfuService()-->已经升级成功，返回", Constants.DEVICE_UPDATE_PATH);
            return;
        }
        if (!BleHelper.isBluetoothOpen()) {
            // isUpdating is cleared here because DFU never started, so no DFU callback will clear
            // it.
            isUpdating = false;
            if (deviceUpdateListener != null) {
                deviceUpdateListener.updateFailed(-1, mContext.getString(R.string.fresh_ble_close));
            }
            return;
        }
        String deviceAdd = this.deviceAdd;
        if (TextUtils.isEmpty(deviceAdd)) {
            deviceAdd = LocalDataManager.getBindMacAddress();
            if (TextUtils.isEmpty(deviceAdd)) {// 设备都没有，不升级
                LogUtil.dAndSave("startDfuService()-->设备都没有，不升级", Constants.DEVICE_UPDATE_PATH);
                updateFail();
                return;
            }
        }
        if (TextUtils.isEmpty(getFilePath())) {
            LogUtil.dAndSave("startDfuService()-->升级文件没有，不升级", Constants.DEVICE_UPDATE_PATH);
            updateFail();
            return;
        }
        if (!getFileIsFull()) {
            LogUtil.dAndSave("startDfuService()-->升级文件下载不完整，不升级", Constants.DEVICE_UPDATE_PATH);
            updateFail();
            return;
        }

        // deviceAdd is non-empty by this point, so the first operand is always true and DFU_MODEL
        // is always stored as true before DFU starts.
        BLEDevice lastDevice = LocalDataManager.getLastConnectedDeviceInfo();
        String oldDeviceAdd = null;
        if (lastDevice != null)
            oldDeviceAdd = lastDevice.mDeviceAddress;
        if ((!TextUtils.isEmpty(deviceAdd) || (!TextUtils.isEmpty(oldDeviceAdd) && oldDeviceAdd.equals(deviceAdd)))) {
            SPUtils.put(DFU_MODEL, true);
        }
        BleDFUConfig dfuConfig = new BleDFUConfig();
        dfuConfig.setMacAddress(deviceAdd);
        dfuConfig.setFilePath(getFilePath());
        // Zero retries are passed to the DFU config.
        dfuConfig.setMaxRetryTime(0);
        try {
            if (deviceId == 0) {
                // If no last connected device is stored this throws NullPointerException, which is
                // caught and logged, and DFU starts without a device id.
                dfuConfig.setDeviceId(String.valueOf(LocalDataManager.getLastConnectedDeviceInfo().mDeviceId));
            } else {
                dfuConfig.setDeviceId(String.valueOf(deviceId));
            }
        } catch (Exception e) {
            LogUtil.dAndSave(e.toString(), Constants.DEVICE_UPDATE_PATH);
        }
        // Removing before posting keeps at most one timeout pending on this handler, even when
        // startDfuService runs again for a new attempt.
        outTimeHandler.removeCallbacks(outTimeTask);
        outTimeHandler.postDelayed(outTimeTask, UPDATE_TIME_OUT);
        LogUtil.dAndSave("startDfuService()-->真正开始升级：", Constants.DEVICE_UPDATE_PATH);
        /**
         * 注册固件升级的监听器，可以知道固件升级的进度、情况等信息
         */
        BLEManager.addDFUStateListener(iListener);
        /** 开始升级 */
        /**
         * 参数是升级配置类
         */
        BLEManager.startDFU(dfuConfig);
    }


    /**
     * Rejects a run before DFU starts: tells both listeners and clears isUpdating.
     */
    private void updateFail() {
        if (iGetDeviceUpdateInfoListener != null) {
            iGetDeviceUpdateInfoListener.getUpdateDeviceFaild();
        }
        if (deviceUpdateListener != null) {
            LogUtil.dAndSave("updateFail()-->已经升级成功，返回", Constants.DEVICE_UPDATE_PATH);
            deviceUpdateListener.updateFailed(-1, mContext.getString(R.string.upgrade_failed));
        }
        isUpdating = false;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Valid only when the file exists and its length equals the stored size and is non-zero.
     * Example: length 1024 with stored "1024" gives true; length 1024 with stored "0", or length 0
     * with stored "0", gives false. Every false result after the existence check also deletes the
     * file and resets the stored size.
     */
    public boolean getFileIsFull() {
        File f = new File(filePath);
        if (!(f.exists() && f.isFile())) {
            return false;
        }
        String size = SPUtils.get(SPUtils.OTA_FILE_SIZE, "0").toString();
        if ((f.length() + "").equals(size) && f.length() != 0) {
            return true;
        }
        f.delete();
        SPUtils.put("ota_file_size", "0");
        return false;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Handler getHandler() {
        return outTimeHandler;
    }

    /**
     * Replace the handler only while no timeout is pending, because later removeCallbacks calls
     * act only on the new handler.
     */
    public void setHandler(Handler handler) {
        this.outTimeHandler = handler;
    }

    public boolean isUpdateSuccess() {
        return isUpdateSuccess;
    }

    private void d(String msg) {
        DebugLog.d(msg);
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    public void setIsDfuMode(boolean isDfuMode) {
        this.isDfuMode = isDfuMode;
    }

    public String getDeviceAdd() {
        return deviceAdd;
    }

    public void setDeviceAdd(String deviceAdd) {
        this.deviceAdd = deviceAdd;
    }

    /**
     * Preference key that startDfuService sets to true just before handing the file to the DFU
     * process.
     */
    public final static String DFU_MODEL = "DFU_MODEL";

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 下载并升级
     *
     * @param updateInfo
     */
    private void downLoadFileAndUpdate(final DeviceUpdateInfo updateInfo) {
        // Without a network connection the UI gets an error and nothing is downloaded.
        if (!NetworkUtil.checkNetworkConnect(IdoApp.getAppContext())) {
            //未连接
            LogUtil.dAndSave("网络未连接，提示并停止更新", LogPath.DEVICE_UPDATE_PATH);
            updateFailedCallback(-1, mContext.getString(R.string.httpConnError));
            return;
        }

        LogUtil.dAndSave("isDfuMode =" + isDfuMode, LogPath.DEVICE_UPDATE_PATH);
        /**检测下载人数上限**/
        if (!isDfuMode) {
            // Outside DFU mode the server must allow another download first; its reply decides
            // whether downFile runs.
            HttpClient.getInstance().updateOTANumber(basicInfo, bleDevice, "firmware/recordStep1", new IHttpCallback<ResultBean>() {
                @Override
                public void onSuccess(ResultBean resultBean) {
                    int resultCode;
                    // The status field differs by build: customized builds read resultCode, others
                    // read code.
                    if (GlobalParas.isCustomization) {
                        resultCode = resultBean.resultCode;
                    } else {
                        resultCode = resultBean.code;
                    }
                    LogUtil.dAndSave("startDfuService()-->检查下载人数是否上限的返回值=" + resultCode, Constants.DEVICE_UPDATE_PATH);
                    // 1 allows the download, 80010 means the download limit is reached and is
                    // passed to the UI as the error code, and any other value is shown as a
                    // connection error.
                    if (resultCode == 1) {
                        //可以执行升级或下载
                        downFile(updateInfo);
                    } else if (resultCode == 80010) {
                        //接口返回状态码:80010   人数上限，不可升级或下载
                        updateFailedCallback(80010, mContext.getString(R.string.downloads_reached_limit));
                    } else {
                        //接口返回状态码:其他--提示网络连接错误
                        updateFailedCallback(-1, mContext.getString(R.string.httpConnError));
                        SPUtils.put("downloadFailed", false);
                    }
                }

                @Override
                public void onFaild(HttpException e) {
                    LogUtil.dAndSave("startDfuService()-->检查下载人数是否上限服务失败=", Constants.DEVICE_UPDATE_PATH);
                    SPUtils.put("downloadFailed", false);
                    updateFailedCallback(-1, mContext.getString(R.string.httpConnError));
                }
            });

        } else {
            // In DFU mode the limit check is skipped: the version is sent as -1, step 1 is
            // reported without a limit and without waiting for a reply, and the download starts at
            // once.
            basicInfo.firmwareVersion = -1;
            HttpClient.getInstance().updateOTANumber(basicInfo, bleDevice, "firmware/recordStep1WithoutLimit", null);
            downFile(updateInfo);
        }
    }

    /**
     * Unlike updateFail, this leaves isUpdating unchanged and notifies only the UI listener, after
     * cancelling any pending timeout.
     */
    private void updateFailedCallback(int errorCode, String errorMessage) {
        outTimeHandler.removeCallbacks(outTimeTask);
        if (deviceUpdateListener != null) {
            LogUtil.dAndSave("updateFailedCallback()-->更新失败回调", Constants.DEVICE_UPDATE_PATH);
            deviceUpdateListener.updateFailed(errorCode, errorMessage);
        }
    }

    /**
     * Downloads into Constants.FILE_PATH under the file name taken from filePath, creating the
     * directory first; on success it re-enters update(), where startDfuService checks the file
     * again before flashing.
     */
    private void downFile(final DeviceUpdateInfo updateInfo) {
        log = "downFile()方法：getAbsolutePath=" + filePath;
        LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
        File fileParent = new File(Constants.FILE_PATH);
        if (!fileParent.exists()) {
            fileParent.mkdirs();   //  自动创建目录
        }
        File localFile = new File(filePath);
        HttpClient.getInstance().down2(updateInfo.url, Constants.FILE_PATH, localFile.getName(),
                new IHttpDownloadCallback<String>() {
                    @Override
                    public void onSuccess(String file) {
                        update();
                    }

                    @Override
                    public void onFaild(HttpException e) {
                        e.printStackTrace();
                        log = "downFile()--->文件下载失败,e=" + e.getMessage();
                        LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
                        updateFailedCallback(-1, mContext.getString(R.string.httpConnError));
                    }

                    @Override
                    public void onProgress(final int progress) {
                        if (deviceUpdateListener != null) {
                            deviceUpdateListener.updateProgressBar(progress, false);
                        }
                    }
                });
    }

    public void getDeviceUpdateInfoByDeviceId() {
        // Result arrives asynchronously through getUpgradeCallback; deviceId must be set
        // beforehand or 0 is sent.
        HttpClient.getInstance().getLatestByFirmwareId(deviceId, getUpgradeCallback);
    }

    /**
     * UI side of a run; updateFailed receives -1 for general errors and 80010 when the download
     * limit is reached.
     */
    public interface IDeviceUpdateListener {

        void prepare();

        /**
         * intoDfuMode is false for download progress and true for flashing progress.
         */
        void updateProgressBar(int progress, boolean intoDfuMode);


        void updateSuccess();


        void successAndNeedToPromptUser();

        void updateFailed(int errorCode, String reason);

        void retry(int count);

    }

    /**
     * Receives the latest firmware info, or a failure when the request fails, no firmware matches,
     * or startDfuService rejects a run.
     */
    public interface IGetDeviceUpdateInfoListener {
        void getUpdateDeviceInfo(DeviceUpdateInfo deviceUpdateInfo);

        void getUpdateDeviceFaild();
    }

    /**
     * Stops listening to DFU and cancels it; the receiver and sync callback stay registered until
     * closeResource.
     */
    public void onDestroy() {
        BLEManager.removeDFUStateListener(iListener);
        BLEManager.cancelDFU();
    }
}
