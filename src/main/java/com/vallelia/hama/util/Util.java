/*
 * Static helpers that derive heart-rate zone thresholds from a maximum heart rate, map integer
 * codes to localized labels, size a view to the screen width, copy a per-second heart-rate record
 * into a daily one, and check MAC address text. getHeartRateInterval picks the maximum and passes
 * it to setHeartRateValue, which fills in the thresholds. FunctionHelper flags decide the zone
 * count there and the label list in getSelectedHr. Labels are read from the application's
 * resources, so HamaFitProApp.getApp() must be usable when they are called.
 */
package com.vallelia.hama.util;

import android.view.View;
import android.view.ViewGroup;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.hama.HamaFitProApp;
import com.vallelia.hama.R;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateSecond;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateSecond_Interval;
import com.vallelia.hama.data.sp.ProSpDataManager;
import com.vallelia.hama.module.device.ProSpDeviceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public class Util {

    /**
     * Returns the stored interval, or a new one if none is stored, and recomputes every threshold
     * from the chosen maximum, so stored thresholds are never returned unchanged. With the device
     * heart-rate switch off, the maximum is always 220 minus (current year minus the user bean's
     * year). With it on, the stored maximum is kept unless it is 0. For example, a difference of
     * 30 gives 190.
     */
    public static HeartRateInterval getHeartRateInterval() {
        HeartRateInterval heartRateInterval = LocalDataManager.getHeartRateInterval();
        if (heartRateInterval == null) heartRateInterval = new HeartRateInterval();
        int userMaxHR = heartRateInterval.getUserMaxHR();
        if (!ProSpDeviceManager.getDeviceHeartRateSwitch()) {
            Calendar instance = Calendar.getInstance();
            int year = instance.get(Calendar.YEAR);
            userMaxHR = 220 - (year - ProSpDataManager.getCurrentUserBean().year);
        } else {
            if (userMaxHR == 0) {
                Calendar instance = Calendar.getInstance();
                int year = instance.get(Calendar.YEAR);
                userMaxHR = 220 - (year - ProSpDataManager.getCurrentUserBean().year);
            }
        }
        setHeartRateValue(heartRateInterval, userMaxHR);
        return heartRateInterval;
    }

    /**
     * Overwrites the maximum and sets thresholds as truncated percentages of it. Five-zone mode
     * uses 90/80/70/60/50%, so a maximum of 190 gives 171, 152, 133, 114 and 95. Otherwise only
     * limit, aerobic and burn-fat are set, at 85/70/50%, giving 161 (161.5 truncated), 133 and 95;
     * anaerobic and warm-up keep their previous values.
     */
    public static void setHeartRateValue(HeartRateInterval heartRateInterval, int userMaxHR) {
        heartRateInterval.setUserMaxHR(userMaxHR);
        if (FunctionHelper.isFiveHrInterval()) {
            heartRateInterval.setLimintThreshold((int) (userMaxHR * 0.9));
            heartRateInterval.setAnaerobicThreshold((int) (userMaxHR * 0.8));
            heartRateInterval.setAerobicThreshold((int) (userMaxHR * 0.7));
            heartRateInterval.setBurnFatThreshold((int) (userMaxHR * 0.6));
            heartRateInterval.setWarmUpThreshold((int) (userMaxHR * 0.5));
        } else {
            heartRateInterval.setLimintThreshold((int) (userMaxHR * 0.85));
            heartRateInterval.setAerobicThreshold((int) (userMaxHR * 0.7));
            heartRateInterval.setBurnFatThreshold((int) (userMaxHR * 0.5));
        }
    }

    /**
     * Codes 0 to 6 map to dial-type labels, and any other code returns null.
     */
    public static String getDialTypeStr(int value) {
        switch (value) {
            case 0:
                return HamaFitProApp.getApp().getResStr(R.string.dial_type_default);
            case 1:
                return HamaFitProApp.getApp().getResStr(R.string.dial_type_big_number);
            case 2:
                return HamaFitProApp.getApp().getResStr(R.string.dial_type_big_data);
            case 3:
                return HamaFitProApp.getApp().getResStr(R.string.dial_type_point);
            case 4:
                return HamaFitProApp.getApp().getResStr(R.string.dial_type_short_cut);
            case 5:
                return HamaFitProApp.getApp().getResStr(R.string.dial_type_short_scenery);
            case 6:
                return HamaFitProApp.getApp().getResStr(R.string.dial_type_short_pic);
        }
        return null;
    }

    /**
     * In V3 mode the continuous-test label is placed before the resource array, so 137 picks that
     * label, 136 picks the first array entry and any other code picks the second. Outside V3 mode,
     * 136 picks the first array entry and anything else picks the second. The array needs at least
     * two entries.
     */
    public static String getSelectedHr(int value) {
        List<String> hrList = new ArrayList<>(3);
        if (FunctionHelper.isV3Hr())
            hrList.add(HamaFitProApp.getApp().getResStr(R.string.hr_continue_test));
        hrList.addAll(Arrays.asList(HamaFitProApp.getApp().getResStrArray(R.array.hr_mode_array)));
        if (FunctionHelper.isV3Hr()) {
            if (value == 136) {
                return hrList.get(1);
            } else if (value == 137) {
                return hrList.get(0);
            } else {
                return hrList.get(2);
            }
        }
        if (value == 136) {
            return hrList.get(0);
        } else return hrList.get(1);
    }

    /**
     * Width becomes the full screen width and height is width times scale, so 1080 and 0.5 give
     * 540. The view must already have layout params.
     */
    public static void setViewWidthHeightScale(View view, float scale) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = ScreenUtil.getScreenWidth(view.getContext());
        lp.height = (int) (lp.width * scale);
    }

    public static ProHealthHeartRate resolveFromSecond(ProHealthHeartRateSecond proHealthHeartRateSecond) {
        ProHealthHeartRate healthHeartRate = new ProHealthHeartRate();
        healthHeartRate.setYear(proHealthHeartRateSecond.getYear());
        healthHeartRate.setMonth(proHealthHeartRateSecond.getMonth());
        healthHeartRate.setDay(proHealthHeartRateSecond.getDay());
        healthHeartRate.setDate(proHealthHeartRateSecond.getDate());
        healthHeartRate.setSilentHeart(proHealthHeartRateSecond.getSilentHR());
        // Entries are read by position: 0 warm-up, 1 burn-fat, 2 aerobic, 3 anaerobic, 4 limit.
        // Only the positions present are copied, and an empty list leaves every threshold unset.
        List<ProHealthHeartRateSecond_Interval> mInterval = proHealthHeartRateSecond.hr_interval;
        if (!ObjectUtil.isCollectionEmpty(mInterval)) {
            if (mInterval.size() > 4)
                healthHeartRate.setLimit_threshold(mInterval.get(4).threshold);
            healthHeartRate.setWarmUpThreshold(mInterval.get(0).threshold);
            if (mInterval.size() > 1)
                healthHeartRate.setBurn_fat_threshold(mInterval.get(1).threshold);
            if (mInterval.size() > 2)
                healthHeartRate.setAerobic_threshold(mInterval.get(2).threshold);
            if (mInterval.size() > 3)
                healthHeartRate.setAnaerobicThreshold(mInterval.get(3).threshold);
        }
        return healthHeartRate;
    }

    /**
     * Anchored at both ends, so only six colon-separated pairs of hex digits in either case match,
     * such as "0a:1B:2c:3D:4e:5F". Dashes, missing pairs and surrounding text fail.
     */
    public static boolean isValidMac(String str) {
        String regex = "^[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).find();
    }
}
