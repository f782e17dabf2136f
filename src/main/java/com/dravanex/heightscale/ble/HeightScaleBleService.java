/*
 * Queues BLE connect and disconnect requests and passes them to the HeightScaleBleServiceManager
 * singleton. start puts the scale and user into an intent with the start action, and stop sends a
 * bare disconnect action. Both go through enqueueWork under the same JOB_ID. onHandleWork logs
 * each action, drops intents that have no action, and dispatches by action string to the manager,
 * which is obtained from the application context.
 */
package com.dravanex.heightscale.ble;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dravanex.qnble.blemanage.profile.BleProfileService;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.constant.DecoderConst;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * 蓝牙连接服务
 */

public class HeightScaleBleService extends BleProfileService {

    private static final String TAG = "HeightScaleBleService";

    /**
     * onHandleWork's switch matches these strings as case labels, so an intent is routed only if
     * its action equals one of them exactly.
     */
    private static final String ACTION_HEIGHT_SCALE_BLE_START_CONNECT = "ACTION_HEIGHT_SCALE_BLE_START_CONNECT";
    private static final String ACTION_HEIGHT_SCALE_BLE_DISCONNECT = "ACTION_HEIGHT_SCALE_BLE_DISCONNECT";

    /**
     * Unique job ID for this service.
     */
    private static final int JOB_ID = 10009;

    /**
     * Convenience method for starting this service.
     */
    public static void start(Context context, BleScale bleScale, BleUser bleUser) {
        Intent intent = new Intent(ACTION_HEIGHT_SCALE_BLE_START_CONNECT);
        intent.putExtra(DecoderConst.EXTRA_SCALE, bleScale);
        intent.putExtra(DecoderConst.EXTRA_USER, bleUser);
        enqueueWork(context, HeightScaleBleService.class, JOB_ID, intent);
    }

    /**
     * Convenience method for stop this service.
     */
    public static void stop(Context context) {
        Intent intent = new Intent(ACTION_HEIGHT_SCALE_BLE_DISCONNECT);
        enqueueWork(context, HeightScaleBleService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent workIntent) {
        QNLogUtils.logAndWrite(TAG, "onHandleWork:" + workIntent.getAction());
        // An intent built without an action returns null here, and a switch on a null String would
        // throw NullPointerException, so such work is dropped.
        if (workIntent.getAction() == null) return;
        switch (workIntent.getAction()) {
            case ACTION_HEIGHT_SCALE_BLE_START_CONNECT:
                // The extras are read back with the same DecoderConst keys that start wrote.
                // Either value is null if the intent lacks it and is passed on unchecked.
                BleUser bleUser = workIntent.getParcelableExtra(DecoderConst.EXTRA_USER);
                BleScale bleScale = workIntent.getParcelableExtra(DecoderConst.EXTRA_SCALE);
                HeightScaleBleServiceManager.getInstance(getApplicationContext())
                        .startConnect(getApplicationContext(), bleScale, bleUser);
                break;
            case ACTION_HEIGHT_SCALE_BLE_DISCONNECT:
                HeightScaleBleServiceManager.getInstance(getApplicationContext()).stopConnect();
                break;
            default:
                break;
        }
    }
}
