/*
 * Logs each stage of a health-data sync, both to the debug log and to a file log under the sync
 * path, and detaches itself from BLEManager when a sync ends. onStart caches the device's
 * supported-function info, and onProgress then reads it. onStop, onSuccess and onFailed each
 * unregister this same instance, so it must be registered again before it receives events from
 * another sync. The data callbacks only turn their records into log text, printing a placeholder
 * when a record or its item list is null.
 */
package com.vallelia.hama.common.ble;

import com.id.app.comm.lib.log.MouldLogUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.SyncCallBack;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.hama.Constants;
import com.vallelia.hama.util.DebugLog;

import java.util.List;

public class SyncCallBackWrapper implements SyncCallBack.IHealthCallBack {

    /**
     * Null until onStart runs, and still null if LocalDataManager has no info. Protected, so
     * subclasses can read it too.
     */
    protected SupportFunctionInfo functionInfos;

    @Override
    public void onStart() {
        String s = "同步开始onStart"+this.toString();
        DebugLog.d(s);
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",s);
        // Fetched again at every sync start, so the flags match the device in use for this run.
        functionInfos = LocalDataManager.getSupportFunctionInfo();
    }

    @Override
    public void onProgress(int progress) {
        String s = "同步进度中....onProgress:" + progress;
        DebugLog.d(s);
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",s);
        // The extra line is written only when the device reports timeline support. The file log
        // gets the same progress text s again.
        if(functionInfos != null && functionInfos.timeLine) {
            DebugLog.d("同步进度中....支持时间轴:" + progress);
            MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",s);
        }
    }

    @Override
    public void onStop() {
        DebugLog.d("同步....onStop:");
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper","同步....onStop:");
        // Passes the enclosing instance, so only this wrapper is removed. Without this step it
        // would keep getting events from later syncs.
        BLEManager.unregisterSyncHealthCallBack(SyncCallBackWrapper.this);
    }

    @Override
    public void onSuccess() {
        DebugLog.d("同步....onSuccess:");
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper","同步....onSuccess:");
        BLEManager.unregisterSyncHealthCallBack(SyncCallBackWrapper.this);
    }

    @Override
    public void onFailed() {
        DebugLog.d("同步....onFailed:");
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper","同步....onFailed:");
        BLEManager.unregisterSyncHealthCallBack(SyncCallBackWrapper.this);
    }

    @Override
    public void onGetSportData(HealthSport healthSport, List<HealthSportItem> healthSportAndItems, boolean isNeedSyncMore) {
        // isNeedSyncMore is not logged. A null list shows as "list is null" instead of throwing on
        // toString.
        String s = "同步....onGetSportData:"
                + ((healthSport == null) ? "healthSport is null" : healthSport.toString())
                + ",healthSportAndItems:"
                + ((healthSportAndItems == null) ? "list is null" : healthSportAndItems.toString());
        DebugLog.d(s);
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",s);
    }

    @Override
    public void onGetSleepData(HealthSleep healthSleep, List<HealthSleepItem> healthSleepItems) {
        String s = "同步....onGetSleepData:"
                + ((healthSleep == null) ? "healthSleep is null" : healthSleep.toString())
                + ",睡眠详情:"
                + ((healthSleepItems == null) ? "list is null" : healthSleepItems.toString());
        DebugLog.d(s);
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",s);
    }

    @Override
    public void onGetHeartRateData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> healthHearRateItems, boolean isNeedSyncMore) {
        String s = "同步....onGetHeartRateData:" +
                ((healthHeartRate == null) ? "healthHeartRate is null" : healthHeartRate.toString())
                + ",心率详情:" + ((healthHearRateItems == null) ? "list is null" : healthHearRateItems.toString());
        // Unlike the sport and sleep callbacks, heart-rate text goes only to the file log, not to
        // DebugLog.
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",s);
    }

    @Override
    public void onGetBloodPressureData(HealthBloodPressed healthBloodPressed, List<HealthBloodPressedItem> healthBloodPressedItems, boolean isNeedSyncMore) {
        String s = "同步....onGetBloodPressureData:"
                + ((healthBloodPressed == null) ? "healthBloodPressed" : healthBloodPressed.toString())
                + ",血压详情:" + ((healthBloodPressedItems == null) ? "list is null" : healthBloodPressedItems.toString());
        // As with heart rate, blood-pressure data is written only to the file log.
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",s);
    }
}
