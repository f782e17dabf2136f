/*
 * Bridges the BLE SDK's sync callbacks to this app's storage by passing every record to a static
 * BleSdkDataConvertHandler method. For record types that have detail lists, the summary is
 * converted first, and then the items are converted together with the summary and, where given,
 * the isContinue flag. Heart-rate-second, activity and swimming records arrive as single objects
 * and take one call. Nothing is buffered or filtered here: each call runs on whatever thread the
 * SDK uses, and an exception thrown during conversion propagates back into the SDK's callback.
 */
package com.vallelia.hama.data.database.sync;

import com.vallelia.ble.business.sync.ISyncDataListener;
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

/**
 * Receives the records of a watch sync (SyncPara.iSyncDataListener) and stores them as Pro* rows
 * of the watch they came from. isContinue: the items carry on from those already handed over for
 * that day, instead of replacing them.
 */
public class SyncListenerDataHelper implements ISyncDataListener {

    @Override
    public void onGetSportData(HealthSport healthSport, List<HealthSportItem> items, boolean isContinue) {
        // Summary before items: convertSportItemData receives the same healthSport object, so both
        // conversions work from one summary.
        BleSdkDataConvertHandler.convertSportData(healthSport);
        BleSdkDataConvertHandler.convertSportItemData(healthSport, items, isContinue);
    }

    @Override
    public void onGetSleepData(HealthSleep healthSleep, List<HealthSleepItem> items) {
        BleSdkDataConvertHandler.convertSleepData(healthSleep);
        // Sleep has no isContinue flag, so convertSleepItemData gets nothing that tells a
        // continuation apart from a first batch.
        BleSdkDataConvertHandler.convertSleepItemData(healthSleep, items);
    }

    @Override
    public void onGetHeartRateData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> items, boolean isContinue) {
        BleSdkDataConvertHandler.convertHeartRateData(healthHeartRate);
        // Same two-step order as sport, with isContinue forwarded unchanged to the item
        // conversion.
        BleSdkDataConvertHandler.convertHeartRateItemData(healthHeartRate, items, isContinue);
    }

    @Override
    public void onGetHeartRateSecondData(HealthHeartRateSecond healthHeartRateSecond, boolean isContinue) {
        // A single object with no item list; the continuation flag is passed straight through.
        BleSdkDataConvertHandler.convertHealthHeartRateSecondData(healthHeartRateSecond, isContinue);
    }

    @Override
    public void onGetBloodPressureData(HealthBloodPressed healthBloodPressed, List<HealthBloodPressedItem> items, boolean isContinue) {
        BleSdkDataConvertHandler.convertBloodPressureData(healthBloodPressed);
        // Blood-pressure items follow the same order: the summary first, then the items with the
        // summary and isContinue.
        BleSdkDataConvertHandler.convertBloodPressureItemData(healthBloodPressed, items, isContinue);
    }

    @Override
    public void onGetSpO2Data(HealthSpO2 healthSpO2, List<HealthSpO2Item> items, boolean isContinue) {
        BleSdkDataConvertHandler.convertHealthSpO2Data(healthSpO2);
        BleSdkDataConvertHandler.convertHealthSpO2ItemData(healthSpO2, items, isContinue);
    }

    @Override
    public void onGetActivityData(HealthActivity healthActivity) {
        // Activity brings no items and no continuation flag, so one conversion call covers it.
        BleSdkDataConvertHandler.convertActivityData(healthActivity);
    }

    @Override
    public void onGetGpsData(HealthGps healthGps, List<HealthGpsItem> items, boolean isContinue) {
        BleSdkDataConvertHandler.convertGpsData(healthGps);
        // Unlike the other item conversions, this one receives no summary object, so anything
        // linking the items to healthGps must come from the items themselves.
        BleSdkDataConvertHandler.convertGpsItemData(items, isContinue);
    }

    @Override
    public void onGetSwimmingData(HealthSwimming healthSwimming) {
        // The swimming record comes without items; it is converted in one call.
        BleSdkDataConvertHandler.convertHealthSwimmingData(healthSwimming);
    }
}
