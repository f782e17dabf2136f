/*
 * Builds the data for the blood-oxygen detail screen for the period held in the inherited date
 * state, as one DetailBloodOxygen with a date label, x labels, summary values and chart points.
 * getByDate picks the path from timeType. Day mode reads per-sample records and passes them to
 * formBloodOxygen. Week, month and year modes use get to fold daily records into one
 * BloodOxygenOffset per day, or per month for a year, and then getBloodOxygenBloodOxygenOffsetList
 * spreads those summaries across a 1440-minute axis. Throughout, a value of 0 means no reading,
 * and MIN_BLOOD_VALUE seeds each minimum search; a minimum still equal to it is reported as 0.
 */
package com.vallelia.hama.module.home;

import android.util.SparseArray;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.hama.base.IBaseView;
import com.vallelia.hama.common.bean.BloodOxygen;
import com.vallelia.hama.common.bean.DetailBloodOxygen;
import com.vallelia.hama.common.bean.ItemBean;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProHealthSpO2Item;
import com.vallelia.hama.util.ObjectUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class BloodOxygenDetailPresenter extends BaseDetailPresenter<IBaseView, DetailBloodOxygen> {

    /**
     * Starting value for every minimum search; it is above any reading the average filters accept
     * (1..100), so a minimum that never moves off it means nothing was found.
     */
    private static final int MIN_BLOOD_VALUE = 110;

    /**
     * Data for the current period comes from inherited fields (year, month, day, calendar,
     * weekStart, index); the chosen branch either fills the sample list or sets
     * bloodOxygenOffsets.
     */
    @Override
    public DetailBloodOxygen getByDate() {
        DetailBloodOxygen detailBloodOxygen = new DetailBloodOxygen();
        detailBloodOxygen.date = dateLabel;

        List<ProHealthSpO2Item> stepsItemList = new ArrayList<>();
        int curruntDay = TimeUtil.checkNowDay(detailBloodOxygen.date);
        // Current minute of the day, for example 14:30 gives 14 * 60 + 30 = 870, compared against
        // each sample's minute offset.
        int time = TimeUtil.getHour() * 60 + TimeUtil.getMinute();
        // Spacing in minutes between chart points in aggregated modes; year 2 * 60 gives 12 * 120
        // = 1440, week 205 gives 7 * 205 = 1435, and a 31-day month gives 1440 / 31 = 46.
        int timePos = 0;
        // Stays null only in day mode, which is how the code after the switch chooses between the
        // two result builders.
        List<BloodOxygenOffset> bloodOxygenOffsets = null;
        switch (timeType) {
            case DAY:
                stepsItemList = ProHealthDataManager.getProHealthSpO2ItemByDay(year, month, day);
                // When checkNowDay returns 0 for the label, only samples at or before the current
                // minute are kept, so with time 870 a sample at offset 900 is dropped.
                if (curruntDay == 0 && stepsItemList != null && stepsItemList.size() > 0) {
                    List<ProHealthSpO2Item> lists = new ArrayList<>();
                    for (ProHealthSpO2Item item : stepsItemList) {
                        if (item.offset <= time) {
                            lists.add(item);
                        }
                    }
                    stepsItemList = lists;
                }
                break;
            case YEAR:
                // 一年的数据
                Calendar yearCalendar = (Calendar) calendar.clone();
                // 从一月开始
                yearCalendar.set(Calendar.MONTH, Calendar.JANUARY);
                // 从第一天开始
                yearCalendar.set(Calendar.DAY_OF_MONTH, 1);
                timePos = 2 * 60;
                // The walk covers every day of the year from 1 January, and get buckets those days
                // by month.
                bloodOxygenOffsets = get(getDayInYear(yearCalendar.get(Calendar.YEAR)), yearCalendar, true, LocalDataManager.getHealthSpO2ItemByYear(year));
                break;
            case WEEK:
                Calendar weekCalendar = Calendar.getInstance();
                weekCalendar.setTime(weekStart);
                int startHisDay = getStartWeekDay();
                timePos = 205;
                // weekCalendar is a fresh instance because get advances the calendar it is given
                // one day per step.
                bloodOxygenOffsets = get(7, weekCalendar, false, LocalDataManager.getHealthSpO2ItemByWeek(index,startHisDay));
                break;
            case MONTH:
                // Cloned so that advancing it inside get leaves the inherited calendar untouched.
                Calendar monthCalendar = (Calendar) calendar.clone();
                // 从第一天开始
                monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
                int daysByYearMonth = TimeUtil.getDaysByYearMonth(year, month);
                timePos = 1440 / daysByYearMonth;
                bloodOxygenOffsets = get(daysByYearMonth, monthCalendar, false, LocalDataManager.getHealthSpO2ItemByMonth(year, month));
                break;
        }

        if (bloodOxygenOffsets == null) {
            detailBloodOxygen.bloodOxygen = formBloodOxygen(stepsItemList);
        } else {
            detailBloodOxygen.bloodOxygen = getBloodOxygenBloodOxygenOffsetList(bloodOxygenOffsets,timePos);
        }
        // The same full-day time range is used in every mode; in aggregated modes the x positions
        // are the spaced slots, not clock times.
        detailBloodOxygen.startTimeStr = "00:00";
        detailBloodOxygen.endTimeStr = "23:59";

        //设置xlabs信息
        detailBloodOxygen.xLabel = xLabels;
        return detailBloodOxygen;
    }

    /**
     * Turns raw day samples into chart points at their own minute offsets, sorted by offset, plus
     * the average, maximum and minimum of the non-zero values.
     */
    private BloodOxygen formBloodOxygen(List<ProHealthSpO2Item> proHeartRateItemList) {

        BloodOxygen bloodOxygen = new BloodOxygen();
        if (ObjectUtil.isCollectionEmpty(proHeartRateItemList)) {
            return bloodOxygen;
        }

        int totalAvgBO = 0;
        int maxBO, minBO = 0;
        // The maximum is seeded from the first sample as it stands, even when that sample is 0.
        maxBO = proHeartRateItemList.get(0).value;

        if (!ObjectUtil.isCollectionEmpty(proHeartRateItemList)) {
            minBO = MIN_BLOOD_VALUE;
        }
        List<ItemBean> dateStatisList = new ArrayList<>();
        int allCount = 0;
        for (ProHealthSpO2Item item : proHeartRateItemList) {
            if (item.value == 0) {
                // A zero sample is no reading: it gets no chart point and does not count towards
                // the statistics.
                continue;
            }
            ItemBean dateStatis = new ItemBean();
            dateStatis.offTime = item.offset;
            dateStatis.maxValue = item.getValue();
            dateStatisList.add(dateStatis);

            if (minBO == 0) {
                minBO = dateStatis.maxValue;
            }
            if (dateStatis.maxValue > 0) {
                maxBO = Math.max(maxBO, dateStatis.maxValue);
                if (item.value > 0) {
                    minBO = Math.min(minBO, item.value);
                }
                totalAvgBO += item.value;
                allCount++;
            }

        }
        // 计算平均值
        if (totalAvgBO > 0) {
            // Integer average over the counted samples, for example 97, 98 and 96 give 291 / 3 =
            // 97.
            bloodOxygen.avgBloodOxygen = totalAvgBO / allCount;
        }

        // Samples are put in time order for the chart; pairs with a null element count as equal.
        Collections.sort(dateStatisList, (pro1, pro2) -> {
            if (pro1 != null && pro2 != null) {
                return pro1.offTime - pro2.offTime;
            }
            return 0;
        });
        bloodOxygen.maxBloodOxygen = maxBO;
        bloodOxygen.minBloodOxygen = minBO == MIN_BLOOD_VALUE ? 0 : minBO;
        bloodOxygen.itemBeanList = dateStatisList;
        return bloodOxygen;
    }

    /**
     * Places one chart point per period summary at index * time, keeping empty summaries so every
     * day or month keeps its slot. For a year with time 120, April (index 3) lands at 360.
     */
    private BloodOxygen getBloodOxygenBloodOxygenOffsetList(List<BloodOxygenOffset> list,int time) {
        BloodOxygen bloodOxygen = new BloodOxygen();
        if (ObjectUtil.isCollectionEmpty(list)) {
            return bloodOxygen;
        }
        List<ItemBean> dateStatisList = new ArrayList<>();


        int totalAvgBO = 0;
        int maxBO, minBO = MIN_BLOOD_VALUE;
        maxBO = list.get(0).max;
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            BloodOxygenOffset item = list.get(i);
            ItemBean dateStatis = new ItemBean();
            dateStatis.offTime = i * time;
            dateStatis.maxValue = item.max;
            dateStatis.minValue = item.min;
            dateStatis.value = item.avg;
            dateStatisList.add(dateStatis);

            // Only averages in 1..100 feed the overall average, and count includes only those
            // entries, so empty days do not pull it down.
            if (item.avg > 0&&item.avg<=100) {
                totalAvgBO += item.avg;
                count++;
            }

            // Maxima outside 1..100 are ignored, but the seed taken from the first entry is not
            // filtered.
            if (item.max > 0&&item.max<=100) {
                maxBO = Math.max(maxBO,item.max);
            }

            if(item.min>0){
                minBO = Math.min(minBO, item.min);
            }


        }
        // 计算平均值
        if (totalAvgBO > 0) {
            // For example, daily averages 96, 0 and 98 give (96 + 98) / 2 = 97.
            bloodOxygen.avgBloodOxygen = totalAvgBO / count;
        }

        LogUtil.d("getBloodOxygenBloodOxygenOffsetList  --" + bloodOxygen.avgBloodOxygen);

        bloodOxygen.maxBloodOxygen = maxBO;
        bloodOxygen.minBloodOxygen = minBO == MIN_BLOOD_VALUE ? 0 : minBO;
        bloodOxygen.itemBeanList = dateStatisList;
        return bloodOxygen;
    }

    /**
     * Sums up one day's raw records into avg, max and min. For example, values 95, 0 and 97 give
     * sum 192, count 2, avg 96, max 97 and min 95; an empty list gives all zeros.
     */
    private BloodOxygenOffset getAvgItemFroList(List<HealthSpO2Item> myList) {
        BloodOxygenOffset simpleHRItem = new BloodOxygenOffset();
        if (ObjectUtil.isCollectionEmpty(myList)) {
            return simpleHRItem;
        }
        int max = myList.get(0).value;
        int min = MIN_BLOOD_VALUE;
        int sum = 0;
        int count = 0;
        for (HealthSpO2Item item : myList) {
            if (item.getValue() > 0) {
                max = Math.max(max, item.getValue());
                min = Math.min(min, item.getValue());
                count ++;
            }
            // Zero values are added to sum but not counted, so they have no effect on the average.
            sum += item.getValue();
        }
        if (sum > 0) {
            simpleHRItem.avg = sum / count;
        }
        simpleHRItem.max = max;
        simpleHRItem.min = min == MIN_BLOOD_VALUE ? 0 : min;
        return simpleHRItem;
    }

    /**
     * Combines the daily summaries of one month. Only days with a positive average count, and the
     * result is the plain mean of the daily averages, not weighted by how many samples each day
     * had.
     */
    private BloodOxygenOffset getAvgItemFroBloodOxygenOffsetList(List<BloodOxygenOffset> myList) {
        BloodOxygenOffset simpleHRItem = new BloodOxygenOffset();
        if (ObjectUtil.isCollectionEmpty(myList)) {
            return simpleHRItem;
        }
        // Seeds the maximum with the first day's average, not its maximum.
        int max = myList.get(0).avg;
        int min = MIN_BLOOD_VALUE;
        int sum = 0;
        int count = 0;
        for (BloodOxygenOffset item : myList) {
            if (item.avg > 0) {
                max = Math.max(max, item.max);
                min = Math.min(min, item.min);
                sum += item.avg;
                count ++;
            }

        }
        if (sum > 0) {
            simpleHRItem.avg = sum / count;
        }
        simpleHRItem.max = max;
        simpleHRItem.min = min == MIN_BLOOD_VALUE ? 0 : min;
        return simpleHRItem;
    }

    /**
     * Walks count consecutive days from calendar, changing it as it goes, and summarises the
     * records of each day. It returns one entry per day, or in year mode one per month.
     */
    private List<BloodOxygenOffset> get(int count, Calendar calendar, boolean isYear, List<HealthSpO2Item> dbData) {
        List<BloodOxygenOffset> dayList = new ArrayList<>();
        if (ObjectUtil.isCollectionEmpty(dbData)) {
            // With no data at all, the list is padded to its full length with zero summaries (12
            // for a year), so the chart still has every slot.
            int size = isYear ? 12 : count;
            for (int i = 0; i < size; i++) {
                dayList.add(new BloodOxygenOffset());
            }
            return dayList;
        }
        LogUtil.d("........size:" + dbData.size());
        // Used both to time the grouping for the log and to get today's date for the cutoff.
        long millis = System.currentTimeMillis();
        String curentDate = TimeUtil.timeStamp2Date(millis, "yyyy-MM-dd");
        String[] split = curentDate.split("-");

        SparseArray<List<BloodOxygenOffset>> monthList = new SparseArray<>();
        for (int i = 0; i < count; i++) {
            int nextYear = calendar.get(Calendar.YEAR);
            int nextMonth = calendar.get(Calendar.MONTH) + 1;
            // Calendar months are 0-based, so 1 is added to match the record's month and the
            // SparseArray keys 1..12.
            int nextDay = calendar.get(Calendar.DAY_OF_MONTH);
            // 只统计到今天为止
            if (nextYear <= Integer.parseInt(split[0])) {
                if (nextYear < Integer.parseInt(split[0]) || nextMonth <= Integer.parseInt(split[1])) {
                    if (nextYear < Integer.parseInt(split[0]) || nextMonth != Integer.parseInt(split[1]) || nextDay <= Integer.parseInt(split[2])) {
                        List<HealthSpO2Item> stepsItemList = new ArrayList<>();
                        // Scans the whole record list for each day, so the cost is days × records.
                        for (HealthSpO2Item item : dbData) {
                            if (item.getYear() == nextYear && nextMonth == item.getMonth() && item.getDay() == nextDay) {
                                stepsItemList.add(item);
                            }
                        }
                        BloodOxygenOffset itemBean = getAvgItemFroList(stepsItemList);

                        // Year mode collects each day's summary under its month; other modes add
                        // it directly as one chart point.
                        if (isYear) {
                            if (monthList.get(nextMonth) != null) {
                                monthList.get(nextMonth).add(itemBean);
                            } else {
                                List<BloodOxygenOffset> dateBeans = new ArrayList<>();
                                dateBeans.add(itemBean);
                                monthList.put(nextMonth, dateBeans);
                            }
                        }

                        if (!isYear) {
                            dayList.add(itemBean);
                        }
                    } else {
                        break;
                    }

                } else {
                    break;
                }
            } else {
                break;
            }


            // Only reached for days that were handled, since every cutoff case breaks out first.
            calendar.add(Calendar.DATE, 1);
        }

        if (isYear) {
            // Emits months 1..12 in order; a month with no collected days passes null from
            // monthList.get into the month summary.
            for (int i = 0; i < 12; i++) {
                int next = i + 1;
                dayList.add(getAvgItemFroBloodOxygenOffsetList(monthList.get(next)));
                // 当前时间前的数据统计完后就不统计了
                if (year == Integer.parseInt(split[0]) && dayList.size() == Integer.parseInt(split[1])) {
                    break;
                }
            }
        }

        LogUtil.d("......getSelectedHr speed time:" + (System.currentTimeMillis() - millis) + "ms");

        return dayList;
    }

    /**
     * Summary of one day or one month of readings; each field stays 0 when there is no reading.
     */
    static class BloodOxygenOffset {
        public int avg;
        public int max;
        public int min;
    }


}
