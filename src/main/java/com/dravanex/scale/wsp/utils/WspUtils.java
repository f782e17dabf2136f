/*
 * Converts WSP scale data: it turns a mass resolution code and a raw reading into kilograms,
 * checks coordinate strings, and copies a BleUser into the UserInfo parcel sent to a scale.
 * transWeightKGRatio supplies the factor that decodeWeight multiplies by. A zero ratio from an
 * unknown code therefore decodes every weight to 0.
 */
package com.dravanex.scale.wsp.utils;

import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.wsp.model.send.UserInfo;

import java.math.BigDecimal;

/**
 * Helpers for WSP scales, which follow the Bluetooth SIG weight scale and body composition
 * services.
 */
public class WspUtils {

    /**
     * Kilograms per raw unit for a SIG mass resolution code: 1 is 0.5 kg down to 7 for 0.005 kg.
     * 0 (not given) and unknown codes give 0, which callers treat as an error.
     */
    public static double transWeightKGRatio(int resolution) {
        switch (resolution) {
            case 1:
                return 0.5;
            case 2:
                return 0.2;
            case 3:
                return 0.1;
            case 4:
                return 0.05;
            case 5:
                return 0.02;
            case 6:
                return 0.01;
            case 7:
                return 0.005;
            default:
                return 0;
        }
    }

    /**
     * Raw weight times the ratio, to three decimals: 1403 at 0.05 is 70.15 kg.
     */
    public static double decodeWeight(int raw, double ratio) {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 0.005 multiplies as
        // exactly 0.005 and not as its binary approximation; a ratio of 0 yields 0.
        return new BigDecimal(raw).multiply(BigDecimal.valueOf(ratio)).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * A latitude or longitude in decimal degrees, -180 to 180.
     */
    public static boolean isLatOrLong(String value) {
        // The pattern allows at most three integer digits and an optional fraction, with no plus
        // sign or exponent; "200" passes it but then fails the range check below.
        if (value == null || !value.matches("-?\\d{1,3}(\\.\\d+)?")) {
            return false;
        }
        return Math.abs(Double.parseDouble(value)) <= 180;
    }

    /**
     * Copies the slot fields (index, key) and the profile fields one by one; a null user throws
     * NullPointerException at the first getter.
     */
    public static UserInfo transBleUserToUserInfo(BleUser user) {
        UserInfo info = new UserInfo();
        info.setUserIndex(user.getUserIndex());
        info.setUserKey(user.getUserKey());
        info.setBirthday(user.getBirthday());
        info.setHeight(user.getHeight());
        info.setGender(user.getGender());
        info.setAthleteType(user.getAthleteType());
        info.setAlgorithm(user.getAlgorithm());
        return info;
    }
}
