// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the result of a
// setting sent to the watch at once; SettingType names the setter.
package com.vallelia.ble.callback;

public class SettingCallBack {
    public enum SettingType {
        UNIT, GOAL, ALARM, LONG_SIT, WALK_REMINDER, HEART_RATE_MEASURE_MODE, HEART_RATE_MEASURE_MODE_V3,
        HEART_RATE_INTERVAL, SLEEP_MONITORING, ACTIVITY_SWITCH, UP_HAND_GESTURE, DISPLAY_MODE, DIAL_PLATE, SHORT_CUT,
        NOT_DISTURB, SCREEN_BRIGHTNESS, BREATHE_TRAIN, ANTI_LOST_MODE, FIND_PHONE_SWITCH, WEATHER_SWITCH,
        QUICK_SPORT_MODE, SPORT_MODE_SORT, TIME, USER_INFO, WEATHER_DATA, NEW_MESSAGE, ONE_KEY_RESET,
        MENSTRUAL, MUSIC_SWITCH
    }

    public interface ICallBack {
        void onSuccess(SettingType settingType, Object obj);

        void onFailed(SettingType settingType);
    }
}
