/*
 * Shared handling for location sources. init keeps the application context, and startLocation
 * records whether the run is one-shot. Subclasses pass each fix to onLocationChanged, which saves
 * it, posts it and, for a one-shot run, calls the subclass's stopLocation. onDestory only stops.
 */
package com.vallelia.hama.common.location;

import android.content.Context;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.base.IBaseLocation;
import com.vallelia.hama.common.bean.LatLngBean;
import com.vallelia.hama.util.EventBusHelper;

/**
 * Base of the phone location sources. Each fix is kept as the last known point (SP "POINT_KEY",
 * "lon,lat", read by the weather and the watch's GPS hot start) and posted on EventBus; a one-shot
 * location (startLocation(true)) stops after its first fix.
 */
public abstract class BaseLocationPresenter implements IBaseLocation {
    /** Set from the test screen to mark test tracks. */
    public static boolean isTest;
    protected boolean onceLocation;
    protected Context context;

    @Override
    public void init(Context context) {
        // The application context, so a source that outlives a screen holds no activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void startLocation(boolean mindDisposeGps) {
        onceLocation = mindDisposeGps;
    }

    public void stopLocation() {
    }

    public void onDestory() {
        stopLocation();
    }

    protected void onLocationChanged(LocationMessage message) {
        LatLngBean bean = message.getData();
        // Longitude comes first, e.g. a fix at latitude 22.54, longitude 113.95 is stored as
        // "113.95,22.54".
        SPUtils.put("POINT_KEY", bean.longitude + "," + bean.latitude);
        EventBusHelper.post(message);
        if (onceLocation) {
            stopLocation();
        }
    }
}
