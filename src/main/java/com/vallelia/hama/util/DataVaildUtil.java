/*
 * Checks in one pass whether a string mixes character kinds.
 */
package com.vallelia.hama.util;

/**
 * Input checks.
 */
public class DataVaildUtil {

    /** True when s holds at least one digit and at least one letter. */
    public static boolean containDigitAndLetter(String s) {
        if (s == null) {
            return false;
        }
        boolean digit = false;
        boolean letter = false;
        // The flags only ever turn on, so character order never matters. An empty string leaves
        // both off and returns false, and letters and digits from any script count.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            digit |= Character.isDigit(c);
            letter |= Character.isLetter(c);
        }
        return digit && letter;
    }
}
