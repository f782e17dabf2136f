/*
 * Keeps app settings and profile data in shared preferences through SPUtils, with one static
 * getter and setter pair per key and no state held in the class. Objects are stored as JSON
 * through GsonUtil, and the upload time is stored as a dash-joined string. getCurrentUserBean
 * reads a separate profile JSON stored under "USER_INFO_KEY" and fills any zero fields with
 * defaults. When that key is empty, it builds a profile from the ProUserInfo written by
 * saveUserInfo, or from fixed defaults.
 */
package com.vallelia.hama.data.sp;

import android.text.TextUtils;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.common.bean.UserBean;
import com.vallelia.hama.data.sp.bean.ProUserInfo;
import com.vallelia.hama.util.FunctionHelper;

public class ProSpDataManager {


    /**
     * Holds the ProUserInfo JSON; it is read back both by getUserInfo and by
     * createDefaultUserBean.
     */
    private static final String KEY_USER_INFO = "user_info";
    private static String TIME_MODE = "TIME_MODE";
    private static String DEVICE_HEART_RATE_VALUE = "DEVICE_HEART_RATE_VALUE";
    private static final String BRIGHTNESS_LEVEL_KEY = "BRIGHTNESS_LEVEL_KEY";
    //是否自动登录
    private static final String IS_AUTO_LOGIN = "IS_AUTO_LOGIN";
    private static final String OLD_LOCAL_DATA_HAS_MIGRATED = "OLD_LOCAL_DATA_HAS_MIGRATED";
    private static final String LAST_HEALTH_DATA_UPLOAD_TIME = "LAST_HEALTH_DATA_UPLOAD_TIME";
    private static final String HEALTH_DATA_FILE_MD5 = "HEALTH_DATA_FILE_MD5";

    public static void saveUserInfo(ProUserInfo userInfo) {
        SPUtils.put(KEY_USER_INFO, GsonUtil.toJson(userInfo));
    }

    public static ProUserInfo getUserInfo() {
        // An empty string means nothing was saved, so callers get null rather than a parse of
        // empty input.
        String userInfoStr = (String) SPUtils.get(KEY_USER_INFO, "");
        if (TextUtils.isEmpty(userInfoStr)) {
            return null;
        }
        return GsonUtil.fromJson(userInfoStr, ProUserInfo.class);
    }

    /**
     * 设置时间模式
     */
    public static void setTimemode(int timemode) {
        SPUtils.put(TIME_MODE, timemode);
    }

    /**
     * 获取时间模式
     */
    public static int getTimemode() {
        return (int) SPUtils.get(TIME_MODE, 0);
    }

    /**
     * 设置手环心率阈值
     */
    public static void setDeviceHeartRateValue(int heartRatevalule) {
        SPUtils.put(DEVICE_HEART_RATE_VALUE, heartRatevalule);
    }

    /**
     * 获取手环心率阈值
     */
    public static int getDeviceHeartRateValue() {
        // Returns 180 until a threshold has been stored.
        return (int) SPUtils.get(DEVICE_HEART_RATE_VALUE, 180);
    }

    /**
     * 设置手环亮度等级
     */
    public static void setDeciveBrightnessLevle(int level) {
        SPUtils.put(BRIGHTNESS_LEVEL_KEY, level);
    }

    /**
     * 获取手环亮度等级
     */
    public static int getDeciveBrightnessLevle() {
        // Returns -1 when no level has been stored.
        return (int) SPUtils.get(BRIGHTNESS_LEVEL_KEY, -1);
    }


    public static void setIsAutoLogin(boolean isAutoLogin) {
        SPUtils.put(IS_AUTO_LOGIN, isAutoLogin);
    }

    public static boolean getIsAutoLogin() {
        return (boolean) SPUtils.get(IS_AUTO_LOGIN, false);
    }

    public static void setOldLocalDataHasMigrated(boolean isOldLocalDataHasMigrated) {
        SPUtils.put(OLD_LOCAL_DATA_HAS_MIGRATED, isOldLocalDataHasMigrated);
    }

    public static boolean isOldLocalDataHasMigrated() {
        return (boolean) SPUtils.get(OLD_LOCAL_DATA_HAS_MIGRATED, false);
    }

