// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the watch-face files on the watch.
package com.vallelia.ble.watch.custom.model;

import com.vallelia.ble.BleModel;
import java.util.List;

public class WatchPlateFileInfo extends BleModel {
    public List<String> fileNameList;
}
