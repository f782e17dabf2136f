/*
 * Routes scale management broadcasts for one bound device and user to a QNScaleDataListener as
 * numeric event codes. These cover WIFI setup progress, user register, delete and visit results,
 * and user sync results. A listener that also implements QNWspScaleDataListener additionally
 * receives the registered user with its new index, the location sync result and the read serial
 * number. Nothing is dispatched while the device or user is null, and the setters let the binding
 * change between broadcasts.
 */
package com.yolanda.health.qnblesdk.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.yolanda.health.qnblesdk.listener.QNScaleDataListener;
import com.yolanda.health.qnblesdk.listener.QNWspScaleDataListener;

public class ScaleEventReceiver extends BroadcastReceiver {
    private QNBleDevice device;
    private QNUser user;
    private QNScaleDataListener listener;

    public ScaleEventReceiver(@NonNull QNBleDevice device, @NonNull QNUser user, QNScaleDataListener mDataListener) {
        this.device = device;
        this.user = user;
        this.listener = mDataListener;
    }

    public void setDevice(QNBleDevice device) {
        this.device = device;
    }

    public void setUser(QNUser user) {
        this.user = user;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        if (device == null) {
            QNLogUtils.logAndWrite("ScaleEventReceiver", "当前绑定的设备为null");
            return;
        }

        if (user == null) {
            QNLogUtils.logAndWrite("ScaleEventReceiver", "当前绑定的用户为null");
            return;
        }

        switch (intent.getAction()) {
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                int state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                // Connection state 20 maps to event 1, 22 to 2 and 21 to 3; every other state is
                // ignored by this receiver.
                switch (state) {
                    case 20:
                        if (listener != null) {
                            listener.onScaleEventChange(device, 1);
                        }
                        QNLogUtils.logAndWrite("ScaleEventReceiver", "蓝牙秤正在设置WIFI");
                        break;
                    case 21:
                        if (listener != null) {
                            listener.onScaleEventChange(device, 3);
                        }
                        QNLogUtils.logAndWrite("ScaleEventReceiver", "蓝牙秤设置WIFI失败");
                        break;
                    case 22:
                        if (listener != null) {
                            listener.onScaleEventChange(device, 2);
                        }
                        QNLogUtils.logAndWrite("ScaleEventReceiver", "蓝牙秤设置WIFI成功");
                        break;
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA"://WSP秤的注册用户
                // A missing payload is logged and ends handling, so the listener hears nothing
                // about the attempt.
                UserRegisterResult result = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA");
                if (result == null) {
                    QNLogUtils.logAndWrite("ScaleEventReceiver", "WSP秤注册用户结果: userRegisterResult对象为null");
                    return;
                }
                if (listener != null) {
                    // Success sends event 4 and failure sends 5, for any kind of listener.
                    if (result.isSuccess()) {
                        listener.onScaleEventChange(device, 4);
                    } else {
                        listener.onScaleEventChange(device, 5);
                    }
                    // For WSP listeners, a successful registration first writes the result's index
                    // into the bound user. The user passed to wspRegisterUserComplete, and any
                    // other holder of that same object, then carries the new index.
                    if (listener instanceof QNWspScaleDataListener && result.isSuccess() && device != null && user != null) {
                        user.updateUserIndex(result.getUserIndex());
                        ((QNWspScaleDataListener) listener).wspRegisterUserComplete(device, user);
                    }
                }
                QNLogUtils.log("ScaleEventReceiver", "WSP秤注册用户结果: " + result.isSuccess());
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA"://WSP秤的删除用户
                UserDeleteResult userDeleteResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_DELETE_DATA");
                if (userDeleteResult == null) {
                    QNLogUtils.logAndWrite("ScaleEventReceiver", "WSP秤注册用户结果: UserDeleteResult 对象为null");
                    return;
                }
                if (listener != null) {
                    // Only a delete result of exactly 1 counts as success (event 8); any other
                    // value, e.g. 0 or 2, reports event 9.
                    if (userDeleteResult.getDeleteResult() == 1) {
                        listener.onScaleEventChange(device, 8);
                    } else {
                        listener.onScaleEventChange(device, 9);
                    }
                }
                QNLogUtils.logAndWrite("ScaleEventReceiver", "WSP秤删除用户结果: " + userDeleteResult.getDeleteResult());
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA"://WSP秤的用户访问状态
                UserVisitResult userVisitResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA");
                if (userVisitResult == null) {
                    QNLogUtils.logAndWrite("ScaleEventReceiver", "WSP秤注册用户结果: userVisitResult 对象为null");
                    return;
                }
                if (listener != null) {
                    // Visits follow the same rule: 1 gives event 6, anything else gives 7.
                    if (userVisitResult.getVisitResult() == 1) {
                        listener.onScaleEventChange(device, 6);
                    } else {
                        listener.onScaleEventChange(device, 7);
                    }
                }
                QNLogUtils.logAndWrite("ScaleEventReceiver", "WSP秤用户访问结果: " + userVisitResult.getVisitResult());
                break;
            case "com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE":
                if (listener != null) {
                    // A missing result extra reads as false and is therefore reported as event 11.
                    boolean isSuccess = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", false);
                    if (isSuccess) {
                        listener.onScaleEventChange(device, 10);
                    } else {
                        listener.onScaleEventChange(device, 11);
                    }
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION"://WSP秤的同步地址状态
                // An absent extra defaults to false. Listeners that are not QNWspScaleDataListener
                // get no call, but the result is still logged.
                boolean result2 = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_WSP_BOW_LOCATION", false);
                if (listener != null && listener instanceof QNWspScaleDataListener) {
                    ((QNWspScaleDataListener) listener).wspLocationSyncStatus(device, result2);
                }
                QNLogUtils.log("ScaleEventReceiver", "WSP秤同步地理位置结果: " + result2);
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN"://WSP秤获取SN结果
                // The serial is null when the extra is missing and is passed through unchanged.
                String sn = intent.getStringExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_BOW_SN");
                if (listener != null && listener instanceof QNWspScaleDataListener) {
                    ((QNWspScaleDataListener) listener).wspReadSnComplete(device, sn);
                }
                QNLogUtils.log("ScaleEventReceiver", "WSP秤获取SN结果: " + sn);
                break;
        }
    }
}
