/*
 * Adapts the watch library's device-information callback to the app's timed callback base. A query
 * registers an instance, the base class times it, and onGetFunctionTable or timeOut ends it by
 * unregistering from BLEManager. Every other answer is dropped here, so a subclass that needs one
 * overrides it and handles its own unregistering.
 */
package com.vallelia.hama.common.ble;

import com.vallelia.ble.BLEManager;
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
import com.vallelia.hama.module.device.IDeviceSetView;
import com.vallelia.hama.util.DebugLog;

/**
 * The watch's answers to information queries, with empty bodies: subclasses override the ones
 * they wait for. Made with a view, it waits for the function table: the view gets success with
 * it (and the wrapper unregisters itself), or error after 15 s.
 */
public class GetDeviceInfoCallBackWrapper extends TimeOutCallback implements GetDeviceInfoCallBack.ICallBack {

    public GetDeviceInfoCallBackWrapper() {
        super();
    }

    public GetDeviceInfoCallBackWrapper(IDeviceSetView view) {
        super(view);
    }

    @Override
    protected void timeOut() {
        // With the registration removed, a function table that arrives after the deadline is never
        // delivered.
        BLEManager.unregisterGetDeviceInfoCallBack(this);
    }

    @Override
    public void onGetFunctionTable(SupportFunctionInfo supportFunctionInfo) {
        DebugLog.d("onGetFunctionTable " + supportFunctionInfo);
        // Without a baseCallback the table is only logged, and the instance stays registered.
        if (baseCallback != null) {
            // The timer is removed before unregistering and reporting, so timeOut cannot also fire
            // for this query.
            removeTimer();
            BLEManager.unregisterGetDeviceInfoCallBack(this);
            baseCallback.success(supportFunctionInfo);
        }
    }

    /**
     * Empty: the basic info is dropped unless a subclass overrides this.
     */
    @Override
    public void onGetBasicInfo(BasicInfo basicInfo) {
    }

    @Override
    public void onGetMacAddress(String macAddress) {
    }

    @Override
    public void onGetTime(SystemTime systemTime) {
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

    @Override
    public void onGetCanDownloadLangInfo(CanDownLangInfo canDownLangInfo) {
    }

    @Override
    public void onGetCanDownloadLangInfoV3(CanDownLangInfoV3 canDownLangInfoV3) {
    }

    @Override
    public void onGetDeviceSummarySoftVersionInfo(DeviceSummarySoftVersionInfo info) {
    }

    @Override
    public void onGetHIDInfo(HIDInfo hidInfo) {
    }

    @Override
    public void onGetNoticeCenterSwitchStatus(NoticeSwitchInfo noticeSwitchInfo) {
    }
}
