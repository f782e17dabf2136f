/*
 * Subclasses the sync listener helper to trace health-data sync callbacks. Each override first
 * hands the data to the superclass and then writes log lines about what arrived. The sport, sleep,
 * heart-rate and activity callbacks build a null-safe text summary and append it to the sync log
 * file under Constants.SYCN_PATH. The blood-pressure and GPS callbacks only log their own name. No
 * state is kept between callbacks, so their order does not matter here.
 */
package com.vallelia.hama.common.ble;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.log.MouldLogUtil;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;
import com.vallelia.hama.Constants;
import com.vallelia.hama.data.database.sync.SyncListenerDataHelper;
import com.vallelia.hama.util.DebugLog;

import java.util.List;

public class SyncDataListenerWrapper extends SyncListenerDataHelper {

    @Override
    public void onGetSportData(HealthSport healthSport, List<HealthSportItem> healthSportAndItems, boolean isTotal) {
        // Superclass handling runs before any logging, so an exception thrown there skips the log
        // lines. The isTotal flag is passed on but never logged.
        super.onGetSportData(healthSport, healthSportAndItems, isTotal);
        LogUtil.d("onGetSportData");
        // Each part falls back to fixed text when it is null, so a null record or list is logged
        // rather than causing an exception. A non-null list prints through its own toString.
        String str = "同步....onGetSportData:" + ((healthSport == null) ? "healthSport is null" : healthSport.toString())
                + ",healthSportAndItems:" + ((healthSportAndItems == null) ? "list is null" : healthSportAndItems.toString());
        DebugLog.d(str);
        // The same text goes to the file log under the sync path, tagged with this class name,
        // after the debug log.
        MouldLogUtil.p(Constants.SYCN_PATH, "SyncDataListenerWrapper", str);
    }

    @Override
    public void onGetSleepData(HealthSleep healthSleep, List<HealthSleepItem> healSleepAndItems) {
        super.onGetSleepData(healthSleep, healSleepAndItems);
        String str = "同步....onGetSleepData:" + ((healthSleep == null) ? "healthSleep is null" : healthSleep.toString())
                + ",睡眠详情:" + ((healSleepAndItems == null) ? "list is null" : healSleepAndItems.toString());
        DebugLog.d(str);
        MouldLogUtil.p(Constants.SYCN_PATH, "SyncDataListenerWrapper", str);
    }

    @Override
    public void onGetHeartRateData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> healthHeartRateAndItem, boolean isTotal) {
        super.onGetHeartRateData(healthHeartRate, healthHeartRateAndItem, isTotal);
        LogUtil.d("onGetHeartRateData");
        String str = "同步....onGetHeartRateData:" + ((healthHeartRate == null) ? "healthHeartRate is null" : healthHeartRate.toString())
                + ",心率详情:" + ((healthHeartRateAndItem == null) ? "list is null" : healthHeartRateAndItem.toString());
        MouldLogUtil.p(Constants.SYCN_PATH, "SyncDataListenerWrapper", str);
    }

    @Override
    public void onGetBloodPressureData(HealthBloodPressed healthBloodPressed, List<HealthBloodPressedItem> itemList, boolean isTotal) {
        // Only the callback name is logged here. The record and its items reach no log.
        super.onGetBloodPressureData(healthBloodPressed, itemList, isTotal);
        LogUtil.d("onGetBloodPressureData");
    }

    @Override
    public void onGetActivityData(HealthActivity healthActivity) {
        super.onGetActivityData(healthActivity);
        LogUtil.d("onGetActivityData");
        // Activity data comes without an item list, so only the summary record is written.
        String str = "同步....onGetHeartRateData:" + ((healthActivity == null) ? "healthActivity is null" : healthActivity.toString());
        MouldLogUtil.p(Constants.SYCN_PATH, "SyncDataListenerWrapper", str);
    }

    @Override
    public void onGetGpsData(HealthGps healthGps, List<HealthGpsItem> healthGpsAndItems, boolean total) {
        super.onGetGpsData(healthGps, healthGpsAndItems, total);
        LogUtil.d("onGetGpsData");
    }
}
