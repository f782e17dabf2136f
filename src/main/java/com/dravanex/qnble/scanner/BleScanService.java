/*
 * Queues scan start and stop requests as work for this service and handles each one by logging its
 * action. startScan carries the scan id and a flag to skip the GPS permission check; stopScan
 * carries nothing.
 */
package com.dravanex.qnble.scanner;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.constant.DecoderConst;

/**
 * Scan for scales. Plain stand-in: the scan and the scale advert formats it matches are not in
 * this copy of the SDK, so no scan starts and DiscoveryReceiver hears nothing.
 */
public class BleScanService extends JobIntentService {
    /**
     * JobIntentService needs the same id for every enqueue of one service class, so start and stop
     * share it.
     */
    private static final int JOB_ID = 10002;

    public static void startScan(Context context, String scanId) {
        // Defaults to checking the GPS permission.
        startScan(context, scanId, false);
    }

    public static void startScan(Context context, String scanId, boolean notCheckGps) {
        Intent intent = new Intent("ACTION_START_SCAN");
        intent.putExtra("extra_scan_id", scanId);
        intent.putExtra(DecoderConst.EXTRA_NOT_CHECK_GPS_PERMISSION, notCheckGps);
        enqueueWork(context, BleScanService.class, JOB_ID, intent);
    }

    public static void stopScan(Context context) {
        enqueueWork(context, BleScanService.class, JOB_ID, new Intent("ACTION_STOP_SCAN"));
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Only the action is logged; the scan id and the flag are not read.
        QNLogUtils.logAndWrite("BleScanService", "no scale scan in this build: " + intent.getAction());
    }
}
