/*
 * Starts phone location fixes once init has been given a Context.
 */
package com.vallelia.hama.base;

import android.content.Context;

/**
 * A phone location source; fixes arrive as LocationMessage through EventBus.
 */
public interface IBaseLocation {
    void init(Context context);

    void startLocation(boolean mindDisposeGps);
}
