/*
 * Logs each stage of a configuration sync to the debug log and the sync log file. On stop, success
 * or failure it unregisters itself from BLEManager, so a registered instance is dropped once the
 * run ends. Subclasses that override these methods should call super to keep that unregistration.
 */
package com.vallelia.hama.common.ble;

import com.id.app.comm.lib.log.MouldLogUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.SyncCallBack;
import com.vallelia.hama.Constants;
import com.vallelia.hama.util.DebugLog;

public class ConfigCallBackWrapper implements SyncCallBack.IConfigCallBack {
    /**
     * onStart leaves the registration in place, because the stop, success or failure callback
     * still has to reach this instance.
     */
    @Override
    public void onStart() {
        DebugLog.d("配置信息onStart开始");
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper", "配置信息onStart开始");
    }

    @Override
    public void onStop() {
        DebugLog.d("配置信息onStop");
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper", "配置信息onStop");
        BLEManager.unregisterSyncConfigCallBack(this);
    }

    @Override
    public void onSuccess() {
        DebugLog.d("配置信息onSuccess");
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper", "配置信息onSuccess");
        BLEManager.unregisterSyncConfigCallBack(this);
    }

    @Override
    public void onFailed() {
        DebugLog.d("配置信息onFailed");
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper", "配置信息onFailed");
        BLEManager.unregisterSyncConfigCallBack(this);
    }
}
