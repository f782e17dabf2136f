// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): what the watch reports about itself (deivceId as the SDK spells it, energe = battery %).
package com.vallelia.ble.protocol.model;

import com.vallelia.ble.BleModel;

public class BasicInfo extends BleModel {
    public int deivceId;
    public int firmwareVersion;
    public int energe;
}
