/*
 * Turns WSP scale requests into local broadcasts on "action_send_wsp_cmd", for a receiver in the
 * same process to act on. The command code goes under "extra_wsp_cmd_type" and any arguments go
 * under their own extra keys. Each public method picks a fixed code and delegates to one of three
 * private senders, which differ only in the extras they attach.
 */
package com.dravanex.scale.wsp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 向连接服务发送命令
 */

public class QNWSPSendManager {
    /**
     * Lazily created singleton holding the context from the first getInstance call.
     */
    private static QNWSPSendManager instance;
    private Context context;

    private QNWSPSendManager(Context context) {
        this.context = context;
    }

    private void sendCommand(int key) {
        Intent intent = new Intent("action_send_wsp_cmd");
        intent.putExtra("extra_wsp_cmd_type", key);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The receiver reads the value back by the given key; for example, updateScaleMeasureRecord
     * puts its double under "EXTRA_TYPE_UPDATE_MEASURE_RECORD" alongside code 818.
     */
    private void sendCommandWithDouble(int command, String key, double value) {
        Intent intent = new Intent("action_send_wsp_cmd");
        intent.putExtra("extra_wsp_cmd_type", command);
        intent.putExtra(key, value);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void sendCommandWithIntAndLong(int command, String keyInt, int valueInt, String keyLong, long valueLong) {
        Intent intent = new Intent("action_send_wsp_cmd");
        intent.putExtra("extra_wsp_cmd_type", command);
        intent.putExtra(keyInt, valueInt);
        intent.putExtra(keyLong, valueLong);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Only the first call's context is kept, and contexts passed on later calls are ignored, so
     * every broadcast uses that first context.
     */
    public static QNWSPSendManager getInstance(Context context) {
        if (instance == null) {
            instance = new QNWSPSendManager(context);
        }
        return instance;
    }

    /**
     * 通知蓝牙断开连接
     */
    public void notifyScaleDelayDisconnect() {
        sendCommand(817);
    }

    /**
     * 修改当前体重秤内存中数据条数
     */
    public void updateScaleMeasureRecord(double measuredDate) {
        sendCommandWithDouble(818, "EXTRA_TYPE_UPDATE_MEASURE_RECORD", measuredDate);
    }

    /**
     * 开始OTA升级
     */
    public void startOTA(int lowByte, long hisTime) {
        // lowByte is stored as an int extra and hisTime as a long extra, so a receiver must use
        // the matching int and long getters.
        sendCommandWithIntAndLong(819, "EXTRA_TYPE_START_OTA_VERSION", lowByte, "EXTRA_TYPE_START_OTA_OTHER", hisTime);
    }
}
