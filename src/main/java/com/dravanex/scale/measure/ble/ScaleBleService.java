/*
 * Queues connect and disconnect requests for the body fat scales as work for this service and
 * handles each one by logging its action. start carries the scale and the user as extras; stop
 * carries none.
 */
package com.dravanex.scale.measure.ble;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dravanex.qnble.blemanage.profile.BleProfileService;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.constant.DecoderConst;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * Connection service of the plain Bluetooth and Wi-Fi body fat scales. Plain stand-in: their
 * protocol and link are not in this copy of the SDK, so the work is only logged.
 */
public class ScaleBleService extends BleProfileService {
    /**
     * Shared by start and stop, since JobIntentService needs one id per service class; queued work
     * runs one item at a time, in order.
     */
    private static final int JOB_ID = 10001;

    public static void start(Context context, BleScale bleScale, BleUser bleUser) {
        Intent intent = new Intent("ACTION_SCALE_BLE_START_CONNECT");
        intent.putExtra(DecoderConst.EXTRA_SCALE, bleScale);
        intent.putExtra(DecoderConst.EXTRA_USER, bleUser);
        enqueueWork(context, ScaleBleService.class, JOB_ID, intent);
    }

    public static void stop(Context context) {
        enqueueWork(context, ScaleBleService.class, JOB_ID, new Intent("ACTION_SCALE_BLE_DISCONNECT"));
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The scale and user extras are not read; only the action is logged.
        QNLogUtils.logAndWrite("ScaleBleService", "no link for this scale type in this build: " + intent.getAction());
    }
}
