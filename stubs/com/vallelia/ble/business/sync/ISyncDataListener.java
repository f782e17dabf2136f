// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the health records
// a sync hands over (stress records stay in the SDK's own store, read through LocalDataManager).
package com.vallelia.ble.business.sync;

import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecond;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;

import java.util.List;

public interface ISyncDataListener {
    void onGetSportData(HealthSport healthSport, List<HealthSportItem> items, boolean isContinue);

    void onGetSleepData(HealthSleep healthSleep, List<HealthSleepItem> items);

    void onGetHeartRateData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> items, boolean isContinue);

    void onGetHeartRateSecondData(HealthHeartRateSecond healthHeartRateSecond, boolean isContinue);

    void onGetBloodPressureData(HealthBloodPressed healthBloodPressed, List<HealthBloodPressedItem> items, boolean isContinue);

    void onGetSpO2Data(HealthSpO2 healthSpO2, List<HealthSpO2Item> items, boolean isContinue);

    void onGetActivityData(HealthActivity healthActivity);

    void onGetGpsData(HealthGps healthGps, List<HealthGpsItem> items, boolean isContinue);

    void onGetSwimmingData(HealthSwimming healthSwimming);
}
