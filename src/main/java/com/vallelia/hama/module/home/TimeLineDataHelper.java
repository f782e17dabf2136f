/*
 * Static helpers that turn an activity record, or its raw numbers, into what a timeline entry
 * shows: an icon resource picked by sport type code, start and end times, calorie, heart-rate,
 * stress, blood-pressure and oxygen strings, and localized description sentences. Icon lookup
 * walks a chain of explicit type checks and falls back to a smaller switch. Name and track-type
 * checks are handed to SportDataHelper. The record-based heart-rate strings prefer the stored
 * average or maximum and only compute one from the sample list when that value is not positive.
 * Localized text is read through HamaFitProApp.getApp(), so these methods need the application
 * instance.
 */
package com.vallelia.hama.module.home;

import android.content.res.Resources;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.hama.Constants;
import com.vallelia.hama.HamaFitProApp;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.SportData;
import com.vallelia.hama.common.bean.TimeLineHeartRateItem;
import com.vallelia.hama.common.bean.TimeLineRunData;
import com.vallelia.hama.common.ble.SportDataHelper;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.util.ObjectUtil;
import com.vallelia.hama.util.UnitUtil;

import java.util.List;

/**
 * Holds no state and every member is static, so callers use it without an instance.
 */
public class TimeLineDataHelper implements Constants {
    /**
     * Returns a drawable id for a type code and a light flag. Codes 5 and 54 share one icon. Any
     * code not matched here goes to getImageByRunType, so the initial 0 is never returned.
     */
    public static int getTimeLineImageBySportType(int runType, boolean light) {
        int res = 0;
        if (runType == 25) {
            res = light ? R.drawable.sport_type_golf_d : R.drawable.sport_type_golf;
        } else if (runType == 12) {
            res = light ? R.drawable.sport_type_treadmill : R.drawable.sport_type_treadmill_d;
        } else if (runType == 18) {
            res = light ? R.drawable.sport_type_yoga_d : R.drawable.sport_type_yoga;
        } else if (runType == 19) {
            res = light ? R.drawable.sport_type_skipping : R.drawable.sport_type_skipping_d;
        } else if (runType == 5 || runType == 54) {
            res = light ? R.drawable.sport_type_swimming_d : R.drawable.sport_type_swimming;
        } else if (runType == 21) {
            res = light ? R.drawable.sport_type_basketball : R.drawable.sport_type_basketball_d;
        } else if (runType == 7) {
            res = light ? R.drawable.sport_type_badminton : R.drawable.sport_type_badminton_d;
        } else if (runType == 9) {
            res = light ? R.drawable.sport_type_bodybuilding : R.drawable.sport_type_bodybuilding_d;
        } else if (runType == 6) {
            res = light ? R.drawable.sport_type_mountaineering : R.drawable.sport_type_mountaineering_d;
        } else if (runType == 29) {
            res = light ? R.drawable.sport_type_dance : R.drawable.sport_type_dance_d;
        } else if (runType == 22) {
            res = light ? R.drawable.sport_type_socker : R.drawable.sport_type_socker_d;
        } else if (runType == 10) {
            res = light ? R.drawable.sport_type_dong : R.drawable.sport_type_dong_d;
        } else if (runType == 24) {
            res = light ? R.drawable.sport_type_wa : R.drawable.sport_type_wa_d;
        } else if (runType == 51) {
            res = light ? R.drawable.sport_type_riding_indoor : R.drawable.sport_type_ridingindoor_d;
        } else if (runType == 49) {
            res = light ? R.drawable.sport_type_run_indoor : R.drawable.sport_type_run_indoor_d;
        } else if (runType == 56) {
            res = light ? R.drawable.sport_type_eliptical : R.drawable.sport_type_eliptical_d;
        } else if (runType == 53) {
            res = light ? R.drawable.sport_type_walk_indoor : R.drawable.sport_type_walk_indoor_d;
        } else if (runType == 58) {
            res = light ? R.drawable.sport_type_hiit : R.drawable.sport_type_hiit_d;
        } else if (runType == 75) {
            res = light ? R.drawable.sport_type_cricket : R.drawable.sport_type_cricket_d;
        } else if (runType == 55) {
            res = light ? R.drawable.sport_type_swim_out_door : R.drawable.sport_type_swim_out_door_d;
        } else if (runType == 57) {
            res = light ? R.drawable.sport_type_border : R.drawable.sport_type_border_d;
        } else if (runType == 8) {
            res = light ? R.drawable.sport_type_qita : R.drawable.sport_type_qita_d;
        } else {
            res = getImageByRunType(runType, light);
        }


        return res;
    }


