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

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getSilentHR() {
        return silentHR;
    }

    public void setSilentHR(int silentHR) {
        this.silentHR = silentHR;
    }

    public List<HealthHeartRateSecondItem> getItems() {
        return items;
    }

    public void setItems(List<HealthHeartRateSecondItem> items) {
        this.items = items;
    }

    public List<HrInterval> getHrInterval() {
        return hrInterval;
    }

    public void setHrInterval(List<HrInterval> hrInterval) {
        this.hrInterval = hrInterval;
    }

    public static class HrInterval extends BleModel {
        public int threshold;
    }
}
