/*
 * Locale-fixed string helpers: formatting, emptiness checks and the index letter used to group
 * names.
 */
package com.id.app.comm.lib.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * String.format with Latin digits and a point as decimal mark whatever the phone's language,
 * so that numbers formatted here parse back.
 */
public class StringUtil {

    public static String format(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** The upper-case first letter, the index of a name in an A-Z list; "#" when it is no letter. */
    public static String getHeadChar(String text) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return "#";
        }
        // Upper-casing with the English locale keeps 'i' as 'I'; in a Turkish locale it would
        // become a dotted capital that fails the [A-Z] test. Accented letters such as 'é' still
        // give "#".
        String head = trimmed.substring(0, 1).toUpperCase(Locale.ENGLISH);
        return head.matches("[A-Z]") ? head : "#";
    }
}
