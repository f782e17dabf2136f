/*
 * Builds the data behind the detail chart pages for sport, sleep, heart rate and blood oxygen,
 * each viewed by week, month or year. The get...DetailData methods take a period kind, a PageData
 * to fill and a page index that is added to the current week, month or year. Each one reads
 * records from the DetailCachHelper singleton and turns them into dot series through PageDataUtil.
 * It then writes a short title, a full title and summary strings into that PageData. The summary
 * ints pass through the shared datas field, which each fill call overwrites. The remaining methods
 * supply label arrays, a week-by-week step series and the number of pages that the stored sport
 * history spans.
 */
package com.vallelia.hama.module.detail;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.hama.HamaFitProApp;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.bean.ItemBean;
import com.vallelia.hama.customview.DetailChart;
import com.vallelia.hama.customview.DetailDataShowView;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.data.database.bean.ProHealthSleep;
import com.vallelia.hama.data.database.bean.ProHealthSport;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.FunctionHelper;
import com.vallelia.hama.util.PageDataUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DetailPresenterCard extends BasePresenter {


    /**
     * The short form goes into pageData.title and the full form into pageData.allTitle.
     * getWeekSportData also splits the full form on "/" and reads its parts as year, month and
     * day, in that order.
     */
    SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM/dd");
    SimpleDateFormat dateFormat5 = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Holds the summary ints from the most recent fill call and is replaced on every call. It
     * stays null until the first call.
     */
    private int[] datas = null;


    /**
     * Pairs the first three week labels with km, step and calorie units and leaves the values
     * empty. The label array must have at least three entries.
     */
    public DetailDataShowView.DetailDataModel[] getInitmodleOneDate() {
        String[] labelOne = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_week_label);
        DetailDataShowView.DetailDataModel[] modelsOne = {new DetailDataShowView.DetailDataModel(labelOne[0], "", R.string.unit_km),
                new DetailDataShowView.DetailDataModel(labelOne[1], "", R.string.unit_step),
                new DetailDataShowView.DetailDataModel(labelOne[2], "", R.string.unit_calory)};
        return modelsOne;
    }

    /**
     * Uses week labels 3 to 5 with the same units as the first set, so the label array needs at
     * least six entries.
     */
    public DetailDataShowView.DetailDataModel[] getInitmodleTwoDate() {
        String[] labelOne = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_week_label);
        DetailDataShowView.DetailDataModel[] modelsTwo = {new DetailDataShowView.DetailDataModel(labelOne[3], "", R.string.unit_km),
                new DetailDataShowView.DetailDataModel(labelOne[4], "", R.string.unit_step),
                new DetailDataShowView.DetailDataModel(labelOne[5], "", R.string.unit_calory)};
        return modelsTwo;
    }

    /**
     * Only two models are filled, with unit 0, and the third slot is null, so a caller must handle
     * a null entry.
     */
    public DetailDataShowView.DetailDataModel[] getInitmodleThreeDate() {
        String[] labelOne = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_week_label);
        DetailDataShowView.DetailDataModel[] modelsThree = {new DetailDataShowView.DetailDataModel(labelOne[3], "", 0),
                new DetailDataShowView.DetailDataModel(labelOne[4], "", 0), null};
        return modelsThree;
    }

    public CopyOnWriteArrayList<DetailChart.PageData> getFirstPageDatasOfWeek() {
        DebugLog.d("details---loadData----加载数据");
        DebugLog.d("获取系统时间1：" + System.currentTimeMillis());
        // Always asks for the first weekly sport page, passing 1 and null through to PageDataUtil
        // unchanged.
        return PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SPORT, 1, null);
    }

    /**
     * Picks the label set by page type. Only SPORT also depends on the period. HEARTRATE switches
     * arrays on the five-interval setting, and OXGEN builds max, min and average labels from
     * single strings. If no case matches, the result is null.
     */
    public String[] updateLables(PageTypeEnum pte, WeekMonthYearEnum wmye) {
        String[] labels = null;
        switch (pte) {
            case SPORT:
                switch (wmye) {
                    case WEEK:
                        labels = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_week_label);
                        break;
                    case MONTH:
                        labels = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_month_label);
                        break;
                    case YEAR:
                        labels = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_year_label);
                        break;
                }

                break;
            case SLEEP:
                labels = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_sleep_label);
                break;
            case HEARTRATE:
                if (FunctionHelper.isFiveHrInterval()) {
                    labels = HamaFitProApp.getApp().getResStrArray(R.array.detail_heart_label2);
                } else {
                    labels = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_heart_label);
                }
                break;
            case OXGEN:
                String labelo1 = HamaFitProApp.getApp().getResStr(R.string.blood_oxygen_max);
                String labelo2 = HamaFitProApp.getApp().getResStr(R.string.blood_oxygen_min);
                String labelo3 = HamaFitProApp.getApp().getResStr(R.string.blood_oxygen_avg);
                labels = new String[]{labelo1, labelo2, labelo3};
                break;
        }
        return labels;
    }

    public List<ProHealthSport> getWeekHealthSport(int index) {
        // The week getters pass the index straight to the cache, while the month and year getters
        // first turn it into a calendar year and month.
        return DetailCachHelper.getInstance().getWeekHealthSport(index);
    }

    public List<ItemBean> getWeekHealthOxgen(int index) {
        return DetailCachHelper.getInstance().getWeekHealthOxgen(index);
    }

    public List<ItemBean> getMonthOxgen(int index) {
        // Calendar.add handles year rollover, so in January an index of -1 gives December of the
        // previous year. The month is passed as 1 to 12, because Calendar.MONTH counts from 0.
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, index);
        int year = month.get(Calendar.YEAR);
        int mon_Value = month.get(Calendar.MONTH) + 1;
        return DetailCachHelper.getInstance().getMonthOxgen(year, mon_Value);
    }

    public List<ItemBean> getYearOxgen(int index) {
        Calendar year = Calendar.getInstance();
        // Plain addition is enough here: index -2 means two years before the current year.
        int year_Value = year.get(Calendar.YEAR) + index;
        return DetailCachHelper.getInstance().getYearOxgen(year_Value);
    }


    /**
     * 月份
     *
     * @param index
     * @return
     */
    public List<ProHealthSport> getMonthHealthSprort(int index) {
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, index);
        int year = month.get(Calendar.YEAR);
        int mon_Value = month.get(Calendar.MONTH) + 1;
        return DetailCachHelper.getInstance().getMonthHealthSprort(year, mon_Value);
    }

    public List<ProHealthSport> getYearHealthSport(int index) {
        return DetailCachHelper.getInstance().getYearHealthSport(index);
    }

    public List<ProHealthSleep> getWeekHealthSleep(int index) {
        return DetailCachHelper.getInstance().getWeekHealthSleep(index);
    }

    /**
     * Works like getMonthHealthSprort: the current date shifted by index months gives the calendar
     * year and the 1-based month for the cache query.
     */
    public List<ProHealthSleep> getMonthHealthSleep(int index) {
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, index);
        int year_Value = month.get(Calendar.YEAR);
        int mon_Value = month.get(Calendar.MONTH) + 1;
        return DetailCachHelper.getInstance().getMonthHealthSleep(year_Value, mon_Value);
    }

    public List<ProHealthSleep> getYearHealthSleep(int index) {
        return DetailCachHelper.getInstance().getYearHealthSleep(index);
    }

    public List<ProHealthHeartRate> getWeekHealthHeartRate(int index) {
        return DetailCachHelper.getInstance().getWeekHealthHeartRate(index);
    }

    public List<ProHealthHeartRate> getMonthHeartRate(int index) {
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, index);
        int year_Value = month.get(Calendar.YEAR);
        int mon_Value = month.get(Calendar.MONTH) + 1;
        return DetailCachHelper.getInstance().getMonthHeartRate(year_Value, mon_Value);
    }

    public List<ProHealthHeartRate> getYearHealthHeartRate(int index) {
        return DetailCachHelper.getInstance().getYearHealthHeartRate(index);
    }



    /**
     * Reads only the first dot series of the first page and returns {avg, max, min}, treating a 0
     * reading as "no data". For example, with readings 0, 70, 65 and 80 there are 3 valid values
     * with a sum of 215, so it returns {71, 80, 65}. The list passed in must not be empty, since
     * get(0) is called on it.
     */
    public int[] getAvgMaxMinHeartValue(CopyOnWriteArrayList<DetailChart.PageData> pageDatas) {
        ArrayList<ArrayList<DetailChart.Dot>> pds = pageDatas.get(0).dots;

        int data[] = new int[3];
        // With no series, or a null first series, the result is an int[3] of zeros.
        if (pds.isEmpty()) {
            return data;
        }
        ArrayList<DetailChart.Dot> ks = pds.get(0);


        if (ks == null) {
            return data;
        }
        int validTime = 0;
        int max = 0, min = 0;
        int sum = 0;


        int avg = 0;
        for (int i = 0, len = ks.size(); i < len; i++) {
            if (ks.get(i).data != 0) {
                validTime++;
            }
            // While min is still 0 it takes the current value, so leading zero readings do not fix
            // the minimum at 0. After that, the check below ignores zeros.
            if (min == 0) {
                min = ks.get(i).data;
            }
            // max is seeded the same way, and because readings are not negative, a later 0 cannot
            // replace it.
            if (max == 0) {
                max = ks.get(i).data;
            }
            if (ks.get(i).data < min && ks.get(i).data != 0) {
                min = ks.get(i).data;
            }
            if (ks.get(i).data > max) {
                max = ks.get(i).data;
            }
            sum += ks.get(i).data;
        }

        // Zeros add nothing to sum, so dividing by the count of nonzero readings gives their
        // average. Integer division drops the fraction.
        if (validTime > 0) {
            avg = sum / validTime;
            data = new int[]{avg, max, min};
        } else {
            data = new int[]{0, 0, 0};
        }


        return data;

    }


    /**
     * Counts the pages between the first and last records of the current year's sport list, taking
     * the first record as the later one. With fewer than two records it returns 0.
     */
    public int getIndex(WeekMonthYearEnum wmye) {
        int pageCount = 0;
        List<ProHealthSport> year = getYearHealthSport(0);
        if (year != null) {
            if (year.size() > 0) {
                ProHealthSport first = year.get(0);
                if (year.size() > 1) {
                    ProHealthSport last = year.get(year.size() - 1);

                    switch (wmye) {
                        case WEEK:
                            // Example for WEEK: the first record is in week 5 and the last is in
                            // week 50 of the previous year, which has 52 weeks. The interval is 1,
                            // so the count is 52 + 5 - 50 = 7.
                            int interval = first.getYear() - last.getYear();
                            if (interval > 0) {
                                for (int i = 1; i <= interval; i++) {
                                    pageCount = pageCount + getMaxWeekNumOfYear(first.getYear() - i);
                                }
                            }
                            pageCount += TimeUtil.getWeekOfYearMonthDay(first.getYear(), first.getMonth(), first.getDay());
                            pageCount -= TimeUtil.getWeekOfYearMonthDay(last.getYear(), last.getMonth(), last.getDay());

                            // Adds one so that both end weeks count. When both records fall in the
                            // same week the result stays 0 rather than 1.
                            if (pageCount != 0) {
                                pageCount = pageCount + 1;
                            }
                            break;
                        case MONTH:
                            pageCount = TimeUtil.getMonthOfYearMonthDay(first.getYear(), first.getMonth(), last.getYear(), last.getMonth());
                            break;
                        case YEAR:
                            pageCount = TimeUtil.getYearOfYearMonthDay(first.getYear(), last.getYear());
                            break;

                    }

                }
            }
        }
        return pageCount;
    }


    /**
     * 获取一年最大周数
     *
     * @param year
     * @return
     */
    public int getMaxWeekNumOfYear(int year) {
        // 23:59:59 on December 31 lies in the year's last numbered week, so its week number is the
        // number of weeks in that year.
        Calendar c = new GregorianCalendar();
        c.set(year, Calendar.DECEMBER, 31, 23, 59, 59);
        return getWeeksOfYear(c.getTime());
    }

    public int getWeeksOfYear(Date date) {

        Calendar c = new GregorianCalendar();
        // With Monday as the first day and 7 minimal days, week 1 is the first full
        // Monday-to-Sunday week. Days before it belong to the previous year's numbering, and
        // December 31 never becomes week 1 of the next year.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setMinimalDaysInFirstWeek(7);
        c.setTime(date);
        return c.get(Calendar.WEEK_OF_YEAR);
    }


    /**
     * Adds one dot series to pageData, then turns the sport summary ints into six display strings.
     */
    public DetailChart.PageData getSportDetailData(WeekMonthYearEnum wmye, DetailChart.PageData pageData, int index) {

        switch (wmye) {
            case WEEK:
                pageData.title = TimeUtil.getDayHistoryWeek(dateFormat1, index);
                pageData.allTitle = TimeUtil.getDayHistoryWeek(dateFormat5, index);
                List<ProHealthSport> sportList = getWeekHealthSport(index);
                ArrayList<DetailChart.Dot> weekDatas = PageDataUtil.getWeekSportData(sportList, index);
                pageData.dots.add(weekDatas);
                datas = PageDataUtil.getSportDetailData(sportList);
                break;
            case MONTH:
                // The index is added to the month number before formatting, so -1 means the
                // previous month.
                int month = TimeUtil.getCurrentMonth() + index;

                pageData.title = TimeUtil.getDayHistoryMonth(dateFormat1, month);
                pageData.allTitle = TimeUtil.getDayHistoryMonth(dateFormat5, month);

                List<ProHealthSport> list = getMonthHealthSprort(index);
                ArrayList<DetailChart.Dot> monthDatas = PageDataUtil.getMonthSportData(list, index);
                pageData.dots.add(monthDatas);

                datas = PageDataUtil.getSportDetailData(list);
                break;
            case YEAR:
                // For a year page the short and full titles are the same text.
                pageData.title = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
                pageData.allTitle = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);

                ArrayList<DetailChart.Dot> yearDatas = PageDataUtil.getEveryMonthTotalSteps(getYearHealthSport(index));
                pageData.dots.add(yearDatas);

                datas = PageDataUtil.getSportDetailData(getYearHealthSport(index));
                break;
        }
        // Six slots match the two label rows of three. Slots beyond the summary's length stay
        // null.
        pageData.datas = new String[6];

        if (datas.length > 0) {
            for (int i = 0; i < datas.length; i++) {
                // Slots 0 and 3 line up with the km labels and are divided by 1000 as floats, so
                // 2500 becomes "2.5". The other slots are written as they are.
                if (i == 0 || i == 3) {
                    pageData.datas[i] = "" + datas[i] / 1000f;
                } else {
                    pageData.datas[i] = datas[i] + "";
                }
            }
        }
        return pageData;
    }

    /**
     * The period is also stored in pageData.type. Each oxygen page gets two series, added in a
     * fixed order: the "2" variant first, then the other. The chart reads them by position.
     */
    public DetailChart.PageData getOxgenDetailData(WeekMonthYearEnum wmye, DetailChart.PageData pageData, int index) {
        pageData.type = wmye;
        switch (wmye) {
            case WEEK:
                pageData.title = TimeUtil.getDayHistoryWeek(dateFormat1, index);
                pageData.allTitle = TimeUtil.getDayHistoryWeek(dateFormat5, index);
                List<ItemBean> oxgenList = getWeekHealthOxgen(index);
                ArrayList<DetailChart.Dot> weekDatas2 = PageDataUtil.getWeekOxgenData2(oxgenList, index);
                pageData.dots.add(weekDatas2);
                ArrayList<DetailChart.Dot> weekDatas = PageDataUtil.getWeekOxgenData(oxgenList, index);
                pageData.dots.add(weekDatas);
                datas = PageDataUtil.getOxgenDetailData(oxgenList);
                break;
            case MONTH:
                int month = TimeUtil.getCurrentMonth() + index;
                pageData.title = TimeUtil.getDayHistoryMonth(dateFormat1, month);
                pageData.allTitle = TimeUtil.getDayHistoryMonth(dateFormat5, month);
                List<ItemBean> oxgenList2 = getMonthOxgen(index);

                ArrayList<DetailChart.Dot> monthDatas2 = PageDataUtil.getMonthOxgen2(oxgenList2, index);
                pageData.dots.add(monthDatas2);
                ArrayList<DetailChart.Dot> monthDatas = PageDataUtil.getMonthOxgen(oxgenList2, index);
                pageData.dots.add(monthDatas);
                datas = PageDataUtil.getOxgenDetailData(oxgenList2);
                break;
            case YEAR:
                pageData.title = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
                pageData.allTitle = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
                List<ItemBean> oxgenList3 = getYearOxgen(index);
                ArrayList<DetailChart.Dot> yearDatas2 = PageDataUtil.getEveryMonthTotalOxgen2(oxgenList3);
                pageData.dots.add(yearDatas2);
                ArrayList<DetailChart.Dot> yearDatas = PageDataUtil.getEveryMonthTotalOxgen(oxgenList3);
                pageData.dots.add(yearDatas);
                datas = PageDataUtil.getOxgenDetailData(oxgenList3);
                break;
        }
        pageData.datas = new String[6];

        if (datas.length > 0) {
            for (int i = 0; i < datas.length; i++) {
                // Only slot 3 is divided by 1000 here, while slot 0 is written unscaled, unlike
                // the sport page.
                if (i == 3) {
                    pageData.datas[i] = "" + datas[i] / 1000f;
                } else {
                    pageData.datas[i] = datas[i] + "";
                }
            }
        }


        return pageData;
    }


    /**
     * Adds three series in the order total, deep and light for every period. The sleep summary
     * values are written without scaling.
     */
    public DetailChart.PageData getSportDetailSleeData(WeekMonthYearEnum wmye, DetailChart.PageData pageData, int index) {

        switch (wmye) {
            case WEEK:
                pageData.title = TimeUtil.getDayHistoryWeek(dateFormat1, index);
                pageData.allTitle = TimeUtil.getDayHistoryWeek(dateFormat5, index);
                List<ProHealthSleep> weekSleepList = getWeekHealthSleep(index);
                ArrayList<DetailChart.Dot> sleepTotalWeek = PageDataUtil.getTotalSleepData(weekSleepList, index);
                pageData.dots.add(sleepTotalWeek);
                ArrayList<DetailChart.Dot> sleepDeepWeek = PageDataUtil.getDeepSleepData(weekSleepList, index);
                pageData.dots.add(sleepDeepWeek);
                ArrayList<DetailChart.Dot> sleepLightWeek = PageDataUtil.getLightSleepData(weekSleepList, index);
                pageData.dots.add(sleepLightWeek);
                datas = PageDataUtil.getSleepDetailData(weekSleepList);
                pageData.datas = new String[6];
                // The summary is checked for null before it is copied, so the slots stay null if
                // no summary came back.
                if (datas != null && datas.length > 0) {
                    for (int i = 0; i < datas.length; i++) {
                        pageData.datas[i] = datas[i] + "";
                    }
                }

                break;
            case MONTH:
                int month = TimeUtil.getCurrentMonth() + index;
                pageData.title = TimeUtil.getDayHistoryMonth(dateFormat1, month);
                pageData.allTitle = TimeUtil.getDayHistoryMonth(dateFormat5, month);
                List<ProHealthSleep> monthSleepList = getMonthHealthSleep(index);
                ArrayList<DetailChart.Dot> sleepTotal = PageDataUtil.getMonthTotalSleepData(monthSleepList, index);
                pageData.dots.add(sleepTotal);
                ArrayList<DetailChart.Dot> sleepDeep = PageDataUtil.getMonthDeepSleepData(monthSleepList, index);
                pageData.dots.add(sleepDeep);
                ArrayList<DetailChart.Dot> sleepLight = PageDataUtil.getMonthLightSleepData(monthSleepList, index);
                pageData.dots.add(sleepLight);
                datas = PageDataUtil.getSleepDetailData(monthSleepList);
                pageData.datas = new String[6];
                if (datas != null && datas.length > 0) {
                    for (int i = 0; i < datas.length; i++) {
                        pageData.datas[i] = datas[i] + "";
                    }
                }
                break;
            case YEAR:
                pageData.title = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
                pageData.allTitle = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
                List<ProHealthSleep> yearSleepList = getYearHealthSleep(index);
                ArrayList<DetailChart.Dot> yearDatas = PageDataUtil.getEveryMonthTotalSleep(yearSleepList);
                pageData.dots.add(yearDatas);
                ArrayList<DetailChart.Dot> yearDatas2 = PageDataUtil.getEveryMonthDeepSleep(yearSleepList);
                pageData.dots.add(yearDatas2);
                ArrayList<DetailChart.Dot> yearDatas1 = PageDataUtil.getEveryMonthLightSleep(yearSleepList);
                pageData.dots.add(yearDatas1);
                datas = PageDataUtil.getSleepDetailData(yearSleepList);
                pageData.datas = new String[6];
                if (datas != null && datas.length > 0) {
                    for (int i = 0; i < datas.length; i++) {
                        pageData.datas[i] = datas[i] + "";
                    }
                }
                break;
        }
        return pageData;
    }

    /**
     * Builds one heart-rate series. The summary array is sized to what getHeartRateDetailData
     * returns for the period instead of a fixed six.
     */
    public DetailChart.PageData getDetailHeartData(WeekMonthYearEnum wmye, DetailChart.PageData pageData, int index) {

        switch (wmye) {
            case WEEK:
                pageData.title = TimeUtil.getDayHistoryWeek(dateFormat1, index);
                pageData.allTitle = TimeUtil.getDayHistoryWeek(dateFormat5, index);
                List<ProHealthHeartRate> weekRateList = getWeekHealthHeartRate(index);
                ArrayList<DetailChart.Dot> weekDatas = PageDataUtil.getHeartRateData(weekRateList, index);
                pageData.dots.add(weekDatas);
                datas = PageDataUtil.getHeartRateDetailData(weekRateList, wmye);
                pageData.datas = new String[datas.length];
                for (int i = 0; i < datas.length; i++) {
                    pageData.datas[i] = datas[i] + "";
                }
                break;
            case MONTH:
                int month = TimeUtil.getCurrentMonth() + index;
                pageData.title = TimeUtil.getDayHistoryMonth(dateFormat1, month);
                pageData.allTitle = TimeUtil.getDayHistoryMonth(dateFormat5, month);
                // The monthly records are fetched once for the dots and again for the summary.
                ArrayList<DetailChart.Dot> monthDatas = PageDataUtil.getMonthHeartRateData(getMonthHeartRate(index), index);
                pageData.dots.add(monthDatas);
                datas = PageDataUtil.getHeartRateDetailData(getMonthHeartRate(index), wmye);
                pageData.datas = new String[datas.length];
                for (int i = 0; i < datas.length; i++) {
                    pageData.datas[i] = datas[i] + "";
                }


                break;
            case YEAR:
                pageData.title = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
                pageData.allTitle = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
                ArrayList<DetailChart.Dot> yearDatas = PageDataUtil.getEveryMonthTotalHeartRate(getYearHealthHeartRate(index));
                pageData.dots.add(yearDatas);
                datas = PageDataUtil.getHeartRateDetailData(getYearHealthHeartRate(index), wmye);
                pageData.datas = new String[datas.length];
                if (datas != null && datas.length > 0) {
                    for (int i = 0; i < datas.length; i++) {
                        pageData.datas[i] = datas[i] + "";
                    }
                }

                break;
        }
        return pageData;
    }

    /**
     * Sums steps per day for the seven days of a week, built as date strings from the week's first
     * day. It returns null when the list is null or empty.
     */
    public ArrayList<DetailChart.Dot> getWeekSportData(List<ProHealthSport> sportList) {// 1 周日开始|2 周一开始
        if (null != sportList && sportList.size() > 0) {

            String preWeekStart = "";
            // 0: week starts on Saturday, 1: Sunday, 2: Monday
            int weekStartDay = 1;
            // With weekStartDay fixed at 1, the Sunday branch is the one taken, with offset 0.
            switch (weekStartDay) {
                case 0:
                    preWeekStart = TimeUtil.getSaturdayPreviousWeek(dateFormat5, 0);
                    break;
                case 1:
                    preWeekStart = TimeUtil.getSundayPreviousWeek(dateFormat5, 0);
                    break;
                case 2:
                    preWeekStart = TimeUtil.getMondayThisWeek(dateFormat5, 0);
                    break;
            }
            int[] sportSteps = new int[7];
            int[] year = new int[7];
            int[] month = new int[7];
            int[] day = new int[7];
            String[] datetimes = new String[7];
            // The start date is read as yyyy/MM/dd, which is the pattern of dateFormat5.
            String[] times = preWeekStart.split("/");
            int yearFirst = Integer.parseInt(times[0]);
            int monthFirst = Integer.parseInt(times[1]);
            int dayFirst = Integer.parseInt(times[2]);
            TimeUtil.getDayMonthOfCurrentYear();
            // Only the start month's length is looked up, because seven days can spill over into
            // at most one more month.
            int daysOfMonth = TimeUtil.getDaysByYearMonth(yearFirst, monthFirst);
            for (int i = 0; i < 7; i++) {
                day[i] = dayFirst + i;
                month[i] = monthFirst;
                year[i] = yearFirst;
                // A day past the month's end wraps into the next month. For example, starting on
                // the 29th of a 30-day month gives 29, 30, then 31 % 30 = 1 and 32 % 30 = 2 in the
                // following month. Month 13 becomes 1 of the next year.
                if (day[i] > daysOfMonth) {
                    month[i] = monthFirst + 1;
                    if (month[i] > 12) {
                        month[i] = month[i] % 12;
                        year[i] = year[i] + 1;
                    }
                    day[i] = day[i] % daysOfMonth;
                }
                datetimes[i] = PageDataUtil.getYearMonthDay(year[i], month[i], day[i]);
            }
            ArrayList<DetailChart.Dot> datas = new ArrayList<>();
            for (int i = 0; i < sportList.size(); i++) {
                ProHealthSport item = sportList.get(i);
                // The record's date becomes the year followed by a two-digit month and a two-digit
                // day. A match needs getYearMonthDay to build that same form.
                String mDay = item.getYear() + String.format("%02d", item.getMonth()) + String.format("%02d", (item.getDay()));
                for (int j = 0; j < datetimes.length; j++) {
                    if (datetimes[j].equals(mDay)) {
                        // Several records on the same day add together. Records outside the seven
                        // days are skipped.
                        sportSteps[j] += item.getTotalStepCount();
                    }
                }
                DebugLog.d("获取星期的第几天" + sportSteps);
            }
            DetailChart.Dot dot;
            // One dot is made for each of the seven days, with 0 for days that have no record, so
            // the series always has seven entries.
            for (int i = 0; i < sportSteps.length; i++) {
                dot = new DetailChart.Dot();
                dot.data = sportSteps[i];
                dot.date = datetimes[i];
                datas.add(dot);
            }
            return datas;
        }
        return null;
    }
}
