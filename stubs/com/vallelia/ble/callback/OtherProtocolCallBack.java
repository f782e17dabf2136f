// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the result of the
// settings sent through the watch's second protocol.
package com.vallelia.ble.callback;

public class OtherProtocolCallBack {
    public enum SettingType {
        SPO2_PARAM, PRESSURE_PARAM, CALORIE_DISTANCE_GOAL
    }

    public interface ICallBack {
        void onSuccess(SettingType settingType);

        void onFailed(SettingType settingType);
    }
}
