/*
 * Wraps the watch's unit settings from BleSdkWrapper and converts between units on floats. It
 * leans on UnitFormat for the factors and for the rounded whole-number cases. The distance mode
 * from getMode steers the labels and the pace, and the weight unit steers getCurUnit.
 */
package com.vallelia.hama.util;

import android.content.Context;
import android.content.res.Resources;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.hama.R;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.data.database.bean.ProHealthActivity;

import java.util.Locale;

/**
 * Units of the watch (BleSdkWrapper.getUnits: distance 1 km / 2 mile; weight 1 kg, 2 lb, 3 st)
 * and the conversions between them.
 */
public class UnitUtil {

    /** 1 metric, 2 imperial distance. */
    public static int getMode() {
        // Every distance code other than 2, unknown ones included, counts as metric.
        return BleSdkWrapper.getDistanceUnit() == 2 ? 2 : 1;
    }

    /**
     * Gives the same result as kg2lb; getKm2mile likewise matches km2mile.
     */
    public static float getKg2Pound(float kg) {
        return kg * UnitFormat.LB_PER_KG;
    }

    public static float kg2lb(float kg) {
        return kg * UnitFormat.LB_PER_KG;
    }

    public static float kg2st(float kg) {
        return kg * UnitFormat.LB_PER_KG / UnitFormat.LB_PER_ST;
    }

    public static float lb2kg(float lb) {
        return lb / UnitFormat.LB_PER_KG;
    }

    public static float lb2st(float lb) {
        return lb / UnitFormat.LB_PER_ST;
    }

    /**
     * Unlike the float conversions here, this one and the two centimetre ones round to whole
     * numbers through UnitFormat.
     */
    public static int st2kg(int st) {
        return UnitFormat.st2kg(st);
    }

    public static float st2lb(float st) {
        return st * UnitFormat.LB_PER_ST;
    }

    public static int cm2inchs(int cm) {
        return UnitFormat.cm2inchs(cm);
    }

    public static int inch2cm(int inch) {
        return UnitFormat.inch2cm(inch);
    }

    public static float getKm2mile(float km) {
        return km / UnitFormat.KM_PER_MILE;
    }

    public static float km2mile(float km) {
        return km / UnitFormat.KM_PER_MILE;
    }

    public static float getmile2Km(float mile) {
        return mile * UnitFormat.KM_PER_MILE;
    }

    /** The distance unit label: 2 miles, anything else kilometres. */
    public static String getUnitByType(Context context, int type) {
        return context.getString(type == 2 ? R.string.unit_mi : R.string.unit_km);
    }

    public static String getUnitByType() {
        return getUnitByType(IdoApp.getAppContext(), getMode());
    }

    public static String getUnitStr() {
        return getUnitByType();
    }

    /** A height: mode 2 as feet'inches" from total inches, else centimetres. */
    public static String getUnitStr(int value, int mode) {
        // In mode 2 the value must be total inches, so 71 prints as 5'11"; any other mode prints
        // the value as centimetres.
        if (mode == 2) {
            int[] ftIn = UnitFormat.inch2inch(value);
            return ftIn[0] + "'" + ftIn[1] + "\"";
        }
        return value + " " + IdoApp.getString(R.string.unit_cm);
    }

    /** The weight unit label of the watch. */
    public static String getCurUnit(Resources res) {
        // Maps codes the same way as WeightDataHelper.getWeightUnitStr, showing any code other
        // than 2 or 3 as kg.
        switch (BleSdkWrapper.getWeightUnit()) {
            case 2:
                return res.getString(R.string.unit_lbs);
            case 3:
                return res.getString(R.string.unit_st);
            default:
                return res.getString(R.string.unit_kg);
        }
    }

    /** Seconds per kilometre or per mile (by getMode); 0 without distance. */
    public static int getPaceInt(int durationSeconds, int distanceMeters) {
        // Zero or negative distance returns 0 instead of dividing by zero.
        if (distanceMeters <= 0) {
            return 0;
        }
        float distance = distanceMeters / 1000f;
        if (getMode() == 2) {
            distance = km2mile(distance);
        }
        // For 1800 s over 5000 m, 1800 / 5 gives 360 s per km. In mile mode 5 km is about 3.107
        // mi, giving 579 s.
        return Math.round(durationSeconds / distance);
    }

    /** The pace of an activity as minutes'seconds". */
    public static String getPaceStr(ProHealthActivity activity) {
        int pace = getPaceInt(activity.getDurations(), activity.getDistance());
        // Seconds are padded to two digits, so 579 prints as 9'39"; Locale.US keeps the digits
        // ASCII.
        return String.format(Locale.US, "%d'%02d\"", pace / 60, pace % 60);
    }
}
