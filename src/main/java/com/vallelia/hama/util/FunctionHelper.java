/*
 * Answers questions about what the connected band supports, for the rest of the app to branch on.
 * Most answers read one or more boolean flags from a SupportFunctionInfo that is cached in a
 * static field: it is fetched from BleSdkWrapper on first use and replaced only when
 * refreshSupportFunctionInfo is called. Other answers ignore that table and match the device id
 * from LocalDataManager.getBasicInfo(), which is read fresh on every call, against fixed id sets.
 * A few methods return a constant whatever the device is. Once cached, flag answers do not change
 * until refreshSupportFunctionInfo runs again.
 */
package com.vallelia.hama.util;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.hama.common.ble.BleSdkWrapper;

public class FunctionHelper {

    /**
     * Shared cache that every flag method reads through getSupportFunctionInfo. It is null until
     * the first getter call or refresh.
     */
    static SupportFunctionInfo info;

    /**
     * Overwrites the cache with whatever the wrapper returns now, with no null check. If that is
     * null, the next getter call fetches again.
     */
    public static void refreshSupportFunctionInfo() {
        info = BleSdkWrapper.getSupportFunctionInfo();
    }

    /**
     * Lazy fill: the wrapper is asked only while the cache is null. Most callers read a field off
     * the result without checking it, so they rely on a non-null return. Only isSupportCloudDial
     * and isAllAppNotice guard against null.
     */
    public static SupportFunctionInfo getSupportFunctionInfo() {
        if (info == null) {
            info = BleSdkWrapper.getSupportFunctionInfo();
        }
        return info;
    }

    public static boolean isHr() {
        SupportFunctionInfo supportFunctionInfo = getSupportFunctionInfo();
        // Either the older heart-rate flag or the v3 heart-rate data flag is enough.
        return supportFunctionInfo.heartRate || supportFunctionInfo.ex_main4_v3_hr_data;
    }

    /**
     * 支持语言下发
     *
     * @return true 支持
     */
    public static boolean isLanguageDown() {
        return getSupportFunctionInfo().downloadLanguage;
    }

    public static boolean isSedentariness() {
        return getSupportFunctionInfo().sedentariness;
    }

    public static boolean isV3Hr() {
        return getSupportFunctionInfo().ex_main4_v3_hr_data;
    }

    public static boolean isV3AutoLight() {
        return getSupportFunctionInfo().night_auto_brightness;
    }

    public static boolean isBreatheTrain() {
        return getSupportFunctionInfo().breathe_train;
    }

    public static boolean isTimeLine() {
        return getSupportFunctionInfo().timeLine;
    }

    public static boolean isSupportSportMode() {
        SupportFunctionInfo supportFunctionInfo = getSupportFunctionInfo();
        // This flag overrides every sport flag below. A device with multiActivityNoUseApp set and
        // sport_type0_run set still reports false.
        if (supportFunctionInfo.multiActivityNoUseApp) {
            return false;
        }
        // True as soon as any single listed sport flag is set.
        return supportFunctionInfo.sport_type0_walk || supportFunctionInfo.sport_type0_run ||
                supportFunctionInfo.sport_type0_by_bike || supportFunctionInfo.sport_type0_on_foot ||
                supportFunctionInfo.sport_type0_swim || supportFunctionInfo.sport_type0_mountain_climbing ||
                supportFunctionInfo.sport_type0_badminton || supportFunctionInfo.sport_type0_other ||
                supportFunctionInfo.sport_type1_fitness ||
                supportFunctionInfo.sport_type1_spinning || supportFunctionInfo.sport_type1_ellipsoid ||
                supportFunctionInfo.sport_type1_treadmill || supportFunctionInfo.sport_type1_sit_up ||
                supportFunctionInfo.sport_type1_push_up || supportFunctionInfo.sport_type1_dumbbell ||
                supportFunctionInfo.sport_type1_weightlifting ||
                supportFunctionInfo.sport_type2_bodybuilding_exercise || supportFunctionInfo.sport_type2_yoga ||
                supportFunctionInfo.sport_type2_rope_skipping || supportFunctionInfo.sport_type2_table_tennis ||
                supportFunctionInfo.sport_type2_basketball ||
                supportFunctionInfo.sport_type3_golf || supportFunctionInfo.sport_type3_baseball ||
                supportFunctionInfo.sport_type3_skiing || supportFunctionInfo.sport_type3_roller_skating ||
                supportFunctionInfo.sport_type3_dance ||
                supportFunctionInfo.open_water_swim || supportFunctionInfo.outdoor_walk ||
                supportFunctionInfo.pool_swim || supportFunctionInfo.outdoor_run ||
                supportFunctionInfo.rower || supportFunctionInfo.outdoor_cycle ||
                supportFunctionInfo.indoor_run || supportFunctionInfo.indoor_cycle ||
                supportFunctionInfo.indoor_walk || supportFunctionInfo.elliptical || supportFunctionInfo.HIIT;
    }

    /**
     * 是否支持屏幕亮度调节
     */
    public static boolean isScreenBrightness() {
        return getSupportFunctionInfo().ex_screen_brightness;
    }

