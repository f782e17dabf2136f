/*
 * Default device-control callback: it logs the control event type and ignores the anti-lost,
 * find-phone and one-key SOS notices, so subclasses override only the events they handle.
 */
package com.vallelia.hama.base;

import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.hama.util.DebugLog;

public class BaseDeviceControlAppCallBack implements DeviceControlAppCallBack.ICallBack {
    @Override
    public void onControlEvent(DeviceControlAppCallBack.DeviceControlEventType eventType) {
        // Logs the event with toString, so a null eventType would throw here.
        DebugLog.d(eventType.toString());
    }

    @Override
    public void onAntiLostNotice(boolean open, long deviceAddress) {
    }

    @Override
    public void onFindPhone(boolean open , long deviceAddress) {
    }


    @Override
    public void onOneKeySOS(boolean open , long deviceAddress) {

    }
}
