// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the watch telling
// that one of its parameters changed.
package com.vallelia.ble.callback;

import com.vallelia.ble.protocol.model.DeviceChangedPara;

public class DeviceParaChangedCallBack {
    public interface ICallBack {
        void onChanged(DeviceChangedPara para);
    }
}
