// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the watch's
// answers to a sport the app starts on it (BLEManager.appExchangeData*).
package com.vallelia.ble.callback;

public class AppExchangeDataCallBack {
    public interface ICallBack {
        /** The answer to appExchangeDataStart: 0 started, 1 battery too low, 2 busy with another sport, 3 charging. */
        void onReplyExchangeDataStart(int retCode);

        /** The watch's readings in answer to each appExchangeDataIng: heart rate (bpm) and kcal so far. */
        void onReplyExchangeDataIng(int heartRate, int calories);

        void onReplyExchangeDataPause(boolean success);

        void onReplyExchangeDataResume(boolean success);

        void onReplyExchangeDataStop(boolean success);
    }
}
