// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the answers about
// the watch faces on the watch.
package com.vallelia.ble.watch.custom.callback;

import com.vallelia.ble.watch.custom.model.WatchPlateFileInfo;
import com.vallelia.ble.watch.custom.model.WatchPlateScreenInfo;

public class WatchPlateCallBack {
    public interface IOperateCallBack {
        void onGetPlateFileInfo(WatchPlateFileInfo info);

        void onSetPlate(boolean success);

        void onGetCurrentPlate(String plate);

        void onDeletePlate(boolean success);

        void onGetScreenInfo(WatchPlateScreenInfo info);
    }
}