    public static void setLastHealthDataUploadTime(int[] localTime) {
        // Needs at least six elements; fewer throws ArrayIndexOutOfBoundsException. For example,
        // {24,5,6,7,8,9} is stored as "24-5-6-7-8-9".
        SPUtils.put(LAST_HEALTH_DATA_UPLOAD_TIME, localTime[0] + "-" + localTime[1] + "-" + localTime[2] + "-" + localTime[3] + "-" + localTime[4] + "-" + localTime[5]);
    }

    /**
     * 获取最后一次上传健康数据的时间
     */
    public static int[] getLastHealthDataUploadTime() {
        String lastHealthDataUploadTimeStr = (String) SPUtils.get(LAST_HEALTH_DATA_UPLOAD_TIME, "");
        if (TextUtils.isEmpty(lastHealthDataUploadTimeStr)) {
            return null;
        }
        try {
            // A string with fewer than six parts, or any non-numeric part, ends in the catch and
            // yields null.
            String[] arr = lastHealthDataUploadTimeStr.split("-");
            return new int[]{Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), Integer.parseInt(arr[2]),
                    Integer.parseInt(arr[3]), Integer.parseInt(arr[4]), Integer.parseInt(arr[5])};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 获取个人信息 UserBean
     */
    public static UserBean getCurrentUserBean() {
        UserBean userBean = null;
        // This key is separate from KEY_USER_INFO; it holds UserBean JSON, not ProUserInfo JSON.
        String userInfoKey = (String) SPUtils.get("USER_INFO_KEY", "");
        if (TextUtils.isEmpty(userInfoKey)) {
            userBean = createDefaultUserBean();
        } else {
            userBean = GsonUtil.fromJson(userInfoKey, UserBean.class);
            // A zero field is treated as unset. If the current year is Y, year becomes Y-10 when
            // isBFWatch is true and Y-25 otherwise. Month and day become 1, height becomes 170 and
            // weight becomes 60.
            if (userBean.year == 0) {
                userBean.year = DateUtil.todayYearMonthDay()[0] - (FunctionHelper.isBFWatch() ? 10 : 25);
            }
            if (userBean.month == 0) {
                userBean.month = 1;
            }
            if (userBean.day == 0) {
                userBean.day = 1;
            }
            if (userBean.height == 0) {
                userBean.height = 170;
            }
            if (userBean.weight == 0) {
                userBean.weight = 60;
            }
        }
        // A null bean is replaced by a fresh one that carries only the default year.
        if (userBean == null) {
            userBean = new UserBean();
            userBean.year = DateUtil.todayYearMonthDay()[0] - (FunctionHelper.isBFWatch() ? 10 : 25);
        }
        return userBean;
    }

    /**
     * Copies year, gender, height, weight and name from the saved ProUserInfo when one exists;
     * otherwise it uses the metric and pound/stone defaults. Month and day are set to 1 in both
     * cases.
     */
    private static UserBean createDefaultUserBean() {
        UserBean userBean = new UserBean();
        ProUserInfo oldUserInfo = ProSpDataManager.getUserInfo();
        if (oldUserInfo != null) {
            userBean.year = oldUserInfo.year;
            // Gender is shifted by one between the two beans, so a stored 0 becomes 1.
            userBean.gender = oldUserInfo.gender + 1;
            userBean.height = oldUserInfo.height;
            userBean.weight = oldUserInfo.weight;
            userBean.username = oldUserInfo.userName;
        } else {
            userBean.year = DateUtil.todayYearMonthDay()[0] - (FunctionHelper.isBFWatch() ? 10 : 25);
            userBean.height = 170;
            userBean.heightLb = 68;
            userBean.weight = 60;
            userBean.weightLb = 143;
            userBean.weightSt = 10;
        }
        userBean.month = 1;
        userBean.day = 1;
        // City and county come from their own keys and stay empty when those keys are absent.
        userBean.city = (String) SPUtils.get("CURRENT_CITY_KEY", "");
        userBean.county = (String) SPUtils.get("COUNTRY_KEY", "");
        return userBean;
    }

    /**
     * Returns an empty string when no value has been saved by saveLastHealthDataBackupFileMD5.
     */
    public static String getLastHealthDataBackupFileMD5() {
        return (String) SPUtils.get(HEALTH_DATA_FILE_MD5, "");
    }

    public static void saveLastHealthDataBackupFileMD5(String fileId) {
        SPUtils.put(HEALTH_DATA_FILE_MD5, fileId);
    }
}
