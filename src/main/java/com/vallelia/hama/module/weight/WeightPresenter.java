/*
 * Reads and writes weight and body-composition records through ProHealthDataManager for the weight
 * screen. getLastWeightValue turns the newest stored weight record into a WeightBean and pushes it
 * to the view. When nothing is stored it falls back to WeightDataHelper defaults. saveWeight moves
 * the newest record's current reading into its "last" slot, stamps the new reading with today's
 * date and the device unit, and stores it. It also keeps the reading as a whole-number user weight
 * in shared preferences. Saving and deleting both set the timeline refresh flag on CacheHelper.
 */
package com.vallelia.hama.module.weight;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.bean.WeightBean;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProBodyData;
import com.vallelia.hama.data.database.bean.ProWeightData;
import com.vallelia.hama.util.ObjectUtil;
import com.vallelia.hama.util.UnitUtil;

import java.util.List;

/**
 * 体重
 */
public class WeightPresenter extends BasePresenter<IWeightView> {

    public WeightBean getLastWeightValue() {
        // Starts from the default bean so the no-data branch can hand it over unchanged; both
        // branches give the bean to the view before returning it.
        WeightBean weightBean = WeightDataHelper.defaultWeightBean();
        ProWeightData proWeightData = getLastProWeightData();
        if (proWeightData == null) {
            mWeak.get().getLastWeightValue(weightBean);
            return weightBean;
        }
        // Each weight goes through transWeight together with the unit it was recorded in, so
        // readings taken in different units are shown through the same conversion.
        weightBean.lastWeight = WeightDataHelper.transWeight(proWeightData.lastWeight, proWeightData.lastWeightUnit);
        weightBean.currentWeight = WeightDataHelper.transWeight(proWeightData.currentWeight, proWeightData.currentWeightUnit);
        weightBean.lastWeightUnit = proWeightData.lastWeightUnit;
        // The display string keeps one decimal, e.g. a current weight of 72.46 becomes "72.5".
        weightBean.currentWeightStr = StringUtil.format("%.1f", weightBean.currentWeight);
        weightBean.unit = WeightDataHelper.getWeightUnitStr();
        weightBean.isDefault = false;
        weightBean.year = proWeightData.year;
        weightBean.month = proWeightData.month;
        weightBean.day = proWeightData.day;

        mWeak.get().getLastWeightValue(weightBean);
        return weightBean;
    }

    public ProBodyData getLastProBodyData() {
        List<ProBodyData> allProBodyData = ProHealthDataManager.getAllProBodyData();
        if (ObjectUtil.isCollectionEmpty(allProBodyData)) {
            return null;
        }
        // The newest entry is taken to be the last element of the list as returned; an empty or
        // missing list gives null instead of an exception.
        return allProBodyData.get(allProBodyData.size() - 1);
    }

    private ProWeightData getLastProWeightData() {
        List<ProWeightData> proWeightAllData = ProHealthDataManager.getProWeightAllData();
        if (ObjectUtil.isCollectionEmpty(proWeightAllData)) {
            return null;
        }
        return proWeightAllData.get(proWeightAllData.size() - 1);
    }

    public void deleteWeight() {
        int[] yearMonthDay = DateUtil.todayYearMonthDay();
        // Removes the weight records stored for today's year, month and day, then flags the
        // timeline for refresh.
        ProHealthDataManager.deleteProWeightByDay(yearMonthDay[0], yearMonthDay[1], yearMonthDay[2]);
        CacheHelper.getInstance().setNeedRefreshTimeLineData(true);
    }

