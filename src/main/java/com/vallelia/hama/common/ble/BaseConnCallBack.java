/*
 * Receives connection lifecycle events from the BLE library and logs most of them to the BLE info
 * log file. It reacts to three of them. After a successful connection it requests the device heat
 * log when the cached function table supports it, and it calls setNotify on both success and
 * break. When the device reports it is unbound while the SDK still says bound, it posts event 302.
 * Instances are registered through BleSdkWrapper.registerConnectCallBack, which removes the same
 * object first.
 */
package com.vallelia.hama.common.ble;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.connect.ConnectFailedReason;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.ConnectCallBack;
import com.vallelia.hama.Constants;
import com.vallelia.hama.util.EventBusHelper;
import com.vallelia.hama.util.NotificationHelper;

public class BaseConnCallBack implements ConnectCallBack.ICallBack {
    @Override
    public void onConnectStart() {
        LogUtil.dAndSave("onConnectStart " + toString(), Constants.BLE_INFO_PATH);
    }

    @Override
    public void onConnecting() {
        LogUtil.dAndSave("onConnecting " + toString(), Constants.BLE_INFO_PATH);
    }

    @Override
    public void onConnectSuccess() {

        // The null check short-circuits, so the heat-log flag is read only once the library has
        // cached a function table. Before that, no heat-log request is sent.
        if (LocalDataManager.getSupportFunctionInfo() != null
                && LocalDataManager.getSupportFunctionInfo().ex_table_main8_v3_get_heat_log){
            BLEManager.getDeviceHeatLog();
            LogUtil.d("BLEManager.getDeviceHeatLog() bluetooth onConnectSuccess");
        }

        LogUtil.dAndSave("onConnectSuccess" + toString(), Constants.BLE_INFO_PATH);
        NotificationHelper.getInstance().setNotify();
    }

    @Override
    public void onConnectFailed(ConnectFailedReason reason) {
        LogUtil.dAndSave("onConnectFailed", Constants.BLE_INFO_PATH);
    }

    /**
     * Retry attempts are neither logged nor acted on.
     */
    @Override
    public void onRetry(int retryTime) {

    }

    @Override
    public void onConnectBreak() {
        LogUtil.dAndSave("onConnectBreak", Constants.BLE_INFO_PATH);
        NotificationHelper.getInstance().setNotify();
    }

    @Override
    public void onInDfuMode(BLEDevice bleDevice) {
        LogUtil.dAndSave("onInDfuMode:" + bleDevice.toString(), Constants.BLE_INFO_PATH);
    }

    @Override
    public void onDeviceInNotBindStatus() {
        // The event is posted only when local state still says bound. A device that is unbound on
        // both sides raises nothing.
        if (BleSdkWrapper.isBind()) {
            EventBusHelper.post(302);
        }
    }

    @Override
    public void onInitCompleted() {
        LogUtil.dAndSave("onInitCompleted", Constants.BLE_INFO_PATH);
    }
}
