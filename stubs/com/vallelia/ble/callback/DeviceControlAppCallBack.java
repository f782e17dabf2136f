// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): what the watch asks
// of the phone (camera, find phone, anti-lost, SOS).
package com.vallelia.ble.callback;

public class DeviceControlAppCallBack {
    public enum DeviceControlEventType {
        OPEN_CAMERA, TAKE_PHOTO, CLOSE_CAMERA
    }

    public interface ICallBack {
        void onControlEvent(DeviceControlEventType type);

        void onAntiLostNotice(boolean open, long time);

        void onFindPhone(boolean open, long time);

        void onOneKeySOS(boolean open, long time);
    }
}
