/*
 * Maps between alarm type indices, the localized names in the alarmType string array, and alarm
 * icons. getAlarmSupportTypes reads the band's support flags into a list of supported indices.
 * getAlarmText uses those indices to pick names from the full array. Both setAlarmIcon overloads
 * share one order, index 0 to 7, matching the order of the flags, and fall back to a generic icon
 * for anything else.
 */
package com.vallelia.hama.util;

import android.app.Activity;

import com.id.app.comm.lib.utils.NumUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.hama.R;

public class AlarmUtil {

    public static String[] getAlarmText(Activity activity) {
        // This is the full name array, indexed by type id; the support indices pick from it, so it
        // needs an entry for every index from 0 to 7.
        String[] alarmTexts = getAlarmTexts(activity);

        for (int i = 0; i < alarmTexts.length; i++) {
            DebugLog.d("闹钟原本类型：" + alarmTexts[i]);
        }

        int[] alarmSupportTypes = getAlarmSupportTypes();
        DebugLog.d("alarmSupportTypes长度：" + alarmSupportTypes.length);
        // The result follows the order of the support indices, e.g. indices {0, 2, 7} give the
        // names at positions 0, 2 and 7.
        String[] alarmType = new String[alarmSupportTypes.length];
        for (int i = 0; i < alarmSupportTypes.length; i++) {
            alarmType[i] = alarmTexts[alarmSupportTypes[i]];
        }

        for (int i = 0; i < alarmType.length; i++) {
            DebugLog.d("闹钟支持的类型" + alarmSupportTypes[i] + ",类型值：" + alarmType[i]);
        }
        return alarmType;
    }


    public static int setAlaryTypeIdByAlarmText(Activity activity, String[] alarmTexts, String value) {
        // Returns the position of the last entry equal to value within the given array, or -1 when
        // none matches; with duplicates the later position wins.
        int alarmTypeId = -1;
        for (int i = 0; i < alarmTexts.length; i++) {
            if (value.equals(alarmTexts[i])) {
                alarmTypeId = i;
            }
        }
        return alarmTypeId;
    }

    public static int setAlarmIcon(Activity activity, String value) {
        // Compares against the full array in type order, so the result matches setAlarmIcon(int)
        // for the same position; the array needs at least eight entries.
        String[] alarmTexts = getAlarmTexts(activity);
        if (value.equals(alarmTexts[0])) {
            return R.drawable.device_alarm_wakeup;
        } else if (value.equals(alarmTexts[1])) {
            return R.drawable.device_alarm_sleep;
        } else if (value.equals(alarmTexts[2])) {
            return R.drawable.device_alarm_sport;
        } else if (value.equals(alarmTexts[3])) {
            return R.drawable.device_alarm_pill;
        } else if (value.equals(alarmTexts[4])) {
            return R.drawable.device_alarm_dating;
        } else if (value.equals(alarmTexts[5])) {
            return R.drawable.device_alarm_together;
        } else if (value.equals(alarmTexts[6])) {
            return R.drawable.device_alarm_meeting;
        } else if (value.equals(alarmTexts[7])) {
            return R.drawable.device_alarm_customize;
        } else {
            return R.drawable.alarm_icon;
        }
    }

    //获取手环支持的闹钟类型
    public static int[] getAlarmSupportTypes() {
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        if (supportFunctionInfo == null) {
            // No support info means no supported types.
            return new int[0];
        }

        boolean alarmWakeUp = supportFunctionInfo.alarmWakeUp;
        boolean alarmSleep = supportFunctionInfo.alarmSleep;
        boolean alarmSport = supportFunctionInfo.alarmSport;
        boolean alarmMedicine = supportFunctionInfo.alarmMedicine;
        boolean alarmDating = supportFunctionInfo.alarmDating;
        boolean alarmParty = supportFunctionInfo.alarmParty;
        boolean alarmMetting = supportFunctionInfo.alarmMetting;
        boolean alarmCustom = supportFunctionInfo.alarmCustom;

        // The order here fixes each flag's type id: wake-up 0, sleep 1, sport 2, medicine 3,
        // dating 4, party 5, meeting 6, custom 7.
        Boolean[] alarmBoolean = {alarmWakeUp, alarmSleep, alarmSport,
                alarmMedicine, alarmDating, alarmParty, alarmMetting, alarmCustom};

        StringBuilder stringBuilder = new StringBuilder("");

        for (int i = 0; i < alarmBoolean.length; i++) {
            DebugLog.d("闹钟类型，是否支持：" + alarmBoolean[i]);
            if (alarmBoolean[i]) {//记录支持的类型下标
                int j = i;
                // Each supported index is appended with a trailing comma, e.g. wake-up, sport and
                // custom give "0,2,7,".
                stringBuilder.append(j + ",");
            }
        }

        // With no flag set the builder stays empty; returning here avoids the substring on an
        // empty string.
        if (stringBuilder.length() == 0) {
            return new int[0];
        }

        // Drops the trailing comma: "0,2,7," becomes "0,2,7", which splits into three parts.
        String alarmTypes = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        DebugLog.d("支持的类型=" + alarmTypes);
        //最后分割出类
        String[] temps = alarmTypes.split(",");

        int[] strs = new int[temps.length];

        for (int i = 0; i < temps.length; i++) {
            // Each part is parsed back to an int, giving {0, 2, 7} for the example.
            strs[i] = NumUtil.isEmptyInt(temps[i]);
        }

        return strs;
    }

    public static String[] getAlarmTexts(Activity activity) {
        return activity.getResources().getStringArray(R.array.alarmType);
    }

    public static int setAlarmIcon(int alarmTypeId) {
        // Uses the same order as the support flags; ids outside 0 to 7, including -1, get the
        // generic icon.
        switch (alarmTypeId) {
            case 0:
                return R.drawable.device_alarm_wakeup;
            case 1:
                return R.drawable.device_alarm_sleep;
            case 2:
                return R.drawable.device_alarm_sport;
            case 3:
                return R.drawable.device_alarm_pill;
            case 4:
                return R.drawable.device_alarm_dating;
            case 5:
                return R.drawable.device_alarm_together;
            case 6:
                return R.drawable.device_alarm_meeting;
            case 7:
                return R.drawable.device_alarm_customize;
            default:
                return R.drawable.alarm_icon;
        }
    }

}
