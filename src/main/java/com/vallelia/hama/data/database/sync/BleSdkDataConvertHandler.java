/*
 * Copies health records synced from the wearable's BLE layer into the app's own ProHealth tables,
 * with one static converter for each kind of record: sport, sleep, heart rate, blood pressure,
 * activity, GPS, SpO2, per-second heart rate and swimming. Each converter returns at once on a
 * null or empty input, builds new Pro* beans field by field, stamps the top-level rows with the
 * address from getMacAddress, and hands them to that type's presenter. Summary converters store
 * one row through addOrUpdate. Item converters build the whole batch first and then clear what an
 * earlier sync stored for the same day or time span before inserting, some only when the caller
 * says the data does not continue that sync. Blood pressure and SpO2 items get their time by
 * summing minute offsets, so the order of the input list matters.
 */
package com.vallelia.hama.data.database.sync;

import android.util.Log;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecond;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecondItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.hama.data.database.ProDbUtils;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.data.database.bean.ProHealthActivityDao;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressed;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressedItemDao;
import com.vallelia.hama.data.database.bean.ProHealthGps;
import com.vallelia.hama.data.database.bean.ProHealthGpsItem;
import com.vallelia.hama.data.database.bean.ProHealthGpsItemDao;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateSecond;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateSecondItem;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateSecond_Interval;
import com.vallelia.hama.data.database.bean.ProHealthSleep;
import com.vallelia.hama.data.database.bean.ProHealthSleepItem;
import com.vallelia.hama.data.database.bean.ProHealthSpO2;
import com.vallelia.hama.data.database.bean.ProHealthSpO2Item;
import com.vallelia.hama.data.database.bean.ProHealthSport;
import com.vallelia.hama.data.database.bean.ProHealthSportItem;
import com.vallelia.hama.data.database.bean.ProHealthSwimming;
import com.vallelia.hama.data.database.bean.ProHealthSwimmingDetail;
import com.vallelia.hama.data.database.presenter.device.ProHealthActivityDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthBloodPressedDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthBloodPressedItemDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthGpsDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthGpsItemDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthHeartRateItemDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthHeartRateSecondDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthSleepItemDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthSpO2DataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthSpO2ItemDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthSportItemDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthSwimmingDataPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * 将 ble 数据拷贝给 ProHealth数据库表
 */
class BleSdkDataConvertHandler {

    /**
     * Reads the address of the last connected device from LocalDataManager on every call, so
     * records are filed under whichever device was connected last. Item converters call it once
     * per batch, so every row in a batch shares one address.
     */
    static String getMacAddress() {
        String macAddress = LocalDataManager.getLastConnectedDeviceInfo().mDeviceAddress;
        return macAddress;
    }

    /**
     * 保存运动数据
     */
    static void convertSportData(HealthSport healthSport) {
        // A null summary means there is nothing to store, so no row is created or touched.
        if (healthSport == null) {
            return;
        }

        // A fresh bean is built on each call rather than loading the stored day, so matching an
        // existing row is left to addOrUpdate.
        ProHealthSport proHealthSport = new ProHealthSport();
        proHealthSport.setMacAddress(getMacAddress());
        proHealthSport.setYear(healthSport.getYear());
        proHealthSport.setMonth(healthSport.getMonth());
        proHealthSport.setDay(healthSport.getDay());
        proHealthSport.setTotalStepCount(healthSport.getTotalStepCount());
        proHealthSport.setTotalCalory(healthSport.getTotalCalory());
        proHealthSport.setTotalDistance(healthSport.getTotalDistance());
        proHealthSport.setTotalActiveTime(healthSport.getTotalActiveTime());
        proHealthSport.setStartTime(healthSport.getStartTime());
        proHealthSport.setTimeSpace(healthSport.getTimeSpace());
        proHealthSport.setDate(healthSport.getDate());

        ProHealthSportDataPresenter.getPresenter().addOrUpdate(proHealthSport);
    }

