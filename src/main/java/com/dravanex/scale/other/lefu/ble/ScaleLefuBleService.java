/*
 * Runs connect and disconnect requests for a Bluetooth scale as queued background work. start
 * packs the scale and user as extras, stop sends only an action, and onHandleWork reads the extras
 * back and drives the connector singleton. The action strings and extra keys in the static helpers
 * must match those read in onHandleWork, or the request is dropped or the connector gets nulls.
 */
package com.dravanex.scale.other.lefu.ble;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dravanex.qnble.blemanage.profile.BleProfileService;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

public class ScaleLefuBleService extends BleProfileService {
    private static final String TAG = ScaleLefuBleService.class.getSimpleName();

    /**
     * start and stop share job id 10012, so both go into the same JobIntentService queue and are
     * handled one at a time in the order they were queued.
     */
    public static void start(Context context, BleScale bleScale, BleUser bleUser) {
        Intent intent = new Intent("ACTION_SCALE_BLE_START_CONNECT");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER", bleUser);
        enqueueWork(context, ScaleLefuBleService.class, 10012, intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent("ACTION_SCALE_BLE_DISCONNECT");
        enqueueWork(context, ScaleLefuBleService.class, 10012, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        QNLogUtils.logAndWrite(TAG, "onHandleWork:" + intent.getAction());
        // A null action returns early, because a switch on a null String throws
        // NullPointerException.
        if (intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        switch (action) {
            case "ACTION_SCALE_BLE_START_CONNECT":
                // getParcelableExtra returns null when a key is absent, and that null is passed
                // straight to connect.
                BleUser bleUser = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER");
                BleScale bleScale = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
                LefuBleConnector.getInstance(getApplicationContext()).connect(getApplicationContext(), bleScale, bleUser);
                break;
            case "ACTION_SCALE_BLE_DISCONNECT":
                LefuBleConnector.getInstance(getApplicationContext()).disconnect();
                break;
            default:
                break;
        }
    }
}
