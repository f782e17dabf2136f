/*
 * Connects the device sync and connection events to a home-screen view, and builds the per-day
 * health data the view shows. The constructor registers three listeners with shared singletons:
 * sync progress, live data and connection state. detachView removes them again, so each presenter
 * must be detached to stop getting events. Callbacks reach the view only while it is attached.
 * After a successful sync the presenter pushes the time, goal, units and GPS hot-start values to
 * the device. The getters read from CacheHelper by date or by the stored dateIndex, and put empty
 * beans in place of missing records.
 */
package com.vallelia.hama.module.home;

import android.os.Handler;
import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.connect.ConnectFailedReason;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.bean.BloodOxygen;
import com.vallelia.hama.common.bean.TimeLineBean;
import com.vallelia.hama.common.bean.TimeLineBloodOxygenBean;
import com.vallelia.hama.common.bean.TimeLineBloodPressureData;
import com.vallelia.hama.common.bean.TimeLinePressureBean;
import com.vallelia.hama.common.bean.TimeLineSleepData;
import com.vallelia.hama.common.bean.TimeLineSwimBean;
import com.vallelia.hama.common.bean.TimeLineWeightData;
import com.vallelia.hama.common.ble.BaseConnCallBack;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.DeviceSynchPresenter;
import com.vallelia.hama.common.ble.GetDeviceInfoCallBackWrapper;
import com.vallelia.hama.common.ble.IDeviceSynchView;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.bean.ProDailyGoal;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.hama.data.database.bean.ProHealthSleep;
import com.vallelia.hama.data.database.bean.ProHealthSleepItem;
import com.vallelia.hama.data.database.bean.ProHealthSport;
import com.vallelia.hama.data.database.bean.ProHealthSportItem;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.EventBusHelper;
import com.vallelia.hama.util.FunctionHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MainDataPresenter extends BasePresenter<IDeviceSynchView> {

    /**
     * Shared by getSelectDateStr. SimpleDateFormat is not thread-safe, so calls that format
     * through it should stay on one thread.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Index into CacheHelper's date list. The getters treat any value at or above the list size as
     * out of range and fall back to an empty bean dated today.
     */
    private int dateIndex;
    /**
     * A Handler built with no arguments binds to the Looper of the constructing thread, and it
     * throws if that thread has none. The presenter must therefore be created on a thread with a
     * Looper.
     */
    private Handler mHandler = new Handler();
    /**
     * Start, progress and failure events are each posted to the main thread. Attachment is checked
     * inside the posted runnable, because the view may detach between the post and the run.
     */
    DeviceSynchPresenter.ISynchDeviceCallback iSynchDeviceCallback = new DeviceSynchPresenter.ISynchDeviceCallback() {
        @Override
        public void synchStart() {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if(isAttachView()){
                        mWeak.get().synchStart();
                    }
                }
            });
        }

        @Override
        public void synchProgress(final int percent) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if(isAttachView()){
                        mWeak.get().synchProgress(percent);
                    }
                }
            });
        }

        @Override
        public void synchFaild() {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if(isAttachView()){
                        mWeak.get().synchComplete(false);
                    }
                }
            });

        }

        // Order matters here: time first, then the goal, then units 500 ms later, then event 101,
        // the bind flag, the view notice, GPS and version info. Everything except the view call
        // runs on the thread that delivered this callback.
        @Override
        public void synchSuccess() {
            // 设置时间
            BLEManager.setTime();

            // 设置目标
            Goal goal = LocalDataManager.getGoal();
            if (goal != null) {
                BLEManager.setGoal(goal);
            }

            // 延迟500毫秒设置单位
            mHandler.postDelayed(new Runnable() {
                // Nothing removes this runnable on detach, so the unit command is still sent if
                // the view goes away within the delay.
                @Override
                public void run() {
                    // 设置单位
                    BLEManager.setUnit(LocalDataManager.getUnits());
                }
            }, 500);

            EventBusHelper.post(101);
            // 设备绑定
            if (BLEManager.isConnected() && (boolean) SPUtils.get("FIRST_BIND", true)) {
                SPUtils.put("FIRST_BIND", false);
            }

            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if(isAttachView()){
                        mWeak.get().synchComplete(true);
                    }
                }
            });
            // Runs after the view has been told the sync succeeded. It returns early when the
            // device is disconnected or has no GPS support.
            initGpsLocation();
            if(LocalDataManager.getSupportFunctionInfo().versionInfo){
                // The wrapper is registered before the request is sent, so the device's reply has
                // a receiver waiting.
                BleSdkWrapper.registerGetDeviceInfoCallBack(new GetDeviceInfoCallBackWrapper());
                BLEManager.getDeviceSummarySoftVersionInfo();
            }

        }
    };
    /**
     * Unlike the sync callback, this calls the view directly on whatever thread
     * DeviceSynchPresenter uses to deliver live data.
     */
    DeviceSynchPresenter.IGetLiveCallback getLiveCallback = new DeviceSynchPresenter.IGetLiveCallback() {
        @Override
        public void getLive(LiveData liveData) {
            if(isAttachView()){
                mWeak.get().getLive(liveData);
            }
        }
    };

    /**
     * gps坐标存在时，设置GPS热启动参数
     */
    private void initGpsLocation() {
        // The stored point has the form "longitude,latitude". For example "12.5,41.9" gives
        // longitude 12.5 and latitude 41.9, and altitude falls back to "0" when none is saved.
        if(BleSdkWrapper.isConnected() && LocalDataManager.getSupportFunctionInfo().ex_gps){
            String startPosition = (String) SPUtils.get("POINT_KEY","");
            if(!TextUtils.isEmpty(startPosition) && startPosition.contains(",")){
                // Any parse failure is logged, and in that case no hot-start values are sent. For
                // example "12.5," splits into one element, so reading index 1 throws and ends up
                // in the catch.
                try {
                    String[] pointPosition = startPosition.split(",");
                    GpsHotStartParam gpsHotStartParam = new GpsHotStartParam();
                    gpsHotStartParam.setLongitude(Double.valueOf(pointPosition[0]));
                    gpsHotStartParam.setLatitude(Double.valueOf(pointPosition[1]));
                    String altitude = (String) SPUtils.get("ALTITUDE_KEY","0");
                    gpsHotStartParam.setAltitude(Double.valueOf(altitude));
                    BLEManager.setGpsHotPara(gpsHotStartParam);
                }catch (Exception e){
                    DebugLog.d(e.toString());
                }

            }
        }

    }

    /**
     * Registers all three listeners at once. Every presenter made this way needs a matching
     * detachView.
     */
    public MainDataPresenter() {
        init();
    }

    private void init() {
        initDate();
        // Field initializers run before the constructor body, so connectCallBack and both callback
        // fields are already non-null when they are registered here.
        DeviceSynchPresenter.getInstance().addSynchDeviceCallback(iSynchDeviceCallback);
        BleSdkWrapper.registerConnectCallBack(connectCallBack);
        DeviceSynchPresenter.getInstance().addGetLiveCallback(getLiveCallback);
    }

    private void initDate() {
    }


    /**
     * Unregisters the same three instances that init registered. Without this, the singletons keep
     * calling into this presenter after the view is gone.
     */
    @Override
    public void detachView() {
        super.detachView();
        LogUtil.dAndSave("connectCallBack: detachView",LogPath.SYCN_PATH);
        DeviceSynchPresenter.getInstance().removeiSynchDeviceCallback(iSynchDeviceCallback);
        BleSdkWrapper.unregisterConnectCallBack(connectCallBack);
        DeviceSynchPresenter.getInstance().removeGetLiveCallback(getLiveCallback);
    }


    BaseConnCallBack  connectCallBack = new BaseConnCallBack(){
        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
            LogUtil.dAndSave("connectCallBack: onConnectSuccess ",LogPath.SYCN_PATH);
            if(isAttachView()){
                mWeak.get().bleStateChange(true);
            }
        }

        @Override
        public void onConnectFailed(ConnectFailedReason failedReason) {
            super.onConnectFailed(failedReason);
            LogUtil.dAndSave("connectCallBack: onConnectFailed ",LogPath.SYCN_PATH);
            if(isAttachView()){
                mWeak.get().bleStateChange(false);
            }
        }

        // A broken link and a failed connect both report a disconnected state to the view.
        @Override
        public void onConnectBreak() {
            super.onConnectBreak();
            LogUtil.dAndSave("connectCallBack: onConnectFailed ",LogPath.SYCN_PATH);

            if(isAttachView()){
                mWeak.get().bleStateChange(false);
            }
        }

        @Override
        public void onRetry(int retryCount) {
            super.onRetry(retryCount);
            LogUtil.dAndSave("connectCallBack: onRetry "+retryCount,LogPath.SYCN_PATH);

            // Only the 5th and 10th retries notify the view. Retries 1–4 and 6–9 are silent, and
            // any retry past 10 never triggers connectTimeout.
            if(isAttachView() && (retryCount == 5 || retryCount == 10)){
                mWeak.get().connectTimeout();
            }
        }

    };

    public void startSynch() {
        DeviceSynchPresenter.getInstance().startSynch();
    }

    public void setDeviceSyncState() {
        // Sets the connected-sync flag in the sync singleton to true; there is no matching call
        // here that clears it.
        DeviceSynchPresenter.getInstance().setIsConnectedSynch(true);
    }

    public void startGeLive() {
        DeviceSynchPresenter.getInstance().startGeLive();
    }

    public void stopGetLive() {
        DeviceSynchPresenter.getInstance().stopGetLive();
    }

    /**
     * 获取当前选择的日期。
     *
     * @return String
     */
    public String getSelectDateStr(int dateIndex) {
        // 返回当前日期或者对应的日期。
        if (dateIndex == 0) {
            return IdoApp.getAppContext().getResources().getString(R.string.today);
        }

        int index = Math.min(dateIndex, CacheHelper.getInstance().getDateList().size() - 1);
        return dateFormat.format(CacheHelper.getInstance().getDateList().get(index));

    }

    public static ProDailyGoal getGoal(Date date) {
       return MainDataHelper.getGoal(date);
    }

    /**
     * 根据时间返回当前时间点的列表。
     *
     * @param date 　当前日期
     */
    public List<TimeLineBean> getTimeLineBeanByDate(Date date) {

        // 运动
        List<TimeLineBean> timeLineBeans = new ArrayList<>(MainDataHelper.getSport(date));

        // 压力
        TimeLinePressureBean timeLinePressureBean = getPressure(date);
        if (timeLinePressureBean != null) {
            timeLineBeans.add(timeLinePressureBean);
        }

        //血氧
        if(FunctionHelper.isOxygen()){
            TimeLineBloodOxygenBean timeLineBloodOxygenBean  = getBloodOxygen(date);
            if(timeLineBloodOxygenBean!=null){
                timeLineBeans.add(timeLineBloodOxygenBean);
            }
        }

        //游泳
        if(FunctionHelper.isNewSwim()){
            List<TimeLineSwimBean> timeLineSwimBeans = getSwim(date);
            timeLineBeans.addAll(timeLineSwimBeans);
        }

        // 体重
        TimeLineWeightData timeLineWeightData = getWeight(date);
        if (timeLineWeightData != null) {
            timeLineBeans.add(timeLineWeightData);

        }

        // 先将同一天的数据做一个排序，保证记录的点是按照时间走向记录的
        try {
            // Requires the entries to be Comparable with each other. If the sort throws, the error
            // is logged and the list keeps its insertion order.
            Collections.sort(timeLineBeans);
        } catch (Exception e) {
            LogUtil.dAndSave("体重数据排序错误:", Constants.BUG_PATH);
            LogUtil.dAndSave(e.toString(), Constants.BUG_PATH);

        }


        //睡眠
        List<TimeLineSleepData> timeLineSleepDatas = getSleepData(date);
        if (timeLineSleepDatas != null && timeLineSleepDatas.size() > 0) {
            timeLineBeans.addAll(timeLineSleepDatas);
        }

        //血压
        TimeLineBloodPressureData timeLineBloodPressureData = getBloodPressureData(date);
        if (timeLineBloodPressureData != null) {
            timeLineBeans.add(timeLineBloodPressureData);
        }


        return timeLineBeans;
    }

    private List<TimeLineSwimBean> getSwim(Date date) {
        return MainDataHelper.getSwim(date);
    }

    /**
     * 获取压力折点数据
     */
    private TimeLinePressureBean getPressure(Date date) {
        return MainDataHelper.getPressure(date);
    }

    public TimeLineBloodOxygenBean getBloodOxygen(Date date) {
        return MainDataHelper.getBloodOxygen(date);
    }

    /**
     * 体重
     */
    private TimeLineWeightData getWeight(Date date) {
        return MainDataHelper.getWeight(date);
    }

    /**
     * 睡眠
     */
    public List<TimeLineSleepData> getSleepData(Date date) {
        String[] amOrpm = IdoApp.getAppContext().getResources().getStringArray(R.array.amOrpm);
        List<ProHealthSleep> healthSleepList = CacheHelper.getInstance().getHealthSleepByDate(date);
        List<TimeLineSleepData> timeLineSleepDatas = new ArrayList<>();
        Map<Integer, TimeLineSleepData> timeLineSleepDataMap = new HashMap<>();
        if (healthSleepList != null && healthSleepList.size() > 0) {
            String units = IdoApp.getAppContext().getResources().getString(R.string.unit_time);
            for (ProHealthSleep sleep : healthSleepList) {
                if(sleep==null){
                    continue;
                }
                if (sleep.getTotalSleepMinutes() > 0) {
                    TimeLineSleepData timeLineSleepData = new TimeLineSleepData();
                    // The date field holds the current time in milliseconds as a string, not the
                    // requested day.
                    timeLineSleepData.setDate(System.currentTimeMillis() + "");
                    int[] startEndTime = getStartAndEndTime(sleep);
                    boolean is24Hour = TimeUtil.is24Hour(null);
                    // The start and end minutes come from getStartAndEndTime and can exceed 1440
                    // when sleep crosses midnight. They are passed to the formatter unchanged.
                    timeLineSleepData.timeStr = TimeUtil.timeFormatter(units, startEndTime[0], is24Hour, amOrpm, true) + "-" + TimeUtil.timeFormatter(units, startEndTime[1], is24Hour, amOrpm, true);
                    timeLineSleepData.hour = sleep.getTotalSleepMinutes() / 60;
                    timeLineSleepData.minute = sleep.getTotalSleepMinutes() % 60;
                    timeLineSleepData.healthSleep = sleep;
                    // With several records in a day, the items are looked up by each record's end
                    // time. With a single record, the day's last item list is used, which can be
                    // null.
                    if(healthSleepList.size() > 1) {
                        // The date is cloned so the caller's Date is not changed. setHours and
                        // setMinutes work in the default time zone.
                        Date endDate = (Date) date.clone();
                        endDate.setHours(sleep.getSleepEndedTimeH());
                        endDate.setMinutes(sleep.getSleepEndedTimeM());
                        timeLineSleepData.sleepItems = CacheHelper.getInstance().getHealthSleepItemByDayAndEndTime(endDate);
                    }else{
                        timeLineSleepData.sleepItems = getHealthSleepItemByDate(date);
                    }
                    timeLineSleepDataMap.put(startEndTime[0], timeLineSleepData);
                }
            }
        }
        // The output follows HashMap iteration order, not start time, so callers should not rely
        // on entries being ordered by time.
        for (Integer startTime : timeLineSleepDataMap.keySet()) {
            timeLineSleepDatas.add(timeLineSleepDataMap.get(startTime));
        }
        return timeLineSleepDatas;
    }

    public TimeLineBloodPressureData getBloodPressureData(Date date) {
        return MainDataHelper.getBloodPressureData(date);
    }


    /**
     * Converts the end time to minutes of the day. If total sleep exceeds that, the sleep began
     * the previous day, so the end is moved forward one day to keep the start non-negative.
     * Example: end 07:30 gives 450 and total 540, so end becomes 1890 and start 1350 (22:30).
     */
    public int[] getStartAndEndTime(ProHealthSleep healthSleep) {
        int endTime = healthSleep.getSleepEndedTimeH() * 60 + healthSleep.getSleepEndedTimeM();
        int totalSleepMinutes = healthSleep.getTotalSleepMinutes();
        if (endTime < totalSleepMinutes) {
            endTime = endTime + 24 * 60;
        }
        int startTime = endTime - totalSleepMinutes;
        return new int[]{startTime, endTime};
    }

    /**
     * Returns one value per cached date, in list order. Type 1 is step count, 2 is total minutes
     * of the day's last sleep record, and 3 is resting heart rate. A missing record contributes a
     * default bean's value, and any other type returns an empty list.
     */
    public LinkedList<Integer> getAllValueByType(int i) {
        LinkedList<Integer> linkedList = new LinkedList<>();
        if (i == 1) {
            for (int index = 0; index < CacheHelper.getInstance().getDateList().size(); index++) {
                ProHealthSport sport = CacheHelper.getInstance().getHealthSportByDateIndex(index);
                if (sport == null) {
                    sport = new ProHealthSport();
                }
                linkedList.add(sport.getTotalStepCount());
            }
        } else if (i == 2) {
            for (int index = 0; index < CacheHelper.getInstance().getDateList().size(); index++) {
                List<ProHealthSleep> sleepList = CacheHelper.getInstance().getHealthSleepByDateIndex(index);
                ProHealthSleep sleep = null;
                if (sleepList != null && sleepList.size() > 0) {
                     sleep = sleepList.get(sleepList.size() - 1);
                }
                if (sleep == null) {
                    sleep = new ProHealthSleep();
                }
                linkedList.add(sleep.getTotalSleepMinutes());
            }
        } else if (i == 3) {
            for (int index = 0; index < CacheHelper.getInstance().getDateList().size(); index++) {
                ProHealthHeartRate rate = CacheHelper.getInstance().getHealthHeartRateByDateIndex(index);
                if (rate == null) {
                    rate = new ProHealthHeartRate();
                }
                linkedList.add(rate.getSilentHeart());
            }
        }
        return linkedList;
    }


    public List<ProHealthSportItem> getHealthSportItemByDate(Date date) {
        return CacheHelper.getInstance().getHealthSportItemByDate(date);
    }

    public List<ProHealthHeartRateItem> getHealthHeartRateItemByDate(Date date) {
        return CacheHelper.getInstance().getHealthHeartRateItemByDate(date);
    }

    /**
     * Three cases: an out-of-range index returns a new bean dated today; a missing record returns
     * a new bean dated from the list; a record without a date gets the list date set on the
     * returned object.
     */
    public ProHealthSport getHealthSportBySelectDate() {
        if (dateIndex >= CacheHelper.getInstance().getDateList().size()) {
            ProHealthSport sport = new ProHealthSport();
            int[] ints = DateUtil.todayYearMonthDay();
            sport.setDate(DateUtil.getDate(ints[0], ints[1], ints[2]));
            return sport;
        } else {
            ProHealthSport sport = CacheHelper.getInstance().getHealthSportByDateIndex(dateIndex);
            if (sport == null) {
                sport = new ProHealthSport();
                sport.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
            } else if(sport.getDate()==null){
                LogUtil.d("getHealthSportBySelectDate sport.getDate() is null");
                sport.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
            }
            return sport;
        }
    }

    /**
     * Same fallback rules as the sport getter. The null-date check also covers the new bean, which
     * already has a date at that point.
     */
    public ProHealthHeartRate getHealthHeartRateBySelectDate() {
        if (dateIndex >= CacheHelper.getInstance().getDateList().size()) {
            ProHealthHeartRate rate = new ProHealthHeartRate();
            int[] ymd = DateUtil.todayYearMonthDay();
            rate.setDate(DateUtil.getDate(ymd[0], ymd[1], ymd[2]));
            return rate;
        } else {
            ProHealthHeartRate rate = CacheHelper.getInstance().getHealthHeartRateByDateIndex(dateIndex);
            if (rate == null) {
                rate = new ProHealthHeartRate();
                rate.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
            }
            if (rate.getDate() == null) {
                LogUtil.d("ProHealthHeartRate rate.getDate() is null");
                rate.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
            }
            return rate;
        }
    }

    /**
     * Looks up by the list date rather than by index. Both fallbacks return a new bean with no
     * date set.
     */
    public BloodOxygen getBloodOxygenBySelectDate(){
        if (dateIndex >= CacheHelper.getInstance().getDateList().size()) {
            return new BloodOxygen();
        }else {
            BloodOxygen bloodOxygen = CacheHelper.getInstance().getOxgenItem(CacheHelper.getInstance().getDateList().get(dateIndex));
            if(bloodOxygen==null){
                return new BloodOxygen();
            }else{
                return bloodOxygen;
            }
        }
    }

    /**
     * The cache returns one item list per sleep record, and only the last is kept. Null means the
     * day has none.
     */
    public List<ProHealthSleepItem> getHealthSleepItemByDate(Date date) {
        List<List<ProHealthSleepItem>> listList = CacheHelper.getInstance().getHealthSleepItemByDate(date);
        if(listList!=null && listList.size()>0){
            return listList.get(listList.size()-1);
        }
        return null;
    }

    /**
     * Uses the day's last sleep record, the same pick as type 2 in getAllValueByType.
     */
    public ProHealthSleep getHealthSleepBySelectDate() {
        if (dateIndex >= CacheHelper.getInstance().getDateList().size()) {
            ProHealthSleep sleep = new ProHealthSleep();
            int[] ints = DateUtil.todayYearMonthDay();
            sleep.setDate(DateUtil.getDate(ints[0], ints[1], ints[2]));
            return sleep;
        } else {
            ProHealthSleep sleep = null;
            List<ProHealthSleep> sleepList = CacheHelper.getInstance().getHealthSleepByDateIndex(dateIndex);
            if (sleepList != null && sleepList.size() > 0) {
                sleep = sleepList.get(sleepList.size()-1);
            }
            if (sleep == null) {
                sleep = new ProHealthSleep();
                sleep.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));

            }

            if (sleep.getDate() == null) {
                LogUtil.d("ProHealthSleep sleep.getDate() is null");
                sleep.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
            }

            return sleep;
        }
    }

    public int getDateIndex() {
        return dateIndex;
    }

    /**
     * No range check. Values at or above the list size are handled by the getters.
     */
    public void setDateIndex(int dateIndex) {
        this.dateIndex = dateIndex;
    }

    /**
     * Treats entry 0 of the date list as the newest cached day. If today is later than it, the
     * cache is rebuilt so index 0 again matches today. The list must be non-empty.
     */
    public void isOverDay() {
        Date lastDate = CacheHelper.getInstance().getDateList().get(0);
        int[] ints = DateUtil.todayYearMonthDay();
        Date nowDate = DateUtil.getDate(ints[0], ints[1], ints[2]);
        if (nowDate.after(lastDate)) {
            LogUtil.d("跨天了.....");
            CacheHelper.getInstance().refreshCache();
        } else {
            LogUtil.d("未跨天了.....");
        }

    }
}
