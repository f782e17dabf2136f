/*
 * Builds the default settings for a connected watch and queues them through BLEManager, mostly
 * with its pending setters; initDefaultConfig also sends one setting directly. updateSDKConfig
 * sets the goal, today's stored daily goal, alarms, quick sport modes, display, heart rate,
 * sedentary, do-not-disturb, units, anti-lost and raise-to-wake settings. initDefaultConfig reads
 * the device's reported capabilities and basic info to pick the sport sort order, goals,
 * reminders, units, dial and per-model overrides. setUnitsFlowSystem is shared by both paths: it
 * fills the units language and time mode from the phone when the app preferences hold 0. Several
 * defaults come from app preferences that initDefaultConfig writes, such as stride and language.
 */
package com.vallelia.hama.common.ble;

import android.content.Context;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.ActivitySwitch;
import com.vallelia.ble.protocol.model.AntiLostMode;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.ble.protocol.model.WalkReminder;
import com.vallelia.hama.HamaFitProApp;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProDailyGoal;
import com.vallelia.hama.module.device.ProSpDeviceManager;
import com.vallelia.hama.module.device.more.DeviceMorePresenter;
import com.vallelia.hama.util.ArrayUtils;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.FunctionHelper;
import com.vallelia.hama.util.PageDataUtil;

import java.util.Locale;

public class DeviceConfigHelper {