    public static int getImageByRunType(int runType, boolean light) {


        // The walk icon is the default, so codes outside the switch get it, as do 1 and 52, which
        // set it again. For example, 48 and 2 both give the run icon and 50 and 3 both give the
        // riding icon.
        int res = light ? R.drawable.sport_type_walk : R.drawable.sport_type_walk_d;
        switch (runType) {
            case 48:
                res = light ? R.drawable.sport_type_run : R.drawable.sport_type_run_d;
                break;
            case 52:
                res = light ? R.drawable.sport_type_walk : R.drawable.sport_type_walk_d;
                break;
            case 50:
                res = light ? R.drawable.sport_type_riding : R.drawable.sport_type_riding_d;
                break;
            case 2:
                res = light ? R.drawable.sport_type_run : R.drawable.sport_type_run_d;
                break;

            case 1:
                res = light ? R.drawable.sport_type_walk : R.drawable.sport_type_walk_d;
                break;
            case 3:
                res = light ? R.drawable.sport_type_riding : R.drawable.sport_type_riding_d;
                break;
            case 4:
                res = light ? R.drawable.sport_type_onfoot : R.drawable.sport_type_onfoot_d;
                break;

        }

        return res;
    }

    /**
     * Gives the same result as getNameBySportType for any code, since both delegate to the same
     * SportDataHelper call.
     */
    public static String getNameByRunType(int mType, Resources resources) {
        return SportDataHelper.getNameBySportType(mType, resources);
    }

    public static String getNameBySportType(int mType, Resources resources) {
        return SportDataHelper.getNameBySportType(mType, resources);
    }

    /**
     * The type argument is ignored and the record's stored calories are returned. A null record
     * throws.
     */
    public static int getCarloyMoreSport(int mType, ProHealthActivity data) {
        return data.getCalories();
    }

    public static boolean isTrackSport(int mType) {
        return SportDataHelper.isTrackSport(mType);
    }

    /**
     * Turns the clock time into minutes since midnight (9:30 gives 570) and formats it with the
     * app's time unit string, is24Hour's answer and the amOrPm suffixes.
     */
    public static String getSportStartTime(int hour, int min, String amOrPm[]) {
        String timeStr = TimeUtil.timeFormatterForTimeAxis(HamaFitProApp.getApp().getString(R.string.unit_time), (hour * 60 + min), TimeUtil.is24Hour(null), amOrPm, true);
        return timeStr;
    }
    public static String getSportStartTime(ProHealthActivity data, String amOrPm[]) {
        String timeStr = TimeUtil.timeFormatterForTimeAxis(HamaFitProApp.getApp().getString(R.string.unit_time), (data.getHour() * 60 + data.getMinute()), TimeUtil.is24Hour(null), amOrPm, true);
        return timeStr;
    }

    /**
     * Adds durations / 60 to the start minute and drops the remainder, as the other methods here
     * do. So 9:30 with durations 1830 passes 570 + 30 = 600 to the formatter.
     */
    public static String getSportEndTime(int hour, int min, int durations, String amOrPm[]) {
        String timeStr = TimeUtil.timeFormatterForTimeAxis(HamaFitProApp.getApp().getString(R.string.unit_time), (hour * 60 + min + durations / 60), TimeUtil.is24Hour(null), amOrPm, true);
        return timeStr;
    }


    /**
     * Zero shows as "--" so an absent reading doesn't look like a real 0. Negative values are
     * printed as they are.
     */
    public static String getDataStr(int value) {
        return value == 0 ? "--" : String.valueOf(value);
    }

    /**
     * sportData is not read. The result is only the list average, or 0 when ObjectUtil reports the
     * list empty.
     */
    public static int getAvHeartRate(SportData sportData, List<TimeLineHeartRateItem> hrList) {
        int avHr = getAvgHrValue(hrList);
        return avHr;
    }

