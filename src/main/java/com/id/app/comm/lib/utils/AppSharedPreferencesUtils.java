/*
 * Wraps one SharedPreferences file behind a singleton, with typed getters and setters per setting
 * key. The file is opened by init or, on first use, from IdoApp's context. Every write goes
 * through apply: it is saved asynchronously, but a reader in the same process sees it at once.
 * Getters that find no stored value return defaults computed in code.
 */
package com.id.app.comm.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.id.app.comm.lib.IdoApp;

/**
 * The user's profile and app settings, kept in their own preferences file ("app_share").
 * Language and time mode 0 mean "follow the phone". Gender is the watch's: 0 male, 1 female.
 */
public class AppSharedPreferencesUtils {

    private static final String FILE_NAME = "app_share";
    private static final int DEFAULT_HEIGHT = 170;
    private static final int DEFAULT_WEIGHT_MALE = 65;
    private static final int DEFAULT_WEIGHT_FEMALE = 55;

    /**
     * Created at class load; sp stays null until init or the first access.
     */
    private static final AppSharedPreferencesUtils instance = new AppSharedPreferencesUtils();
    private SharedPreferences sp;

    private AppSharedPreferencesUtils() {
    }

    public static AppSharedPreferencesUtils getInstance() {
        return instance;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every accessor goes through here, so the class works even if init was never called, provided
     * IdoApp.getAppContext returns a context.
     */
    private SharedPreferences sp() {
        if (sp == null) {
            init(IdoApp.getAppContext());
        }
        return sp;
    }

    /**
     * The default for a missing key is supplied by each caller, so every getter below names its
     * own.
     */
    private int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    private void putInt(String key, int value) {
        // apply writes asynchronously and reports no failure; commit would block the caller until
        // the write ends.
        sp().edit().putInt(key, value).apply();
    }

    private float getFloat(String key) {
        return sp().getFloat(key, 0f);
    }

    private void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    /**
     * Writes any key of this file; the notification listener reads "isByOther" from this same file
     * by name.
     */
    public void setValue(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public int getLanguage() {
        return getInt("language", 0);
    }

    public void setLangeuage(int language) {
        putInt("language", language);
    }

    public int getTimemode() {
        return getInt("timemode", 0);
    }

    public void setTimemode(int timemode) {
        putInt("timemode", timemode);
    }

    /** Walking stride in cm; by default the one of a 170 cm man (height x 0.415). */
    public int getStride() {
        // Default: 170 x 0.415 = 70.55, rounded to 71 cm.
        return getInt("stride", Math.round(DEFAULT_HEIGHT * 0.415f));
    }

    public void setStride(int stride) {
        putInt("stride", stride);
    }

    /** Running stride in cm, 1.25 x the walking one by default. */
    public int getRunStride() {
        // Default: 170 x 0.415 x 1.25 = 88.1875, rounded to 88 cm; it comes from the constant, not
        // from a stored walking stride.
        return getInt("run_stride", Math.round(DEFAULT_HEIGHT * 0.415f * 1.25f));
    }

    public void setRunStride(int stride) {
        putInt("run_stride", stride);
    }

    /** Year of birth. */
    public int getUserBirthday() {
        return getInt("user_birthday", 1990);
    }

    public void setUserBirthday(int year) {
        putInt("user_birthday", year);
    }

    public int getUserGender() {
        return getInt("user_gender", 0);
    }

    public int getUserHeight() {
        return getInt("user_height", DEFAULT_HEIGHT);
    }

    public void setUserHeight(int height) {
        putInt("user_height", height);
    }

    /** Weight in kg; when none is stored, a default for the gender. */
    public int getUserWeight(int gender) {
        // Any gender other than 1 gets the male default of 65 kg; a stored weight wins over both
        // defaults.
        return getInt("user_weight", gender == 1 ? DEFAULT_WEIGHT_FEMALE : DEFAULT_WEIGHT_MALE);
    }

    public int getUserWeight() {
        // Uses the stored gender, 0 (male) when none is set.
        return getUserWeight(getUserGender());
    }

    public void setUserWeight(int kg) {
        putInt("user_weight", kg);
    }

    /** Weight in pounds. */
    public int getUserWeightBritish(int gender) {
        // Kept separately from kilograms; with no stored value the kilogram weight converts: 65 x
        // 2.2046226 = 143.3, rounded to 143 lb.
        return getInt("user_weight_lb", Math.round(getUserWeight(gender) * 2.2046226f));
    }

    public void setUserWeightBritish(int lb) {
        putInt("user_weight_lb", lb);
    }

    /** Weight in stones. */
    public int getUserWeightST(int gender) {
        // With no stored value: 65 / 6.350293 = 10.24, rounded to 10 st; the whole number drops
        // the remainder in pounds.
        return getInt("user_weight_st", Math.round(getUserWeight(gender) / 6.350293f));
    }

    public void setUserWeightST(int st) {
        putInt("user_weight_st", st);
    }

    public void setUserUnitType(int unitType) {
        putInt("user_unit_type", unitType);
    }

    public void setIsFlashData(boolean isFlashData) {
        sp().edit().putBoolean("is_flash_data", isFlashData).apply();
    }

    /** Sport target: 0 distance, 1 time, 2 calories. */
    public int getTargetSettingType() {
        return getInt("target_type", 0);
    }

    public void setTargetSettingType(int type) {
        putInt("target_type", type);
    }

    /** The target in metric units (km, minutes or kcal); "0" for none. */
    public String getTargetSettingValue() {
        // Kept as a string, so a fractional target such as 5.5 km keeps its decimals.
        return sp().getString("target_value", "0");
    }

    public void setTargetSettingValue(String value) {
        setValue("target_value", value);
    }

    /** The target with distances in miles. */
    public String getBritishTargetSettingValue() {
        return sp().getString("target_value_british", "0");
    }

    public void setBritishTargetSettingValue(String value) {
        setValue("target_value_british", value);
    }

    public void setReturnTitle(int title) {
        putInt("target_return_title", title);
    }

    public void setReturnValue(String value) {
        setValue("target_return_value", value);
    }

    public void setBritishReturnValue(String value) {
        setValue("target_return_value_british", value);
    }

    /** Google Fit upload baseline: the last uploaded item and its totals. */
    public int getLastStepCount() {
        return getInt("last_step_count", 0);
    }

    public void setLastStepCount(int count) {
        putInt("last_step_count", count);
    }

    public int getLastStepItem() {
        return getInt("last_step_item", 0);
    }

    public void setLastStepItem(int item) {
        putInt("last_step_item", item);
    }

    public float getLastStepDistance() {
        // Float baselines default to 0 through getFloat, like the int ones.
        return getFloat("last_step_distance");
    }

    public void setLastStepDistance(float distance) {
        putFloat("last_step_distance", distance);
    }

    public float getLastStepCal() {
        return getFloat("last_step_cal");
    }

    public void setLastStepCal(float cal) {
        putFloat("last_step_cal", cal);
    }

    /** Master switch of the smart notifications. */
    public boolean getToggleSwitchState() {
        // False until it is switched on.
        return sp().getBoolean("toggle_switch_state", false);
    }

    public void setToggleSwitchState(boolean on) {
        sp().edit().putBoolean("toggle_switch_state", on).apply();
    }

    /** Delay in seconds before an incoming call is sent to the watch. */
    public int getPhoneValue() {
        // 3 seconds when nothing is stored.
        return getInt("phone_value", 3);
    }

    public void setPhoneValue(int seconds) {
        putInt("phone_value", seconds);
    }
}