    /**
     * 保存当前设备的体重设置
     */
    public void saveWeight(double value) {
        // Zero or negative readings are dropped before anything is read or written.
        if (value <= 0) {
            return;
        }

        ProWeightData proWeightData = getLastProWeightData();
        // With no earlier record, the "last" weight comes from the default bean and the current
        // device unit, so both slots are filled on the first save.
        if (proWeightData == null) {
            proWeightData = new ProWeightData();
            WeightBean weightBean = WeightDataHelper.defaultWeightBean();
            proWeightData.lastWeightUnit = BleSdkWrapper.getWeightUnit();
            proWeightData.lastWeight = weightBean.currentWeight;
        } else {
            // Otherwise the previous current reading and its unit move into the last slots before
            // the current ones are overwritten.
            proWeightData.lastWeight = proWeightData.currentWeight;
            proWeightData.lastWeightUnit = proWeightData.currentWeightUnit;
        }

        proWeightData.currentWeight = (float) value;
        proWeightData.currentWeightUnit = BleSdkWrapper.getWeightUnit();
        int[] yearMonthDay = DateUtil.todayYearMonthDay();
        proWeightData.year = yearMonthDay[0];
        proWeightData.month = yearMonthDay[1];
        proWeightData.day = yearMonthDay[2];
        proWeightData.hour = DateUtil.getTodayHour();
        proWeightData.minute = DateUtil.getTodayMin();

        // The id is cleared so the record reused from the store is passed to addOrUpdateProWeight
        // without its old id.
        proWeightData.setWeightId(null);

        ProHealthDataManager.addOrUpdateProWeight(proWeightData);

        CacheHelper.getInstance().setNeedRefreshTimeLineData(true);

        LogUtil.dAndSave("保存当前体重proWeightData==" + proWeightData.toString(), LogPath.BUG_PATH);

        // 换算成公斤保存为用户体重
        int tempWeight = Math.round(proWeightData.currentWeight);
        // Unit 2 is converted from lb, and unit 3 from st (14 lb each), before rounding the result,
        // and any other unit is stored as the rounded
        // value.
        if (proWeightData.currentWeightUnit == 2) {
            tempWeight = Math.round(UnitUtil.lb2kg(proWeightData.currentWeight));
        }else if (proWeightData.currentWeightUnit == 3){
            // Example: a unit 3 reading of 10 is passed to lb2kg as 140, and the converted result
            // is then rounded.
            tempWeight = Math.round(UnitUtil.lb2kg(proWeightData.currentWeight * 14));
        }
        // The preference holds an int, so any fraction left after rounding is lost.
        AppSharedPreferencesUtils.getInstance().setUserWeight(tempWeight);
        LogUtil.dAndSave("保存当前体重tempWeight==" + tempWeight, LogPath.BUG_PATH);
    }

    public static ProWeightData getDefaultProWeight() {
        // Returns a record stamped with the current date, hour and minute and the device's weight
        // unit, with no weight set and a cleared id.
        ProWeightData proWeightData = new ProWeightData();
        int[] yearMonthDay = DateUtil.todayYearMonthDay();
        proWeightData.year = yearMonthDay[0];
        proWeightData.month = yearMonthDay[1];
        proWeightData.day = yearMonthDay[2];
        proWeightData.hour = DateUtil.getTodayHour();
        proWeightData.minute = DateUtil.getTodayMin();
        proWeightData.setWeightId(null);
        proWeightData.setCurrentWeightUnit(BleSdkWrapper.getWeightUnit());
        return proWeightData;
    }

    public static ProBodyData getDefaultProBodyData() {
        // Body data stamped with the current date, hour and minute; the seconds are fixed at 0.
        ProBodyData proBodyData = new ProBodyData();
        int[] yearMonthDay = DateUtil.todayYearMonthDay();
        proBodyData.setYear(yearMonthDay[0]);
        proBodyData.setMonth(yearMonthDay[1]);
        proBodyData.setDay(yearMonthDay[2]);
        proBodyData.setHour(DateUtil.getTodayHour());
        proBodyData.setMinute(DateUtil.getTodayMin());
        proBodyData.setSecond(0);
        return proBodyData;
    }

    public void saveProBodayData(ProBodyData proBodyData) {
        ProHealthDataManager.addOrUpdateProBodyData(proBodyData);
    }


}
