/*
 * Logs bind outcomes to the BLE info log file. Success and failure unregister this instance
 * through BleSdkWrapper. Cancel, reject and need-auth are only logged and leave it registered, so
 * it keeps receiving later bind callbacks.
 */
package com.vallelia.hama.common.ble;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.ble.callback.BindCallBack;
import com.vallelia.hama.Constants;

public  class BindCallBackWrapper implements BindCallBack.ICallBack {
    @Override
    public void onSuccess() {
        LogUtil.dAndSave("bind onSuccess ", Constants.BLE_INFO_PATH);
        BleSdkWrapper.unregisterBindCallBack(this);
    }

    @Override
    public void onFailed(BindCallBack.BindFailedError bindFailedError) {
        LogUtil.dAndSave("bind onFailed " + bindFailedError, Constants.BLE_INFO_PATH);
        BleSdkWrapper.unregisterBindCallBack(this);

    }

    @Override
    public void onCancel() {
        LogUtil.dAndSave("bind onCancel ", Constants.BLE_INFO_PATH);
    }

    @Override
    public void onReject() {
        LogUtil.dAndSave("bind onReject ", Constants.BLE_INFO_PATH);
    }

    @Override
    public void onNeedAuth() {
        LogUtil.dAndSave("bind onNeedAuth ", Constants.BLE_INFO_PATH);
    }
}
