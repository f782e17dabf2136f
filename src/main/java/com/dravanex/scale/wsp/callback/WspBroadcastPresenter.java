/*
 * Relays results decoded from a WSP scale to the rest of the app as local broadcasts, with one
 * action per event type. Every intent is tagged with the address of its device, and every one
 * except broadcastReadyReadWeight also carries the event's payload under its own extra key. Live
 * measurements arrive through the onGetData override, while the public broadcast methods are
 * called with values already parsed. No state is kept between calls: each method builds a fresh
 * Intent and hands it to LocalBroadcastManager, so delivery stays inside this process.
 */
package com.dravanex.scale.wsp.callback;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;

/**
 * Each event goes out as a local broadcast carrying the device address under
 * "com.dravanex.ble.EXTRA_DEVICE_ADDRESS", so receivers can tell which scale sent it. The address
 * and context come from MeasurePresenter.
 */
public class WspBroadcastPresenter extends MeasurePresenter {

    private static final String TAG = "c";

    /**
     * Each instance speaks for one device, so a second scale needs its own presenter for its
     * broadcasts to carry its own address.
     */
    public WspBroadcastPresenter(String address, Context context) {
        super(address, context);
    }

    /**
     * 广播通知准备接收体重数据
     */
    public void broadcastReadyReadWeight() {
        // This event has no payload, so receivers react to the action alone.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_ON_READY_READ_WEIGHT_BODY_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 广播自定义删除接口返回结果
     */
    public void broadcastUserDefinedDelete(UserDefinedDeleteResult result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        // putExtra only accepts these result objects if their types are Parcelable or
        // Serializable, and receivers must read them back with the matching getter.
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 广播删除接口返回结果
     */
    public void broadcastUserDelete(UserDeleteResult result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_DELETE_DATA", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 广播注册接口返回结果
     */
    public void broadcastUserRegister(UserRegisterResult result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 广播访问接口返回结果
     */
    public void broadcastUserVisit(UserVisitResult result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 广播稳定体重
     */
    public void broadcastStableWeight(Double weight) {
        // The boxed Double resolves to putExtra(String, Serializable), so receivers must use
        // getSerializableExtra rather than getDoubleExtra, and a null weight is stored as null.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.STABLE_WEIGHT", weight);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 根据蓝牙address获取衣架sn地址返回广播通知
     */
    public void broadcastWspBowSn(String snAddress) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_BOW_SN", snAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送同步用户信息完成返回广播通知
     */
    public void broadcastSyncUserInfoComplete(String userId, int userIndex, boolean result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        // userIndex and result are stored as a primitive int and boolean, so receivers read them
        // with getIntExtra and getBooleanExtra and a default value.
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_ID", userId);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_INDEX", userIndex);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Reports this device's Wi-Fi link status as a single boolean extra.
     */
    public void broadcastWifiConnectStatus(boolean connectStatus) {
        Intent intent = new Intent("com.dravanex.scale.constant.WIFI_CONNECT_STATUS");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WIFI_CONNECT_STATUS", connectStatus);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 通知当前衣架是否缩回
     *
     * @param isReleased true表示伸展开，false表示收回
     */
    public void broadcastWspBowLocation(boolean isReleased) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WSP_BOW_LOCATION", isReleased);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onGetData(ScaleMeasuredBean scaleData) {
        // Readings whose weight is exactly 0 are logged and dropped without a broadcast; for
        // example, a reading of 0 returns here, while 62.5 continues to the broadcast below.
        if (scaleData.getData().getWeight() == 0) {
            QNLogUtils.log("过滤掉为0的那些体重数据");
            return;
        }
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        // The whole measured bean is sent, not just the weight, so receivers get every field the
        // decoder filled in.
        intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", scaleData);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }
}