    public static String getPaceStr(ProHealthActivity sportData) {

        return UnitUtil.getPaceStr(sportData);


    }

    public static String getCalStr(ProHealthActivity sportData) {
        return getDataStr(sportData.getCalories()) + HamaFitProApp.getApp().getString(R.string.unit_calory);
    }
    /**
     * Only cal affects the text. runType and durations are not used.
     */
    public static String getCalStr(int runType,int cal ,int durations) {
        return getDataStr(cal) + HamaFitProApp.getApp().getString(R.string.unit_calory);
    }

    /**
     * A positive stored average wins over the samples. Otherwise the list average is used, and a
     * result of 0 becomes "--".
     */
    public static String getAvHeartRateStr(ProHealthActivity sportData, List<TimeLineHeartRateItem> hrList) {
        int avHr = getAvgHrValue(sportData, hrList);
        return getDataStr(avHr);
    }

    /**
     * sportData is not read. Only the sample list's maximum is returned.
     */
    public static int getMaxHeartRate(SportData sportData, List<TimeLineHeartRateItem> hrList) {

        int avHr = getMaxHrValue(hrList);
        return avHr;
    }

    /**
     * A positive stored maximum wins. Otherwise the highest sample is used, and 0 shows as "--".
     */
    public static String getMaxHeartRateStr(ProHealthActivity sportData, List<TimeLineHeartRateItem> hrList) {

        int avHr = getMaxHrValue(sportData, hrList);
        return getDataStr(avHr);
    }

    /**
     * Codes 55 and 54 give the duration as hours, minutes and seconds via DateUtil. Other
     * non-track types give the stored average heart rate in the big_bpm string. Track types get an
     * empty string. getData1Des picks the matching label with the same branches.
     */
    public static String getData1(ProHealthActivity sportData) {
        int sportType = sportData.getType();
        int durations = sportData.getDurations();
        if (sportType == 55 || sportType == 54) {
            return DateUtil.computeTimeHMS(durations);
        } else {
            int avHr = sportData.getAvg_hr_value();
            if (!isTrackSport(sportType)) {
                return HamaFitProApp.getApp().getResStr(R.string.big_bpm, getDataStr(avHr));
            }
        }
        return "";
    }

    /**
     * Makes the same choice as the record form but takes the three values directly, so no null
     * record can reach it.
     */
    public static String getData1(int sportType,int durations,int avg_hr_value) {
        if (sportType == 55 || sportType == 54) {
            return DateUtil.computeTimeHMS(durations);
        } else {
            int avHr = avg_hr_value;
            if (!isTrackSport(sportType)) {
                return HamaFitProApp.getApp().getResStr(R.string.big_bpm, getDataStr(avHr));
            }
        }
        return "";
    }

    /**
     * Returns the label for getData1's value using the same branches. Any '#' in the average heart
     * rate text is stripped, and track types get an empty label.
     */
    public static String getData1Des(int sportType) {
        if (sportType == 55 || sportType == 54) {
            return HamaFitProApp.getApp().getResStr(R.string.swim_total_time);
        } else {
            if (!isTrackSport(sportType)) {
                return HamaFitProApp.getApp().getResStr(R.string.avg_heart_rate).replace("#", "");
            }
        }
        return "";
    }

    /**
     * Minutes are floored and then raised to at least 1, so durations 45 gives 1 and 150 gives 2.
     * Codes 55 and 54 use the shorter template, which has no calories or heart rate.
     */
    public static String getSportTyeDes(String rusultName, int durations, int cal, int avHr, int type) {
        int min = Math.max(1, durations / 60);
        String des = "";
        if (type == 55 || type == 54) {
            des = HamaFitProApp.getApp().getResStr(R.string.sport_desc_str2, rusultName, min);
        } else {
            des = HamaFitProApp.getApp().getResStr(R.string.sport_desc_str, rusultName, min, cal, getDataStr(avHr));
        }
        return des;
    }

