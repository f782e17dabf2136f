/*
 * Formats the user's weight and height for display in the band's current units, stores the user as
 * JSON in preferences, and fills derived fields from metric values. The save helpers read the
 * current user from ProSpDataManager, change one field and write the whole bean back through
 * saveUserInfo. The resolver methods fill birthday parts, total inches, pounds and stone so each
 * unit's field matches the stored metric value.
 */
package com.vallelia.hama.module.me;

import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.UserBean;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.data.sp.ProSpDataManager;
import com.vallelia.hama.util.UnitFormat;
import com.vallelia.hama.util.UnitUtil;

public class MineInfoHelper {
    /**
     * Unit 2 picks weightLb, unit 3 weightSt, and any other code weight in kilograms: with unit 2
     * and weightLb 154 the result is 154, a space, then the lbs label.
     */
    public static String compluteWeight(UserBean user) {
        String weight;

        String[] weightUnit = new String[]{
                IdoApp.getString(R.string.unit_kg),
                IdoApp.getString(R.string.unit_lbs),
                IdoApp.getString(R.string.unit_st)};

        if (BleSdkWrapper.getWeightUnit() == 2) {
            weight = user.weightLb + " " + weightUnit[1];
        } else if (BleSdkWrapper.getWeightUnit() == 3) {
            weight = user.weightSt + " " + weightUnit[2];
        } else {
            weight = user.weight + " " + weightUnit[0];
        }
        return weight;

    }

    public static String compluteHeight(int height) {

        int heightMax = 250;
        Math.min(height, heightMax);
        // Negative heights show as 0 in metric mode; the imperial branch converts the raw height.
        int heightMain = Math.max(0, height);//最小0
        String heightStr = "";
        if (!BleSdkWrapper.isDistUnitKm()) {
            // cm2inch returns feet then inches, rendered for example as 5'9".
            int[] h = UnitFormat.cm2inch(height);
            int f = h[0];
            int inch = h[1];
            heightStr = f + "'" + inch + "\"";
        } else {
            heightStr = heightMain + IdoApp.getAppContext().getResources().getString(R.string.unit_cm);
        }
        return heightStr;
    }

    public static void saveUserInfo(UserBean userBean) {
        LogUtil.d(userBean);
        // Serializes the whole bean to JSON under USER_INFO_KEY, replacing any earlier copy.
        SPUtils.put("USER_INFO_KEY", GsonUtil.toJson(userBean));
    }

    /**
     * Stores the argument directly as gender, with no index conversion.
     */
    public static void saveSex(int sexPosition) {
        UserBean userBean = getCurrentUserBean();
        userBean.gender = sexPosition;
        saveUserInfo(userBean);
    }


    public static UserBean getCurrentUserBean() {
        return ProSpDataManager.getCurrentUserBean();
    }

    public static void saveYear(int year) {
        UserBean userBean = getCurrentUserBean();
        userBean.year = year;
        saveUserInfo(userBean);

    }

    public static void saveHeight(int height) {
        UserBean userBean = getCurrentUserBean();
        userBean.height = height;
        saveUserInfo(userBean);
        // Besides the height, marks IS_SET_HEIGHT as true.
        SPUtils.put("IS_SET_HEIGHT", Boolean.valueOf(true));

    }

    public static void resolverBirthday(String birthDay, UserBean userBean) {
        if (!TextUtils.isEmpty(birthDay)) {
            // Expects year-month-day joined by hyphens: "1990-5-3" sets 1990, 5 and 3; a string
            // without hyphens sets only the year, and an empty or null string changes nothing.
            String[] date = birthDay.split("-");
            userBean.year = NumUtil.parseInt(date[0]);
            if (date.length > 1)
                userBean.month = NumUtil.parseInt(date[1]);

            if (date.length > 2)
                userBean.day = NumUtil.parseInt(date[2]);

        }

    }

    /**
     * 解析数据，英制和公制转换
     */
    public static void resolverHeight(UserBean userBean) {
        // heightLb holds total inches, the same as the activity's imperial picker stores.
        userBean.heightLb = UnitUtil.cm2inchs(userBean.height);

    }

    /**
     * 解析数据，体重，公制和英制转换
     */
    public static void resolverWeight(UserBean userBean) {
        // lb(英制)
        userBean.weightLb = Math.round(UnitUtil.kg2lb(userBean.weight));
        // st（英石）
        userBean.weightSt = Math.round(UnitUtil.kg2st(userBean.weight));
    }


}