    /**
     * 运动详情数据
     *
     * @param ifContinue 是否连续，如果不连续，则先删除当天的数据，再插入
     */
    static void convertSportItemData(HealthSport healthSport, List<HealthSportItem> items, boolean ifContinue) {
        // Both the summary and a non-empty item list are needed; the summary only supplies the day
        // whose stored items may be cleared.
        if (healthSport == null) {
            return;
        }

        if (items == null || items.size() == 0) {
            return;
        }

        // The full batch is converted before anything is deleted, so the delete and the insert run
        // back to back with no conversion between them.
        List<ProHealthSportItem> arrayList = new ArrayList<>();
        String macAddress = getMacAddress();
        for (HealthSportItem healthSportItem : items) {
            ProHealthSportItem proHealthSportItem = new ProHealthSportItem();
            proHealthSportItem.setMacAddress(macAddress);
            proHealthSportItem.setYear(healthSportItem.getYear());
            proHealthSportItem.setMonth(healthSportItem.getMonth());
            proHealthSportItem.setDay(healthSportItem.getDay());
            proHealthSportItem.setStepCount(healthSportItem.getStepCount());
            proHealthSportItem.setActiveTime(healthSportItem.getActiveTime());
            proHealthSportItem.setCalory(healthSportItem.getCalory());
            proHealthSportItem.setDistance(healthSportItem.getDistance());
            proHealthSportItem.setDate(healthSportItem.getDate());

            arrayList.add(proHealthSportItem);
        }
        // When the batch does not continue the previous sync, the day's stored items are removed
        // first, so the batch replaces the day instead of being appended to it. The day comes from
        // the summary, not from the items.
        if (!ifContinue) {
            ProHealthSportItemDataPresenter.getPresenter().delete(healthSport.getYear(), healthSport.getMonth(), healthSport.getDay());
        }
        // The whole batch goes in through a single addTx call.
        ProHealthSportItemDataPresenter.getPresenter().addTx(arrayList);
    }

    /**
     * Maps a night's sleep summary into ProHealthSleep and writes the converted bean to the
     * special log path before storing it through addOrUpdate.
     */
    static void convertSleepData(HealthSleep healthSleep) {
        if (healthSleep == null) {
            return;
        }

        ProHealthSleep proHealthSleep = new ProHealthSleep();
        proHealthSleep.setMacAddress(getMacAddress());
        proHealthSleep.setYear(healthSleep.getYear());
        proHealthSleep.setMonth(healthSleep.getMonth());
        proHealthSleep.setDay(healthSleep.getDay());
        proHealthSleep.setSleepEndedTimeH(healthSleep.getSleepEndedTimeH());
        proHealthSleep.setSleepEndedTimeM(healthSleep.getSleepEndedTimeM());
        proHealthSleep.setTotalSleepMinutes(healthSleep.getTotalSleepMinutes());
        proHealthSleep.setLightSleepCount(healthSleep.getLightSleepCount());
        proHealthSleep.setDeepSleepCount(healthSleep.getDeepSleepCount());
        proHealthSleep.setAwakeCount(healthSleep.getAwakeCount());
        proHealthSleep.setLightSleepMinutes(healthSleep.getLightSleepMinutes());
        proHealthSleep.setDeepSleepMinutes(healthSleep.getDeepSleepMinutes());
        proHealthSleep.setSleepScore(healthSleep.getSleepScore());
        proHealthSleep.setDate(healthSleep.getDate());

        LogUtil.dAndSave("存储到数据库的睡眠数据是：" + proHealthSleep, LogPath.SPECIAL_PATH);
        ProHealthSleepDataPresenter.getPresenter().addOrUpdate(proHealthSleep);
    }

    /**
     * Any null argument or an empty item list ends the call before the delete, so stored items
     * survive an empty sync.
     */
    static void convertSleepItemData(HealthSleep healthSleep, List<HealthSleepItem> healthSleepItemList) {
        if (healthSleep == null || healthSleepItemList == null || healthSleepItemList.size() == 0) {
            return;
        }

        List<ProHealthSleepItem> proHealthSleepItemList = new ArrayList<>();
        // Read once so that every item of the night carries the same address.
        String macAddress = getMacAddress();

        for (HealthSleepItem healthSleepItem : healthSleepItemList) {
            ProHealthSleepItem proHealthSleepItem = new ProHealthSleepItem();
            proHealthSleepItem.setMacAddress(macAddress);
            proHealthSleepItem.setYear(healthSleepItem.getYear());
            proHealthSleepItem.setMonth(healthSleepItem.getMonth());
            proHealthSleepItem.setDay(healthSleepItem.getDay());
            // End time and date come from the summary rather than from each item, so every item in
            // the batch carries the same night key that the delete below selects on.
            proHealthSleepItem.setSleepEndedTimeH(healthSleep.getSleepEndedTimeH());
            proHealthSleepItem.setSleepEndedTimeM(healthSleep.getSleepEndedTimeM());
            // Offset minute and sleep status are copied unchanged from the device item.
            proHealthSleepItem.setOffsetMinute(healthSleepItem.getOffsetMinute());
            proHealthSleepItem.setSleepStatus(healthSleepItem.getSleepStatus());
            proHealthSleepItem.setDate(healthSleep.getDate());

            proHealthSleepItemList.add(proHealthSleepItem);
        }

        // The night's items stored by an earlier sync are replaced, not added to.
        ProHealthSleepItemDataPresenter.getPresenter().deleteTx(ProHealthDataManager.getProHealthSleepItemByDayAndEndTime(healthSleep.getYear(),
                healthSleep.getMonth(), healthSleep.getDay(), healthSleep.getSleepEndedTimeH(), healthSleep.getSleepEndedTimeM()));
        ProHealthSleepItemDataPresenter.getPresenter().addTx(proHealthSleepItemList);
    }