    /**
     * Each setting uses its stored copy where one exists and a hard-coded default otherwise. The
     * same goal is also written into today's ProDailyGoal row, so the app's daily history matches
     * what the watch receives.
     */
    public static void updateSDKConfig() {
        Goal goal = LocalDataManager.getGoal();
        DebugLog.d("获取goal数据：" + goal);
        ProDailyGoal proDailyGoal = ProHealthDataManager.getProDailyGoalByDay(TimeUtil.getYear(), TimeUtil.getMonth(), TimeUtil.getDay());
        // With no stored goal, the defaults are 10000 steps and 8 * 60 = 480 for sleep_time. These
        // then flow into both the device and today's ProDailyGoal.
        if (goal == null) {
            goal = new Goal();
            goal.sport_step = 10000;
            goal.sleep_time = 8 * 60;
        }
        DebugLog.d("获取goal数据，步数：" + goal.sport_step + "  ；睡眠：" + goal.sleep_time);
        BLEManager.setGoalPending(goal);
        // A missing row for today is created with today's date, so the addOrUpdate below always
        // has a dated record to save.
        if (proDailyGoal == null) {
            proDailyGoal = new ProDailyGoal();
            proDailyGoal.setYear(TimeUtil.getYear());
            proDailyGoal.setMonth(TimeUtil.getMonth());
            proDailyGoal.setDay(TimeUtil.getDay());
        }
        proDailyGoal.setStep(goal.sport_step);
        proDailyGoal.setSleep(goal.sleep_time);
        // If either weight is 0, both are reset together to 132 and 60. A row with one weight set
        // and the other zero therefore also loses the value that was set.
        if (proDailyGoal.getInchWeight() == 0 || proDailyGoal.getMetricWeight() == 0){
            proDailyGoal.setInchWeight(132f);
            proDailyGoal.setMetricWeight(60f);
        }
        ProHealthDataManager.addOrUpdateProDailyGoal(proDailyGoal);

        //闹钟
        QuickSportMode quickSportMode;
        DebugLog.d("设置目标...." + goal);
        // The alarm list is passed as stored, with no null fallback.
        BLEManager.setAlarmPending(LocalDataManager.getAlarm());

        DeviceMorePresenter deviceMorePresenter = new DeviceMorePresenter();
        // The presenter is built here only to supply its default quick sport mode selection.
        quickSportMode = deviceMorePresenter.initDefaultSetSportModeSelectBool();
        BLEManager.setQuickSportModePending(quickSportMode);
        DebugLog.d("设置活动模式...." + quickSportMode.toString());

        // Display mode is queued only when none is stored; an existing stored mode is not sent
        // again here. Screen brightness is always queued at 100.
        if (LocalDataManager.getDisplayMode() == null) {
            DisplayMode displayModeObj = new DisplayMode();
            displayModeObj.mode = 1;
            BLEManager.setDisplayModePending(displayModeObj);
        }
        BLEManager.setScreenBrightnessPending(100);

        // A fixed measure mode is queued on every call, and the app-side heart rate switch is
        // turned off at the same time.
        HeartRateMeasureMode heartRateMeasureMode = new HeartRateMeasureMode();
        heartRateMeasureMode.mode = 136;
        BLEManager.setHeartRateMeasureModePending(heartRateMeasureMode);

        ProSpDeviceManager.setDeviceHeartRateSwitch(false);
        DebugLog.d("设置心率模式...." + heartRateMeasureMode);
        HeartRateInterval heartRateInterval = new HeartRateInterval();
        // Zone limits are fractions of a fixed 180 maximum, truncated by the int cast. With five
        // zones the top limit is (int)(180 * 0.9) = 162 and warm-up is (int)(180 * 0.5) = 90.
        // Otherwise three limits are set, e.g. (int)(180 * 0.85) = 153 and burn-fat 90.
        int hr_max = 180;
        heartRateInterval.setUserMaxHR(hr_max);
        if (FunctionHelper.isFiveHrInterval()) {
            heartRateInterval.setLimintThreshold((int) (hr_max * 0.9));
            heartRateInterval.setAnaerobicThreshold((int) (hr_max * 0.8));
            heartRateInterval.setAerobicThreshold((int) (hr_max * 0.7));
            heartRateInterval.setBurnFatThreshold((int) (hr_max * 0.6));
            heartRateInterval.setWarmUpThreshold((int) (hr_max * 0.5));
        } else {
            heartRateInterval.setLimintThreshold((int) (hr_max * 0.85));
            heartRateInterval.setAnaerobicThreshold((int) (hr_max * 0.7));
            heartRateInterval.setBurnFatThreshold((int) (hr_max * 0.5));
        }

        BLEManager.setHeartRateIntervalPending(heartRateInterval);
        DebugLog.d("设置心率区间...." + heartRateInterval);

        // The sedentary reminder runs from hour 9 to hour 20, with every one of the seven weekday
        // flags set true.
        LongSit longSitObj = new LongSit();
        longSitObj.setStartHour(9);
        longSitObj.setEndHour(20);
        boolean[] weeks = new boolean[7];
        weeks[0] = true;
        weeks[1] = true;
        weeks[2] = true;
        weeks[3] = true;
        weeks[4] = true;
        weeks[5] = true;
        weeks[6] = true;
        longSitObj.setWeeks(weeks);
        BLEManager.setLongSitPending(longSitObj);
        DebugLog.d("设置久坐...." + longSitObj);

        BLEManager.setWeatherSwitchPending(true);
        BLEManager.setMusicSwitchPending(false);
        // Do-not-disturb is queued with start hour 23 and end hour 7, so the start is later than
        // the end.
        NotDisturbPara notDisturbParaObj = new NotDisturbPara();
        notDisturbParaObj.startHour = 23;
        notDisturbParaObj.endHour = 7;
        notDisturbParaObj.onOFf = 0x55;
        DebugLog.d("设置勿扰...." + notDisturbParaObj);

        BLEManager.setNotDisturbParaPending(notDisturbParaObj);
        Units units = LocalDataManager.getUnits();
        // The fallback Units takes stride values from preferences and units from SPUtils keys. It
        // stores language 0 and time mode 0 back into preferences. Those zeros make
        // setUnitsFlowSystem below replace language and time mode with the phone's locale and
        // clock format.
        if (units == null) {
            units = new Units();
            units.stride = AppSharedPreferencesUtils.getInstance().getStride();
            units.strideRun = AppSharedPreferencesUtils.getInstance().getRunStride();
            units.language = 0;
            units.timeMode = 0;
            units.weight = (int) SPUtils.get("WEIGHT_UNIT", 1);
            units.dist = ((boolean) SPUtils.get("IS_CM", false)) ? 1 : 2;  //1：CM，2：Inc
            units.temp = (int) SPUtils.get("TEMPERATURE_UNIT", 1);
            AppSharedPreferencesUtils.getInstance().setLangeuage(units.language);
            AppSharedPreferencesUtils.getInstance().setTimemode(units.timeMode);
        }
        BLEManager.setUnitPending(units);
        // setUnitsFlowSystem builds its own Units from LocalDataManager, not from the local units
        // object, and queues it after the one above.
        setUnitsFlowSystem(IdoApp.getAppContext(), false);
        DebugLog.d("设置单位...." + units.toString());

        AntiLostMode antiLostMode = new AntiLostMode();
        antiLostMode.mode = 0;

        BLEManager.setAntiLostModePending(antiLostMode);
        DebugLog.d("设置防丢提醒...." + antiLostMode.toString());

        BLEManager.setFindPhoneSwitchPending(false);
        DebugLog.d("设置寻找手机提醒....关闭");

        // Raise-to-wake keeps the stored setting if present; only a missing one gets the 0xAA
        // default.
        UpHandGesture upHandGesture = LocalDataManager.getUpHandGesture();
        if (upHandGesture == null) {
            upHandGesture = new UpHandGesture();
            upHandGesture.onOff = 0xAA;
        }
        BLEManager.setUpHandGesturePending(upHandGesture);
        DebugLog.d("设置抬腕亮屏...." + upHandGesture.toString());

        // The stored music player package is cleared to an empty string.
        ProSpDeviceManager.setMusicPlayPackageName("");
    }

