// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a health record the watch hands over in a sync.
package com.vallelia.ble.data.manage.database;

import com.vallelia.ble.BleModel;
import java.util.List;

public class HealthHeartRateSecond extends HealthRecord {
    public int startTime;
    public int silentHR;
    public List<HealthHeartRateSecondItem> items;
    public List<HrInterval> hrInterval;

    public int getStartTime() {
        return startTime;
    }

    public int getSilentHR() {
        return silentHR;
    }

    public List<HealthHeartRateSecondItem> getItems() {
        return items;
    }

    public List<HrInterval> getHrInterval() {
        return hrInterval;
    }

    public static class HrInterval extends BleModel {
        public int threshold;
    }
}
