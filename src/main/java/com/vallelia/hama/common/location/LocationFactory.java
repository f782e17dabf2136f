/*
 * Single creation point for location sources: every call returns a new LocationSystemPresenter
 * whatever type is, and isGaoDeLocation is not read here.
 */
package com.vallelia.hama.common.location;

import com.vallelia.hama.base.IBaseLocation;

/**
 * Hands out phone location sources. The app holds only the system (LocationManager) source, so
 * isGaoDeLocation (switched on the test screen) picks nothing else.
 */
public class LocationFactory {
    public static boolean isGaoDeLocation;

    /** A new location source; type tells the callers' uses apart (0 one-shot at start-up, 1 a run). */
    public static IBaseLocation getLocationPresenter(int type) {
        return new LocationSystemPresenter();
    }
}
