// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a model the watch reports or the app sends.
package com.vallelia.ble.protocol.model;

import com.vallelia.ble.BleModel;

public class Alarm extends BleModel {
    public boolean on_off;
    /** Alarm time, type (0 wake-up .. 7 custom, as the watch's function table lists them) and weekdays. */
    public int hour, minute, type;
    public boolean[] weeks;

    public boolean getOn_off() {
        return on_off;
    }
}
