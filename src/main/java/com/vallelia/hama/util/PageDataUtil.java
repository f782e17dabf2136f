/*
 * Turns lists of stored daily sport, sleep, heart-rate and ItemBean max/min records into summary
 * arrays and chart points for week, month and year detail pages. Summary methods walk a list once,
 * sum fields and divide by the count of entries they treat as valid, returning int arrays whose
 * positions are fixed. Week and month chart builders first call setWeekDate or setMonthDateDate,
 * which rebuild shared static key and bucket arrays. They then drop each record into the bucket
 * whose yyyyMMdd key matches and emit one Dot per bucket. Every method that touches those shared
 * arrays is synchronized on the class, so one call's buckets are not replaced halfway through
 * another. Chart pages are assembled by getDetailChartPageData, which sets labels and a goal and
 * hands the page to a presenter.
 */
package com.vallelia.hama.util;

import android.content.res.Resources;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.ItemBean;
import com.vallelia.hama.customview.DetailChart;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProDailyGoal;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.data.database.bean.ProHealthSleep;
import com.vallelia.hama.data.database.bean.ProHealthSport;
import com.vallelia.hama.module.detail.DetailPresenterCard;
import com.vallelia.hama.module.detail.PageTypeEnum;
import com.vallelia.hama.module.detail.WeekMonthYearEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds no instance state: every method is static, and the week and month bucket arrays below are
 * reused across calls rather than passed between methods.
 */
public class PageDataUtil
{
    private static SimpleDateFormat dateFormat5 = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Reference line for the heart-rate page. getDetailChartPageData copies it into
     * PageData.lineValue, so a change affects only pages built afterwards.
     */
    public static int heartValue = 100;
    /**
     * Seven yyyyMMdd keys for the week last prepared by setWeekDate, parallel to everyWeekDay, so
     * index j of both arrays refers to the same day.
     */
    private static String[] weekDates;
    /**
     * Per-day values for that week. setWeekDate replaces it with a zeroed array, so each week
     * builder starts from zero.
     */
    private static int[] everyWeekDay;
    /**
     * Per-day values for the month last prepared by setMonthDateDate. It has one slot per day of
     * that month and runs parallel to monthDates.
     */
    private static int[] everyMonthDay;
    /**
     * monthYear, monthMonth and monthDay hold the parts that each monthDates key is built from,
     * one slot per day of the month.
     */
    private static int[] monthYear;
    private static int[] monthMonth;
    private static int[] monthDay;
    /**
     * yyyyMMdd keys for every day of the prepared month, with index 0 being day 1.
     */
    private static String[] monthDates;
    /**
     * Static flag written through setIs24Hours and shared by every caller.
     */
    public static boolean is24Hours = true;


    /**
     * Sums distance, steps and calories over the list and averages them over the entries whose
     * distance is non-zero. A day with steps but no distance therefore adds to the totals but not
     * to the divisor. Example: distances 1000, 0, 2000 with steps 1500, 200, 2500 give
     * totalDistance 3000, step 4200 and two counted entries. That yields distanceAvg 1500 and
     * stepAvg 2100. A null list yields six zeros.
     */
    public static int[] getSportDetailData(List<ProHealthSport> list)
    {
        int stepAvg = 0;
        int calorieAvg = 0;
        int distanceAvg = 0;
        int totalDistance = 0;
        int step = 0;
        int totalCalorie = 0;

        if (list != null)
        {
            // Divisor for all three averages. It counts only entries with distance, not the list
            // size.
            int effectLen = 0;
            for (int i = 0; i < list.size(); i++)
            {
                ProHealthSport p = list.get(i);
                totalDistance += p.getTotalDistance();
                step += p.getTotalStepCount();
                totalCalorie += p.getTotalCalory();
                if (p.getTotalDistance() != 0)
                {
                    effectLen += 1;
                }
            }
            // Integer division truncates. When no entry has distance, the totals are returned
            // unchanged as the averages, which avoids dividing by zero.
            if (effectLen != 0)
            {
                distanceAvg = totalDistance / effectLen;
                stepAvg = step / effectLen;
                calorieAvg = totalCalorie / effectLen;
            }
            else
            {
                distanceAvg = totalDistance;
                stepAvg = step;
                calorieAvg = totalCalorie;
            }
        }
        else
        {
            DebugLog.e("没有当周的运动数据");
        }
        // Fixed order read by callers: the distance, step and calorie totals, followed by their
        // averages in the same order.
        return new int[]{totalDistance, step, totalCalorie, distanceAvg, stepAvg, calorieAvg};
    }

    /**
     * Sums each ItemBean's maxValue and minValue and divides both sums by the number of entries
     * whose maxValue is non-zero. If no entry qualifies, the raw sums are used as the averages.
     * Example: max 98, 0, 96 and min 94, 0, 90 give sums 194 and 184 over two counted entries, so
     * the averages are 97 and 92.
     */
    public static int[] getOxgenDetailData(List<ItemBean> list)
    {
        int totalMaxOxgen = 0;
        int totalMinOxgen = 0;
        int totalOxgen = 0;
        int maxOxgenAvg = 0;
        int minOxgenAvg = 0;
        int oxgenAvg = 0;
        if (list != null)
        {
            // Only entries with a non-zero maxValue are counted, but every entry's values enter
            // the sums.
            int effectLen = 0;
            for (int i = 0; i < list.size(); i++)
            {
                ItemBean p = list.get(i);
                totalMaxOxgen += p.maxValue;
                totalMinOxgen += p.minValue;
                if (p.maxValue != 0)
                {
                    effectLen += 1;
                }
            }
            if (effectLen != 0)
            {
                maxOxgenAvg = totalMaxOxgen / effectLen;
                minOxgenAvg = totalMinOxgen / effectLen;
                oxgenAvg = totalOxgen / effectLen;
            }
            else
            {
                maxOxgenAvg = totalMaxOxgen;
                minOxgenAvg = totalMinOxgen;
            }
        }
        else
        {
            DebugLog.e("没有当周的运动数据");
        }
        // Positions 0 to 2 hold the sums and positions 3 to 5 the averages, in the same max, min,
        // overall order.
        return new int[]{totalMaxOxgen, totalMinOxgen, totalOxgen, maxOxgenAvg, minOxgenAvg, oxgenAvg};
    }

    /**
     * Replaces the static flag for every later reader. Nothing else is changed here.
     */
    public static void setIs24Hours(boolean is24Hours)
    {
        PageDataUtil.is24Hours = is24Hours;
    }

