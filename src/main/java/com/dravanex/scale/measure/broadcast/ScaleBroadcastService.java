/*
 * Queues broadcast-scale start and stop requests as intents under one job id through
 * BleProfileService.enqueueWork, and the handler only logs the action it received. start packs the
 * scale, the user and the skip-GPS-check flag as extras under DecoderConst keys; stop sends a bare
 * disconnect action with no extras.
 */
package com.dravanex.scale.measure.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dravanex.qnble.blemanage.profile.BleProfileService;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.constant.DecoderConst;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * Service that reads broadcast scales from their adverts. Plain stand-in: the advert format is not
 * in this copy of the SDK, so the work is only logged.
 */
public class ScaleBroadcastService extends BleProfileService {
    /**
     * Shared by start and stop, and distinct from the 10010 that ScaleWspBleService uses.
     */
    private static final int JOB_ID = 10003;

    public static void start(Context context, BleScale bleScale, BleUser bleUser, boolean notCheckGps) {
        Intent intent = new Intent("ACTION_BROADCAST_START_CONNECT");
        // BleScale and BleUser travel as Parcelables, so each is rebuilt on the far side by its
        // own CREATOR in the field order its writeToParcel sets.
        intent.putExtra(DecoderConst.EXTRA_SCALE, bleScale);
        intent.putExtra(DecoderConst.EXTRA_USER, bleUser);
        intent.putExtra(DecoderConst.EXTRA_NOT_CHECK_GPS_PERMISSION, notCheckGps);
        enqueueWork(context, ScaleBroadcastService.class, JOB_ID, intent);
    }

    public static void stop(Context context) {
        enqueueWork(context, ScaleBroadcastService.class, JOB_ID, new Intent("ACTION_BROADCAST_DISCONNECT"));
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        QNLogUtils.logAndWrite("ScaleBroadcastService", "no broadcast scale reading in this build: " + intent.getAction());
    }
}
