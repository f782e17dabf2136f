/*
 * Keeps an in-memory, per-day cache of health records (steps, sleep, heart rate, blood oxygen,
 * timeline activities and weight) read from ProHealthDataManager, keyed by midnight Date values.
 * Construction seeds dateList with today and runs a full load that walks back one day at a time
 * from today, filling the sport, sleep and heart-rate maps and the list of known days. Detail
 * getters fill their maps on first request from the database. clearCache and refreshCache drop the
 * cached maps and reseed the day list. refreshTodayCache reloads only today's entries. Index-based
 * getters read dateList, so a position there is what picks a day.
 */
package com.vallelia.hama.data;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.hama.GlobalParas;
import com.vallelia.hama.common.bean.BloodOxygen;
import com.vallelia.hama.common.bean.ItemBean;
import com.vallelia.hama.common.bean.TimeLineHeartRateItem;
import com.vallelia.hama.common.bean.TimeLineRunData;
import com.vallelia.hama.common.bean.TimeLineSportTypeData;
import com.vallelia.hama.common.bean.UserBean;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.http.HttpClient;
import com.vallelia.hama.common.photo.PhotoHelper;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateSecond;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateSecondItem;
import com.vallelia.hama.data.database.bean.ProHealthSleep;
import com.vallelia.hama.data.database.bean.ProHealthSleepItem;
import com.vallelia.hama.data.database.bean.ProHealthSpO2;
import com.vallelia.hama.data.database.bean.ProHealthSpO2Item;
import com.vallelia.hama.data.database.bean.ProHealthSport;
import com.vallelia.hama.data.database.bean.ProHealthSportItem;
import com.vallelia.hama.data.database.bean.ProWeightData;
import com.vallelia.hama.data.sp.ProSpDataManager;
import com.vallelia.hama.module.me.MineInfoHelper;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.FunctionHelper;
import com.vallelia.hama.util.ObjectUtil;
import com.vallelia.hama.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * desc: 缓存数据对象
 */
public class CacheHelper {
    /**
     * Read by refreshToday to decide whether today's timeline, activities and weights are rebuilt;
     * refreshToday sets it back to false at the end of every call.
     */
    public boolean isNeedRefreshTimeLineData;
    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile CacheHelper cacheHelper;
    /**
     * Every map here is keyed by a midnight Date, as built by DateUtil.getDate or an equivalent,
     * so a lookup only hits when the caller passes a Date with exactly the same millisecond value.
     */
    private ConcurrentHashMap<Date, List<ProHealthSportItem>> sportItemMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Date, List<List<ProHealthSleepItem>>> sleepItemMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Date, List<ProHealthHeartRateItem>> heartRateItemMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Date, ProHealthSport> sportMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Date, List<ProHealthSleep>> sleepMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Date, ProHealthHeartRate> heartRateMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Date, ProHealthSpO2> spo2Map = new ConcurrentHashMap<>();

    private ConcurrentHashMap<Date, List<ProHealthSpO2Item>> spo2ItemMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Date, BloodOxygen> bloodOxygenMap = new ConcurrentHashMap<>();

    /**
     * Used only to print the day in log messages.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Filled per day by insetTimeLineBean; the getter below returns the live map, not a copy.
     */
    private ConcurrentHashMap<Date, List<TimeLineSportTypeData>> timeLineMap = new ConcurrentHashMap<>();

    public ConcurrentHashMap<Date, List<TimeLineSportTypeData>> getTimeLineMap() {
        return timeLineMap;
    }

