/*
 * Works out how many steps, how much distance and how many calories were added today since the
 * last successful sync, plus today's average heart rate and the time window of the last sleep, all
 * from the local health database. getUploadData clears the per-run fields, reads today's summary,
 * its per-interval sport items, its sleeps and heart rates, and subtracts what earlier syncs
 * covered using markers kept in shared preferences. The results stay in instance fields, and
 * isUpload tells whether there are new steps to send. uploadSuccess must follow getUploadData on
 * the same instance, because it saves the markers that run computed. The next getUploadData starts
 * from those markers.
 */
package com.vallelia.hama.common.thirddataplatform;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.hama.data.database.bean.ProHealthSleep;
import com.vallelia.hama.data.database.bean.ProHealthSport;
import com.vallelia.hama.data.database.bean.ProHealthSportItem;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.ObjectUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GoogleFitDataHelper {
    /** A sleep session to upload. */
    public static class UploadSleep {
    }

    /**
     * Today's sport items that have a positive step count, in list order; uploadSuccess takes the
     * last element as the newest item covered.
     */
    private List<ProHealthSportItem> mAllData = new ArrayList<>();
    protected AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();
    /**
     * Index of the last item with steps, found by getUploadData and saved by uploadSuccess as the
     * item the next run resumes from.
     */
    int lastUpdateItem = 0;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    int stepAllCount = 0;
    float allDistance = 0;
    float allCalory = 0;
    float height;
    float weight;
    public static final String googleFitKey = "googlefit";
    public static final String LAST_SYS_TIME = "LAST_SYS_TIME";
    private static final String LAST_SURPLUS_STEP = "LAST_SURPLUS_STEP";
    private static final String LAST_SURPLUS_DISTANCE = "LAST_SURPLUS_DISTANCE";
    private static final String LAST_SURPLUS_CAL = "LAST_SURPLUS_CAL";
    /**
     * Part of the day total that no item covers, as already counted by earlier syncs; saved under
     * the LAST_SURPLUS keys so only its growth is added again.
     */
    int surplusStep = 0;
    float surplusDistance = 0;
    float surplusCal = 0;
    public long lastUploadTime;
    public long currentUploadTime;
    float avgRate;
    boolean isUpload = false;
    String log;
    /**
     * Sleep window in epoch milliseconds, taken from today's last sleep record; both stay zero
     * when there is none.
     */
    long starTime;
    long endTime;
    List<UploadSleep> uploadSleeps = new ArrayList<>();

    /**
     * Clears only the per-run results; the saved markers are untouched, so a run that returns
     * early leaves them as they were.
     */
    private void initData() {
        mAllData.clear();
        stepAllCount = 0;
        allDistance = 0;
        allCalory = 0;
        avgRate = 0;
        isUpload = false;
        height = 0;
        starTime = 0;
        endTime = 0;
        uploadSleeps.clear();
    }

    public void getUploadData() {
        initData();
        int[] day = DateUtil.todayYearMonthDay();
        ProHealthSport todayData = ProHealthDataManager.getProHealthSportByDay(day[0], day[1], day[2]);

        List<ProHealthSleep> todaySleeps = ProHealthDataManager.getProHealthSleepByDay(day[0], day[1], day[2]);
        // Only the last sleep record of today counts; the seconds and milliseconds of the current
        // time stay in both values.
        if (!ObjectUtil.isCollectionEmpty(todaySleeps)) {
            ProHealthSleep todaySleep = todaySleeps.get(todaySleeps.size() - 1);
            Calendar nowCalen = Calendar.getInstance();
            nowCalen.set(Calendar.HOUR_OF_DAY, todaySleep.getSleepEndedTimeH());
            nowCalen.set(Calendar.MINUTE, todaySleep.getSleepEndedTimeM());
            Date date = nowCalen.getTime();

            endTime = date.getTime();
            // The start is the end minus the total sleep: an end of 07:30 with 450 minutes gives a
            // start of 00:00 today.
            nowCalen.add(Calendar.MINUTE, -todaySleep.getTotalSleepMinutes());
            Date date1 = nowCalen.getTime();
            starTime = date1.getTime();
        }


        // Without a day summary nothing is uploaded, but the sleep window above may already be
        // set.
        if (todayData == null) {
            isUpload = false;
            return;
        }
        Calendar calendar = Calendar.getInstance();
        Date now = new Date();
        calendar.setTime(now);
        lastUploadTime = (long) SPUtils.get(LAST_SYS_TIME, 0l);
        log = "上次同步时间syncSuccessTime：" + lastUploadTime + "    转成日期格式：" + simpleDateFormat.format(new Date
                (lastUploadTime));
        dAndSave(log);
        weight = share.getUserWeight();
        height = share.getUserHeight();

        List<ProHealthSportItem> sportItemList = ProHealthDataManager.getProHealthSportItemByDay(day[0], day[1],
                day[2]);
        // firstItem holds the index of an item with steps and places lastUploadTime on a new day.
        int firstItem = 0;
        for(int i = 0;i<sportItemList.size();i++) {
            if(sportItemList.get(i).getStepCount()>0) {
                mAllData.add(sportItemList.get(i));
                if(firstItem == 0) {
                    firstItem = i;
                }
            }
        }
        int todayStepCount = 0;
        float todayCal = 0;
        float todayDistance = 0;


        // Plain sums over the items with steps, later compared with the day totals to find the
        // surplus.
        if (mAllData != null && mAllData.size() > 0) {
            for (int i = 0; i < mAllData.size(); i++) {
                todayStepCount = todayStepCount + mAllData.get(i).getStepCount();
                todayDistance = todayDistance + mAllData.get(i).getDistance();
                todayCal = todayCal + mAllData.get(i).getCalory();
            }
        }


        int lastStepCount = share.getLastStepCount();
        int lastStepItem = share.getLastStepItem();
        float lastStepDistance = share.getLastStepDistance();
        float lastStepCal = share.getLastStepCal();
        surplusStep = (int) SPUtils.get(LAST_SURPLUS_STEP, 0);
        surplusDistance = (float) SPUtils.get(LAST_SURPLUS_DISTANCE, 0f);
        surplusCal = (float) SPUtils.get(LAST_SURPLUS_CAL, 0f);
        // Local midnight of the summary's day; this Date constructor takes the year minus 1900 and
        // a zero-based month.
        long longTime = new Date(todayData.getYear() -1900, todayData.getMonth() - 1, todayData.getDay(),
                0, 0,0).getTime();
        // On the first run or the first run of a new day, earlier markers belong to another day
        // and are reset. With firstItem 28, lastUploadTime becomes midnight plus 420 minutes,
        // 07:00.
        if (lastUploadTime == 0 || lastUploadTime<longTime) {
            // each sport item covers 15 minutes of the day
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(longTime);
            cal.add(Calendar.MINUTE,firstItem*15);
            lastUploadTime = cal.getTimeInMillis();
            log = "跨天了...第一个数据的item:"+firstItem;
            dAndSave(log);
            lastStepItem = 0;
            lastStepCount = 0;
            lastStepDistance  =0;
            lastStepCal = 0 ;
            surplusStep = 0;
            surplusDistance = 0;
            surplusCal = 0;
        }

        log = "上次同步的item="+lastStepItem+",上次同步item的步数:"+lastStepCount+",lastStepDistance:"+lastStepDistance+",lastStepCal:"+lastStepCal;
        dAndSave(log);
        int item = 0;
        int segmentSetpCount = 0;
        float segmentDistance =0;
        float segmentCal = 0;
        // The item synced last may have grown since; only the difference is counted. If it had 120
        // steps at the last sync and now has 150, 30 steps are added.
        if (sportItemList != null && sportItemList.size() > lastStepItem) {
            item = lastStepItem;
            int curCount = sportItemList.get(item).getStepCount();

            if (curCount > lastStepCount) {
                segmentSetpCount = curCount - lastStepCount;
                segmentDistance = (float) sportItemList.get(item).getDistance() - lastStepDistance;
                segmentCal = (float) sportItemList.get(item).getCalory() - lastStepCal;
                log = " 当前item="+sportItemList.get(item)+"的步数:"+sportItemList.get(item)+",差值:"+segmentSetpCount;
                dAndSave(log);
            }
        }
        stepAllCount = stepAllCount + segmentSetpCount;
        allDistance = allDistance + segmentDistance;
        allCalory = allCalory + segmentCal;

        // Items after the one synced last are counted whole, and items with zero steps are
        // skipped.
        for (int i = lastStepItem + 1; i < sportItemList.size(); i++) {
            if(sportItemList.get(i).getStepCount()>0) {
                int curCount = sportItemList.get(i).getStepCount();
                int curDistance = sportItemList.get(i).getDistance();
                int curCal = sportItemList.get(i).getCalory();
                log = " 当前index="+i+"的步数:"+curCount+",distance:"+curDistance+",calory:"+curCal;
                dAndSave(log);
                stepAllCount = stepAllCount + curCount;
                allDistance = allDistance + curDistance;
                allCalory = allCalory + curCal;
            }
        }

        int dayCount = todayData.getTotalStepCount();
        float dayDistance = todayData.getTotalDistance();
        float dayCal = todayData.getTotalCalory();
        log = "totalstepCount:"+dayCount+",totalDistance:"+dayDistance+",totalCal:"+dayCal;
        dAndSave(log);
        // Any growth of the surplus of the day total over the sum of the items since the last
        // successful sync is added too: a total of 5000 against items summing to 4800 adds 200 once.
        if (dayCount - todayStepCount > surplusStep) {
            stepAllCount = stepAllCount + dayCount - todayStepCount - surplusStep;
            allDistance = allDistance + dayDistance - todayDistance - surplusDistance;
            allCalory = allCalory + dayCal - todayCal - surplusCal;
            surplusStep = dayCount - todayStepCount;
            surplusDistance = dayDistance - todayDistance;
            surplusCal = dayCal - todayCal;
        }
        // Searches backwards for the last item with steps; this index is what uploadSuccess saves.
        for (int i = sportItemList.size() - 1; i > 0; i--) {
            if(sportItemList.get(i).getStepCount()>0) {
                lastUpdateItem = i;
                break;
            }        }
        log =" stepAllCount="+stepAllCount;
        dAndSave(log);
        // An upload is flagged only when new steps were found; distance or calories alone do not
        // set it.
        if(stepAllCount>0) {
            isUpload = true;
        } else {
            isUpload = false;
        }

        List<ProHealthHeartRateItem> todayHearts = ProHealthDataManager.getProHealthHeartRateItemByDay(day[0], day[1],
                day[2]);
        calendar.setTime(new Date());
        if (todayHearts != null && todayHearts.size() > 0) {
            int sumHeartCount = 0;
            int count = 0;
            for (int i = 0; i < todayHearts.size(); i++) {
                int hr = todayHearts.get(i).getHeartRaveValue();
                sumHeartCount = sumHeartCount + hr;
                if (hr != 0) {
                    count = count + 1;
                }
            }
            // Zero readings are left out of the count and add nothing to the sum. The division is
            // between integers, so 70, 0 and 81 give 151 / 2 = 75.
            if (count != 0) {
                avgRate = sumHeartCount / count;
            }
        }
    }


    /**
     * Saves the markers from the last getUploadData run: the newest item's counts, its index,
     * currentUploadTime and the surplus. The next run counts only what grew beyond them. When no
     * item had steps, the saved counts of the earlier item stay as they were.
     */
    public void uploadSuccess() {
        if(!mAllData.isEmpty()) {
            log = "保存最后item="+lastUpdateItem+",步数:"+mAllData.get(mAllData.size()-1).getStepCount()+",距离:"+mAllData.get(mAllData
                            .size() - 1).getDistance()
                    + ",卡路里:"+mAllData.get(mAllData.size() - 1).getCalory();
            dAndSave(log);
            share.setLastStepCount(mAllData.get(mAllData.size() - 1).getStepCount());
            share.setLastStepDistance(mAllData.get(mAllData.size() - 1).getDistance());
            share.setLastStepCal(mAllData.get(mAllData.size() - 1).getCalory());
        }
        share.setLastStepItem(lastUpdateItem);
        SPUtils.put(LAST_SYS_TIME, currentUploadTime);
        SPUtils.put(LAST_SURPLUS_STEP, surplusStep);
        SPUtils.put(LAST_SURPLUS_DISTANCE, surplusDistance);
        SPUtils.put(LAST_SURPLUS_CAL, surplusCal);
    }

    /**
     * Sends each message to the debug log and appends it to the log file, so that the steps of
     * each sync can be traced later.
     */
    public void dAndSave(String log) {
        DebugLog.d2(log);
        LogUtil.writeGoogleFitLogInfotoFile(log);
    }
}