    /**
     * Averages per-night sleep figures over the nights that have non-zero total sleep. All values
     * are minutes, and bed and wake times are minutes after midnight. Bed time is the end time
     * plus 1440 minus the duration, which stays positive for nights that begin before midnight;
     * the averaged value is then wrapped back into one day. Example: a night ending at 420 after
     * 480 minutes and one ending at 390 after 420 minutes give bed times 1380 and 1410, average
     * 1395, which is 23:15.
     */
    public static int[] getSleepDetailData(List<ProHealthSleep> sleeps)
    {
        //睡眠时间
        int totalSleepAvg = 0;
        //深度睡眠时间
        int deepSleepTimeAvg = 0;
        //浅睡时间
        int lightSleepTimeAvg = 0;
        //入睡时间
        int bedTimeAvg = 0;
        //醒来时间
        int wakeTimeAvg = 0;
        //清醒时长
        int awakeTimeAvg = 0;
        int totalDeepSleepTime = 0;
        int totalAwakeTime = 0;
        int effectLen = 0;

        int totalSleepTime = 0;
        int totalLightSleepTime = 0;
        int totalBedTime = 0;
        int totalWakeTime = 0;
        // Null or empty input skips the loop and returns six zeros.
        if (sleeps != null && sleeps.size() > 0)
        {
            for (int i = 0; i < sleeps.size(); i++)
            {
                ProHealthSleep s = sleeps.get(i);

                //总睡眠时间
                totalSleepTime += s.getTotalSleepMinutes();
                //深睡分钟
                totalDeepSleepTime += s.getDeepSleepMinutes();
                //浅睡分钟
                totalLightSleepTime += s.getLightSleepMinutes();
                //入睡时间 总睡眠结束时间-总睡眠时间，先加一天避免跨天出现负数
                int endSleepTime = getTotalSleepEndTime(s) + 24 * 60;

                // For an end of 420 and 480 minutes asleep this is 1860 - 480 = 1380. Without the
                // added 1440, a night that started before midnight would give a negative value.
                int sleepTime = endSleepTime - s.getTotalSleepMinutes();

                // Zero-sleep nights are kept out of the bed-time sum so that it matches the
                // effectLen divisor.
                if (s.getTotalSleepMinutes() != 0)
                {
                    totalBedTime += sleepTime;
                }
                //醒来时间
                totalWakeTime += getTotalSleepEndTime(s);

                //清醒时长 总睡眠分钟数减去深睡和浅睡分钟数
                totalAwakeTime += s.getTotalSleepMinutes() - s.getDeepSleepMinutes() - s.getLightSleepMinutes();

                //必须要有睡眠时间才是有效数据
                if (s.getTotalSleepMinutes() != 0)
                {
                    effectLen += 1;
                }
            }

            if (effectLen != 0)
            {
                totalSleepAvg = totalSleepTime / effectLen;
                deepSleepTimeAvg = totalDeepSleepTime / effectLen;
                lightSleepTimeAvg = totalLightSleepTime / effectLen;
                // The division runs before the modulo. The 1440 added to each night raises the
                // mean by exactly 1440, and % (24 * 60) removes it again, giving a value in
                // 0..1439.
                bedTimeAvg = totalBedTime / effectLen % (24 * 60);
                wakeTimeAvg = totalWakeTime / effectLen;
                awakeTimeAvg = totalAwakeTime / effectLen;
            }
            else
            {
                // Reached only when every entry had zero total sleep. bedTimeAvg is then 0,
                // because no bed time was summed.
                totalSleepAvg = totalSleepTime;
                deepSleepTimeAvg = totalDeepSleepTime;
                lightSleepTimeAvg = totalLightSleepTime;
                bedTimeAvg = totalBedTime;
                wakeTimeAvg = totalWakeTime;
                awakeTimeAvg = totalAwakeTime;
            }
        }
        else
        {
            DebugLog.e("没有当周的睡眠数据");
        }
        // Order: total, deep, light, bed time, wake time, awake time.
        return new int[]{totalSleepAvg, deepSleepTimeAvg, lightSleepTimeAvg, bedTimeAvg, wakeTimeAvg, awakeTimeAvg};
    }

    /**
     * Returns the highest maxValue, the lowest non-zero minValue, and the mean of all max and min
     * readings over the entries with a non-zero maxValue. Example: entries (98, 94) and (96, 90)
     * sum to 378. Dividing by 2 entries gives 189, and halving gives 94, so the result is {98, 90,
     * 94}. Empty input gives {0, 0, 0}.
     */
    public static int[] getOxgenData(List<ItemBean> oxgens)
    {
        int totalOxgenAvg = 0;
        int maxOxgenAvg = 0;
        int minOxgenAvg = 0;
        int totalOxgen = 0;
        int oxgenLen = 0;
        if (!ObjectUtil.isCollectionEmpty(oxgens))
        {
            for (int i = 0; i < oxgens.size(); i++)
            {
                ItemBean s = oxgens.get(i);
                // Both values of every entry are summed, including entries whose maxValue is 0 and
                // which are therefore not counted below.
                totalOxgen += s.maxValue + s.minValue;
                maxOxgenAvg = Math.max(s.maxValue, maxOxgenAvg);
                // A min of 0 means "not set yet", so the next entry reseeds it. An entry whose
                // minValue is 0 is skipped once the minimum is set.
                if (minOxgenAvg == 0)
                {
                    minOxgenAvg = s.minValue;
                }
                else if (s.minValue != 0)
                {
                    minOxgenAvg = Math.min(minOxgenAvg, s.minValue);
                }

                if (s.maxValue != 0)
                {
                    oxgenLen += 1;
                }
            }
            if (oxgenLen != 0)
            {
                totalOxgenAvg = totalOxgen / oxgenLen;
                // Halving turns the mean of max+min pairs into the mean of single readings. Each
                // of the two integer divisions truncates.
                totalOxgenAvg = totalOxgenAvg / 2;
            }
        }
        else
        {
            DebugLog.e("没有当周的睡眠数据");
        }
        return new int[]{maxOxgenAvg, minOxgenAvg, totalOxgenAvg};
    }