    /**
     * The start time comes from the record's hour and minute with the localized am/pm suffixes.
     * The heart-rate parts fall back to the sample list when the record has no positive value.
     */
    public static String getRunDes(TimeLineRunData timeLineRunData) {
        String amOrPm[] = HamaFitProApp.getApp().getResStrArray(R.array.amOrpm);
        ProHealthActivity sportData = timeLineRunData.getSportData();
        String startTime = TimeLineDataHelper.getSportStartTime(sportData, amOrPm);
        List<TimeLineHeartRateItem> hrDataList = timeLineRunData.getValues();
        int min = Math.max(1, sportData.getDurations() / 60);
        String des = HamaFitProApp.getApp().getResStr(R.string.run_desc_str, startTime, min, getMaxHeartRateStr(sportData, hrDataList), getAvHeartRateStr(sportData, hrDataList));

        return des;
    }

    /**
     * Returns 0 for an empty list, so the division below never sees a size of zero.
     */
    private static int getAvgHrValue(List<TimeLineHeartRateItem> hrList) {
        int min = 0;
        if (ObjectUtil.isCollectionEmpty(hrList)) {
            return min;
        }
        int avgHr = 0;
        for (TimeLineHeartRateItem item : hrList) {
            avgHr += item.getHrValue();
        }
        // Integer division truncates: samples 70, 71 and 72 sum to 213 and give 71, while 70 and
        // 71 give 70.
        return avgHr / hrList.size();
    }

    /**
     * The runType parameter is the record itself. Null is accepted and goes straight to the list.
     */
    private static int getAvgHrValue(ProHealthActivity runType, List<TimeLineHeartRateItem> hrList) {
        if (runType != null && runType.getAvg_hr_value() > 0) {
            return runType.getAvg_hr_value();
        }
        int min = 0;
        if (ObjectUtil.isCollectionEmpty(hrList)) {
            return min;
        }
        int avgHr = 0;
        for (TimeLineHeartRateItem item : hrList) {
            avgHr += item.getHrValue();
        }
        return avgHr / hrList.size();
    }

    private static int getMaxHrValue(List<TimeLineHeartRateItem> hrList) {
        int min = 0;
        if (ObjectUtil.isCollectionEmpty(hrList)) {
            return min;
        }
        // Starting at 0 means a list of only non-positive samples yields 0, the same as an empty
        // list.
        int maxHr = 0;
        for (TimeLineHeartRateItem item : hrList) {
            maxHr = Math.max(maxHr, item.getHrValue());
        }
        return maxHr;
    }

    private static int getMaxHrValue(ProHealthActivity runType, List<TimeLineHeartRateItem> hrList) {

        // Only a stored maximum above zero is taken. Zero or below falls through to the samples.
        if (runType != null && runType.getMax_hr_value() > 0) {
            return runType.getMax_hr_value();
        }
        int min = 0;
        if (ObjectUtil.isCollectionEmpty(hrList)) {
            return min;
        }
        int maxHr = 0;
        for (TimeLineHeartRateItem item : hrList) {
            maxHr = Math.max(maxHr, item.getHrValue());
        }
        return maxHr;
    }

    /**
     * Gives the same text as getCalStr for the record, including "--" for zero calories.
     */
    public static String getCarloyStr(ProHealthActivity sportData) {

        return getCalStr(sportData);
    }

    /**
     * Splits seconds into minutes and seconds, each padded to two digits. 125 gives 02:05. Minutes
     * are not carried into hours, so 3725 gives 62:05.
     */
    public static String formatTime(long seconds) {
        return StringUtil.format("%02d", (seconds / 60)) + ":" + StringUtil.format("%02d", (seconds % 60));
    }

    /**
     * Joins the two values with two spaces and adds a single unit at the end, keeping the argument
     * order in the output.
     */
    public static String formatBPTime(String bloodDiastolic, String bloodSystolic) {
        return bloodDiastolic + "  " + bloodSystolic + "mmHg";
    }

    public static String formatPressure(int pressure) {
        // A stress value (the timeline's min, average and max of the day's readings), not minutes.
        return String.valueOf(pressure);
    }

    /**
     * Inserts the value into the localized blood_oxygen_pre template with StringUtil.format.
     */
    public static String getCurrentOxgenStr(int oxgen) {

        return StringUtil.format(HamaFitProApp.getApp().getString(R.string.blood_oxygen_pre), oxgen);
    }

    /**
     * Appends a percent sign without a space, so 97 gives "97%".
     */
    public static String getOxgenStr(int oxgen) {
        return oxgen + "%";
    }
}
