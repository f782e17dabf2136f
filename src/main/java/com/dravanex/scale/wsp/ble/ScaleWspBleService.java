/*
 * Turns WSP connect and disconnect requests into queued work on a BleProfileService and runs them
 * through the shared WspBleServiceManager. start packs the scale and user as Parcelable extras and
 * enqueues a start action; stop enqueues a bare disconnect action. onHandleWork unpacks the extras
 * and either connects or releases the manager, and any other action is only logged.
 */
package com.dravanex.scale.wsp.ble;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dravanex.qnble.blemanage.profile.BleProfileService;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.constant.DecoderConst;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * Connection service of the WSP scales: hands start and stop to WspBleServiceManager.
 */
public class ScaleWspBleService extends BleProfileService {
    private static final String TAG = "ScaleWspBleService";
    private static final String ACTION_WSP_START_CONNECT = "ACTION_WSP_START_CONNECT";
    private static final String ACTION_WSP_DISCONNECT = "ACTION_WSP_DISCONNECT";
    /**
     * Distinct from the 10003 of ScaleBroadcastService; start and stop both enqueue under it.
     */
    private static final int JOB_ID = 10010;

    public static void start(Context context, BleScale bleScale, BleUser bleUser) {
        Intent intent = new Intent(ACTION_WSP_START_CONNECT);
        intent.putExtra(DecoderConst.EXTRA_SCALE, bleScale);
        intent.putExtra(DecoderConst.EXTRA_USER, bleUser);
        enqueueWork(context, ScaleWspBleService.class, JOB_ID, intent);
    }

    public static void stop(Context context) {
        enqueueWork(context, ScaleWspBleService.class, JOB_ID, new Intent(ACTION_WSP_DISCONNECT));
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        QNLogUtils.logAndWrite(TAG, "onHandleWork:" + intent.getAction());
        if (ACTION_WSP_START_CONNECT.equals(intent.getAction())) {
            // Either extra comes back null when start was given null, and it is passed on to
            // connect without a check.
            BleScale bleScale = intent.getParcelableExtra(DecoderConst.EXTRA_SCALE);
            BleUser bleUser = intent.getParcelableExtra(DecoderConst.EXTRA_USER);
            WspBleServiceManager.getInstance(getApplicationContext()).connect(getApplicationContext(), bleScale, bleUser);
        } else if (ACTION_WSP_DISCONNECT.equals(intent.getAction())) {
            // stop ends in release on the same shared manager that start connected through.
            WspBleServiceManager.getInstance(getApplicationContext()).release();
        }
    }
}
