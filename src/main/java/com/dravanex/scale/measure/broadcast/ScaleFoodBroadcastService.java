/*
 * Lets callers start or stop a food-scale broadcast scan from any context by queuing an
 * action-tagged intent to a JobIntentService. onHandleWork then runs the work off the main thread
 * and passes each action to the shared scanner singleton.
 */
package com.dravanex.scale.measure.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.dravanex.qnble.utils.QNLogUtils;

public class ScaleFoodBroadcastService extends JobIntentService {
    private static final String TAG = ScaleFoodBroadcastService.class.getSimpleName();

    /**
     * Both helpers queue under job id 10005, because JobIntentService expects one id per service
     * class.
     */
    public static void startFoodScan(Context context) {
        Intent intent = new Intent("ACTION_FOOD_BROADCAST_START_CONNECT");
        JobIntentService.enqueueWork(context, ScaleFoodBroadcastService.class, 10005, intent);
    }

    public static void stopFoodScan(Context context) {
        Intent intent = new Intent("ACTION_FOOD_BROADCAST_DISCONNECT");
        JobIntentService.enqueueWork(context, ScaleFoodBroadcastService.class, 10005, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        QNLogUtils.logAndWrite(TAG, "onHandleWork:" + intent.getAction());
        // A null action returns before the switch, since switching on a null String throws
        // NullPointerException.
        if (intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        switch (action) {
            case "ACTION_FOOD_BROADCAST_START_CONNECT":
                FoodBroadcastScanner.getInstance(getApplicationContext()).startScan();
                break;
            case "ACTION_FOOD_BROADCAST_DISCONNECT":
                FoodBroadcastScanner.getInstance(getApplicationContext()).stopScan();
                break;
            // Unknown actions fall through and are ignored.
            default:
                break;
        }
    }

}
