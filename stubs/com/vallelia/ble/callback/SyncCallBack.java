// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the sync stages
// (config, health, activity) as the registered listeners see them.
package com.vallelia.ble.callback;

import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;

import java.util.List;

public class SyncCallBack {
    public interface IConfigCallBack {
        void onStart();

        void onStop();

        void onSuccess();

        void onFailed();
    }

    public interface IHealthCallBack {
        void onStart();

        void onProgress(int progress);

        void onStop();

        void onSuccess();

        void onFailed();

        void onGetSportData(HealthSport healthSport, List<HealthSportItem> items, boolean isTotal);

        void onGetSleepData(HealthSleep healthSleep, List<HealthSleepItem> items);

        void onGetHeartRateData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> items, boolean isTotal);

        void onGetBloodPressureData(HealthBloodPressed healthBloodPressed, List<HealthBloodPressedItem> items, boolean isTotal);
    }

    public interface IActivityCallBack {
        void onStart();

        void onStop();

        void onSuccess();

        void onFailed();

        void onGetActivityData(HealthActivity healthActivity);
    }
}
