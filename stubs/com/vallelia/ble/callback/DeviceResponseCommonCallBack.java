// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the watch's answers
// to custom (JSON) commands and its system events.
package com.vallelia.ble.callback;

public class DeviceResponseCommonCallBack {
    public interface ICallBack {
        void onCallBackJsonData(byte[] serialJson, int cmd, int n);

        void onCallBackSysEvt(int state, int cmd, int n1, int n2);
    }
}