    public static boolean isFiveHrInterval() {
        SupportFunctionInfo supportFunctionInfo = getSupportFunctionInfo();
        // Either of the two five-zone heart-rate flags counts.
        return supportFunctionInfo.FiveHRInterval || supportFunctionInfo.level5_hr_interval;
    }

    public static boolean isOxygen() {
        SupportFunctionInfo supportFunctionInfo = getSupportFunctionInfo();
        return supportFunctionInfo.ex_main3_spo2_data || supportFunctionInfo.ex_main3_v3_spo2_data;
    }

    public static boolean isSupportSPOParamSet() {
        SupportFunctionInfo supportFunctionInfo = getSupportFunctionInfo();
        // Both SpO2 data flags count, but a set ex_table_main8_v3_spo2_off_change vetoes the
        // result. For example, spo2 data true with off_change true gives false, and with
        // off_change false gives true.
        return (supportFunctionInfo.ex_main3_spo2_data || supportFunctionInfo.ex_main3_v3_spo2_data) && (!supportFunctionInfo.ex_table_main8_v3_spo2_off_change);
    }

    public static boolean isV3Activity() {
        return getSupportFunctionInfo().ex_main4_v3_activity_data;
    }


    public static boolean isOutDoorRun() {
        return getSupportFunctionInfo().outdoor_run;
    }

    public static boolean isOutDoorCycle() {
        return getSupportFunctionInfo().outdoor_cycle;
    }

    public static boolean isOutDoorWalk() {
        return getSupportFunctionInfo().outdoor_walk;
    }

    public static boolean isNewSwim() {
        SupportFunctionInfo supportFunctionInfo = getSupportFunctionInfo();
        return supportFunctionInfo.pool_swim || supportFunctionInfo.open_water_swim;
    }

    //支持gps 运动
    public static boolean isGpsSportType() {
        SupportFunctionInfo supportFunctionInfo = getSupportFunctionInfo();
        // All four flags must be set together. A device with outdoor run, cycle and walk but
        // without sport_type0_on_foot gives false.
        return supportFunctionInfo.outdoor_cycle && supportFunctionInfo.outdoor_run
                && supportFunctionInfo.outdoor_walk && supportFunctionInfo.sport_type0_on_foot;
    }

    public static boolean isActivitySwitch() {
        return getSupportFunctionInfo().activity_switch;
    }

    /**
     * 当前手环是否支持三级 屏幕亮度
     */
    public static boolean isScreenBrightness3level() {
        if (getSupportFunctionInfo().ex_table_main8_screen_brightness_3_level) {
            return true;
        }
        return false;
    }

    /**
     * 当前设备是否是 id205 表盘，目前返回 false
     */
    public static boolean isId205Dial() {
        // The lookup only fills the cache as a side effect; its result does not affect the
        // returned value.
        getSupportFunctionInfo();
        return false;
    }

    /**
     * 是不是 id107 表盘
     */
    public static boolean isId107Dial() {
        return getSupportFunctionInfo().ex_id107_l_dial;
    }

    /**
     * 当前支持 睡眠监测  返回 false
     */
    public static boolean isSleepMonitor() {
        getSupportFunctionInfo();
        return false;
    }


    /**
     * 是不是 支持印地语语言
     */
    public static boolean isLanguageHindi() {
        return getSupportFunctionInfo().ex_lang2_hindi;
    }