    /**
     * Returns at once, queuing nothing, when the device has not reported its capabilities. After
     * the walk reminder and SpO2 steps it returns again if basic info is missing. In that case the
     * model-specific gestures, units, activity switch, dial, run type and AGPS resets below are
     * all skipped.
     */
    public static void initDefaultConfig(){
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        if (supportFunctionInfo == null) {
            return;
        }
        // This 8-entry list is used unchanged when sport_mode_sort is true but sport_show_num is
        // not 3, 6, 7 or 8.
        int[] sportModeArray = {2, 1, 3, 4, 6, 12, 10, 18};

        int sportNum = supportFunctionInfo.sport_show_num;
        if (supportFunctionInfo.sport_mode_sort) {
            // Each slot takes the extended type code if the device supports it, else the basic
            // code, else 0. Zero marks the slot as unsupported for the filter below. For example,
            // with outdoor_walk and sport_type0_walk false, slot 0 is 0.
            if (sportNum == 3) {
                sportModeArray = new int[3];
                sportModeArray[0] = supportFunctionInfo.outdoor_walk ? 52 : (supportFunctionInfo.sport_type0_walk ? 1 : 0);
                sportModeArray[1] = supportFunctionInfo.outdoor_run ? 48 : (supportFunctionInfo.sport_type0_run ? 2 : 0);
                sportModeArray[2] = supportFunctionInfo.outdoor_cycle ? 50 : (supportFunctionInfo.sport_type0_by_bike ? 3 : 0);
            } else if (sportNum == 7) {
                sportModeArray = new int[7];
                // The 7-slot layout depends on pool_swim support: a cycle/swim/walk/run order with
                // indoor entries, or a run/cycle/walk order ending in the "other" type.
                if (supportFunctionInfo.pool_swim) {
                    sportModeArray[0] = supportFunctionInfo.outdoor_cycle ? 50 : (supportFunctionInfo.sport_type0_by_bike ? 3 : 0);
                    sportModeArray[1] = supportFunctionInfo.pool_swim ? 54 : (supportFunctionInfo.sport_type0_swim ? 5 : 0);
                    sportModeArray[2] = supportFunctionInfo.outdoor_walk ? 52 : (supportFunctionInfo.sport_type0_walk ? 1 : 0);
                    sportModeArray[3] = supportFunctionInfo.outdoor_run ? 48 : (supportFunctionInfo.sport_type0_run ? 2 : 0);
                    sportModeArray[4] = supportFunctionInfo.sport_type0_on_foot ? 4 : 0;
                    sportModeArray[5] = supportFunctionInfo.indoor_run ? 49 : 0;
                    sportModeArray[6] = supportFunctionInfo.indoor_walk ? 53 : 0;
                } else {
                    sportModeArray[0] = supportFunctionInfo.outdoor_run ? 48 : (supportFunctionInfo.sport_type0_run ? 2 : 0);
                    sportModeArray[1] = supportFunctionInfo.indoor_run ? 49 : 0;
                    sportModeArray[2] = supportFunctionInfo.outdoor_cycle ? 50 : (supportFunctionInfo.sport_type0_by_bike ? 3 : 0);
                    sportModeArray[3] = supportFunctionInfo.indoor_cycle ? 51 : 0;
                    sportModeArray[4] = supportFunctionInfo.outdoor_walk ? 52 : (supportFunctionInfo.sport_type0_walk ? 1 : 0);
                    sportModeArray[5] = supportFunctionInfo.sport_type0_on_foot ? 4 : 0;
                    sportModeArray[6] = supportFunctionInfo.sport_type0_other ? 8 : 0;
                }
            } else if (sportNum == 8) {
                sportModeArray = new int[8];
                // 205G devices get their own 8-slot order. Other devices use the capability-based
                // order only when outdoor_walk is supported, else fall back to the fixed 8-entry
                // list.
                if (FunctionHelper.is205G()) {
                    sportModeArray[0] = supportFunctionInfo.outdoor_run ? 48 : (supportFunctionInfo.sport_type0_run ? 2 : 0);
                    sportModeArray[1] = supportFunctionInfo.indoor_run ? 49 : 0;
                    sportModeArray[2] = supportFunctionInfo.outdoor_walk ? 52 : (supportFunctionInfo.sport_type0_walk ? 1 : 0);
                    sportModeArray[3] = supportFunctionInfo.outdoor_cycle ? 50 : (supportFunctionInfo.sport_type0_by_bike ? 3 : 0);
                    sportModeArray[4] = supportFunctionInfo.outdoor_cycle ? 51 : 0;
                    sportModeArray[5] = supportFunctionInfo.cricket ? 75 : 0;
                    sportModeArray[6] = supportFunctionInfo.pool_swim ? 54 : (supportFunctionInfo.sport_type0_swim ? 5 : 0);
                    sportModeArray[7] = supportFunctionInfo.open_water_swim ? 55 : 0;
                } else {
                    if (supportFunctionInfo.outdoor_walk) {
                        sportModeArray[0] = supportFunctionInfo.outdoor_cycle ? 50 : (supportFunctionInfo.sport_type0_by_bike ? 3 : 0);
                        sportModeArray[1] = supportFunctionInfo.pool_swim ? 54 : (supportFunctionInfo.sport_type0_swim ? 5 : 0);
                        sportModeArray[2] = supportFunctionInfo.outdoor_walk ? 52 : (supportFunctionInfo.sport_type0_walk ? 1 : 0);
                        sportModeArray[3] = supportFunctionInfo.outdoor_run ? 48 : (supportFunctionInfo.sport_type0_run ? 2 : 0);
                        sportModeArray[4] = supportFunctionInfo.sport_type0_on_foot ? 4 : 0;
                        sportModeArray[5] = supportFunctionInfo.indoor_run ? 49 : 0;
                        sportModeArray[6] = supportFunctionInfo.indoor_walk ? 53 : 0;
                        sportModeArray[7] = supportFunctionInfo.HIIT ? 58 : 0;
                    } else {
                        sportModeArray = new int[]{2, 1, 3, 4, 6, 12, 10, 18};
                    }
                }
            } else if (sportNum == 6) {
                sportModeArray = new int[6];
                sportModeArray[0] = supportFunctionInfo.outdoor_walk ? 52 : (supportFunctionInfo.sport_type0_walk ? 1 : 0);
                sportModeArray[1] = supportFunctionInfo.outdoor_run ? 48 : (supportFunctionInfo.sport_type0_run ? 2 : 0);
                sportModeArray[2] = supportFunctionInfo.outdoor_cycle ? 50 : (supportFunctionInfo.sport_type0_by_bike ? 3 : 0);
                sportModeArray[3] = supportFunctionInfo.indoor_walk ? 53 : 0;
                sportModeArray[4] = supportFunctionInfo.pool_swim ? 54 : (supportFunctionInfo.sport_type0_swim ? 5 : 0);
                sportModeArray[5] = supportFunctionInfo.open_water_swim ? 55 : 0;
            }
            SportModeSort sportModeSort = new SportModeSort();
            int count = 0;
            // 只保留设备支持的运动类型（非 0）
            int[] filterSortModel = new int[sportModeArray.length];
            for (int i = 0; i < sportModeArray.length; i++) {
                if (sportModeArray[i] > 0) {
                    filterSortModel[count] = sportModeArray[i];
                    count++;
                }
            }
            // Items are sized to the kept count and numbered from 1. With [48, 50] the result is
            // index 1 → type 48 and index 2 → type 50. If every slot was 0, an empty sort list is
            // still queued.
            sportModeSort.items = new SportModeSort.SportModeSortItem[count];
            for (int j = 0; j < sportModeSort.items.length; j++) {
                sportModeSort.items[j] = new SportModeSort.SportModeSortItem();
                sportModeSort.items[j].index = j + 1;
                sportModeSort.items[j].type = filterSortModel[j];
            }
            BLEManager.setSportModeSortInfoPending(sportModeSort);
        }

        // Each goal field is set only for the capability that is present: calorie 1000, distance
        // 10000. A device supporting just one of them gets the other field left at its default.
        if (supportFunctionInfo.ex_main3_calorie_goal || supportFunctionInfo.ex_main3_distance_goal) {
            CalorieAndDistanceGoal calorieAndDistanceGoal = new CalorieAndDistanceGoal();
            if (supportFunctionInfo.ex_main3_calorie_goal) calorieAndDistanceGoal.calorie = 1000;
            if (supportFunctionInfo.ex_main3_distance_goal)
                calorieAndDistanceGoal.distance = 10000;
            BLEManager.setCalorieAndDistanceGoalPending(calorieAndDistanceGoal);
        }
        // BF watches store a birth year ten years before the current year in the app preferences.
        if (FunctionHelper.isBFWatch()) {
            int yearBirth = TimeUtil.getCurrentYear() - 10;
            AppSharedPreferencesUtils.getInstance().setUserBirthday(yearBirth);
        }
        //默认设置走动提醒
        WalkReminder walkReminder = new WalkReminder();
        walkReminder.setOnOff(1);
        walkReminder.setGoalStep(300);
        walkReminder.setStartHour(9);
        walkReminder.setEndHour(20);
        BLEManager.setWalkReminderPending(walkReminder);

        //SPO2 自动测量开启
        SPO2Param spo2Param = new SPO2Param();
        spo2Param.onOff = 0xaa;
        BLEManager.setSPO2ParamPending(spo2Param);

        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if(basicInfo == null){
            return;
        }
        // For this device id, raise-to-wake is queued with 0x55 and a time range flag of 1. Any
        // other stored fields are kept.
        if(basicInfo.deivceId == 6300){
            UpHandGesture upHandGesture = LocalDataManager.getUpHandGesture();
            if (upHandGesture == null) {
                upHandGesture = new UpHandGesture();
            }
            upHandGesture.onOff = 0x55;
            upHandGesture.hasTimeRange = 1;
            BLEManager.setUpHandGesturePending(upHandGesture);
        }

        // Units here come from BleSdkWrapper rather than LocalDataManager. A missing value starts
        // from a fresh Units object.
        Units units = BleSdkWrapper.getUnits();
        if (units == null) {
            units = new Units();
        }

        // For this device id, week start and time mode are set on the units object. The app's week
        // start index and time mode preferences are stored alongside them.
        if(basicInfo.deivceId == 6713){
            units.weekStartDate = 0;
            units.timeMode = 1;
            SharePreferenceUtils.putInt(IdoApp.getAppContext(), "WEEK_START_INDEX", 2);
            AppSharedPreferencesUtils.getInstance().setTimemode(2);
        }

        // 205G devices set run auto-detection to 1 and walk auto-detection to 0. Unlike the other
        // settings, this one goes out through setActivitySwitch, not a pending setter.
        if(FunctionHelper.is205G()){
            ActivitySwitch activitySwitch = LocalDataManager.getActivitySwitch();
            if(activitySwitch == null){
                activitySwitch = new ActivitySwitch();
            }
            activitySwitch.autoIdentifySportRun = 1;
            activitySwitch.autoIdentifySportWalk = 0;
            BLEManager.setActivitySwitch(activitySwitch);
        }

        // Walking and running stride are recomputed from the user's gender and height. They are
        // saved to preferences, which updateSDKConfig later reads when no units are stored.
        int stride = PageDataUtil.getStride(AppSharedPreferencesUtils.getInstance().getUserGender(), AppSharedPreferencesUtils.getInstance().getUserHeight());
        int strideRun = PageDataUtil.getRunStride(AppSharedPreferencesUtils.getInstance().getUserGender(), AppSharedPreferencesUtils.getInstance().getUserHeight());
        units.stride = stride;
        units.strideRun = strideRun;
        AppSharedPreferencesUtils.getInstance().setStride(units.stride);
        AppSharedPreferencesUtils.getInstance().setRunStride(units.strideRun);
        // When isLanguageDown holds, language 2 is written both to the preference and to the units
        // sent here. A non-zero preference also stops setUnitsFlowSystem from following the phone
        // locale later.
        if (FunctionHelper.isLanguageDown()) {
            AppSharedPreferencesUtils.getInstance().setLangeuage(2);
            units.language = 2;
        }
        BLEManager.setUnitPending(units);

        DialPlate dialPlate = LocalDataManager.getDialPlate();
        if (dialPlate == null) {
            dialPlate = new DialPlate();
        }
        // Dial 3 is chosen for the two listed ids and for any id in the 115 Plus HR series list;
        // every other device gets dial 1.
        if(basicInfo.deivceId == 0x28A || basicInfo.deivceId == 0x241 || ArrayUtils.get_115PlusHrSeriesDeviceId().contains(basicInfo.deivceId)){
            dialPlate.dial_id = 3;
        }else{
            dialPlate.dial_id = 1;
        }
        BLEManager.setDialPlatePending(dialPlate);
        SharePreferenceUtils.putInt(HamaFitProApp.getApp(),"RUN_CHANGE_TYPE",0);
        // Zeroing both AGPS timestamps makes the stored update times read as never updated.
        if (FunctionHelper.isSupportUBloxAGPS()){
            SPUtils.put("agps_update_time", 0L);
            SPUtils.put("agps_online_update_time", 0L);
        }
    }

