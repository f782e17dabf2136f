/*
 * Reads health records for a week, month or year from ProHealthDataManager and reshapes them for
 * the detail pages. Week queries negate their offset and pass the first-weekday value from
 * getStartWeekDay. The sport, sleep and heart-rate year queries add their argument to the current
 * calendar year. Sleep lists are cut down to one record per date by mergeSleep. Heart-rate lists
 * come from the second-level table when FunctionHelper.isV3Hr() is set and are converted record by
 * record, while oxygen records become per-day ItemBean maximum and minimum values. A single
 * eagerly created instance is shared through getInstance.
 */
package com.vallelia.hama.module.detail;

import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.hama.common.bean.ItemBean;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateSecond;
import com.vallelia.hama.data.database.bean.ProHealthSleep;
import com.vallelia.hama.data.database.bean.ProHealthSpO2;
import com.vallelia.hama.data.database.bean.ProHealthSpO2Item;
import com.vallelia.hama.data.database.bean.ProHealthSport;
import com.vallelia.hama.util.FunctionHelper;
import com.vallelia.hama.util.ObjectUtil;
import com.vallelia.hama.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DetailCachHelper {

    private static DetailCachHelper DetailCacheHelper = new DetailCachHelper();

    private DetailCachHelper() {
    }

    public static DetailCachHelper getInstance() {
        return DetailCacheHelper;
    }

    public List<ProHealthSport> getWeekHealthSport(int week) {

        // The offset is negated before the query, so an argument of 1 is passed on as -1.
        return ProHealthDataManager.getProHealthSportWeekList(-week, getStartWeekDay());
    }

    public List<ProHealthSport> getYearHealthSport(int year) {
        // An argument of -1 asks for the year before the current calendar year.
        return ProHealthDataManager.getProHealthSportYearList(Calendar.getInstance().get(Calendar.YEAR) + year);
    }

    public List<ProHealthSport> getMonthHealthSprort(int year, int month) {
        return ProHealthDataManager.getProHealthSportMonthList(year, month);
    }

    public List<ProHealthSleep> getWeekHealthSleep(int week) {
        return mergeSleep(ProHealthDataManager.getProHealthSleepWeekList(-week, getStartWeekDay()));
    }

    /**
     * A later record with the same year, month and day replaces an earlier one but keeps its
     * position. For example, inputs dated the 3rd, the 4th and the 3rd again give two entries, the
     * first being the second 3rd record. Each record is compared against every entry kept so far.
     */
    public List<ProHealthSleep> mergeSleep(List<ProHealthSleep> originSleepList) {
        List<ProHealthSleep> datas = new ArrayList<>();
        // When ObjectUtil.isCollectionEmpty reports the input empty, a new empty list is returned
        // instead.
        if (ObjectUtil.isCollectionEmpty(originSleepList)) return datas;
        for (int i = 0; i < originSleepList.size(); i++) {
            ProHealthSleep sleep = originSleepList.get(i);
            boolean find = false;
            for(int j =0;j<datas.size();j++){
                ProHealthSleep item = datas.get(j);
                if(item.getYear() == sleep.getYear() && item.getMonth() == sleep.getMonth() && item.getDay() == sleep.getDay()){
                    datas.set(j,sleep);
                    find = true;
                    break;
                }
            }
            if(!find) datas.add(sleep);
        }
        return datas;
    }

    public List<ProHealthSleep> getMonthHealthSleep(int year, int month) {
        return mergeSleep(ProHealthDataManager.getProHealthSleepMonthList(year, month));
    }

    public List<ProHealthSleep> getYearHealthSleep(int year) {
        return mergeSleep(ProHealthDataManager.getProHealthSleepYearList(Calendar.getInstance().get(Calendar.YEAR) + year));
    }

    public List<ProHealthHeartRate> getWeekHealthHeartRate(int week) {
        int day = getStartWeekDay();
        List<ProHealthHeartRate> list;
        // In V3 mode each second-level record is converted by Util.resolveFromSecond, so callers
        // receive ProHealthHeartRate either way.
        if (FunctionHelper.isV3Hr()) {
            list = new ArrayList<>();
            List<ProHealthHeartRateSecond> secondList = ProHealthDataManager.getProHealthHeartRateSecondWeekList(-week, day);
            for (ProHealthHeartRateSecond second : secondList) {
                list.add(Util.resolveFromSecond(second));
            }
        } else {
            list = ProHealthDataManager.getProHealthHeartRateWeekList(-week, day);
        }
        return list;
    }

    public List<ProHealthHeartRate> getMonthHeartRate(int year, int month) {
        getStartWeekDay();
        List<ProHealthHeartRate> list;
        if (FunctionHelper.isV3Hr()) {
            list = new ArrayList<>();
            List<ProHealthHeartRateSecond> secondList = ProHealthDataManager.getProHealthHeartRateSecondMonthList(year, month);
            for (ProHealthHeartRateSecond second : secondList) {
                list.add(Util.resolveFromSecond(second));
            }
        } else {
            list = ProHealthDataManager.getProHealthHeartRateMonthList(year, month);
        }
        return list;
    }

    public List<ProHealthHeartRate> getYearHealthHeartRate(int year) {
        int _year = Calendar.getInstance().get(Calendar.YEAR) + year;
        List<ProHealthHeartRate> list;
        if (FunctionHelper.isV3Hr()) {
            list = new ArrayList<>();
            List<ProHealthHeartRateSecond> secondList = ProHealthDataManager.getProHealthHeartRateSecondYearList(_year);
            for (ProHealthHeartRateSecond second : secondList) {
                list.add(Util.resolveFromSecond(second));
            }
        } else {
            list = ProHealthDataManager.getProHealthHeartRateYearList(_year);
        }
        return list;
    }

    /**
     * 一周开始天
     * 0是周六
     * 1是周日
     */
    public int getStartWeekDay() {
        // A stored index of 0 gives 6, and 1, which is also the default when nothing is stored,
        // gives 0. Any other stored value falls through to 1.
        int day = 1;
        int weekStartIndex = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
        if (weekStartIndex == 0) {
            day = 6;
        } else if (weekStartIndex == 1) {
            day = 0;
        }
        return day;
    }

    public List<ItemBean> getWeekHealthOxgen(int week) {
        return fromSpO2List(ProHealthDataManager.getProHealthSpO2WeekList(-week, getStartWeekDay()));
    }

    /**
     * One bean is produced per day record, even when that day has no readings.
     */
    private List<ItemBean> fromSpO2List(List<ProHealthSpO2> proHealthSpO2List) {
        List<ItemBean> beanList = new ArrayList<>();
        for (ProHealthSpO2 item : proHealthSpO2List) {
            // Each day triggers its own CacheHelper lookup by its date.
            List<ProHealthSpO2Item> list = CacheHelper.getInstance().getHealthSpO2ItemByDate(item.date);
            ItemBean bean = new ItemBean();
            bean.setMonth(item.month);
            bean.setYear(item.getYear());
            bean.setDay(item.getDay());
            for (ProHealthSpO2Item i : list) {
                // Readings of 0 or less are skipped, and a minValue of 0 is treated as not yet
                // set, so readings 97, 0, 94 give a maximum of 97 and a minimum of 94.
                if (i.value > 0) {
                    bean.maxValue = Math.max(i.value, bean.maxValue);
                    bean.minValue = bean.minValue == 0 ? i.value : Math.min(i.value, bean.minValue);
                }
            }
            beanList.add(bean);
        }
        return beanList;
    }

    public List<ItemBean> getMonthOxgen(int year, int month) {
        return fromSpO2List(ProHealthDataManager.getProHealthSpO2MonthList(year, month));
    }

    public List<ItemBean> getYearOxgen(int year) {
        return fromSpO2List(ProHealthDataManager.getProHealthSpO2YearList(year));
    }

}