    /**
     * Unlike the other summary converters, this one loads the stored heart-rate row for the same
     * day and overwrites its fields. Any field not set here keeps its stored value. A new bean is
     * created only when no row exists for that day.
     */
    static void convertHeartRateData(HealthHeartRate healthHeartRate) {
        if (healthHeartRate == null) {
            return;
        }
        ProHealthHeartRate proHealthHeartRate = ProHealthDataManager.getProHealthHeartRateByDay(healthHeartRate.getYear(),
                healthHeartRate.getMonth(), healthHeartRate.getDay());
        if (proHealthHeartRate == null) {
            proHealthHeartRate = new ProHealthHeartRate();
        }
        proHealthHeartRate.setMacAddress(getMacAddress());
        proHealthHeartRate.setYear(healthHeartRate.getYear());
        proHealthHeartRate.setMonth(healthHeartRate.getMonth());
        proHealthHeartRate.setDay(healthHeartRate.getDay());
        proHealthHeartRate.setStartTime(healthHeartRate.getStartTime());
        proHealthHeartRate.setSilentHeart(healthHeartRate.getSilentHeart());
        proHealthHeartRate.setWarmUpThreshold(healthHeartRate.getWarmUpThreshold());
        proHealthHeartRate.setBurn_fat_mins(healthHeartRate.getBurn_fat_mins());
        proHealthHeartRate.setAerobic_threshold(healthHeartRate.getAerobic_threshold());
        proHealthHeartRate.setAnaerobicThreshold(healthHeartRate.getAnaerobicThreshold());
        proHealthHeartRate.setWarmUpMins(healthHeartRate.getWarmUpMins());
        proHealthHeartRate.setLimit_threshold(healthHeartRate.getLimit_threshold());
        proHealthHeartRate.setBurn_fat_threshold(healthHeartRate.getBurn_fat_threshold());
        proHealthHeartRate.setBurn_fat_mins(healthHeartRate.getBurn_fat_mins());
        proHealthHeartRate.setAerobic_mins(healthHeartRate.getAerobic_mins());
        proHealthHeartRate.setAnaerobicMins(healthHeartRate.getAnaerobicMins());
        proHealthHeartRate.setLimit_mins(healthHeartRate.getLimit_mins());
        proHealthHeartRate.setRange1(healthHeartRate.getRange1());
        proHealthHeartRate.setRange2(healthHeartRate.getRange2());
        proHealthHeartRate.setRange3(healthHeartRate.getRange3());
        proHealthHeartRate.setRange4(healthHeartRate.getRange4());
        proHealthHeartRate.setRange5(healthHeartRate.getRange5());
        proHealthHeartRate.setDate(healthHeartRate.getDate());

        // The reused or new bean goes to addOrUpdate, so a day already stored is rewritten in
        // place rather than duplicated through this path.
        ProHealthHeartRateDataPresenter.getPresenter().addOrUpdate(proHealthHeartRate);
    }