    /**
     * @return {@link int[]} 0:平均安静心率，1：最大，2：最小
     * 三档心率 3：燃脂时间, 4：有氧时间，5：极限时间, 6、7 固定为 50、60
     * 五档心率 3：热身时间, 4：燃脂时间，5：有氧时间, 6：无氧时间, 7：极限时间
     */
    public static int[] getHeartRateDetailData(List<ProHealthHeartRate> heartRates, WeekMonthYearEnum dateType)
    {
        //最大、最小、日平均安静心率
        int maxHeartRateData = 0;
        int minHeartRateData = 0;
        int dayAvHeart = 0;

        //燃脂
        int burn_fat = 0;
        //有氧
        int aerobic = 0;
        //无氧
        int anaerobic = 0;
        //极限
        int limit = 0;
        //热身
        int warmUp = 0;

        // Sum and day count for the resting average. Only positive readings from the current year,
        // up to now, enter them.
        int totalSilentHeart = 0;

        //有静息心率的天数
        int len = 0;

        // Stays true until the first positive resting value seeds minHeartRateData, so a zero
        // never becomes the minimum.
        boolean flag = true;

        if (heartRates != null)
        {
            for (int i = 0; i < heartRates.size(); i++)
            {

                ProHealthHeartRate p = heartRates.get(i);
                // Both branches keep only records from the current calendar year. YEAR pages
                // compare year and month with now, while other types compare year, month and day,
                // so records dated after now are skipped.
                switch (dateType)
                {
                    case YEAR:
                        //只计算今年的
                        if (String.valueOf(p.getYear()).equals(TimeUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy")))
                        {
                            // Zero-padding makes both strings the same length, so integer order
                            // matches calendar order. A record for month 3 gives a smaller number
                            // than current month 5 of the same year, so it counts.
                            if (Integer.parseInt(getYearMonth(p.getYear(), p.getMonth())) <= Integer.parseInt(TimeUtil.timeStamp2Date(System.currentTimeMillis(), "yyyyMM")))
                            {
                                if (p.getSilentHeart() > 0) { len++; totalSilentHeart += p.getSilentHeart(); }
                            }
                        }
                        break;
                    default:
                        //只计算今年的
                        if (String.valueOf(p.getYear()).equals(TimeUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy")))
                        {
                            // Same check at day precision: a record dated after today within the
                            // current year is excluded.
                            if (Integer.parseInt(getYearMonthDay(p.getYear(), p.getMonth(), p.getDay())) <= Integer.parseInt(TimeUtil.timeStamp2Date(System.currentTimeMillis(), "yyyyMMdd")))
                            {
                                if (p.getSilentHeart() > 0) { len++; totalSilentHeart += p.getSilentHeart(); }
                            }
                        }
                        break;
                }

                // Zone minutes are summed for every entry, without the year filter above. The flag
                // decides whether warm-up and anaerobic minutes are also collected.
                if (!FunctionHelper.isFiveHrInterval())
                {//3档心率
                    burn_fat += p.getBurn_fat_mins();
                    aerobic += p.getAerobic_mins();
                    limit += p.getLimit_mins();

                }else{//五档心率
                    warmUp += p.getWarmUpMins();
                    burn_fat += p.getBurn_fat_mins();
                    aerobic += p.getAerobic_mins();
                    anaerobic += p.getAnaerobicMins();
                    limit += p.getLimit_mins();
                }

                // Max and min likewise consider every entry, whatever its year.
                if (p.getSilentHeart() > maxHeartRateData)
                {
                    maxHeartRateData = p.getSilentHeart();
                }
                if (p.getSilentHeart() > 0)
                {
                    if (flag)
                    {
                        minHeartRateData = p.getSilentHeart();
                        flag = false;
                    }
                    else if (p.getSilentHeart() < minHeartRateData)
                    {
                        minHeartRateData = p.getSilentHeart();
                    }
                }
            }
            // Integer mean: resting values 60, 0, 64 give len 2 and an average of 62.
            if (len != 0)
            {
                dayAvHeart = totalSilentHeart / len;
            }
        }
        // The flag is queried again here to choose the array layout documented above. That layout
        // matches the zone sums gathered in the loop as long as the flag has not changed in
        // between.
        if (FunctionHelper.isFiveHrInterval())
        {
            return new int[]{dayAvHeart, maxHeartRateData, minHeartRateData, warmUp, burn_fat, aerobic, anaerobic, limit};
        }else{
            return new int[]{dayAvHeart, maxHeartRateData, minHeartRateData, burn_fat, aerobic, limit,50,60};
        }

    }

    /**
     * Minutes after midnight at which sleep ended, so 7:15 gives 435. A null record gives 0.
     */
    public static int getTotalSleepEndTime(ProHealthSleep sleep)
    {
        if (sleep == null) return 0;
        return sleep.getSleepEndedTimeH() * 60 + sleep.getSleepEndedTimeM();
    }

    /**
     * Null or empty text gives 0. Any other text goes to Integer.parseInt, which throws
     * NumberFormatException for non-numeric or space-padded input.
     */
    public static Integer isEmptyInt(String time)
    {
        if (time == null || time.equals(""))
        {
            return 0;
        }
        else
        {
            return Integer.parseInt(time);
        }
    }


    /**
     * Builds size pages for the offsets 0, -1, ..., -(size - 1): the current period first, then
     * the older ones. A size of 0 or less yields an empty list. Each page is built independently
     * by getDetailChartPageData.
     */
    public synchronized static CopyOnWriteArrayList<DetailChart.PageData> getFirstPageDatas(WeekMonthYearEnum dateType, PageTypeEnum pageType, int size, List dayInfoList)
    {

        CopyOnWriteArrayList<DetailChart.PageData> list = new CopyOnWriteArrayList();
        for (int i = 0; i < size; i++)
        {
            DetailChart.PageData data = getDetailChartPageData(dateType, pageType, -i, dayInfoList);
            list.add(data);
        }
        return list;
    }

    //size 往前取多少页

    public static synchronized CopyOnWriteArrayList<DetailChart.PageData> getMorePageDatas(WeekMonthYearEnum dateType, PageTypeEnum pageType, int size, List dayInfoList)
    {
        // Offsets start at -1, so the list holds the size periods before the current one; size 3
        // gives -1, -2 and -3.
        CopyOnWriteArrayList<DetailChart.PageData> list = new CopyOnWriteArrayList();
        for (int i = 0; i < size; i++)
        {
            list.add(getDetailChartPageData(dateType, pageType, -(1 + i), dayInfoList));
        }
        return list;
    }


    /**
     * Looks up the stored goal for the given day. java.util.Date counts years from 1900 and months
     * from 0, hence the +1900 and +1.
     */
    public static synchronized ProDailyGoal getGoal(Date date)
    {
        ProDailyGoal dailyGoal = ProHealthDataManager.getProDailyGoalByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
        // Without a stored goal, a new object with fixed defaults is returned and is not written
        // back here. The pound weight is derived from the same 60 kg, so both units agree.
        if (dailyGoal == null)
        {
            dailyGoal = new ProDailyGoal();
            dailyGoal.setStep(10000);
            dailyGoal.setSleep(480);
            dailyGoal.setMetricWeight(60f);
            dailyGoal.setInchWeight(UnitUtil.getKg2Pound(60f));
        }
        return dailyGoal;
    }


    /**
     * Fills one chart page for the offset days, which the presenter interprets according to
     * dateType. Labels, goal text and line value are set first; the object the presenter returns
     * then becomes the result. The goal always comes from today's record, not from the period
     * being drawn. Any pageType outside the four cases returns a page holding only an empty dot
     * list.
     */
    private static synchronized DetailChart.PageData getDetailChartPageData(WeekMonthYearEnum dateType, PageTypeEnum pageType, int days, List dayInfoList)
    {
        DetailChart.PageData pageData = new DetailChart.PageData();
        Resources resources = IdoApp.getAppContext().getResources();
        DetailPresenterCard presenter = new DetailPresenterCard();
        ProDailyGoal goal = getGoal(new Date());
        // Set before the switch so that the page has a non-null dot list whichever branch runs.
        pageData.dots = new ArrayList();

        TimeUtil.startTime();
        LogUtil.d(dateType.name() + "," + pageType.name());
        switch (pageType)
        {
            case SPORT:
                pageData.symbols = new String[]{resources.getString(R.string.detail_steps)};
                pageData.goal = goal.step + "";
                pageData.lineValue = 0;
                pageData = presenter.getSportDetailData(dateType, pageData, days);
                break;
            case SLEEP:
                pageData.symbols = new String[]{resources.getString(R.string.detail_deepSleep), resources.getString(R.string.detail_totalSleep)};
                pageData.goal = goal.sleep + "";
                pageData.lineValue = 0;
                pageData = presenter.getSportDetailSleeData(dateType, pageData, days);
                break;
            case HEARTRATE:
                pageData.symbols = new String[]{resources.getString(R.string.resting_heart_rate)};
                // Heart-rate pages have no goal text but draw the reference line taken from
                // heartValue.
                pageData.goal = "";
                pageData.lineValue = heartValue;
                pageData = presenter.getDetailHeartData(dateType, pageData, days);
                break;
            case OXGEN:
                // The OXGEN page gets no legend labels.
                pageData.symbols = new String[]{};
                pageData.goal = "";
                pageData.lineValue = 0;
                pageData = presenter.getOxgenDetailData(dateType, pageData, days);
                break;
        }
        TimeUtil.completTime();
        return pageData;

    }

    /**
     * Concatenates the year with the zero-padded month and day, so year Y, month 3, day 7 gives Y
     * followed by 0307. All bucket keys and record keys here are built this way, which lets string
     * equality match days.
     */
    public static String getYearMonthDay(int year, int month, int day)
    {
        return year + StringUtil.format("%02d", month) + StringUtil.format("%02d", day);
    }

    /**
     * Same padding without the day, giving a yyyyMM string that is compared numerically.
     */
    private static String getYearMonth(int year, int month)
    {
        return year + StringUtil.format("%02d", month);
    }

    /**
     * Sums step counts per day for the week mWeeksAgo weeks from the current one. setWeekDate runs
     * first, even for empty input, and resets the shared arrays. Records dated outside that week
     * match no key and are ignored. The result is seven dots in week order, or null when the list
     * is null or empty.
     */
    public static synchronized ArrayList<DetailChart.Dot> getWeekSportData(List<ProHealthSport> healthSports, int mWeeksAgo)
    {
        setWeekDate(mWeeksAgo);

        if (healthSports != null && healthSports.size() > 0)
        {
            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int i = 0; i < healthSports.size(); i++)
            {
                ProHealthSport healthSport = healthSports.get(i);

                // Same key format as getYearMonthDay, so it can be compared with weekDates.
                String dataStr = healthSport.getYear() + StringUtil.format("%02d", healthSport.getMonth()) + StringUtil.format("%02d", healthSport.getDay());

                // Linear search over the seven keys. They are seven consecutive days and so
                // distinct, which lets break stop at the first match.
                for (int j = 0; j < weekDates.length; j++)
                {
                    if (weekDates[j].equals(dataStr))
                    {

                        // Several records for the same day add up.
                        everyWeekDay[j] = everyWeekDay[j] + healthSport.getTotalStepCount();
                        break;
                    }
                }
            }
            for (int dayIdx = 0; dayIdx < everyWeekDay.length; dayIdx++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyWeekDay[dayIdx];
                dot.date = weekDates[dayIdx];
                square.add(dot);
            }
            return square;
        }
        return null;
    }

    /**
     * Same bucketing as getWeekSportData, but it stores each ItemBean's maxValue. It assigns
     * rather than adds, so the last record for a day in list order wins. Days without a record
     * stay 0.
     */
    public static synchronized ArrayList<DetailChart.Dot> getWeekOxgenData(List<ItemBean> oxgens, int mWeeksAgo)
    {
        setWeekDate(mWeeksAgo);

        if (oxgens != null && oxgens.size() > 0)
        {
            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int i = 0; i < oxgens.size(); i++)
            {
                ItemBean oxgen = oxgens.get(i);

                String dataStr = oxgen.getYear() + StringUtil.format("%02d", oxgen.getMonth()) + StringUtil.format("%02d", oxgen.getDay());

                for (int j = 0; j < weekDates.length; j++)
                {
                    if (weekDates[j].equals(dataStr))
                    {

                        everyWeekDay[j] = oxgen.maxValue;
                        break;
                    }
                }
            }
            for (int dayIdx = 0; dayIdx < everyWeekDay.length; dayIdx++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyWeekDay[dayIdx];
                dot.date = weekDates[dayIdx];
                square.add(dot);
            }
            return square;
        }
        return null;
    }

    /**
     * Twin of getWeekOxgenData that plots minValue, with the same rule that the last record for a
     * day wins.
     */
    public static synchronized ArrayList<DetailChart.Dot> getWeekOxgenData2(List<ItemBean> oxgens, int mWeeksAgo)
    {
        setWeekDate(mWeeksAgo);

        if (oxgens != null && oxgens.size() > 0)
        {
            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int i = 0; i < oxgens.size(); i++)
            {
                ItemBean oxgen = oxgens.get(i);

                String dataStr = oxgen.getYear() + StringUtil.format("%02d", oxgen.getMonth()) + StringUtil.format("%02d", oxgen.getDay());

                for (int j = 0; j < weekDates.length; j++)
                {
                    if (weekDates[j].equals(dataStr))
                    {

                        everyWeekDay[j] = oxgen.minValue;
                        break;
                    }
                }
            }
            for (int dayIdx = 0; dayIdx < everyWeekDay.length; dayIdx++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyWeekDay[dayIdx];
                dot.date = weekDates[dayIdx];
                square.add(dot);
            }
            return square;
        }
        return null;
    }

    /**
     * Month version of the maxValue chart: one dot per day of the month mMonthAgo months from now,
     * keyed by monthDates. A later record for the same day overwrites an earlier one.
     */
    public static synchronized ArrayList<DetailChart.Dot> getMonthOxgen(List<ItemBean> oxgens, int mMonthAgo)
    {
        setMonthDateDate(mMonthAgo);

        if (oxgens != null && oxgens.size() > 0)
        {
            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int i = 0; i < oxgens.size(); i++)
            {
                ItemBean oxgen = oxgens.get(i);

                String dataStr = oxgen.getYear() + StringUtil.format("%02d", oxgen.getMonth()) + StringUtil.format("%02d", oxgen.getDay());

                if (dataStr != null)
                {
                    for (int j = 0; j < monthDates.length; j++)
                    {
                        if (monthDates != null && monthDates[j] != null && monthDates[j].equals(dataStr))
                        {

                            everyMonthDay[j] = oxgen.maxValue;
                            break;
                        }
                    }
                }
            }
            for (int dayIdx = 0; dayIdx < everyMonthDay.length; dayIdx++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyMonthDay[dayIdx];
                dot.date = monthDates[dayIdx];
                square.add(dot);
            }
            return square;
        }
        return null;
    }

