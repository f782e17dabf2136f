/*
 * Converts weights between kg, lb and st, and builds the placeholder bean shown before any
 * weighing is stored. Every conversion reads the watch's unit afresh from BleSdkWrapper and goes
 * through kg, so any pair of units needs only the to-kg and from-kg formulas.
 */
package com.vallelia.hama.module.weight;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.WeightBean;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.util.UnitUtil;

/**
 * Weights in the watch's weight unit (BleSdkWrapper.getWeightUnit: 1 kg, 2 lb, 3 st).
 */
public class WeightDataHelper {

    /**
     * Today's weighing before any is stored: the profile weight, in the watch's unit.
     */
    public static WeightBean defaultWeightBean() {
        WeightBean weightBean = new WeightBean();
        // The profile weight is passed as unit 1, so it is taken to be in kg; with the watch set
        // to lb, 70 becomes about 154.3.
        weightBean.currentWeight = transWeight(AppSharedPreferencesUtils.getInstance().getUserWeight(), 1);
        weightBean.currentWeightStr = StringUtil.format("%.1f", weightBean.currentWeight);
        weightBean.lastWeight = weightBean.currentWeight;
        weightBean.lastWeightUnit = BleSdkWrapper.getWeightUnit();
        weightBean.unit = getWeightUnitStr();
        weightBean.isDefault = true;
        int[] today = DateUtil.todayYearMonthDay();
        weightBean.year = today[0];
        weightBean.month = today[1];
        weightBean.day = today[2];
        return weightBean;
    }

    /**
     * A weight stored in unit (1 kg, 2 lb, 3 st), in the watch's unit.
     */
    public static float transWeight(float weight, int unit) {
        int target = BleSdkWrapper.getWeightUnit();
        // Matching units skip conversion entirely, which keeps the value exactly as stored.
        if (unit == target) {
            return weight;
        }
        float kg = toKg(weight, unit);
        return target == 2 ? UnitUtil.kg2lb(kg) : target == 3 ? UnitUtil.kg2st(kg) : kg;
    }

    /**
     * A weight in the watch's unit, in kg.
     */
    public static float transWeightToKg(int weight) {
        return toKg(weight, BleSdkWrapper.getWeightUnit());
    }

    public static String getWeightUnitStr() {
        int unit = BleSdkWrapper.getWeightUnit();
        return IdoApp.getAppContext().getString(unit == 2 ? R.string.unit_lbs : unit == 3 ? R.string.unit_st : R.string.unit_kg);
    }

    private static float toKg(float weight, int unit) {
        // Stone goes to kg by way of pounds: 11 st is 154 lb, about 69.9 kg. Codes other than 2
        // and 3 are treated as kg.
        return unit == 2 ? UnitUtil.lb2kg(weight) : unit == 3 ? UnitUtil.lb2kg(UnitUtil.st2lb(weight)) : weight;
    }
}