    /**
     * 是否是方形表盘
     *
     * @return true 是 false 不是
     */
    public static boolean isDialSquare() {
        // Decided by device id rather than by the function table. No basic info gives false, and
        // otherwise the answer comes from the id set returned by ArrayUtils.getDialSquareId().
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo == null) return false;
        if (ArrayUtils.getDialSquareId().contains(basicInfo.deivceId)) {
            return true;
        }
        return false;
    }

    public static boolean isSupportCloudDial() {
        SupportFunctionInfo supportFunctionInfo = getSupportFunctionInfo();
        // The null check makes this return false rather than throw when no function table is
        // available.
        if (supportFunctionInfo != null && supportFunctionInfo.multiDial) {
            return true;
        }
        return false;
    }

    public static boolean isSupportWallpaper() {
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo == null) return false;
        // Ids in this list return true without consulting the function table. Every id accepted by
        // is205G is also in this list.
        switch (basicInfo.deivceId) {
            case 335:
            case 358:
            case 383:
            case 6752:
            case 7029:
            case 7030:
            case 7035:
            case 7060:
            case 7063:
            case 7069:
            case 7071:
            case 7074:
            case 7075:
            case 7076:
            case 7083:
            case 7090:
            case 7094:
            case 7097:
            case 7099:
            case 7106:
            case 7112:
            case 7123:
            case 7138:
                return true;
            default:
                // Any other id falls back to the photo-wallpaper flag, which is logged to BUG_PATH
                // before it is returned. No null check is made here.
                SupportFunctionInfo supportFunctionInfo = getSupportFunctionInfo();
                LogUtil.dAndSave("是否支持壁纸表盘==supportFunctionInfo.ex_main7_photo_wallpaper==" + supportFunctionInfo.ex_main7_photo_wallpaper, LogPath.BUG_PATH);
                return supportFunctionInfo.ex_main7_photo_wallpaper;
        }
    }


    public static boolean isPulseLife205s() {
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        // True only for ids 7035, 7106 and 7112, all of which also appear in is205SId's list.
        // Missing basic info gives false.
        if (basicInfo == null || (basicInfo.deivceId != 7035 && basicInfo.deivceId != 7106 && basicInfo.deivceId != 7112)) {
            return false;
        }
        return true;
    }

    public static boolean isColorFitPro() {
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        // The id, or the text "null", is logged to SPECIAL_PATH on every call, before the check
        // runs.
        LogUtil.dAndSave("当前设备id是：" + (basicInfo == null ? "null" : basicInfo.deivceId), LogPath.SPECIAL_PATH);
        if (basicInfo == null || basicInfo.deivceId != 6752) {
            return false;
        }
        return true;
    }

    public static boolean is205G() {
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo == null) return false;
        // A match by exact id only. Ids outside the list and missing basic info both give false.
        switch (basicInfo.deivceId) {
            case 335:
            case 358:
            case 7060:
            case 7069:
            case 7074:
            case 7075:
            case 7090:
            case 7094:
            case 7097:
            case 7099:
            case 7123:
            case 7138:
                return true;
            default:
                return false;
        }
    }

    public static boolean is215G() {
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo == null) return false;
        if (basicInfo.deivceId == 306) {
            return true;
        }
        return false;
    }

    public static boolean is205SId() {
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo == null) return false;
        // Overlaps with isPulseLife205s, so ids 7035, 7106 and 7112 answer true to both methods.
        switch (basicInfo.deivceId) {
            case 233:
            case 377:
            case 382:
            case 6802:
            case 6807:
            case 6822:
            case 7035:
            case 7056:
            case 7066:
            case 7106:
            case 7110:
            case 7111:
            case 7112:
            case 7116:
                return true;
            default:
                return false;
        }
    }

    /**
     * 是不是BF 手表
     */
    public static boolean isBFWatch() {
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo == null) {
            return false;
        }
        return basicInfo.deivceId == 7032;
    }

    /**
     * 设备是否支持Ublox agps
     *
     * @return true 支持
     */
    public static boolean isSupportUBloxAGPS() {
        return getSupportFunctionInfo().ex_table_main8_ublox_model;
    }

    public static boolean isNotAppStartRun() {
        return getSupportFunctionInfo().multiActivityNoUseApp;
    }

    public static boolean is205UpHand() {
        return getSupportFunctionInfo().liftingWristBacklight;
    }

    public static boolean isFactoryReset() {
        // Constant answer that neither reads the function table nor reads the device id.
        return false;
    }

    public static boolean isAllAppNotice() {
        SupportFunctionInfo supportFunctionInfo = getSupportFunctionInfo();
        if (supportFunctionInfo == null) return false;
        return supportFunctionInfo.allAppNotice;
    }


    public static boolean isLimitHr() {
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo == null) return false;
        // Id 233 is also in is205SId's list, so that device answers true to both methods.
        if (basicInfo.deivceId == 233 || basicInfo.deivceId == 1111)
            return true;
        return false;
    }

    public static boolean isLanguageIndia() {
        // Constant answer; no device data is read.
        return true;
    }


    public static boolean isBleControlMusic() {
        return getSupportFunctionInfo().bleControlMusic;
    }

    public static boolean is302Or303() {
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo == null) return false;
        // The switch has no default case, so unmatched ids fall through to the false return below.
        switch (basicInfo.deivceId) {
            case 302:
            case 303:
            case 375:
            case 376:
                return true;
        }
        return false;
    }

    /**
     * 设备本身是否支持gps功能
     */
    public static boolean isExGgps() {
        return getSupportFunctionInfo().ex_gps;
    }

    public static boolean isId205L() {
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo == null) return false;
        if (basicInfo.deivceId == 310||basicInfo.deivceId == 228 ||  basicInfo.deivceId == 307) {
            return true;
        }
        return false;
    }


    /**
     *  二代表盘图片来源，目前固定返回 false
     */
    public static boolean imageFromServer(){
        // Reads the function table from LocalDataManager directly instead of through this class's
        // cache, and only logs the cloud-dial flag. The result does not depend on it.
        SupportFunctionInfo supportFunctionInfo=LocalDataManager.getSupportFunctionInfo();
        if (supportFunctionInfo!=null)
       LogUtil.dAndSave("是否支持默认表盘服务器获取supportFunctionInfo.ex_table_main11_support_cloud_dial=="+supportFunctionInfo.ex_table_main11_support_cloud_dial, LogPath.BUG_PATH);
        if(supportFunctionInfo!=null){
            boolean cloudDdial=supportFunctionInfo.ex_table_main11_support_cloud_dial;
        }
        return false;
    }

    public static boolean isSort() {
        // Constant answer; no device data is read.
        return true;
    }
}