    /**
     * Same as getMonthOxgen but plots minValue.
     */
    public static synchronized ArrayList<DetailChart.Dot> getMonthOxgen2(List<ItemBean> oxgens, int mMonthAgo)
    {
        setMonthDateDate(mMonthAgo);

        if (oxgens != null && oxgens.size() > 0)
        {
            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int i = 0; i < oxgens.size(); i++)
            {
                ItemBean oxgen = oxgens.get(i);

                String dataStr = oxgen.getYear() + StringUtil.format("%02d", oxgen.getMonth()) + StringUtil.format("%02d", oxgen.getDay());

                if (dataStr != null)
                {
                    for (int j = 0; j < monthDates.length; j++)
                    {
                        if (monthDates != null && monthDates[j] != null && monthDates[j].equals(dataStr))
                        {

                            everyMonthDay[j] = oxgen.minValue;
                            break;
                        }
                    }
                }
            }
            for (int dayIdx = 0; dayIdx < everyMonthDay.length; dayIdx++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyMonthDay[dayIdx];
                dot.date = monthDates[dayIdx];
                square.add(dot);
            }
            return square;
        }
        return null;
    }

    /**
     * Sums step counts per day of the chosen month. Each record's key is matched against
     * monthDates and added to that day, so several records on one day accumulate. Null or empty
     * input returns null, but the month arrays are still reset.
     */
    public static synchronized ArrayList<DetailChart.Dot> getMonthSportData(List<ProHealthSport> healthSports, int mMonthAgo)
    {

        setMonthDateDate(mMonthAgo);

        if (healthSports != null && healthSports.size() > 0)
        {
            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int i = 0; i < healthSports.size(); i++)
            {
                ProHealthSport healthSport = healthSports.get(i);

                String dataStr = healthSport.getYear() + StringUtil.format("%02d", healthSport.getMonth()) + StringUtil.format("%02d", healthSport.getDay());

                if (dataStr != null)
                {
                    for (int j = 0; j < monthDates.length; j++)
                    {
                        if (monthDates != null && monthDates[j] != null && monthDates[j].equals(dataStr))
                        {

                            everyMonthDay[j] = everyMonthDay[j] + healthSport.getTotalStepCount();
                            break;
                        }
                    }
                }
                DebugLog.d("获取星期的第几天" + everyMonthDay);
            }
            for (int dayIdx = 0; dayIdx < everyMonthDay.length; dayIdx++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyMonthDay[dayIdx];
                dot.date = monthDates[dayIdx];
                square.add(dot);
            }
            return square;
        }
        return null;
    }


    /**
     * Weekly chart of total sleep minutes per day, summed when a day has several records. Returns
     * seven dots, or null for null or empty input.
     */
    public static synchronized ArrayList<DetailChart.Dot> getTotalSleepData(List<ProHealthSleep> healthSleeps, int mWeeksAgo)
    {

        setWeekDate(mWeeksAgo);

        if (healthSleeps != null && healthSleeps.size() > 0)
        {
            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int i = 0; i < healthSleeps.size(); i++)
            {
                ProHealthSleep healthSleep = healthSleeps.get(i);

                String dataStr = healthSleep.getYear() + StringUtil.format("%02d", healthSleep.getMonth()) + StringUtil.format("%02d", healthSleep.getDay());

                for (int j = 0; j < weekDates.length; j++)
                {
                    if (weekDates[j].equals(dataStr))
                    {

                        everyWeekDay[j] = everyWeekDay[j] + healthSleep.getTotalSleepMinutes();
                        break;
                    }
                }
            }
            for (int dayIdx = 0; dayIdx < everyWeekDay.length; dayIdx++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyWeekDay[dayIdx];
                dot.date = weekDates[dayIdx];
                square.add(dot);
            }
            return square;
        }
        return null;
    }


    /**
     * Month counterpart that sums total sleep minutes into one slot per day.
     */
    public static synchronized ArrayList<DetailChart.Dot> getMonthTotalSleepData(List<ProHealthSleep> healthSleeps, int mMonthAgo)
    {

        setMonthDateDate(mMonthAgo);

        if (healthSleeps != null && healthSleeps.size() > 0)
        {
            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int i = 0; i < healthSleeps.size(); i++)
            {
                ProHealthSleep healthSport = healthSleeps.get(i);

                String dataStr = healthSport.getYear() + StringUtil.format("%02d", healthSport.getMonth()) + StringUtil.format("%02d", healthSport.getDay());

                for (int j = 0; j < monthDates.length; j++)
                {
                    if (monthDates[j].equals(dataStr))
                    {

                        everyMonthDay[j] = everyMonthDay[j] + healthSport.getTotalSleepMinutes();
                        break;
                    }
                }
            }
            for (int dayIdx = 0; dayIdx < everyMonthDay.length; dayIdx++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyMonthDay[dayIdx];
                dot.date = monthDates[dayIdx];
                square.add(dot);
            }
            return square;
        }
        return null;
    }


    /**
     * Weekly chart of deep-sleep minutes per day, using the same shared bucket arrays as the other
     * week builders.
     */
    public static synchronized ArrayList<DetailChart.Dot> getDeepSleepData(List<ProHealthSleep> healthSleeps, int mWeeksAgo)
    {

        setWeekDate(mWeeksAgo);

        if (healthSleeps != null && healthSleeps.size() > 0)
        {
            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int i = 0; i < healthSleeps.size(); i++)
            {
                ProHealthSleep healthSleep = healthSleeps.get(i);

                String dataStr = healthSleep.getYear() + StringUtil.format("%02d", healthSleep.getMonth()) + StringUtil.format("%02d", healthSleep.getDay());

                for (int j = 0; j < weekDates.length; j++)
                {
                    if (weekDates[j].equals(dataStr))
                    {

                        everyWeekDay[j] = everyWeekDay[j] + healthSleep.getDeepSleepMinutes();
                        break;
                    }
                }
            }
            for (int dayIdx = 0; dayIdx < everyWeekDay.length; dayIdx++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyWeekDay[dayIdx];
                dot.date = weekDates[dayIdx];
                square.add(dot);
            }
            return square;
        }
        return null;
    }

    /**
     * Per-day deep-sleep minutes for the chosen month.
     */
    public static synchronized ArrayList<DetailChart.Dot> getMonthDeepSleepData(List<ProHealthSleep> healthSleeps, int mMonthAgo)
    {

        setMonthDateDate(mMonthAgo);

        if (healthSleeps != null && healthSleeps.size() > 0)
        {
            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int i = 0; i < healthSleeps.size(); i++)
            {
                ProHealthSleep healthSport = healthSleeps.get(i);

                String dataStr = healthSport.getYear() + StringUtil.format("%02d", healthSport.getMonth()) + StringUtil.format("%02d", healthSport.getDay());

                for (int j = 0; j < monthDates.length; j++)
                {
                    if (monthDates[j].equals(dataStr))
                    {

                        everyMonthDay[j] = everyMonthDay[j] + healthSport.getDeepSleepMinutes();
                        break;
                    }
                }
            }
            for (int dayIdx = 0; dayIdx < everyMonthDay.length; dayIdx++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyMonthDay[dayIdx];
                dot.date = monthDates[dayIdx];
                square.add(dot);
            }
            return square;
        }
        return null;
    }

    /**
     * Weekly light-sleep minutes per day.
     */
    public static synchronized ArrayList<DetailChart.Dot> getLightSleepData(List<ProHealthSleep> healthSleeps, int mWeeksAgo)
    {

        setWeekDate(mWeeksAgo);

        if (healthSleeps != null && healthSleeps.size() > 0)
        {
            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int i = 0; i < healthSleeps.size(); i++)
            {
                ProHealthSleep healthSleep = healthSleeps.get(i);

                String dataStr = healthSleep.getYear() + StringUtil.format("%02d", healthSleep.getMonth()) + StringUtil.format("%02d", healthSleep.getDay());

                for (int j = 0; j < weekDates.length; j++)
                {
                    if (weekDates[j].equals(dataStr))
                    {

                        everyWeekDay[j] = everyWeekDay[j] + healthSleep.getLightSleepMinutes();
                        break;
                    }
                }
            }
            for (int dayIdx = 0; dayIdx < everyWeekDay.length; dayIdx++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyWeekDay[dayIdx];
                dot.date = weekDates[dayIdx];
                square.add(dot);
            }
            return square;
        }
        return null;
    }

    /**
     * Per-day light-sleep minutes for the chosen month.
     */
    public static synchronized ArrayList<DetailChart.Dot> getMonthLightSleepData(List<ProHealthSleep> healthSleeps, int mMonthAgo)
    {

        setMonthDateDate(mMonthAgo);

        if (healthSleeps != null && healthSleeps.size() > 0)
        {
            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int i = 0; i < healthSleeps.size(); i++)
            {
                ProHealthSleep healthSport = healthSleeps.get(i);

                String dataStr = healthSport.getYear() + StringUtil.format("%02d", healthSport.getMonth()) + StringUtil.format("%02d", healthSport.getDay());

                for (int j = 0; j < monthDates.length; j++)
                {
                    if (monthDates[j].equals(dataStr))
                    {

                        everyMonthDay[j] = everyMonthDay[j] + healthSport.getLightSleepMinutes();
                        break;
                    }
                }
            }
            for (int dayIdx = 0; dayIdx < everyMonthDay.length; dayIdx++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyMonthDay[dayIdx];
                dot.date = monthDates[dayIdx];
                square.add(dot);
            }
            return square;
        }
        return null;
    }

    /**
     * Weekly resting heart values per day. Values are summed, so two records on one day give their
     * sum rather than their average.
     */
    public static synchronized ArrayList<DetailChart.Dot> getHeartRateData(List<ProHealthHeartRate> healthhearts, int mWeeksAgo)
    {

        setWeekDate(mWeeksAgo);

        if (healthhearts != null && healthhearts.size() > 0)
        {
            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int i = 0; i < healthhearts.size(); i++)
            {
                ProHealthHeartRate health = healthhearts.get(i);

                String dataStr = health.getYear() + StringUtil.format("%02d", health.getMonth()) + StringUtil.format("%02d", health.getDay());

                for (int j = 0; j < weekDates.length; j++)
                {
                    if (weekDates[j].equals(dataStr))
                    {

                        everyWeekDay[j] = everyWeekDay[j] + health.getSilentHeart();
                        break;
                    }
                }
            }
            for (int dayIdx = 0; dayIdx < everyWeekDay.length; dayIdx++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyWeekDay[dayIdx];
                dot.date = weekDates[dayIdx];
                square.add(dot);
            }
            return square;
        }
        return null;
    }


    /**
     * Monthly resting heart values per day, summed the same way.
     */
    public static synchronized ArrayList<DetailChart.Dot> getMonthHeartRateData(List<ProHealthHeartRate> healthhearts, int mMonthAgo)
    {

        setMonthDateDate(mMonthAgo);

        if (healthhearts != null && healthhearts.size() > 0)
        {
            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int i = 0; i < healthhearts.size(); i++)
            {
                ProHealthHeartRate healthSport = healthhearts.get(i);

                String dataStr = healthSport.getYear() + StringUtil.format("%02d", healthSport.getMonth()) + StringUtil.format("%02d", healthSport.getDay());

                for (int j = 0; j < monthDates.length; j++)
                {
                    if (monthDates[j].equals(dataStr))
                    {

                        everyMonthDay[j] = everyMonthDay[j] + healthSport.getSilentHeart();
                        break;
                    }
                }
            }
            for (int dayIdx = 0; dayIdx < everyMonthDay.length; dayIdx++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyMonthDay[dayIdx];
                dot.date = monthDates[dayIdx];
                square.add(dot);
            }
            return square;
        }
        return null;
    }

    /**
     * Year chart of steps per calendar month. Each record's month (1 to 12) picks the slot, so any
     * other month throws ArrayIndexOutOfBoundsException. Records from different years fall into
     * the same month slot.
     */
    public static ArrayList<DetailChart.Dot> getEveryMonthTotalSteps(List<ProHealthSport> healthSports)
    {
        if (healthSports != null && healthSports.size() > 0)
        {
            int[] monthTotalStep = new int[12];
            int currenYear = TimeUtil.getCurrentYear();
            for (int i = 0; i < healthSports.size(); i++)
            {
                ProHealthSport s = healthSports.get(i);
                monthTotalStep[s.getMonth() - 1] = monthTotalStep[s.getMonth() - 1] + s.getTotalStepCount();
                // Overwritten for each record, so all twelve labels carry the year of the last
                // record in the list.
                currenYear = s.getYear();
            }

            ArrayList<DetailChart.Dot> square = new ArrayList();
            // Twelve dots in month order, each labelled yyyyMM.
            for (int monthIdx = 0; monthIdx < monthTotalStep.length; monthIdx++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = monthTotalStep[monthIdx];
                dot.date = currenYear + StringUtil.format("%02d", monthIdx + 1);
                square.add(dot);
            }
            return square;
        }
        return null;
    }

    /**
     * Year chart of maxValue per month. Each record overwrites its month's slot, so the last
     * record for a month wins, and the labels use the current year.
     */
    public static ArrayList<DetailChart.Dot> getEveryMonthTotalOxgen(List<ItemBean> oxgens)
    {
        if (oxgens != null && oxgens.size() > 0)
        {
            int[] monthMaxValue = new int[12];
            int currenYear = TimeUtil.getCurrentYear();
            for (int i = 0; i < oxgens.size(); i++)
            {
                ItemBean s = oxgens.get(i);
                monthMaxValue[s.month - 1] = s.maxValue;
            }

            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int i = 0; i < monthMaxValue.length; i++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = monthMaxValue[i];
                dot.date = currenYear + StringUtil.format("%02d", i + 1);
                square.add(dot);
            }
            return square;
        }
        return null;
    }

    /**
     * Same as getEveryMonthTotalOxgen but with minValue.
     */
    public static ArrayList<DetailChart.Dot> getEveryMonthTotalOxgen2(List<ItemBean> oxgens)
    {
        if (oxgens != null && oxgens.size() > 0)
        {
            int[] monthMinValue = new int[12];
            int currenYear = TimeUtil.getCurrentYear();
            for (int i = 0; i < oxgens.size(); i++)
            {
                ItemBean s = oxgens.get(i);
                monthMinValue[s.getMonth() - 1] = s.minValue;
            }

            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int i = 0; i < monthMinValue.length; i++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = monthMinValue[i];
                dot.date = currenYear + StringUtil.format("%02d", i + 1);
                square.add(dot);
            }
            return square;
        }
        return null;
    }

    /**
     * Per-month average of total sleep minutes, dividing by the number of records in that month,
     * zero-minute ones included. For example, 420, 480 and 0 in one month give 900 / 3 = 300.
     * Months without records keep 0 and a null date label, because yearMonth is filled only from
     * records.
     */
    public static ArrayList<DetailChart.Dot> getEveryMonthTotalSleep(List<ProHealthSleep> healthSleeps)
    {
        if (healthSleeps != null && healthSleeps.size() > 0)
        {
            int[] monthTotalSleep = new int[12];
            int dayNum[] = new int[12];
            String[] yearMonth = new String[12];
            for (int i = 0; i < healthSleeps.size(); i++)
            {
                ProHealthSleep s = healthSleeps.get(i);
                monthTotalSleep[s.getMonth() - 1] = monthTotalSleep[s.getMonth() - 1] + s.getTotalSleepMinutes();
                dayNum[s.getMonth() - 1] = dayNum[s.getMonth() - 1] + 1;
                yearMonth[s.getMonth() - 1] = s.getYear() + StringUtil.format("%02d", s.getMonth());
            }
            for (int i = 0; i < monthTotalSleep.length; i++)
            {
                // Skips months with no records, which avoids division by zero.
                if (dayNum[i] != 0)
                {
                    monthTotalSleep[i] = monthTotalSleep[i] / dayNum[i];
                }
            }

            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int monthIdx = 0; monthIdx < monthTotalSleep.length; monthIdx++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = monthTotalSleep[monthIdx];
                dot.date = yearMonth[monthIdx];
                square.add(dot);

            }
            return square;
        }
        return null;
    }

    /**
     * Same per-month averaging applied to deep-sleep minutes, with null labels for months that
     * have no records.
     */
    public static ArrayList<DetailChart.Dot> getEveryMonthDeepSleep(List<ProHealthSleep> healthSleeps)
    {
        if (healthSleeps != null && healthSleeps.size() > 0)
        {
            int[] monthTotalSleep = new int[12];
            int dayNum[] = new int[12];
            String[] yearMonth = new String[12];
            for (int i = 0; i < healthSleeps.size(); i++)
            {
                ProHealthSleep s = healthSleeps.get(i);
                monthTotalSleep[s.getMonth() - 1] = monthTotalSleep[s.getMonth() - 1] + s.getDeepSleepMinutes();
                dayNum[s.getMonth() - 1] = dayNum[s.getMonth() - 1] + 1;
                yearMonth[s.getMonth() - 1] = s.getYear() + StringUtil.format("%02d", s.getMonth());
            }
            for (int i = 0; i < monthTotalSleep.length; i++)
            {
                if (dayNum[i] != 0)
                {
                    monthTotalSleep[i] = monthTotalSleep[i] / dayNum[i];
                }
            }

            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int monthIdx = 0; monthIdx < monthTotalSleep.length; monthIdx++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = monthTotalSleep[monthIdx];
                dot.date = yearMonth[monthIdx];
                square.add(dot);

            }
            return square;
        }
        return null;
    }


    /**
     * Same per-month averaging applied to light-sleep minutes.
     */
    public static ArrayList<DetailChart.Dot> getEveryMonthLightSleep(List<ProHealthSleep> healthSleeps)
    {
        if (healthSleeps != null && healthSleeps.size() > 0)
        {
            int[] monthTotalSleep = new int[12];
            int dayNum[] = new int[12];
            String[] yearMonth = new String[12];
            for (int i = 0; i < healthSleeps.size(); i++)
            {
                ProHealthSleep s = healthSleeps.get(i);
                monthTotalSleep[s.getMonth() - 1] = monthTotalSleep[s.getMonth() - 1] + s.getLightSleepMinutes();
                dayNum[s.getMonth() - 1] = dayNum[s.getMonth() - 1] + 1;
                yearMonth[s.getMonth() - 1] = s.getYear() + StringUtil.format("%02d", s.getMonth());
            }
            for (int i = 0; i < monthTotalSleep.length; i++)
            {
                if (dayNum[i] != 0)
                {
                    monthTotalSleep[i] = monthTotalSleep[i] / dayNum[i];
                }
            }

            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int monthIdx = 0; monthIdx < monthTotalSleep.length; monthIdx++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = monthTotalSleep[monthIdx];
                dot.date = yearMonth[monthIdx];
                square.add(dot);
            }
            return square;
        }
        return null;
    }

    /**
     * Per-month average of resting heart values over all records in the month, zeros included, so
     * 60, 0 and 66 give 42. All twelve labels use the last record's year.
     */
    public static ArrayList<DetailChart.Dot> getEveryMonthTotalHeartRate(List<ProHealthHeartRate> healthhearts)
    {
        if (healthhearts != null && healthhearts.size() > 0)
        {
            int[] monthTotalHeartRate = new int[12];
            int dayNum[] = new int[12];
            int currenYear = TimeUtil.getCurrentYear();
            for (int i = 0; i < healthhearts.size(); i++)
            {
                ProHealthHeartRate s = healthhearts.get(i);
                monthTotalHeartRate[s.getMonth() - 1] = monthTotalHeartRate[s.getMonth() - 1] + s.getSilentHeart();
                dayNum[s.getMonth() - 1] = dayNum[s.getMonth() - 1] + 1;
                currenYear = s.getYear();
            }

            for (int i = 0; i < monthTotalHeartRate.length; i++)
            {
                if (dayNum[i] != 0)
                {
                    monthTotalHeartRate[i] = monthTotalHeartRate[i] / dayNum[i];
                }
            }

            ArrayList<DetailChart.Dot> square = new ArrayList();
            for (int monthIdx = 0; monthIdx < monthTotalHeartRate.length; monthIdx++)
            {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = monthTotalHeartRate[monthIdx];
                dot.date = currenYear + StringUtil.format("%02d", monthIdx + 1);
                square.add(dot);
            }
            for (DetailChart.Dot dot : square)
            {
            }
            return square;
        }
        return null;

    }


    /**
     * 根据性别和身高计算步幅
     */
    public static int getStride(int sex, int height)
    {
        // Height times a fixed factor, chosen by whether sex is 0, then rounded. Height 170 gives
        // 71 when sex is 0 and 70 otherwise (70.55 and 70.21 before rounding).
        if (sex == 0)
        {
            return Math.round(height * 0.415f);
        }
        return Math.round(height * 0.413f);
    }


    /**
     * 计算跑步的步幅 1.25 * 普通步幅
     */
    public static int getRunStride(int sex, int height)
    {
        // The 1.25 factor is applied before rounding, so height 170 gives 88 in both branches
        // (88.19 and 87.76).
        if (sex == 0)
        {
            return Math.round(height * 0.415f * 1.25f);
        }
        return Math.round(height * 0.413f * 1.25f);
    }


    /**
     * 设置时间
     *
     * @param mWeeksAgo   （this week:0, last week: -1, the week before: -2）
     */
    private static synchronized void setWeekDate(int mWeeksAgo)
    {
        // 设置对应周的一周开始和结束
        Calendar calendar = TimeUtil.getStartDateThisWeek(mWeeksAgo);

        // Fresh arrays give each week builder zeroed buckets. The previous contents are discarded,
        // so nothing may keep relying on arrays from an earlier call.
        everyWeekDay = new int[7];
        weekDates = new String[7];
        for (int i = 0; i < weekDates.length; i++)
        {
            weekDates[i] = getYearMonthDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
            // Calendar.add carries across month and year ends, so a week spanning two months still
            // gets seven consecutive keys.
            calendar.add(Calendar.DATE, 1);
        }
    }

    /**
     * 设置时间
     *
     * @param mMonthAgo （this month:0, last month: -1, the month before: -2）
     */
    private static synchronized void setMonthDateDate(int mMonthAgo)
    {
        // Calendar.add shifts from now by whole months and clamps the day of month, so stepping
        // back from a 31st still lands in the intended month.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, mMonthAgo);

        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;

        // The number of buckets equals the number of days that TimeUtil reports for that month.
        int dayLen = TimeUtil.getDaysByYearMonth(currentYear, currentMonth);
        everyMonthDay = new int[dayLen];

        monthYear = new int[dayLen];
        monthMonth = new int[dayLen];
        monthDay = new int[dayLen];
        monthDates = new String[dayLen];

        // Keys run from day 1 to dayLen in order, so index i is day i + 1.
        for (int i = 0; i < everyMonthDay.length; i++)
        {
            monthYear[i] = currentYear;
            monthMonth[i] = currentMonth;
            monthDay[i] = i + 1;

            monthDates[i] = getYearMonthDay(monthYear[i], monthMonth[i], monthDay[i]);
        }
    }



    public static int getStartWeekDay(){
        // Reads WEEK_START_INDEX with 1 as the fallback argument, then maps 0 to 6, 1 to 0 and any
        // other value to 1.
        int index = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
        int day = 1;
        if (index == 0){
            day = 6;
        }else if (index == 1){
            day = 0;
        }
        return day;
    }

    /**
     * 根据开始和结束时间计算总睡眠时长，结束时间小于开始时间时视为跨天
     */
    public static int getTotalSleepStartTime(int sleepStartTime,int sleepEndTime)
    {
        //总睡眠时长 由于可能跨天 需要判断开始时间是否大于结束时间
        if (sleepEndTime < sleepStartTime)
        {
            // Adding a day makes an end time before the start count as the next morning: start
            // 1380 and end 420 give 1860 - 1380 = 480. Equal start and end give 0, not a full day.
            sleepEndTime = sleepEndTime + 24 * 60;
        }
        int totalSleepTime = sleepEndTime - sleepStartTime;
        return totalSleepTime;
    }
}
