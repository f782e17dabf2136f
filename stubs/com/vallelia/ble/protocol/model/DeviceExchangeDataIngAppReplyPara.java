// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a model the watch reports or the app sends (the app reads none of its members).
package com.vallelia.ble.protocol.model;

import com.vallelia.ble.BleModel;

public class DeviceExchangeDataIngAppReplyPara extends BleModel {
}
