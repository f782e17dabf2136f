/*
 * Wraps the answer to a single setting command in the timed callback base. Whichever of success,
 * failure or timeOut comes first ends the timer, the BLEManager registration and the view call.
 */
package com.vallelia.hama.common.ble;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.SettingCallBack;
import com.vallelia.hama.module.device.IDeviceSetView;
import com.vallelia.hama.util.DebugLog;

/**
 * Hands the result of one setting to the view (success with the value sent, or error) and
 * unregisters itself, so an instance serves one command; no answer within 15 s is an error.
 */
public class SettingCallBackWrapper extends TimeOutCallback implements SettingCallBack.ICallBack {

    public SettingCallBackWrapper(IDeviceSetView view) {
        super(view);
    }

    @Override
    protected void timeOut() {
        BLEManager.unregisterSettingCallBack(this);
    }

    @Override
    public void onSuccess(SettingCallBack.SettingType settingType, Object obj) {
        DebugLog.d("setting onSuccess " + settingType);
        // The timer is removed and the registration dropped before the view is called, so neither
        // a timeout nor a later answer can report again.
        removeTimer();
        BLEManager.unregisterSettingCallBack(this);
        if (baseCallback != null) {
            baseCallback.success(obj);
        }
    }

    @Override
    public void onFailed(SettingCallBack.SettingType settingType) {
        DebugLog.d("setting onFailed " + settingType);
        removeTimer();
        BLEManager.unregisterSettingCallBack(this);
        if (baseCallback != null) {
            baseCallback.error(new Exception("setting failed: " + settingType));
        }
    }
}
