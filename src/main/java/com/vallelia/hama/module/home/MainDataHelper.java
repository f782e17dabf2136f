/*
 * Builds the home-screen timeline entries for one calendar day: blood oxygen, sports, weight,
 * swimming, stress, blood pressure and the goal that applies, plus helpers for distance units,
 * blood-pressure text and weather conversion. Each builder takes a Date, reads that day's records
 * from CacheHelper, LocalDataManager or ProHealthDataManager, and shapes them into a timeline
 * bean, returning null or an empty list when the day has nothing to show. The methods are static
 * and keep no state between calls, so they can be called in any order; getWeight is the only one
 * that calls another builder, getGoal, to find its target value.
 */
package com.vallelia.hama.module.home;

import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.WeatherInfo;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.BloodDataBean;
import com.vallelia.hama.common.bean.BloodOxygen;
import com.vallelia.hama.common.bean.ItemBean;
import com.vallelia.hama.common.bean.LatLngBean;
import com.vallelia.hama.common.bean.TimeLineBean;
import com.vallelia.hama.common.bean.TimeLineBloodOxygenBean;
import com.vallelia.hama.common.bean.TimeLineBloodPressureData;
import com.vallelia.hama.common.bean.TimeLineHeartRateItem;
import com.vallelia.hama.common.bean.TimeLinePressureBean;
import com.vallelia.hama.common.bean.TimeLineSportTypeData;
import com.vallelia.hama.common.bean.TimeLineSwimBean;
import com.vallelia.hama.common.bean.TimeLineWeightData;
import com.vallelia.hama.common.bean.WeatherBean;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.SportDataHelper;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProDailyGoal;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.data.database.bean.ProHealthSpO2Item;
import com.vallelia.hama.data.database.bean.ProHealthSwimming;
import com.vallelia.hama.data.database.bean.ProWeightData;
import com.vallelia.hama.module.bloodpressure.BloodPressureDataHelper;
import com.vallelia.hama.module.weight.WeightDataHelper;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.ObjectUtil;
import com.vallelia.hama.util.UnitUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainDataHelper {

    public static String getUnitStr() {
        return UnitUtil.getUnitStr();
    }


    /**
     * Returns null when the date is null, when the day has no SpO2 record, or when no nonzero
     * readings remain at or before now; otherwise at most seven readings with their average,
     * minimum and maximum.
     */
    public static TimeLineBloodOxygenBean getBloodOxygen(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat sd = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        TimeLineBloodOxygenBean timeLineBean = new TimeLineBloodOxygenBean();
        timeLineBean.setDate(date.getTime() + "");
        timeLineBean.setDateStr(sd.format(date));
        BloodOxygen bloodOxygen = new BloodOxygen();
        // Date.getYear counts from 1900 and getMonth from 0, so both are shifted to the calendar
        // values the stores expect.
        int year = date.getYear() + 1900;
        int month = date.getMonth() + 1;
        int day = date.getDate();

        HealthSpO2 spO2 = LocalDataManager.getHealthSpO2ByDay(year, month, day);
        List<ProHealthSpO2Item> itemList = CacheHelper.getInstance().getHealthSpO2ItemByDate(date);
        if (spO2 == null) {
            return null;
        } else if (ObjectUtil.isCollectionEmpty(itemList)) {
            return null;
        }
        int currentHour = TimeUtil.getHour();
        int currentMin = TimeUtil.getMinute();
        // Minutes since midnight, e.g. 14:30 gives 870; item offsets are compared on the same
        // scale.
        int currentOffset = currentHour * 60 + currentMin;
        if (itemList != null) {
            // Sorting by offset puts readings in time order, which the keep-the-last-seven step
            // below relies on.
            Collections.sort(itemList, (o1, o2) -> {
                if (o1 != null && o2 != null) {
                    return o1.getOffset() - o2.getOffset();
                } else {
                    return 0;
                }
            });
        }

        // True only when the date is today, so readings stamped later than the current minute are
        // dropped only for today.
        boolean isCurrent = TimeUtil.checkNowDay(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)) == 0;
        List<ItemBean> value = new ArrayList<>();
        int dayEndOffset = 0;
        int maxValue = 0;
        int minValue = 0;
        for (int i = 0; i < itemList.size(); i++) {
            ProHealthSpO2Item healthSpO2Item = itemList.get(i);
            // A zero reading means no measurement and is skipped before it can reach the average,
            // minimum or maximum.
            if (healthSpO2Item.getValue() == 0) {
                continue;
            }
            int offset = healthSpO2Item.getOffset();
            if (isCurrent && offset > currentOffset) {
                continue;
            }
            // After the loop this holds the latest accepted offset, which becomes the start time
            // string.
            dayEndOffset = Math.max(dayEndOffset, offset);
            ItemBean itemBean = new ItemBean();
            itemBean.setValue(healthSpO2Item.getValue());
            maxValue = Math.max(itemBean.getValue(), maxValue);
            // Zero serves as "not set yet", so the first accepted reading seeds the minimum; the
            // minimum and maximum cover every accepted reading, not just the seven kept.
            minValue = minValue == 0 ? healthSpO2Item.getValue() : Math.min(healthSpO2Item.getValue(), minValue);
            // Position relative to one hour before now: at 14:30 (870), a reading at 14:00 (offset
            // 840) gets 840 - 810 = 30.
            itemBean.setOffTime(offset - (currentOffset - 60));
            itemBean.setTotalOffTime(offset);
            // Skips an item that ItemBean's equals treats as equal to one already collected.
            if (!value.contains(itemBean)) {
                value.add(itemBean);
            }
        }
        //限制只显示最近的7条数据
        int sumAvg = 0;
        int realSize = 0;
        int valueSize = value.size();
        for (int i = 0; i < valueSize; i++) {
            // True only for the last seven indices: with 10 values it holds for i = 3 to 9, since
            // 10 - 1 - i < 7 means i > 2.
            if (valueSize - 1 - i < 7) {
                ItemBean itemBean = value.get(i);
                bloodOxygen.getItemBeanList().add(itemBean);
                realSize++;
                sumAvg += itemBean.getValue();
            }
        }
        if (bloodOxygen.getItemBeanList() != null && bloodOxygen.getItemBeanList().size() == 0) {
            return null;
        }
        if (realSize > 0) {
            // Integer division over the kept readings only, e.g. 97, 98, 98 gives 293 / 3 = 97.
            bloodOxygen.setAvgBloodOxygen(sumAvg / realSize);
        }
        if (bloodOxygen.getItemBeanList() != null) {
            Collections.sort(bloodOxygen.getItemBeanList(), (o1, o2) -> {
                if (o1 != null && o2 != null) {
                    return o1.getOffTime() - o2.getOffTime();
                } else {
                    return 0;
                }
            });
        }
        bloodOxygen.setMinBloodOxygen(minValue);
        bloodOxygen.setMaxBloodOxygen(maxValue);
        bloodOxygen.setValue(bloodOxygen.getAvgBloodOxygen());
        // Minutes become "HH:mm", e.g. 845 gives "14:05"; the end string is the current clock time
        // read above.
        timeLineBean.setStartTimeStr(StringUtil.format("%02d", dayEndOffset / 60) + ":" + StringUtil.format("%02d", dayEndOffset % 60));
        timeLineBean.setEndTimeStr(StringUtil.format("%02d", currentHour) + ":" + StringUtil.format("%02d", currentMin));
        timeLineBean.setBloodOxygen(bloodOxygen);
        return timeLineBean;
    }

    /**
     * Returns an empty list rather than null when the cache has nothing for the day.
     */
    public static List<TimeLineBean> getSport(Date date) {
        List<TimeLineBean> allBeans = new ArrayList<>();

        List<TimeLineSportTypeData> beans = CacheHelper.getInstance().getTimeLineBeanByDate(date);
        if (ObjectUtil.isCollectionEmpty(beans)) {
            return allBeans;
        }
        for (TimeLineSportTypeData timeLineBean : beans) {
            ProHealthActivity proHealthActivity = timeLineBean.getSportData();
            // Runs for every cached bean, including track sports the filter below then drops.
            comleteSportMin(timeLineBean, date);
            if (TimeLineDataHelper.isTrackSport(proHealthActivity.getType())) {
                // short track sports are skipped unless the data comes from source 2
                if (proHealthActivity.getDistance() < 10 && proHealthActivity.getDataFrom() != 2) {
                    continue;
                }
                // Track sports get type 2 and all others type 1.
                timeLineBean.setType(2);
                List<LatLngBean> latLngBeans = SportDataHelper.getLatLngBeans(proHealthActivity);
                // More than five coordinates are needed before the entry is marked as having a
                // route.
                if (!ObjectUtil.isCollectionEmpty(latLngBeans) && latLngBeans.size() > 5) {
                    timeLineBean.hasLatLng = true;
                }
                allBeans.add(timeLineBean);
            } else {
                timeLineBean.setType(1);
                allBeans.add(timeLineBean);
            }
        }
        return allBeans;
    }

    /**
     * Returns straight away when the record has no heart-rate samples; otherwise fetches the day's
     * threshold record and compares each sample with it, reading values without writing to the
     * bean or its items.
     */
    private static void comleteSportMin(TimeLineSportTypeData timeLineBean, Date date) {
        List<TimeLineHeartRateItem> values = timeLineBean.getValues();
        if (ObjectUtil.isCollectionEmpty(values)) {
            return;
        }
        ProHealthHeartRate rateByDay = CacheHelper.getInstance().getHeartRateIntervalByDate(date);
        int size = values.size();
        for (int i = 0; i < size; i++) {
            TimeLineHeartRateItem item = values.get(i);
            if (i > 0) {
                TimeLineHeartRateItem lastItem = values.get(i - 1);
                int timeSpace = item.getHrTime() - lastItem.getHrTime();
            }
            // the heart-rate zone is only checked here, no minutes are accumulated
            if (item.getHrValue() <= rateByDay.getLimit_threshold() && item.getHrValue() <= rateByDay.getAerobic_threshold()) {
                int hrValue = item.getHrValue();
                int burnFatThreshold = rateByDay.getBurn_fat_threshold();
            }
        }
    }

    /**
     * Returns null when the date is null, no weight is stored, or none matches the day; otherwise
     * the first match fills the current and previous weights, the target and a seven-slot history.
     */
    public static TimeLineWeightData getWeight(Date date) {
        if (date == null) {
            return null;
        }
        TimeLineWeightData timeLineBean = new TimeLineWeightData();
        LogUtil.d("getYear:" + date.getYear() + ",getMonth:" + (date.getMonth() + 1) + ",getDay:" + date.getDate());
        int year = date.getYear() + 1900;

        // The target weight is read from whichever goal getGoal settles on, so a default goal
        // still yields a target.
        ProDailyGoal dailyGoal = getGoal(date);

        List<ProWeightData> proWeightDataList = CacheHelper.getInstance().getProWeightAllData();
        if (ObjectUtil.isCollectionEmpty(proWeightDataList)) {
            return null;
        }
        int index = -1;
        // Linear scan that stops at the first entry with the same year, month and day; its index
        // also anchors the history below.
        for (int i = 0; i < proWeightDataList.size(); i++) {
            ProWeightData item = proWeightDataList.get(i);
            if (item.getYear() == year && item.getMonth() == date.getMonth() + 1 && item.getDay() == date.getDate()) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return null;
        }
        ProWeightData weightData = proWeightDataList.get(index);
        timeLineBean.setCurWeightValue(WeightDataHelper.transWeight(weightData.getCurrentWeight(), weightData.getCurrentWeightUnit()));
        timeLineBean.setWeightUnit(WeightDataHelper.getWeightUnitStr());
        // Rebuilds the timestamp from the stored fields, with seconds set to zero and the same
        // Date offsets as above reversed.
        timeLineBean.setDate(new Date(weightData.getYear() - 1900, weightData.getMonth() - 1, weightData.getDay(), weightData.getHour(), weightData.getMinute(), 0).getTime() + "");
        timeLineBean.setLastWeightValue(WeightDataHelper.transWeight(weightData.getLastWeight(), weightData.getLastWeightUnit()));
        timeLineBean.setLastWeightStr(IdoApp.getAppContext().getString(R.string.last_weight_str));
        timeLineBean.setTargetStr(IdoApp.getAppContext().getString(R.string.target_weight_str));
        timeLineBean.setResourceId(R.drawable.ic_weight_target);
        // Minutes since midnight for the formatter, e.g. 07:45 gives 465, shown in 12- or 24-hour
        // form by the system setting.
        int time = weightData.getHour() * 60 + weightData.getMinute();
        String[] res = IdoApp.getAppContext().getResources().getStringArray(R.array.amOrpm);
        timeLineBean.setTime(TimeUtil.timeFormatter(IdoApp.getAppContext().getResources().getString(R.string.unit_time), time, TimeUtil.is24Hour(null), res, true));
        // Case 2 uses the stored inch-weight goal, case 3 converts the rounded metric goal with
        // kg2st, and any other unit uses the metric goal.
        switch (BleSdkWrapper.getWeightUnit()) {
            case 2:
                timeLineBean.setTargetValue(Math.round(dailyGoal.getInchWeight()));
                break;
            case 3:
                timeLineBean.setTargetValue(Math.round(UnitUtil.kg2st(Math.round(dailyGoal.getMetricWeight()))));
                break;
            default:
                timeLineBean.setTargetValue(Math.round(dailyGoal.getMetricWeight()));
                break;
        }

        List<Map<String, String>> arrayList = new ArrayList<>();
        timeLineBean.setArrayList(arrayList);
        // Always seven slots: with 10 entries and index 6, slots hold entries 6 to 9 and the last
        // three are null.
        for (int i = 0; i < 7; i++) {
            Map<String, String> item = new HashMap<>();
            int nextIndex = index + i;
            if (nextIndex < proWeightDataList.size()) {
                ProWeightData weightData1 = proWeightDataList.get(nextIndex);
                // Each slot is a one-key map from an "MM/dd" label to the weight shown with one
                // decimal.
                item.put(TimeUtil.timeStamp2Date(weightData1.getDate(), "MM/dd"), StringUtil.format("%.1f", WeightDataHelper.transWeight(weightData1.getCurrentWeight(), weightData1.getCurrentWeightUnit())));
                arrayList.add(item);
            } else {
                arrayList.add(null);
            }
        }
        // Reversal moves the null slots to the front, so the example above becomes null, null,
        // null, 9, 8, 7, 6.
        Collections.reverse(timeLineBean.arrayList);
        LogUtil.dAndSave("根据日前获取时间轴体重TimeLineWeightData==" + timeLineBean.toString(), LogPath.BUG_PATH);
        return timeLineBean;
    }

    /**
     * Returns only swims that have lap items and a nonzero duration, in the order the day's query
     * returns them.
     */
    public static List<TimeLineSwimBean> getSwim(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        List<ProHealthSwimming> proHealthSwimming = ProHealthDataManager.getProHealthSwimmingByDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));

        List<TimeLineSwimBean> timeLineList = new ArrayList<>();
        for (ProHealthSwimming swimming : proHealthSwimming) {
            if (ObjectUtil.isCollectionEmpty(swimming.items)) {
                continue;
            }
            if (swimming.duration == 0) {
                continue;
            }
            TimeLineSwimBean timeLineBean = new TimeLineSwimBean();
            timeLineBean.setDate(String.valueOf(swimming.getDate().getTime()));
            // Overwrites the type on the fetched record itself, so later readers of this object
            // see the mapped type.
            swimming.type = SportDataHelper.getSwimType(swimming.type);
            // A bare activity holding only the type lets swim entries carry sport data like other
            // timeline entries.
            ProHealthActivity proHealthActivity = new ProHealthActivity();
            proHealthActivity.setType(swimming.type);
            timeLineBean.setSportData(proHealthActivity);
            timeLineBean.swimming = swimming;

            timeLineList.add(timeLineBean);
        }
        return timeLineList;
    }


    /**
     * Returns null for a null date or a day without stress items; otherwise readings placed by
     * cumulative offsets from the day's start time.
     */
    public static TimeLinePressureBean getPressure(Date date) {
        if (date == null) {
            return null;
        }
        TimeLinePressureBean timeLineBean = new TimeLinePressureBean();
        int year = date.getYear() + 1900;
        int month = date.getMonth() + 1;
        int day = date.getDate();

        HealthPressure pressure = LocalDataManager.getHealthPressureByDay(year, month, day);
        timeLineBean.setDate(date.getTime() + "");
        List<HealthPressureItem> value = LocalDataManager.getHealthPressureItemByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
        if (ObjectUtil.isCollectionEmpty(value)) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(pressure.startTime);
        // Item offsets are gaps from the previous reading: start 480 with offsets 15 and 30 places
        // readings at 495 and 525.
        int sumOffset = pressure.startTime;
        LogUtil.d("sumOffset:" + sumOffset);
        LogUtil.d("startTime:" + pressure.startTime);
        // The first reading seeds the maximum, minimum and total but gets no ItemBean, so the list
        // holds one fewer entry than value.
        int maxPressure = value.get(0).value;
        int minPressure = value.get(0).value;
        int totalPressure = value.get(0).value;
        for (int j = 1; j < value.size(); j++) {
            ItemBean itemBean = new ItemBean();
            sumOffset = sumOffset + value.get(j).getOffset();
            itemBean.setOffTime(sumOffset);
            itemBean.setMaxValue(value.get(j).getValue());
            maxPressure = Math.max(itemBean.getMaxValue(), maxPressure);
            minPressure = Math.min(itemBean.getMaxValue(), minPressure);
            totalPressure += itemBean.getMaxValue();
            timeLineBean.getPressure().getItemBeanList().add(itemBean);
        }
        timeLineBean.getPressure().setMaxPressure(maxPressure);
        // Integer division by every reading, the first included, e.g. readings 30, 40, 50 give 120
        // / 3 = 40.
        timeLineBean.getPressure().setAvgPressure(totalPressure / value.size());
        timeLineBean.getPressure().setMinPressure(minPressure);

        timeLineBean.getPressure().startTime = pressure.startTime;
        return timeLineBean;
    }

    /**
     * Takes meters and returns kilometers or miles by the device unit, e.g. 2500 gives 2.5 km or
     * km2mile(2.5).
     */
    public static float getDistance(int distance) {
        if (BleSdkWrapper.isDistUnitKm()) {
            return distance / 1000F;
        } else {
            return UnitUtil.km2mile(distance / 1000F);
        }
    }

    /**
     * Resolution order: the day's stored goal; else the device goal with a 60 kg weight, replaced
     * by the first stored goal's weight when that is nonzero; else the last stored goal; else
     * 10000 steps, 480 sleep and 60 kg.
     */
    public static ProDailyGoal getGoal(Date date) {

        ProDailyGoal dailyGoal = ProHealthDataManager.getProDailyGoalByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
        // Loaded before the null check so both fallback branches can use it; one reads the first
        // element, the other the last.
        List<ProDailyGoal> dailyGoals = ProHealthDataManager.getProDailyGoalAllData();
        if (dailyGoal == null) {
            Goal goal = LocalDataManager.getGoal();
            if (goal != null) {
                dailyGoal = new ProDailyGoal();
                dailyGoal.setStep(goal.sport_step);
                dailyGoal.setSleep(goal.sleep_time);

                float kg = 60;
                dailyGoal.setMetricWeight(kg);
                dailyGoal.setInchWeight(UnitUtil.getKg2Pound(kg));

                if (dailyGoals != null && dailyGoals.size() > 0) {
                    ProDailyGoal newestGoal = dailyGoals.get(0);
                    if (newestGoal != null && newestGoal.getMetricWeight() != 0) {
                        dailyGoal.setMetricWeight(newestGoal.getMetricWeight());
                        dailyGoal.setInchWeight(newestGoal.getInchWeight());
                    }
                }

            } else {
                if (dailyGoals != null && dailyGoals.size() > 0) {
                    dailyGoal = dailyGoals.get(dailyGoals.size() - 1);
                } else {
                    dailyGoal = new ProDailyGoal();
                    dailyGoal.setStep(10000);
                    dailyGoal.setSleep(480);
                    float kg = 60;
                    dailyGoal.setMetricWeight(kg);
                    dailyGoal.setInchWeight(UnitUtil.getKg2Pound(kg));
                }
            }
        }
        return dailyGoal;
    }


    /**
     * Returns null when the day has no blood-pressure items; otherwise the day's extremes and
     * newest reading as text plus its time of day.
     */
    public static TimeLineBloodPressureData getBloodPressureData(Date date) {
        List<ProHealthBloodPressedItem> items = ProHealthDataManager.getProHealthBloodPressedItemByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
        TimeLineBloodPressureData bean = null;
        if (items != null && items.size() != 0) {
            bean = new TimeLineBloodPressureData();
            // The helper's first entry fills the maximum string and its second the minimum.
            ProHealthBloodPressedItem[] tag = BloodPressureDataHelper.getDayMaxMinData(items);
            bean.max = (getHighToLowerString(tag[0].getSys_blood(), tag[0].getDias_blood()));
            bean.min = (getHighToLowerString(tag[1].getSys_blood(), tag[1].getDias_blood()));
            bean.newBloodpressureDatas = BloodPressureDataHelper.getBloodPressureList(items);
            // The first element of the helper's list is treated as the newest reading, and its
            // time labels the entry.
            BloodDataBean newestData = bean.newBloodpressureDatas.get(0);
            bean.lastest = (getHighToLowerString(newestData.systolic, newestData.diastolic));

            String[] startOffsetStr = TimeUtil.timeStamp2Date(newestData.getDate(), "HH:mm").split(":");
            // "HH:mm" is split into minutes since midnight, e.g. "08:05" gives 485, for the same
            // 12/24-hour formatter used for weight.
            int time = Integer.parseInt(startOffsetStr[0]) * 60 + Integer.parseInt(startOffsetStr[1]);
            String[] res = IdoApp.getAppContext().getResources().getStringArray(R.array.amOrpm);
            bean.time = TimeUtil.timeFormatter(IdoApp.getAppContext().getResources().getString(R.string.unit_time), time, TimeUtil.is24Hour(null), res, true);
            bean.date = date.getTime() + "";
        }
        return bean;
    }

    /**
     * Always puts the larger number first, e.g. (80, 120) gives "120/80"; equal values give the
     * same text either way.
     */
    public static String getHighToLowerString(int value0, int value1) {
        StringBuilder stringBuilder = new StringBuilder();
        if (value0 > value1) {
            stringBuilder.append(value0);
            stringBuilder.append("/");
            stringBuilder.append(value1);
        } else {
            stringBuilder.append(value1);
            stringBuilder.append("/");
            stringBuilder.append(value0);
        }
        return stringBuilder.toString();
    }

    public static WeatherInfo WeatherBeanToWeatherInfo(WeatherBean weatherBean) {
        WeatherInfo weatherInfo = new WeatherInfo();
        weatherInfo.humidity = weatherBean.humidity;
        weatherInfo.type = weatherBean.type;
        // Taking the larger of the forecast maximum and the current temperature keeps the maximum
        // from falling below the current reading.
        weatherInfo.max_temp = Math.max(weatherBean.maxTemp, weatherBean.temp);
        weatherInfo.min_temp = weatherBean.minTemp;
        weatherInfo.temp = weatherBean.temp;
        // Two forecast slots; when fewer future entries exist, the remaining slots stay null, e.g.
        // one entry leaves future[1] null.
        weatherInfo.future = new WeatherInfo.WeatherFutureInfo[2];
        for (int i = 0; i < weatherInfo.future.length; i++) {
            if (i < weatherBean.futureWeatherInfo.size()) {
                WeatherBean.FutureWeatherInfo futureWeatherInfo = weatherBean.futureWeatherInfo.get(i);
                WeatherInfo.WeatherFutureInfo weatherFutureInfo = new WeatherInfo.WeatherFutureInfo();
                weatherFutureInfo.max_temp = futureWeatherInfo.maxTemp;
                weatherFutureInfo.min_temp = futureWeatherInfo.minTemp;
                weatherFutureInfo.type = futureWeatherInfo.type;
                weatherInfo.future[i] = weatherFutureInfo;
            }
        }
        LogUtil.d(weatherInfo);
        return weatherInfo;
    }

    /**
     * Returns 0 for an empty string and for any text that matches no rule.
     */
    public static int weatherToType(String weatherStr) {
        DebugLog.d("weather:" + weatherStr);
        if (TextUtils.isEmpty(weatherStr)) {
            return 0;
        }
        int type = 0;
        // Exact matches are tested first, then substring tests in order, so the first matching
        // rule wins.
        if (weatherStr.equals("晴")) {
            type = 1;
        } else if (weatherStr.equals("阴")) {
            type = 3;
        } else if (weatherStr.equals("雨夹雪")) {
            type = 8;
        } else if (weatherStr.equals("台风")) {
            type = 9;
        } else if (weatherStr.equals("清风") || weatherStr.equals("有风") || weatherStr.equals("微风") || weatherStr.equals("和风")) {
            type = 15;
        } else if (weatherStr.equals("冷")) {
            type = 14;
        } else if (weatherStr.equals("热")) {
            type = 13;
        } else if (weatherStr.equals("多云转晴")) {
            type = 19;
        } else if (weatherStr.contains("沙尘暴") || weatherStr.equals("扬沙") || weatherStr.equals("浮尘")) {
            type = 10;
        } else if (weatherStr.contains("雷阵雨")) {
            type = 18;
        } else if (weatherStr.contains("暴雨")) {
            type = 5;
        } else if (weatherStr.contains("阵雨")) {
            type = 6;
        } else if (weatherStr.contains("雪")) {
            type = 7;
        } else if (weatherStr.contains("雨")) {
            type = 4;
        } else if (weatherStr.contains("云")) {
            type = 2;
        } else if (weatherStr.contains("风")) {

            type = 16;
        } else if (weatherStr.contains("雾") || weatherStr.contains("霾")) {

            type = 17;
        }

        // Logs the final code, which stays 0 when nothing matched.
        DebugLog.d("weatherType:" + type);
        return type;
    }
}