    public void setNeedRefreshTimeLineData(boolean needRefreshTimeLineData) {
        isNeedRefreshTimeLineData = needRefreshTimeLineData;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    private boolean isAutoLogin;

    public boolean isMonekyTest = false;
    /**
     * Raw record lists filled by the full load; insetSport, insetSleep and insetHeart search them
     * instead of querying the database for each day.
     */
    private CopyOnWriteArrayList<ProHealthActivity> proHealthActivityList = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<ProHealthSport> proHealthSports = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<ProHealthSleep> proHealthSleeps = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<ProHealthHeartRate> proHealthHeartRates = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<ProHealthHeartRateSecond> proHealthHeartRates2 = new CopyOnWriteArrayList<>();
    /**
     * Public and filled by getProWeightAllData, which clears and refills it at most once per
     * calendar day.
     */
    public List<ProWeightData> proWeightDataList = new ArrayList<>();
    private boolean isLoginShowBackUp = false;
    /**
     * Midnight, in milliseconds, of the day the weight list was last loaded; 0 forces a load on
     * the first call.
     */
    private long lastTimeMillis = 0;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both passed the first check from building two caches.
     */
    public static CacheHelper getInstance() {
        if (cacheHelper == null) {
            synchronized (CacheHelper.class) {
                if (cacheHelper == null)
                    cacheHelper = new CacheHelper();
            }
        }
        return cacheHelper;
    }

    /**
     * A logged-in user gets a file named from a SHA hash of the user id plus ".png"; otherwise a
     * fixed "avatar.jpg" in the same picture folder is used. The file may not exist yet.
     */
    public File getUserHeader() {
        File headerIcon;
        if (isLogin()) {
            UserBean user = MineInfoHelper.getCurrentUserBean();
            String id = EncryptUtil.stringToSHA(user.id) + ".png";
            headerIcon = new File(LogPath.PIC_PATH, id);
        } else {
            headerIcon = new File(LogPath.PIC_PATH, "avatar.jpg");
        }
        return headerIcon;
    }

    /**
     * The wallpaper helpers only join fixed file names onto the wallpaper folder; none of them
     * touches the file system.
     */
    public static String getWallPaper() {
        String base = LogPath.WALLPAPER_PATH;
        return base + "/wallpaper.png";
    }

    public static String getPhotoToWallPaperPath() {
        String base = LogPath.WALLPAPER_PATH;
        return base + "/wallpaper_to_set.png.lz";
    }

    public static String getWallPaperTemp() {
        String base = LogPath.WALLPAPER_PATH;
        return base + "/wallpaper_t.png";
    }

    public void setLoginShowBackUp(boolean loginShowBackUp) {
        isLoginShowBackUp = loginShowBackUp;
    }

    public boolean isLoginShowBackUp() {
        return isLoginShowBackUp;
    }

    public List<ProWeightData> getProWeightAllData() {
        int[] today = DateUtil.todayYearMonthDay();
        int year = today[0];
        int month = today[1];
        int day = today[2];
        long timeInMillis = DateUtil.getDate(year, month, day).getTime();
        // Reloads when the list is empty or when the stored midnight is older than today's
        // midnight, so the first call of a new day refreshes the list and later calls that day
        // reuse it.
        if (ObjectUtil.isCollectionEmpty(proWeightDataList)
                || lastTimeMillis < timeInMillis) {
            lastTimeMillis = timeInMillis;
            // reload the whole list so a day change does not duplicate entries
            proWeightDataList.clear();
            proWeightDataList.addAll(ProHealthDataManager.getProWeightBeforeOrEqualOneDay(year, month, day));
        }
        return proWeightDataList;
    }

    /**
     * Instance field initializers, including dateList declared below, run before this body, so the
     * list exists when today is added and initData does the full load.
     */
    private CacheHelper() {
        int[] today = DateUtil.todayYearMonthDay();
        Date date = DateUtil.getDate(today[0], today[1], today[2]);
        dateList.add((Date) date.clone());
        initData();
    }

    /**
     * Days the cache knows about, in the order they were added: the loading loop appends today
     * first and then earlier days, and refreshTodayCache inserts a missing today at index 0.
     */
    private List<Date> dateList = new ArrayList<>();
    private boolean isTestData = false;
    TestDataHelper testDataHelper = new TestDataHelper();

    public List<Date> getDateList() {
        return dateList;
    }

    /**
     * Runs the complete load; the arguments passed on are not read by addAllCacheData.
     */
    public void initData() {
        addAllCacheData(null, false);
    }

    private boolean isLogin;

    public void setLogin(boolean login) {
        isLogin = login;
    }

    /**
     * Clears the cached user id so the next getUserId call reads the stored user again, and
     * deletes the local photo file if it exists.
     */
    public void loginOut() {
        setLogin(false);
        userId = null;
        File file = new File(LogPath.PIC_PATH + PhotoHelper.photoPath);
        if (file.exists()) {
            file.delete();
        }
    }

    public boolean isLogin() {
        return isLogin;
    }

    private String userId;

    /**
     * Returns the cached id when set; otherwise returns null while logged out, or reads the
     * current user from ProSpDataManager and caches its id.
     */
    public String getUserId() {
        if (userId != null)
            return userId;
        if (!isLogin) {
            return null;
        }
        UserBean userBean = ProSpDataManager.getCurrentUserBean();
        userId = userBean.id;
        return userId;
    }

    /**
     * Full load: replaces the raw record lists from the database, then builds per-day sport, sleep
     * and heart-rate entries for every day from the starting day up to today.
     */
    private void addAllCacheDataInner() {
        long current = System.currentTimeMillis();
        proHealthSports.clear();
        proHealthSports.addAll(ProHealthDataManager.getProHealthSportAllData());
        proHealthSleeps.clear();
        proHealthSleeps.addAll(ProHealthDataManager.getProHealthSleepAllData());
        proHealthHeartRates.clear();
        proHealthHeartRates.addAll(ProHealthDataManager.getProHealthHeartRateAllData());
        proHealthActivityList.clear();
        // The activity list was just emptied, so getAllActivity queries the database and keeps
        // only activities with a positive duration.
        getAllActivity();
        proHealthHeartRates2.clear();
        proHealthHeartRates2.addAll(ProHealthDataManager.getProHealthHeartRateSecondAllData());

        long time = System.currentTimeMillis() - current;
        LogUtil.d("获取所有数据耗时:" + time + "ms");

        spo2ItemMap.clear();

        // The calendar keeps the current time of day; it is stepped back one day at a time in the
        // loop below.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DATE);

        if (!ObjectUtil.isCollectionEmpty(proHealthSports)) {
            int size = proHealthSports.size();
            Date begin = null;
            // Scans from the end of the sport list toward the start and takes the first record
            // with a year after 2010 and a positive step count as the earliest day to load.
            for (int i = size - 1; i >= 0; i--) {
                ProHealthSport sport = proHealthSports.get(i);
                if (sport.getYear() > 2010 && sport.getTotalStepCount() > 0) {
                    begin = sport.getDate();
                    break;
                }
            }
            // No record qualified, so only today is loaded.
            if (begin == null) {
                begin = DateUtil.getDate(currentYear, currentMonth, currentDay);
            }
            // The calendar still holds the current time of day, so the day that equals begin is
            // visited too: if begin is three days ago, the loop visits today and the three days
            // before it, four days in all.
            while (calendar.getTime().getTime() >= begin.getTime()) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);
                Date date = DateUtil.getDate(year, month, day);
                // Days already present, such as today added by the constructor, are not added
                // again.
                if (!dateList.contains(date)) {
                    dateList.add((Date) date.clone());
                }
                insetSport(year, month, day);
                insetSleep(year, month, day);
                insetHeart(year, month, day);
                calendar.add(Calendar.DATE, -1);
            }
            LogUtil.d("加载数据耗时:" + (System.currentTimeMillis() - current) + "ms");
        } else {
            insetSport(currentYear, currentMonth, currentDay);
            insetSleep(currentYear, currentMonth, currentDay);
            insetHeart(currentYear, currentMonth, currentDay);
            Date date = DateUtil.getDate(currentYear, currentMonth, currentDay);
            if (!dateList.contains(date)) {
                dateList.add((Date) date.clone());
            }
        }
    }

    /**
     * Both parameters are ignored; every call does the full load.
     */
    private void addAllCacheData(Object object, boolean onlyToady) {
        addAllCacheDataInner();
    }

    /**
     * Always reads the day's record from the database, not the cache, and then overwrites its zone
     * thresholds with the values from Util.getHeartRateInterval; a day without a record gets an
     * empty record carrying only those thresholds.
     */
    public ProHealthHeartRate getHeartRateIntervalByDate(Date date) {
        int year = date.getYear() + 1900;
        int month = date.getMonth() + 1;
        int day = date.getDate();
        ProHealthHeartRate heartRate = ProHealthDataManager.getProHealthHeartRateByDay(year, month, day);
        if (heartRate == null) {
            heartRate = new ProHealthHeartRate();
        }
        HeartRateInterval heartRateInterval = Util.getHeartRateInterval();
        heartRate.setAerobic_threshold(heartRateInterval.getAerobicThreshold());
        heartRate.setAnaerobicThreshold(heartRateInterval.getAnaerobicThreshold());
        heartRate.setBurn_fat_threshold(heartRateInterval.getBurnFatThreshold());
        heartRate.setLimit_threshold(heartRateInterval.getLimintThreshold());
        heartRate.setWarmUpThreshold(heartRateInterval.getWarmUpThreshold());
        return heartRate;
    }

    private boolean refreshAllFlag = false;

    /**
     * Any call, true or false, clears the cached maps.
     */
    public void setRefreshAllFlag(boolean refreshAllFlag) {
        this.refreshAllFlag = refreshAllFlag;
        clearCache();
    }

    /**
     * Sets the flag and reloads everything; refreshCache resets the flag to false once the reload
     * has finished.
     */
    public void forceRefreshCache() {
        refreshAllFlag = true;
        refreshCache();
    }

    public void refreshCache() {
        refreshCache(false);
        refreshAllFlag = false;
    }

    /**
     * Clears the maps and does the full load; the flag is passed on but the load does not read it.
     */
    public void refreshCache(boolean onlyTodayData) {
        DebugLog.d("refreshCache 刷新所有缓存 是否异步:" + onlyTodayData);
        clearCache();
        addAllCacheData(null, onlyTodayData);
    }

    public void refreshToday() {
        LogUtil.dAndSave("isNeedRefreshTimeLineData:" + isNeedRefreshTimeLineData, LogPath.SYCN_PATH);
        long current = System.currentTimeMillis();
        // Only when the flag is set: rebuilds today's timeline, then empties the activity and
        // weight lists so their getters query the database again, since both reuse a list that is
        // not empty.
        if (isNeedRefreshTimeLineData) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            insetTimeLineBean(year, month, day);
            proHealthActivityList.clear();
            proWeightDataList.clear();
            getAllActivity();
            getProWeightAllData();
        }
        // Today's sport, sleep, heart-rate and blood-oxygen entries are reloaded whether the flag
        // is set or not.
        refreshTodayCache();
        long time = System.currentTimeMillis() - current;
        LogUtil.d("刷新今天缓存数据,耗时：" + time + "ms", LogPath.SPECIAL_PATH);
        isNeedRefreshTimeLineData = false;
    }

    /**
     * Queries only when the list is empty; if no stored activity has a positive duration the list
     * stays empty, and every call queries again.
     */
    public List<ProHealthActivity> getAllActivity() {
        if (ObjectUtil.isCollectionEmpty(proHealthActivityList)) {
            List<ProHealthActivity> activities = ProHealthDataManager.getProHealthActivityAllData();
            for (ProHealthActivity activity : activities) {
                if (activity.getDurations() > 0) {
                    proHealthActivityList.add(activity);
                }
            }
        }
        return proHealthActivityList;
    }

    /**
     * Drops the per-day maps, the activity and weight lists and the day list, then puts today back
     * so index 0 still resolves. The raw record lists and spo2Map are left as they are.
     */
    public void clearCache() {
        LogUtil.d("清除缓存");
        sportItemMap.clear();
        heartRateItemMap.clear();
        sportMap.clear();
        sleepMap.clear();
        heartRateMap.clear();
        timeLineMap.clear();
        proHealthActivityList.clear();
        sleepItemMap.clear();
        spo2ItemMap.clear();
        bloodOxygenMap.clear();
        proWeightDataList.clear();
        dateList.clear();
        int[] today = DateUtil.todayYearMonthDay();
        Date date = DateUtil.getDate(today[0], today[1], today[2]);
        dateList.add((Date) date.clone());
    }

    /**
     * 刷新当天的缓存数据
     */
    public void refreshTodayCache() {
        // Reloads today's entries straight from the database and replaces whatever the maps held
        // under today's key.
        LogUtil.dAndSave("refreshTodayCache 刷新当天缓存", LogPath.SPECIAL_PATH);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        // Today's records are stored under today's key, which becomes index 0 of dateList after
        // midnight.
        Date date = DateUtil.getDate(year, month, day);
        if (!dateList.contains(date)) {
            dateList.add(0, date);
        }


        // A day without a sport record gets an empty record so that index lookups for today return
        // an object, not null.
        ProHealthSport proHealthSport = ProHealthDataManager.getProHealthSportByDay(year, month, day);
        if (proHealthSport == null) {
            proHealthSport = new ProHealthSport();
        }
        sportMap.put(date, proHealthSport);
        List<ProHealthSportItem> proHealthSportItems = ProHealthDataManager.getProHealthSportItemByDay(year, month, day);
        sportItemMap.put(date, proHealthSportItems);
        // One sleep session loads the day's items in one query; several sessions load each
        // session's items by its end hour and minute, giving one item list per session.
        List<ProHealthSleep> sleepList = ProHealthDataManager.getProHealthSleepByDay(year, month, day);
        if (sleepList != null && sleepList.size() > 0) {
            LogUtil.dAndSave("数据库取到的值sleepList是 = " + sleepList.toString(), LogPath.SPECIAL_PATH);
            List<List<ProHealthSleepItem>> itemsList = new ArrayList<>();
            if (sleepList.size() == 1) {
                List<ProHealthSleepItem> proHealthSleepItems = ProHealthDataManager.getProHealthSleepItemByDay(year, month, day);
                itemsList.add(proHealthSleepItems);
            } else {
                for (ProHealthSleep proHealthSleep : sleepList) {
                    List<ProHealthSleepItem> proHealthSleepItems = ProHealthDataManager.getProHealthSleepItemByDayAndEndTime
                            (proHealthSleep.getYear(), proHealthSleep.getMonth(), proHealthSleep.getDay(), proHealthSleep.getSleepEndedTimeH(), proHealthSleep.getSleepEndedTimeM());
                    itemsList.add(proHealthSleepItems);
                }
            }
            sleepItemMap.put(date, itemsList);
        } else {
            LogUtil.dAndSave("数据库取到的值sleepList是 = null", LogPath.SPECIAL_PATH);
        }
        // An empty list, never null, is stored for a day without sleep.
        if (sleepList == null) {
            sleepList = new ArrayList<>();
        }
        sleepMap.put(date, sleepList);

        // The heart-rate summary comes from the record lists held since the last full load, not
        // from a fresh query.
        insetHeart(year, month, day);
        // Removing the entries before calling the getters makes them query the database again
        // instead of returning the cached lists.
        heartRateItemMap.remove(date);
        getHealthHeartRateItemByDate(date);

        spo2ItemMap.remove(date);
        bloodOxygenMap.remove(date);
        getOxgenItem(date);
    }

    /**
     * 是否支持体重称功能
     */
    public static boolean isSupportWeight() {
        // isTestShowWeight overrides the device check.
        if (isTestShowWeight) {
            return true;
        }
        // Support is decided by the stored device id alone; with no stored id the default 0
        // matches none of the listed values and the result is false.
        int deviceid = (Integer) SPUtils.get("DEVICE_ID", 0);
        DebugLog.d("isSupportWeight,deviceID=" + deviceid);
        return deviceid == 5304
                || deviceid == 5297
                || deviceid == 5298
                || deviceid == 5299
                || deviceid == 5300
                || deviceid == 6360
                || deviceid == 6730
                || deviceid == 7070;
    }

    private static boolean isTestShowWeight;

    public static boolean isId6360() {
        int deviceid = (Integer) SPUtils.get("DEVICE_ID", 0);
        return deviceid == 6360;
    }

    /**
     * The menu shows when the connected device reports weight-scale support or when the stored
     * device id is 6360.
     */
    public static boolean isShowMenu() {
        boolean supportWeight = BleSdkWrapper.getSupportFunctionInfo().ex_weight_scale;
        return supportWeight || isId6360();
    }

    /*建立TimeLineBean对象 List*/
    private void insetTimeLineBean(int year, int month, int day) {
        // Deprecated Date constructor: year is counted from 1900 and month from 0, which gives
        // local midnight of the day, the same key the getters use.
        Date date = new Date(year - 1900, month - 1, day, 0, 0, 0);
        List<TimeLineSportTypeData> sportAllDay = new ArrayList<>();
        List<ProHealthActivity> healthActivityList = ProHealthDataManager.getProHealthActivityByDay(year, month, day);
        // Walks the day's activities from last to first, so the timeline lists them in reverse of
        // the order the database returned them.
        for (int j = healthActivityList.size() - 1; j >= 0; j--) {
            ProHealthActivity proHealthActivity = healthActivityList.get(j);
            if (proHealthActivity.getDurations() <= 0) {
                continue;
            }
            // The query is already by day; this repeats the date check so a record from another
            // day never enters this day's timeline.
            if (proHealthActivity.getYear() == year &&
                    proHealthActivity.getMonth() == month &&
                    proHealthActivity.getDay() == day) {
                TimeLineRunData timeLineRunData = new TimeLineRunData();
                timeLineRunData.setSportData(proHealthActivity);
                // Activities without a date still go into the list but keep their default time and
                // date text.
                if (proHealthActivity.getDate() != null) {
                    timeLineRunData.setTime(proHealthActivity.getDate().getTime());
                    timeLineRunData.setDate(String.valueOf(proHealthActivity.getDate().getTime()));
                }
                sportAllDay.add(timeLineRunData);
                resovleActivityHeartRate(proHealthActivity.getHr_data_vlaue_json(), timeLineRunData);
            }
        }
        // An empty list is stored too, and getTimeLineBeanByDate treats an empty list as missing
        // and rebuilds it on every call.
        timeLineMap.put(date, sportAllDay);
    }

    /**
     * Parses the activity's stored JSON int array of heart-rate samples; when parsing yields null,
     * no sample list is set on the run data.
     */
    private void resovleActivityHeartRate(String vlaue, TimeLineRunData timeLineRunData) {
        int[] ids = GsonUtil.fromJson(vlaue, int[].class);
        if (ids != null) {
            List<TimeLineHeartRateItem> dataItemList = new ArrayList<>();
            timeLineRunData.setValues(dataItemList);
            int offsetMinute = 0;
            // Samples are taken as 5 minutes apart: [0, 80, 95] gives items at minutes 0, 5 and
            // 10, and hasHeartRate becomes true at index 1 because 80 is above 30.
            for (int j = 0; j < ids.length; j++) {
                TimeLineHeartRateItem timeLineHeartRateItem = new TimeLineHeartRateItem();
                timeLineHeartRateItem.setHrTime(offsetMinute);
                timeLineHeartRateItem.setHrValue(ids[j]);
                dataItemList.add(timeLineHeartRateItem);
                // The first sample is never used to set hasHeartRate; only later samples above 30
                // count.
                if (timeLineHeartRateItem.getHrValue() > 30 && j > 0) {
                    timeLineRunData.hasHeartRate = true;
                }
                offsetMinute += 5;
            }
        }
    }

    /**
     * Takes the first sport record matching the day, or an empty one, and stores it under a clone
     * of its midnight date.
     */
    private void insetSport(int year, int month, int day) {
        ProHealthSport sport = null;
        for (ProHealthSport proHealthSport : proHealthSports) {
            if (proHealthSport.getYear() == year &&
                    proHealthSport.getMonth() == month &&
                    proHealthSport.getDay() == day) {
                sport = proHealthSport;
                break;
            }
        }
        if (sport == null) {
            sport = new ProHealthSport();
        }
        // This overwrites the date on the shared record object held in proHealthSports.
        sport.setDate(DateUtil.getDate(year, month, day));
        sportMap.put((Date) sport.getDate().clone(), sport);
    }

    /**
     * Appends every sleep record of the day to the list already in sleepMap, so it relies on the
     * map having been cleared first, as refreshCache does.
     */
    private void insetSleep(int year, int month, int day) {
        for (ProHealthSleep sleep : proHealthSleeps) {
            if (sleep.getYear() == year &&
                    sleep.getMonth() == month &&
                    sleep.getDay() == day) {

                // Unlike the other inserters, the key is the record's own getDate value rather
                // than a date rebuilt by DateUtil.getDate.
                Date date = sleep.getDate();
                List<ProHealthSleep> sleeps = sleepMap.get(date);
                if (sleeps == null) {
                    sleeps = new ArrayList<>();
                }
                sleeps.add(sleep);
                sleepMap.put(date, sleeps);
            }
        }
    }

    /**
     * Starts from an empty record and, when a second-resolution record exists for the day,
     * converts it with Util.resolveFromSecond.
     */
    private ProHealthHeartRate getHrFromV3Hr(int year, int month, int day) {
        ProHealthHeartRate heartRate = new ProHealthHeartRate();

        ProHealthHeartRateSecond v3HrHela = null;
        for (ProHealthHeartRateSecond proHealthHeartRateSecond : proHealthHeartRates2) {
            if (proHealthHeartRateSecond.getYear() == year &&
                    proHealthHeartRateSecond.getMonth() == month &&
                    proHealthHeartRateSecond.getDay() == day) {
                v3HrHela = proHealthHeartRateSecond;
                break;
            }
        }
        if (v3HrHela != null) {
            heartRate = Util.resolveFromSecond(v3HrHela);
        }
        return heartRate;
    }

    /**
     * FunctionHelper.isV3Hr picks the source: the per-minute record list, or the second-resolution
     * list converted by getHrFromV3Hr.
     */
    private void insetHeart(int year, int month, int day) {
        ProHealthHeartRate heartRate = null;
        if (!FunctionHelper.isV3Hr()) {
            for (ProHealthHeartRate proHealthHeartRate : proHealthHeartRates) {
                if (proHealthHeartRate.getYear() == year &&
                        proHealthHeartRate.getMonth() == month &&
                        proHealthHeartRate.getDay() == day) {
                    heartRate = proHealthHeartRate;
                    break;
                }
            }
        } else {
            heartRate = getHrFromV3Hr(year, month, day);
        }
        if (heartRate == null) {
            heartRate = new ProHealthHeartRate();
        }
        // The date is set to midnight here, so the map key matches the index and date lookups.
        heartRate.setDate(DateUtil.getDate(year, month, day));
        heartRateMap.put(heartRate.getDate(), heartRate);
    }

    /**
     * 获取当天的运动详情
     */
    public List<ProHealthSportItem> getHealthSportItemByDate(Date date) {
        // A null or empty cached list is treated as a miss; an empty database result is not
        // stored, so days without items query again on each call.
        List<ProHealthSportItem> sportItemList = sportItemMap.get(date);
        if (ObjectUtil.isCollectionEmpty(sportItemList)) {
            sportItemList = ProHealthDataManager.getProHealthSportItemByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
            LogUtil.d(format.format(date) + ",缓存没有步数详情数据，获取数据库数据....." + (sportItemList == null ? "数据库获取详情null" : sportItemList.size()));
            if (sportItemList != null) {
                sportItemMap.put(date, sportItemList);
            }
        } else {
            LogUtil.d("缓存有数据，直接获取");
        }
        return sportItemList;
    }


    public List<TimeLineSportTypeData> getTimeLineBeanByDate(Date date) {
        List<TimeLineSportTypeData> runData = timeLineMap.get(date);
        // A missing or empty timeline for the day is rebuilt from the database before the second
        // map lookup.
        if (ObjectUtil.isCollectionEmpty(runData)) {
            insetTimeLineBean(date.getYear() + 1900,
                    date.getMonth() + 1,
                    date.getDate());
            LogUtil.d(format.format(date) + ",缓存没有时间轴详情数据，获取数据库数据.....");
        }
        return timeLineMap.get(date);
    }


    /**
     * Cached per day; on a miss the list is built either from second-resolution samples or from
     * stored per-minute items, depending on FunctionHelper.isV3Hr.
     */
    public List<ProHealthHeartRateItem> getHealthHeartRateItemByDate(Date date) {
        List<ProHealthHeartRateItem> heartRateItemList = heartRateItemMap.get(date);
        if (ObjectUtil.isCollectionEmpty(heartRateItemList)) {
            if (FunctionHelper.isV3Hr()) {
                ProHealthHeartRateSecond second =
                        ProHealthDataManager.getProHealthHeartRateSecondByDay(date.getYear() + 1900,
                                date.getMonth() + 1,
                                date.getDate());
                heartRateItemList = new ArrayList<>();
                if (second != null) {
                    List<ProHealthHeartRateSecondItem> list = second.items;
                    if (!ObjectUtil.isCollectionEmpty(list)) {
                        // Item offsets are summed, and a point is emitted once the sum passes 300
                        // on a positive reading, or at the last item.
                        int offsetSum = 0;
                        for (int i = 0; i < list.size(); i++) {
                            ProHealthHeartRateSecondItem item = list.get(i);
                            offsetSum += item.getOffset();
                            // Example: offsets 120, 120 and 90 with readings 70, 72 and 75 sum to
                            // 120, 240 and 330, so only the third is emitted, with offsetMinute
                            // 330 / 60 = 5.
                            if (offsetSum > 300 && item.heartRateVal > 0 ||
                                    i == list.size() - 1) {
                                ProHealthHeartRateItem item2 = new ProHealthHeartRateItem();
                                item2.setHeartRaveValue(item.getHeartRateVal());
                                // offsetMinute is the whole minutes since the previous emitted
                                // point, not a time of day, and the sum restarts at zero after
                                // each point.
                                item2.setOffsetMinute(offsetSum / 60);
                                heartRateItemList.add(item2);
                                offsetSum = 0;
                            }
                        }
                    }
                }
            } else {
                heartRateItemList = ProHealthDataManager.getProHealthHeartRateItemByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
            }
            // In the second-resolution branch an empty list is stored as well, but the next call
            // still counts it as a miss because of the emptiness check above.
            heartRateItemMap.put(date, heartRateItemList);
        }
        return heartRateItemList;
    }

    public ProHealthSport getHealthSportByDate(Date date) {
        return sportMap.get(date);
    }


    public ProHealthHeartRate getHealthHeartRateByDate(Date date) {
        return heartRateMap.get(date);
    }

    /**
     * 通过日期下标来获取当天活动对象，活动对象包含详情
     */
    public ProHealthSport getHealthSportByDateIndex(int index) {
        // Only the upper bound is checked; an index at or past the end returns null.
        if (index < dateList.size()) {
            Date date = dateList.get(index);
            return sportMap.get(date);
        }
        return null;
    }

    public ProHealthHeartRate getHealthHeartRateByDateIndex(int index) {
        if (index < dateList.size()) {
            Date date = dateList.get(index);
            return heartRateMap.get(date);
        }
        return null;
    }

    public ProHealthSpO2 getHealthSp02ByDateIndex(int index) {
        if (index < dateList.size()) {
            Date date = dateList.get(index);
            return spo2Map.get(date);
        }
        return null;
    }

    public List<List<ProHealthSleepItem>> getHealthSleepItemByDate(Date date) {
        List<List<ProHealthSleepItem>> itemsList = sleepItemMap.get(date);
        // A miss queries the whole day as a single session and wraps it in a one-element list,
        // which the next call finds and returns from the cache.
        if (ObjectUtil.isCollectionEmpty(itemsList)) {
            itemsList = new ArrayList<>();
            List<ProHealthSleepItem> sleepItems = ProHealthDataManager.getProHealthSleepItemByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
            LogUtil.dAndSave(format.format(date) + ",获取到数据库的睡眠数据 = " + itemsList.toString(), LogPath.SPECIAL_PATH);
            itemsList.add(sleepItems);
            sleepItemMap.put(date, itemsList);
        } else {
            LogUtil.dAndSave(format.format(date) + ",获取到缓存的睡眠数据" + (itemsList == null ? "null" : itemsList.toString()), LogPath.SPECIAL_PATH);
        }
        return itemsList;
    }

    public List<ProHealthSpO2Item> getHealthSpO2ItemByDate(Date date) {
        // Clearing the whole map first means the lookup below always misses, so every call queries
        // the database.
        spo2ItemMap.clear();
        List<ProHealthSpO2Item> spO2ItemList = spo2ItemMap.get(date);
        if (ObjectUtil.isCollectionEmpty(spO2ItemList)) {

            spO2ItemList = ProHealthDataManager.getProHealthSpO2ItemByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
            if (spO2ItemList != null) {
                spo2ItemMap.put(date, spO2ItemList);
            }
        }
        return spO2ItemList;
    }

    /**
     * Builds the day's blood-oxygen summary from its items and caches it; returns null when no
     * summary is cached and the day has no items.
     */
    public BloodOxygen getOxgenItem(Date date) {
        List<ProHealthSpO2Item> spO2ItemList = getHealthSpO2ItemByDate(date);
        BloodOxygen oxygen = bloodOxygenMap.get(date);
        if (oxygen == null && !ObjectUtil.isCollectionEmpty(spO2ItemList)) {
            oxygen = new BloodOxygen();
            List<ItemBean> offsetList = new ArrayList<>();
            int sumVal = 0;
            int sumOffset = 0;
            int validSum = 0;
            int maxValue = 0;
            int minValue = 0;
            // Offsets are minutes of the day, so a bucket grows by the gap to the previous item.
            int lastOffset = spO2ItemList.get(0).offset;
            // Each item adds the gap since the previous item to sumOffset; the first item's gap is
            // 0 because lastOffset starts at its own offset.
            for (int i = 0; i < spO2ItemList.size(); i++) {
                ProHealthSpO2Item item = spO2ItemList.get(i);
                // Zero readings count toward sumVal but not toward validSum, the divisor of the
                // average.
                sumVal += item.value;
                sumOffset += item.offset - lastOffset;
                lastOffset = item.offset;
                // Only non-zero readings update the bucket extremes and can close a bucket, so
                // trailing zero readings never close one.
                if (item.value != 0) {
                    validSum++;
                    maxValue = Math.max(maxValue, item.value);
                    if (minValue == 0) {
                        minValue = item.value;
                    } else {
                        minValue = Math.min(minValue, item.value);
                    }
                    // Trace: offsets 0, 100, 200 and 310 with readings 95, 0, 97 and 96 close one
                    // bucket at the last item, with sumOffset 310, maximum 97 and minimum 95; the
                    // average is 288 / 3 = 96.
                    if (sumOffset > 300 && item.value > 0 ||
                            i == spO2ItemList.size() - 1) {
                        /*展示项*/
                        ItemBean itemBean = new ItemBean();
                        // Every bucket is given the same offTime of 5, whatever span it covered.
                        itemBean.offTime = 5;
                        itemBean.maxValue = maxValue;
                        itemBean.minValue = minValue;
                        offsetList.add(itemBean);
                        /*整天项*/
                        oxygen.maxBloodOxygen = Math.max(oxygen.maxBloodOxygen, maxValue);
                        // A day minimum of 0 means none is set yet, so the first bucket's minimum
                        // is taken as it is.
                        if (oxygen.minBloodOxygen != 0) {
                            minValue = Math.min(oxygen.minBloodOxygen, minValue);
                        }
                        oxygen.minBloodOxygen = minValue;

                        //重置
                        sumOffset = 0;
                        maxValue = 0;
                        minValue = 0;
                    }
                }
            }
            oxygen.itemBeanList = offsetList;
            if (validSum != 0) {
                // Integer division truncates the average, and with no non-zero readings it stays
                // at its default.
                oxygen.avgBloodOxygen = sumVal / validSum;
            }
            // The result is cached, so later calls return it without going over the items again,
            // until the entry is removed or the map cleared.
            bloodOxygenMap.put(date, oxygen);
        }
        return oxygen;
    }

    public List<ProHealthSleepItem> getHealthSleepItemByDayAndEndTime(Date date) {
        // Uses the hour and minute inside the given Date as the session end time; nothing is
        // cached.
        return ProHealthDataManager.getProHealthSleepItemByDayAndEndTime(date.getYear() + 1900, date.getMonth() + 1, date.getDate(), date.getHours(), date.getMinutes());
    }

    public List<ProHealthSleep> getHealthSleepByDate(Date date) {
        return sleepMap.get(date);
    }

    /**
     * 通过日期下标来获取当天睡眠对象，睡眠对象包含详情
     */
    public List<ProHealthSleep> getHealthSleepByDateIndex(int index) {
        if (index < dateList.size()) {
            Date date = dateList.get(index);
            return sleepMap.get(date);
        }
        return null;
    }


    private static long lastTime;

    /**
     * Returns at once when the last attempt was under 60 seconds ago; Math.abs also blocks when
     * the clock has moved back by less than that.
     */
    public void uploadOTACacheData() {
        long current = System.currentTimeMillis();
        if (Math.abs(current - lastTime) < 60 * 1000) {//1分钟以内不在上传
            return;
        }
        // In customization mode the upload waits for an access token and runs only if fetching it
        // succeeds; a failure just prints the stack trace.
        if (GlobalParas.isCustomization) {
            HttpClient.getInstance().getAccessToken(new IHttpCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    upload();
                }

                @Override
                public void onFaild(HttpException e) {
                    e.printStackTrace();
                }
            });
        } else {
            upload();
        }
        // The throttle time is recorded when the attempt starts, not when the upload succeeds, so
        // a failed token request still blocks retries for a minute.
        lastTime = current;
    }

    /**
     * Sends the four firmware step-record requests in order, each with a null callback, so their
     * results are not handled here.
     */
    private void upload() {
        HttpClient.getInstance().reUpdateOTANumber("firmware/recordStep1WithoutLimit", null);
        HttpClient.getInstance().reUpdateOTANumber("firmware/recordStep2", null);
        HttpClient.getInstance().reUpdateOTANumber("firmware/recordStep3", null);
        HttpClient.getInstance().reUpdateOTANumber("firmware/recordStep4", null);
    }

}
