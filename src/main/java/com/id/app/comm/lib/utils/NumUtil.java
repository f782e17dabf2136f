/*
 * Parses numbers leniently and formats them with a set count of decimals. The parse methods never
 * throw: empty text and text that fails to parse both give 0. The valueOf and isEmpty forms are
 * other names for the same parsing.
 */
package com.id.app.comm.lib.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Number parsing that gives 0 for empty or bad text (a decimal comma is read as a point), and
 * number texts with a fixed count of decimals.
 */
public class NumUtil {

    public static float parseFloat(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0f;
        }
        try {
            // Surrounding spaces are trimmed and a comma becomes a point, so " 6,5 " gives 6.5.
            return Float.parseFloat(text.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static int parseInt(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // There is no comma handling here, and decimals fail, so "6.5" gives 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float valueOf(String text) {
        return parseFloat(text);
    }

    public static int isEmptyInt(String text) {
        return parseInt(text);
    }

    public static float isEmptyFloat(String text) {
        return parseFloat(text);
    }

    /** Whether the text is a whole number. */
    public static boolean strIsChangeInt(String text) {
        try {
            // Unlike parseInt, spaces are not trimmed, and null gives false because
            // Integer.parseInt throws NumberFormatException for it.
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String format2Point(float value) {
        return float2String(value, 2);
    }

    public static String float2String(float value, int digits) {
        // Locale.ENGLISH keeps a point as the decimal separator whatever the phone's language.
        return String.format(Locale.ENGLISH, "%." + digits + "f", value);
    }

    /** The value rounded half up to digits decimals. */
    public static float formatPoint(float value, int digits) {
        // Float.toString gives the shortest decimal text, so 2.675f rounds to 2.68 instead of
        // following its binary value.
        return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP).floatValue();
    }

    /** The value kept within min..max. */
    public static int range(int value, int max, int min) {
        // max comes before min in the parameters; for example, range(15, 10, 0) gives 10.
        return Math.max(min, Math.min(max, value));
    }
}
