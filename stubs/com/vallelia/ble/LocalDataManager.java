// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the SDK's
// local store of what the watch reported and was told, and of the stress, SpO2 and swimming records it
// synced. Values are kept as JSON (every read returns a fresh copy) in memory and, once BLEManager got the
// Application, in its SharedPreferences, so bind and settings survive a restart.
package com.vallelia.ble;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthRecord;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.protocol.model.ActivitySwitch;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.AntiLostMode;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.HeartRateMeasureModeV3;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.ble.protocol.model.ScreenBrightness;
import com.vallelia.ble.protocol.model.ShortCut;
import com.vallelia.ble.protocol.model.SleepMonitoringPara;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.ble.protocol.model.WalkReminder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalDataManager {
    /** Key prefixes: link (bind, last device), device (basic info, function table), settings, health store. */
    static final String LINK = "link.", DEVICE = "dev.", SETTING = "set.", DB = "db.";
    private static final Map<String, String> values = new HashMap<>();
    private static SharedPreferences prefs;

    static synchronized void init(Context context) {
        if (prefs != null) {
            return;
        }
        prefs = context.getSharedPreferences("vallelia_ble_stand_in", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> e : values.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.apply();
    }

    static synchronized void reset() {
        values.clear();
        prefs = null;
    }

    static synchronized void put(String key, Object value) {
        String json = BleModel.GSON.toJson(value);
        values.put(key, json);
        if (prefs != null) {
            prefs.edit().putString(key, json).apply();
        }
    }

    static synchronized <T> T get(String key, Type type) {
        String json = values.containsKey(key) ? values.get(key) : prefs != null ? prefs.getString(key, null) : null;
        return json == null ? null : BleModel.GSON.<T>fromJson(json, type);
    }

    static synchronized void remove(String prefix) {
        values.keySet().removeIf(k -> k.startsWith(prefix));
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            for (String k : prefs.getAll().keySet()) {
                if (k.startsWith(prefix)) {
                    editor.remove(k);
                }
            }
            editor.apply();
        }
    }

    private static <T> List<T> list(Class<T> type) {
        List<T> list = get(DB + type.getSimpleName(), TypeToken.getParameterized(List.class, type).getType());
        return list != null ? list : new ArrayList<>();
    }

    /** Keeps a synced stress, SpO2 or swimming record; a stress or SpO2 day replaces the one kept before. */
    static synchronized void keep(HealthRecord record, List<?> items) {
        Class<? extends HealthRecord> type = record.getClass();
        List<HealthRecord> records = new ArrayList<>(list(type));
        if (items != null && !items.isEmpty() && !(record instanceof HealthSwimming)) {
            Class<?> itemType = items.get(0).getClass();
            List<Object> kept = new ArrayList<>(list(itemType));
            kept.removeIf(i -> sameDay((HealthRecord) i, record));
            kept.addAll(items);
            put(DB + itemType.getSimpleName(), kept);
        }
        if (!(record instanceof HealthSwimming)) {
            records.removeIf(r -> sameDay(r, record));
        }
        records.add(record);
        put(DB + type.getSimpleName(), records);
    }

    private static boolean sameDay(HealthRecord a, HealthRecord b) {
        return a.year == b.year && a.month == b.month && a.day == b.day;
    }

    /** Records of a day, a month (day 0) or a year (month 0). */
    private static <T extends HealthRecord> List<T> of(Class<T> type, int year, int month, int day) {
        List<T> out = new ArrayList<>();
        for (T r : list(type)) {
            if (r.year == year && (month == 0 || r.month == month) && (day == 0 || r.day == day)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Records of the week {@code index} weeks before this one; weeks start on weekStartDay (0 = Sunday). */
    private static <T extends HealthRecord> List<T> ofWeek(Class<T> type, int index, int weekStartDay) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        start.add(Calendar.DATE, -((start.get(Calendar.DAY_OF_WEEK) - 1 - weekStartDay + 7) % 7) - 7 * index);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DATE, 7);
        List<T> out = new ArrayList<>();
        for (T r : list(type)) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(r.year, r.month - 1, r.day);
            if (!c.before(start) && c.before(end)) {
                out.add(r);
            }
        }
        return out;
    }

    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static boolean isOn(String key) {
        return Boolean.TRUE.equals(get(SETTING + key, Boolean.class));
    }

    public static BasicInfo getBasicInfo() {
        return get(DEVICE + "BasicInfo", BasicInfo.class);
    }

    public static SupportFunctionInfo getSupportFunctionInfo() {
        return get(DEVICE + "SupportFunctionInfo", SupportFunctionInfo.class);
    }

    public static BLEDevice getLastConnectedDeviceInfo() {
        return get(LINK + "Device", BLEDevice.class);
    }

    public static String getBindMacAddress() {
        return get(LINK + "BindMac", String.class);
    }

    public static String getSDKVeriosn() {
        return "stand-in";
    }

    /** Forgets every setting (not the bind, the device information or the health records). */
    public static void clearAllSettingPara() {
        remove(SETTING);
    }

    public static Units getUnits() {
        return get(SETTING + "Units", Units.class);
    }

    public static UserInfo getUserInfo() {
        return get(SETTING + "UserInfo", UserInfo.class);
    }

    public static Goal getGoal() {
        return get(SETTING + "Goal", Goal.class);
    }

    public static List<Alarm> getAlarm() {
        return get(SETTING + "Alarm", TypeToken.getParameterized(List.class, Alarm.class).getType());
    }

    public static DisplayMode getDisplayMode() {
        return get(SETTING + "DisplayMode", DisplayMode.class);
    }

    public static UpHandGesture getUpHandGesture() {
        return get(SETTING + "UpHandGesture", UpHandGesture.class);
    }

    public static ActivitySwitch getActivitySwitch() {
        return get(SETTING + "ActivitySwitch", ActivitySwitch.class);
    }

    public static DialPlate getDialPlate() {
        return get(SETTING + "DialPlate", DialPlate.class);
    }

    public static HeartRateMeasureMode getHeartRateMode() {
        return get(SETTING + "HeartRateMode", HeartRateMeasureMode.class);
    }

    public static HeartRateMeasureModeV3 getHeartRateModeV3() {
        return get(SETTING + "HeartRateModeV3", HeartRateMeasureModeV3.class);
    }

    public static HeartRateInterval getHeartRateInterval() {
        return get(SETTING + "HeartRateInterval", HeartRateInterval.class);
    }

    public static SleepMonitoringPara getSleepMonitoringPara() {
        return get(SETTING + "SleepMonitoringPara", SleepMonitoringPara.class);
    }

    public static LongSit getLongSit() {
        return get(SETTING + "LongSit", LongSit.class);
    }

    public static WalkReminder getWalkReminder() {
        return get(SETTING + "WalkReminder", WalkReminder.class);
    }

    public static boolean getMusicSwitch() {
        return isOn("MusicSwitch");
    }

    public static Menstrual getMenstrual() {
        return get(SETTING + "Menstrual", Menstrual.class);
    }

    public static SPO2Param getSpO2Param() {
        return get(SETTING + "SpO2Param", SPO2Param.class);
    }

    public static NotDisturbPara getNotDisturbPara() {
        return get(SETTING + "NotDisturbPara", NotDisturbPara.class);
    }

    public static ScreenBrightness getScreenBrigthnessConfig() {
        return get(SETTING + "ScreenBrightness", ScreenBrightness.class);
    }

    public static boolean getWeatherSwitch() {
        return isOn("WeatherSwitch");
    }

    public static boolean getFindPhoneSwitch() {
        return isOn("FindPhoneSwitch");
    }

    public static AntiLostMode getAntiLostMode() {
        return get(SETTING + "AntiLostMode", AntiLostMode.class);
    }

    public static QuickSportMode getQuickSportMode() {
        return get(SETTING + "QuickSportMode", QuickSportMode.class);
    }

    public static SportModeSort getSportModeSort() {
        return get(SETTING + "SportModeSort", SportModeSort.class);
    }

    public static ShortCut getShortCut() {
        return get(SETTING + "ShortCut", ShortCut.class);
    }

    public static CalorieAndDistanceGoal getCalorieAndDistanceGoal() {
        return get(SETTING + "CalorieAndDistanceGoal", CalorieAndDistanceGoal.class);
    }

    public static HealthPressure getHealthPressureByDay(int year, int month, int day) {
        return first(of(HealthPressure.class, year, month, day));
    }

    public static List<HealthPressureItem> getHealthPressureItemByDay(int year, int month, int day) {
        return of(HealthPressureItem.class, year, month, day);
    }

    public static List<HealthPressureItem> getHealthPressureItemByWeek(int index, int weekStartDay) {
        return ofWeek(HealthPressureItem.class, index, weekStartDay);
    }

    public static List<HealthPressureItem> getHealthPressureItemByMonth(int year, int month) {
        return of(HealthPressureItem.class, year, month, 0);
    }

    public static List<HealthPressureItem> getHealthPressureItemByYear(int year) {
        return of(HealthPressureItem.class, year, 0, 0);
    }

    public static HealthSpO2 getHealthSpO2ByDay(int year, int month, int day) {
        return first(of(HealthSpO2.class, year, month, day));
    }

    public static List<HealthSpO2Item> getHealthSpO2ItemByWeek(int index, int weekStartDay) {
        return ofWeek(HealthSpO2Item.class, index, weekStartDay);
    }

    public static List<HealthSpO2Item> getHealthSpO2ItemByMonth(int year, int month) {
        return of(HealthSpO2Item.class, year, month, 0);
    }

    public static List<HealthSpO2Item> getHealthSpO2ItemByYear(int year) {
        return of(HealthSpO2Item.class, year, 0, 0);
    }

    public static List<HealthSwimming> getHealthSwimmingByYear(int year) {
        return of(HealthSwimming.class, year, 0, 0);
    }
}