    /**
     * @param ifContinue         是否连续，如果连不上，就先将数据删除，然后保存到数据库里面
     */
    static void convertHeartRateItemData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> healthHeartRateItemList, boolean ifContinue) {
        // A null summary or an empty list leaves the stored items as they are: nothing is deleted
        // and nothing is added.
        if (healthHeartRate == null) {
            return;
        }

        if (healthHeartRateItemList == null || healthHeartRateItemList.size() == 0) {
            return;
        }

        List<ProHealthHeartRateItem> proHealthHeartRateItemList = new ArrayList<>();
        // Read once per batch; each item gets the same address.
        String macAddress = getMacAddress();
        for (HealthHeartRateItem healthHeartRateItem : healthHeartRateItemList) {
            ProHealthHeartRateItem proHealthHeartRateItem = new ProHealthHeartRateItem();
            proHealthHeartRateItem.setMacAddress(macAddress);
            proHealthHeartRateItem.setYear(healthHeartRateItem.getYear());
            proHealthHeartRateItem.setMonth(healthHeartRateItem.getMonth());
            proHealthHeartRateItem.setDay(healthHeartRateItem.getDay());
            proHealthHeartRateItem.setOffsetMinute(healthHeartRateItem.getOffsetMinute());
            proHealthHeartRateItem.setHeartRaveValue(healthHeartRateItem.getHeartRaveValue());
            proHealthHeartRateItem.setDate(healthHeartRateItem.getDate());
            proHealthHeartRateItemList.add(proHealthHeartRateItem);
        }

        // Without continuation, the day's items, selected by the summary's year, month and day,
        // are cleared so the batch replaces them. With continuation, the new items are appended to
        // those already stored.
        if (!ifContinue) {
            ProHealthHeartRateItemDataPresenter.getPresenter().delete(healthHeartRate.getYear(), healthHeartRate.getMonth(),
                    healthHeartRate.getDay());
        }

        ProHealthHeartRateItemDataPresenter.getPresenter().addTx(proHealthHeartRateItemList);
    }

    /**
     * Stores the blood pressure summary as a new bean through addOrUpdate. The minute_offset
     * copied here is also where the running clock in convertBloodPressureItemData starts.
     */
    static void convertBloodPressureData(HealthBloodPressed healthBloodPressed) {
        if (healthBloodPressed == null) {
            return;
        }

        ProHealthBloodPressed proHealthBloodPressed = new ProHealthBloodPressed();
        proHealthBloodPressed.setMacAddress(getMacAddress());
        proHealthBloodPressed.setYear(healthBloodPressed.getYear());
        proHealthBloodPressed.setMonth(healthBloodPressed.getMonth());
        proHealthBloodPressed.setDay(healthBloodPressed.getDay());
        proHealthBloodPressed.setMax_bp(healthBloodPressed.getMax_bp());
        proHealthBloodPressed.setMinute_offset(healthBloodPressed.getMinute_offset());
        proHealthBloodPressed.setSleep_avg_bp(healthBloodPressed.getSleep_avg_bp());
        proHealthBloodPressed.setDate(healthBloodPressed.getDate());

        ProHealthBloodPressedDataPresenter.getPresenter().addOrUpdate(proHealthBloodPressed);
    }

    /**
     * Stores blood pressure readings one at a time, giving each a record time computed from a
     * running total of minute offsets. Readings written here are marked DataFrom 2, the same value
     * used below to find and clear earlier device readings for the date, so rows with other
     * DataFrom values are never touched by this method.
     */
    static void convertBloodPressureItemData(HealthBloodPressed healthBloodPressed, List<HealthBloodPressedItem> healthBloodPressedItemList
            , boolean isContinue) {
        if (healthBloodPressed == null) {
            return;
        }

        // An empty list returns before any delete, so stored readings for the date stay.
        if (healthBloodPressedItemList == null || healthBloodPressedItemList.size() == 0) {
            return;
        }

        List<ProHealthBloodPressedItem> proHealthBloodPressedItemList = new ArrayList<>();

        String macAddress = getMacAddress();
        for (HealthBloodPressedItem healthBloodPressedItem : healthBloodPressedItemList) {
            ProHealthBloodPressedItem proHealthBloodPressedItem = new ProHealthBloodPressedItem();
            proHealthBloodPressedItem.setMacAddress(macAddress);
            proHealthBloodPressedItem.setYear(healthBloodPressedItem.getYear());
            proHealthBloodPressedItem.setMonth(healthBloodPressedItem.getMonth());
            proHealthBloodPressedItem.setDay(healthBloodPressedItem.getDay());
            proHealthBloodPressedItem.setOffset(healthBloodPressedItem.getOffset());
            proHealthBloodPressedItem.setDias_blood(healthBloodPressedItem.getDias_blood());
            proHealthBloodPressedItem.setSys_blood(healthBloodPressedItem.getSys_blood());
            proHealthBloodPressedItem.setDate(healthBloodPressedItem.getDate());

            proHealthBloodPressedItemList.add(proHealthBloodPressedItem);
        }


        // The running clock counts minutes from the start of the item's day. For example, a
        // minute_offset of 480 starts it at 08:00.
        int allTimeNum = healthBloodPressed.getMinute_offset();

        // A fresh sync removes this device's DataFrom 2 readings for the date. A continued sync
        // keeps them and instead adds every stored reading's offset to the clock, so new readings
        // are timed after the ones already saved.
        if (!isContinue) {
            ProHealthBloodPressedItemDataPresenter.getPresenter().deleteWithMacAddressAndCustom(macAddress
                    , ProHealthBloodPressedItemDao.Properties.DataFrom.eq(2),
                    ProHealthBloodPressedItemDao.Properties.Date.eq(healthBloodPressed.getDate()));
        } else {
            List<ProHealthBloodPressedItem> tmpList = ProHealthBloodPressedItemDataPresenter.getPresenter()
                    .getWithMacAddressAndCustom(macAddress, ProHealthBloodPressedItemDao.Properties.DataFrom.eq(2),
                            ProHealthBloodPressedItemDao.Properties.Date.eq(healthBloodPressed.getDate()));
            if (tmpList != null && tmpList.size() > 0) {
                for (ProHealthBloodPressedItem tmpHealthBloodPressedItem : tmpList) {
                    allTimeNum += tmpHealthBloodPressedItem.getOffset();
                }
            }
        }

        // Each reading's offset is added before the skip test, so a skipped reading still advances
        // the clock. Example: a start of 480 with offsets 30, 255 (diastolic 0) and 60 gives 510
        // (08:30, saved), 765 (skipped) and 825 (13:45, saved).
        for (ProHealthBloodPressedItem bloodPressedItem : proHealthBloodPressedItemList) {
            allTimeNum += bloodPressedItem.getOffset();
            // 偏移为 255 且舒张压或收缩压为 0 的记录不保存
            if (bloodPressedItem.getOffset() == 255 && (bloodPressedItem.getDias_blood() == 0
                    || bloodPressedItem.getSys_blood() == 0)) {
                continue;
            }

            // Splits the running total into hour and minute; 825 gives 13 and 45. A total of 1440
            // or more yields an hour of 24 or above, which is passed to ProDbUtils.getDate as is.
            int hour = allTimeNum / 60;
            int minute = allTimeNum % 60;

            bloodPressedItem.setRecordDate(ProDbUtils.getDate(bloodPressedItem.getYear(), bloodPressedItem.getMonth(), bloodPressedItem.getDay(), hour, minute, 0));
            // The DataFrom mark is set here, after conversion, so only readings that pass the skip
            // test are tagged and stored.
            bloodPressedItem.setDataFrom(2);

            // Each reading is stored with its own addOrUpdate call rather than as one transaction.
            ProHealthBloodPressedItemDataPresenter.getPresenter().addOrUpdate(bloodPressedItem);
        }

    }

    /**
     * Copies one activity session, including its heart-rate JSON and zone minutes, into
     * ProHealthActivity, marked DataFrom 2 like the device blood pressure readings.
     */
    static void convertActivityData(HealthActivity healthActivity) {
        if (healthActivity == null) {
            return;
        }

        ProHealthActivity proHealthActivity = new ProHealthActivity();
        proHealthActivity.setMacAddress(getMacAddress());
        proHealthActivity.setYear(healthActivity.getYear());
        proHealthActivity.setMonth(healthActivity.getMonth());
        proHealthActivity.setDay(healthActivity.getDay());
        proHealthActivity.setHour(healthActivity.getHour());
        proHealthActivity.setMinute(healthActivity.getMinute());
        proHealthActivity.setSecond(healthActivity.getSecond());
        proHealthActivity.setHr_data_interval_minute(healthActivity.getHr_data_interval_minute());
        proHealthActivity.setType(healthActivity.getType());
        proHealthActivity.setStep(healthActivity.getStep());
        proHealthActivity.setDurations(healthActivity.getDurations());
        proHealthActivity.setCalories(healthActivity.getCalories());
        proHealthActivity.setDistance(healthActivity.getDistance());
        proHealthActivity.setAvg_hr_value(healthActivity.getAvg_hr_value());
        proHealthActivity.setMax_hr_value(healthActivity.getMax_hr_value());
        proHealthActivity.setWarmUpMins(healthActivity.getWarmUpMins());
        proHealthActivity.setBurn_fat_mins(healthActivity.getBurn_fat_mins());
        proHealthActivity.setAerobic_mins(healthActivity.getAerobic_mins());
        proHealthActivity.setAnaerobicMins(healthActivity.getAnaerobicMins());
        proHealthActivity.setLimit_mins(healthActivity.getLimit_mins());
        proHealthActivity.setHr_data_vlaue_json(healthActivity.getHr_data_vlaue_json());
        proHealthActivity.setDate(healthActivity.getDate());
        proHealthActivity.setDataFrom(2);
        // When the support info reports ex_gps, the activity is added only if no stored row has
        // the same year, month, day, hour, minute and second, so a saved session is not
        // overwritten in that case. That match does not look at the device address. When the flag
        // is off or the support info is null, addOrUpdate decides.
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        if (supportFunctionInfo != null && supportFunctionInfo.ex_gps) {
            List<ProHealthActivity> proHealthActivities = ProHealthActivityDataPresenter.getPresenter().get(ProHealthActivityDao.Properties.Year.eq(proHealthActivity.getYear())
                    , new WhereCondition[]{ProHealthActivityDao.Properties.Month.eq(proHealthActivity.getMonth())
                    , ProHealthActivityDao.Properties.Day.eq(proHealthActivity.getDay())
                    , ProHealthActivityDao.Properties.Hour.eq(proHealthActivity.getHour())
                    , ProHealthActivityDao.Properties.Minute.eq(proHealthActivity.getMinute())
                    , ProHealthActivityDao.Properties.Second.eq(proHealthActivity.getSecond())});
            if (proHealthActivities == null || proHealthActivities.size() == 0) {
                ProHealthActivityDataPresenter.getPresenter().add(proHealthActivity);
            }
        } else {
            ProHealthActivityDataPresenter.getPresenter().addOrUpdate(proHealthActivity);
        }

    }

    /**
     * Stores the GPS session header, meaning its start time and data interval, through
     * addOrUpdate. The points are stored separately by convertGpsItemData.
     */
    static void convertGpsData(HealthGps healthGps) {
        if (healthGps == null) {
            return;
        }

        ProHealthGps proHealthGps = new ProHealthGps();
        proHealthGps.setMacAddress(getMacAddress());
        proHealthGps.setYear(healthGps.getYear());
        proHealthGps.setMonth(healthGps.getMonth());
        proHealthGps.setDay(healthGps.getDay());
        proHealthGps.setHour(healthGps.getHour());
        proHealthGps.setMinute(healthGps.getMinute());
        proHealthGps.setSecond(healthGps.getSecond());

        proHealthGps.setData_interval(healthGps.getData_interval());
        proHealthGps.setDate(healthGps.getDate());

        ProHealthGpsDataPresenter.getPresenter().addOrUpdate(proHealthGps);
    }

    static void convertGpsItemData(List<HealthGpsItem> gpsItemList, boolean isContinue) {

        // An empty or null list returns before any delete.
        if (gpsItemList == null || gpsItemList.size() == 0) {
            return;
        }

        List<ProHealthGpsItem> proHealthGpsItemList = new ArrayList<>();
        String macAddress = getMacAddress();
        for (HealthGpsItem healthGpsItem : gpsItemList) {
            // Points with a zero longitude or a zero latitude are dropped, so they are neither
            // stored nor used to set the range cleared below.
            if (healthGpsItem.getLongitude() == 0 || healthGpsItem.getLatitude() == 0) {
                continue;
            }
            ProHealthGpsItem proHealthGpsItem = new ProHealthGpsItem();
            proHealthGpsItem.setMacAddress(macAddress);
            proHealthGpsItem.setLongitude(healthGpsItem.getLongitude());
            proHealthGpsItem.setLatitude(healthGpsItem.getLatitude());
            proHealthGpsItem.setDate(healthGpsItem.getDate());

            proHealthGpsItemList.add(proHealthGpsItem);
        }

        // Points already stored for the same span of time (an earlier sync) are replaced.
        if (proHealthGpsItemList.size() > 0) {
            // The range runs from the first kept point's date to the last kept point's date, so it
            // follows list order and expects the points in time order. When every point was
            // dropped, nothing is deleted and an empty list is passed to addTx.
            ProHealthGpsItemDataPresenter.getPresenter().deleteWithMacAddressAndCustom(ProHealthGpsItemDao.Properties.Date.between(
                    proHealthGpsItemList.get(0).getDate(), proHealthGpsItemList.get(proHealthGpsItemList.size() - 1).getDate()), macAddress);
        }
        ProHealthGpsItemDataPresenter.getPresenter().addTx(proHealthGpsItemList);
    }

    /**
     * Stores the SpO2 summary. Its startTime is the base that convertHealthSpO2ItemData adds item
     * offsets to.
     */
    public static void convertHealthSpO2Data(HealthSpO2 healthSpO2) {
        if (healthSpO2 == null) return;
        ProHealthSpO2 proHealthSpO2 = new ProHealthSpO2();
        proHealthSpO2.setMacAddress(getMacAddress());
        proHealthSpO2.setYear(healthSpO2.getYear());
        proHealthSpO2.setMonth(healthSpO2.getMonth());
        proHealthSpO2.setDay(healthSpO2.getDay());
        proHealthSpO2.setStartTime(healthSpO2.getStartTime());
        proHealthSpO2.setDate(healthSpO2.getDate());
        ProHealthSpO2DataPresenter.getPresenter().addOrUpdate(proHealthSpO2);
    }

    public static void convertHealthSpO2ItemData(HealthSpO2 healthSpO2, List<HealthSpO2Item> healthSpO2ItemList,
                                                 boolean isContinue) {
        if (healthSpO2 == null) return;
        if (healthSpO2ItemList == null || healthSpO2ItemList.size() == 0) return;
        List<ProHealthSpO2Item> proHealthSpO2ItemList = new ArrayList<>();
        // Item offsets are deltas from the previous reading, while the stored offset is the
        // running total from the summary's startTime. Example: a startTime of 60 with item offsets
        // 5 and 10 stores 65 and 75.
        int allTimeNum = healthSpO2.startTime;
        String macAddress = getMacAddress();
        for (HealthSpO2Item healthSpO2Item : healthSpO2ItemList) {
            allTimeNum += healthSpO2Item.offset;
            ProHealthSpO2Item proHealthSpO2Item = new ProHealthSpO2Item();
            proHealthSpO2Item.setMacAddress(macAddress);
            proHealthSpO2Item.setYear(healthSpO2Item.getYear());
            proHealthSpO2Item.setMonth(healthSpO2Item.getMonth());
            proHealthSpO2Item.setDay(healthSpO2Item.getDay());
            // A running total of zero is only logged; the item is still stored with offset 0.
            if (allTimeNum == 0) {
                Log.d("offset", "offset = 0");
            }
            proHealthSpO2Item.setOffset(allTimeNum);
            proHealthSpO2Item.setValue(healthSpO2Item.getValue());
            proHealthSpO2Item.setDate(healthSpO2Item.getDate());
            proHealthSpO2ItemList.add(proHealthSpO2Item);
        }
        // Without continuation, the day's stored items are deleted before the insert, so the call
        // replaces the whole day.
        if (!isContinue) {
            ProHealthSpO2ItemDataPresenter.getPresenter().delete(healthSpO2.getYear(), healthSpO2.getMonth(), healthSpO2.getDay());
        }
        ProHealthSpO2ItemDataPresenter.getPresenter().addTx(proHealthSpO2ItemList);
    }

    /**
     * Builds the per-second heart-rate record for a day, with its items and interval list, and
     * stores it as one row through addOrUpdate. The items live inside that row rather than in a
     * table of their own.
     */
    public static void convertHealthHeartRateSecondData(HealthHeartRateSecond healthHeartRateSecond, boolean isContinue) {
        if (healthHeartRateSecond == null) return;
        ProHealthHeartRateSecond proHealthHeartRateSecond = new ProHealthHeartRateSecond();
        proHealthHeartRateSecond.setMacAddress(getMacAddress());
        proHealthHeartRateSecond.setYear(healthHeartRateSecond.getYear());
        proHealthHeartRateSecond.setMonth(healthHeartRateSecond.getMonth());
        proHealthHeartRateSecond.setDay(healthHeartRateSecond.getDay());

        proHealthHeartRateSecond.setStartTime(healthHeartRateSecond.getStartTime());
        proHealthHeartRateSecond.setSilentHR(healthHeartRateSecond.getSilentHR());

        // The converted list is never null, because convertHealthHeartRateSecondItemData returns
        // an empty list for missing input.
        List<ProHealthHeartRateSecondItem> items = convertHealthHeartRateSecondItemData(healthHeartRateSecond.getItems());
        proHealthHeartRateSecond.setItems(items);

        // The interval list is serialized to JSON and parsed back as
        // ProHealthHeartRateSecond_Interval, so fields carry over only where JSON names match
        // between the two types.
        List<ProHealthHeartRateSecond_Interval> arrOfHR_Interval =
                GsonUtil.analysisJsonArrayToList(GsonUtil.toJson(healthHeartRateSecond.getHrInterval()),
                        ProHealthHeartRateSecond_Interval[].class);
        proHealthHeartRateSecond.setHr_interval(arrOfHR_Interval);

        proHealthHeartRateSecond.setDate(healthHeartRateSecond.getDate());

        if (isContinue) {//如果是追加模式，需要查询历史的list ，将新的 list追加进来一起更新保存
            // Only the first stored record for the day is used, looked up by year, month and day
            // without the address. Its items come first and the new items follow, in a fresh list,
            // so the stored record's list object is not modified. If that record has no items, the
            // new record keeps only its own items.
            List<ProHealthHeartRateSecond> historyList =
                    ProHealthHeartRateSecondDataPresenter.getPresenter()
                            .get(proHealthHeartRateSecond.year, proHealthHeartRateSecond.month, proHealthHeartRateSecond.day);
            if (historyList != null && historyList.size() > 0) {
                if (historyList.get(0).getItems() != null) {
                    List<ProHealthHeartRateSecondItem> historyListItems = new ArrayList<>(historyList.get(0).getItems());
                    if (proHealthHeartRateSecond.getItems() != null) {
                        historyListItems.addAll(proHealthHeartRateSecond.getItems());
                    }
                    proHealthHeartRateSecond.setItems(historyListItems);
                }
            }
        }
        // In a continued sync the row is written with the combined items; otherwise it carries
        // only the new items.
        ProHealthHeartRateSecondDataPresenter.getPresenter().addOrUpdate(proHealthHeartRateSecond);
    }

    /**
     * Maps each item's offset and heart-rate value, and nothing else; no address or date is set on
     * items. Returns an empty list, never null, for null or empty input, so callers can store the
     * result directly.
     */
    public static List<ProHealthHeartRateSecondItem> convertHealthHeartRateSecondItemData(List<HealthHeartRateSecondItem> healthHeartRateSecondItemList) {

        List<ProHealthHeartRateSecondItem> proHealthHeartRateSecondItemList = new ArrayList<>();
        if (healthHeartRateSecondItemList == null || healthHeartRateSecondItemList.size() == 0) return proHealthHeartRateSecondItemList;

        for (HealthHeartRateSecondItem healthHeartRateSecondItem : healthHeartRateSecondItemList) {
            ProHealthHeartRateSecondItem proHealthHeartRateSecondItem = new ProHealthHeartRateSecondItem();
            proHealthHeartRateSecondItem.setOffset(healthHeartRateSecondItem.offset);
            proHealthHeartRateSecondItem.setHeartRateVal(healthHeartRateSecondItem.heartRateVal);
            proHealthHeartRateSecondItemList.add(proHealthHeartRateSecondItem);
        }
        return proHealthHeartRateSecondItemList;
    }

    /**
     * Copies one swimming session, with its totals, posture and pool settings, into
     * ProHealthSwimming and stores it through addOrUpdate.
     */
    public static void convertHealthSwimmingData(HealthSwimming healthSwimming) {
        if (healthSwimming == null) return;

        ProHealthSwimming proHealthSwimming = new ProHealthSwimming();
        proHealthSwimming.setMacAddress(getMacAddress());
        proHealthSwimming.setYear(healthSwimming.getYear());
        proHealthSwimming.setMonth(healthSwimming.getMonth());
        proHealthSwimming.setDay(healthSwimming.getDay());

        proHealthSwimming.setHour(healthSwimming.getHour());
        proHealthSwimming.setMinute(healthSwimming.getMinute());
        proHealthSwimming.setSecond(healthSwimming.getSecond());

        proHealthSwimming.setType(healthSwimming.getType());
        proHealthSwimming.setCalories(healthSwimming.getCalories());
        proHealthSwimming.setDistance(healthSwimming.getDistance());
        proHealthSwimming.setDuration(healthSwimming.getDuration());

        proHealthSwimming.setTrips(healthSwimming.getTrips());
        proHealthSwimming.setAverageSWOLF(healthSwimming.getAverageSWOLF());
        proHealthSwimming.setTotalStrokesNumber(healthSwimming.getTotalStrokesNumber());
        proHealthSwimming.setSwimmingPosture(healthSwimming.getSwimmingPosture());
        proHealthSwimming.setPoolDistance(healthSwimming.getPoolDistance());
        proHealthSwimming.setConfirmDistance(healthSwimming.getConfirmDistance());

        // The per-length details go through the same JSON round trip as the heart-rate intervals,
        // so only fields whose JSON names match ProHealthSwimmingDetail are kept.
        List<ProHealthSwimmingDetail> healthSwimmingDetails =
                GsonUtil.analysisJsonArrayToList(GsonUtil.toJson(healthSwimming.getItems()),
                        ProHealthSwimmingDetail[].class);
        proHealthSwimming.setItems(healthSwimmingDetails);

        proHealthSwimming.setDate(healthSwimming.getDate());

        ProHealthSwimmingDataPresenter.getPresenter().addOrUpdate(proHealthSwimming);
    }

}