    /**
     * instantw picks the send path: true calls BLEManager.setUnit directly, false queues with
     * setUnitPending. Units start from LocalDataManager, or a fresh object if none is stored.
     * Language and time mode are overwritten only when their preferences hold 0.
     */
    public static void setUnitsFlowSystem(Context context, boolean instantw) {
        DebugLog.d("=====setUnitsFlowSystem");
        int language = AppSharedPreferencesUtils.getInstance().getLanguage();
        Units units = LocalDataManager.getUnits();
        if (units == null) {
            units = new Units();
        }
        // The phone's locale language code is mapped to the device's language number, but only if
        // the device reports support for it. For example, "de" with lang_german gives 4. "de"
        // without that support, or any unlisted code, falls through to 2, the same as "en".
        if (language == 0) {
            String languageStr = Locale.getDefault().getLanguage();
            SupportFunctionInfo supportFunctionInfo = BleSdkWrapper.getSupportFunctionInfo();
            // Only "zh" is compared case-sensitively; every other code uses equalsIgnoreCase. "en"
            // is the one language accepted without a capability check.
            if (languageStr.equals("zh") && supportFunctionInfo.lang_ch) {
                units.language = 1;
            } else if (languageStr.equalsIgnoreCase("en")) {
                units.language = 2;
            } else if (languageStr.equalsIgnoreCase("fr") && supportFunctionInfo.lang_french) {
                units.language = 3;
            } else if (languageStr.equalsIgnoreCase("de") && supportFunctionInfo.lang_german) {
                units.language = 4;
            } else if (languageStr.equalsIgnoreCase("it") && supportFunctionInfo.lang_italian) {
                units.language = 5;
            } else if (languageStr.equalsIgnoreCase("es") && supportFunctionInfo.lang_spanish) {
                units.language = 6;
            } else if (languageStr.equalsIgnoreCase("ja") && supportFunctionInfo.lang_japanese) {
                units.language = 7;
            } else if (languageStr.equalsIgnoreCase("pl") && supportFunctionInfo.ex_lang_polish) {
                units.language = 8;
            } else if (languageStr.equalsIgnoreCase("cs") && supportFunctionInfo.lang_czech) {
                units.language = 9;
            } else if (languageStr.equalsIgnoreCase("ro") && supportFunctionInfo.ex_lang_romanian) {
                units.language = 10;
            } else if (languageStr.equalsIgnoreCase("lt") && supportFunctionInfo.ex_lang_lithuanian) {
                units.language = 11;
            } else if (languageStr.equalsIgnoreCase("nl") && supportFunctionInfo.ex_lang_dutch) {
                units.language = 12;
            } else if (languageStr.equalsIgnoreCase("sl") && supportFunctionInfo.ex_lang_slovenian) {
                units.language = 13;
            } else if (languageStr.equalsIgnoreCase("hu") && supportFunctionInfo.ex_lang_hungarian) {
                units.language = 14;
            } else if (languageStr.equalsIgnoreCase("ru") && supportFunctionInfo.ex_lang_russian) {
                units.language = 15;
            } else if (languageStr.equalsIgnoreCase("uk") && supportFunctionInfo.ex_lang_ukrainian) {
                units.language = 16;
            } else if (languageStr.equalsIgnoreCase("sk") && supportFunctionInfo.ex_lang1_slovak) {
                units.language = 17;
            } else if (languageStr.equalsIgnoreCase("da") && supportFunctionInfo.ex_lang1_danish) {
                units.language = 18;
            } else if (languageStr.equalsIgnoreCase("hr") && supportFunctionInfo.ex_lang2_croatian) {
                units.language = 19;
            } else if (languageStr.equalsIgnoreCase("ko") && supportFunctionInfo.ex_lang2_korean) {
                units.language = 21;
            } else if (languageStr.equalsIgnoreCase("hi") && supportFunctionInfo.ex_lang2_hindi) {
                units.language = 22;
            } else if (languageStr.equalsIgnoreCase("in") && supportFunctionInfo.ex_lang2_indonesian) {
                units.language = 20;
            } else if (languageStr.equalsIgnoreCase("pt") && supportFunctionInfo.ex_lang2_portuguese) {
                units.language = 23;
            } else {
                units.language = 2;
            }
        }
        int timemode = AppSharedPreferencesUtils.getInstance().getTimemode();
        // A stored time mode of 0 follows the phone: 24-hour format gives 1, 12-hour gives 2.
        if (timemode == 0) {
            boolean is24Hour = TimeUtil.is24HourFormat(context);
            units.timeMode = is24Hour ? 1 : 2;
        }
        if (instantw) {
            BLEManager.setUnit(units);
        } else {
            BLEManager.setUnitPending(units);
        }
    }
}
