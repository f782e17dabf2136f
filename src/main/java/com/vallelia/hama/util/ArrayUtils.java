/*
 * Supplies fixed lookup lists. The two id lists are empty and immutable, so any contains check on
 * them is false and adding to them throws.
 */
package com.vallelia.hama.util;

import com.vallelia.hama.R;

import java.util.Collections;
import java.util.List;

/**
 * Fixed lists about watch models and built-in dials.
 */
public class ArrayUtils {

    /**
     * Device ids of the watches with a square dial. The code names none, so no watch counts as
     * square here.
     */
    public static List<Integer> getDialSquareId() {
        return Collections.emptyList();
    }

    /**
     * Device ids of the 115 Plus HR series, whose dial ids are swapped (1 with 3, 2 with 4). The
     * code names none.
     */
    public static List<Integer> get_115PlusHrSeriesDeviceId() {
        return Collections.emptyList();
    }

    /** Previews of the built-in dials, dial id 1 first. */
    public static int[] getDialImages() {
        // Dial id n is at index n - 1, so a dial id of 0 or above 4 falls outside the array.
        return new int[]{R.drawable.dial_preview_1, R.drawable.dial_preview_2, R.drawable.dial_preview_3,
                R.drawable.dial_preview_4};
    }
}
