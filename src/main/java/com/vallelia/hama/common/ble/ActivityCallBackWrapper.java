/*
 * Logs each stage of an activity-data sync from the BLE library to both the debug log and the sync
 * log file. It removes itself from the library's activity-callback registry once the sync stops,
 * succeeds or fails. Received records are only logged, not stored.
 */
package com.vallelia.hama.common.ble;

import com.id.app.comm.lib.log.MouldLogUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.SyncCallBack;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.hama.Constants;
import com.vallelia.hama.util.DebugLog;

public class ActivityCallBackWrapper implements SyncCallBack.IActivityCallBack {
    @Override
    public void onStart() {
        DebugLog.d("同步活动数据开始onStart");
        MouldLogUtil.p(Constants.SYCN_PATH, "ActivityCallBackWrapper onStart", "同步活动数据开始onStart");
    }

    @Override
    public void onStop() {
        DebugLog.d("同步活动数据onStop");
        MouldLogUtil.p(Constants.SYCN_PATH, "ActivityCallBackWrapper onStop", "同步活动数据onStop");
        // Each ending event unregisters this instance so it gets no callbacks from later syncs.
        // onStart and onGetActivityData leave it registered.
        BLEManager.unregisterSyncActivityCallBack(this);
    }

    @Override
    public void onSuccess() {
        DebugLog.d("同步活动数据onSuccess");
        MouldLogUtil.p(Constants.SYCN_PATH, "ActivityCallBackWrapper onSuccess", "同步活动数据onSuccess");
        BLEManager.unregisterSyncActivityCallBack(this);
    }

    @Override
    public void onGetActivityData(HealthActivity healthActivity) {
        // A null record would throw NullPointerException here, because toString is called on it
        // directly.
        String msg = "同步活动数据onGetActivityData" + healthActivity.toString();
        DebugLog.d(msg);
        MouldLogUtil.p(Constants.SYCN_PATH, "ActivityCallBackWrapper onGetActivityData", msg);
    }

    @Override
    public void onFailed() {
        DebugLog.d("同步活动数据onFailed");
        MouldLogUtil.p(Constants.SYCN_PATH, "ActivityCallBackWrapper onFailed", "同步活动数据onFailed");
        BLEManager.unregisterSyncActivityCallBack(this);
    }
}
