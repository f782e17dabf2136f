/*
 * Turns scale broadcasts into listener callbacks for one bound device and user. onReceive drops
 * each intent unless both are set, then switches on the action. It delivers live weight, a full
 * measurement converted to QNScaleData, a batch of stored records, the battery level or a remapped
 * scale state. The setters can swap the device and user between broadcasts, and every callback
 * names the device bound at that moment. A null listener only suppresses the callback: each branch
 * that passes its checks still logs.
 */
package com.yolanda.health.qnblesdk.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.yolanda.health.qnblesdk.listener.QNScaleDataListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataEventReceiver extends BroadcastReceiver {
    private QNBleDevice device;
    private QNUser user;
    /**
     * May be null; every delivery checks it before calling, so a receiver without a listener only
     * logs.
     */
    private QNScaleDataListener listener;

    public DataEventReceiver(@NonNull QNBleDevice device, @NonNull QNUser user, QNScaleDataListener mDataListener) {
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
        // Without a bound device or user nothing can be attributed, so the broadcast is dropped
        // with only a log line.
        if (null == device) {
            QNLogUtils.logAndWrite("DataEventReceiver", "当前绑定的设备为null");
            return;
        }
        if (null == user) {
            QNLogUtils.logAndWrite("DataEventReceiver", "当前绑定的用户为null");
            return;
        }

        switch (intent.getAction()) {
            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT":
                // A missing extra reads as 0 and is still forwarded as a weight.
                double weight = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0);
                if (listener != null) {
                    listener.onGetUnsteadyWeight(device, weight);
                }
                QNLogUtils.log("DataEventReceiver", "获取到实际体重：" + weight);
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA": //这里开始处理接受到的数据
                ScaleMeasuredBean modelMeasure = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA");
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                BleScaleData bleScaleData = null;
                if (modelMeasure != null) {
                    bleScaleData = modelMeasure.getData();
                }
                // Both the measurement payload and the sender address are required; if either is
                // missing, handling ends without a log.
                if (bleScaleData == null || mac == null) return;

                // Measurements from any scale other than the bound one are discarded, so one
                // receiver serves one device; the addresses must be exactly equal.
                if (!device.getMac().equals(mac)) {
                    QNLogUtils.logAndWrite("DataEventReceiver", "获取数据的当前设备和传递绑定的设备不同:" + mac + ";mCurDevice:" + device.getMac());
                    return;
                }
                // Conversion needs the bound user as well as the raw data, which is why a null
                // user was rejected up front.
                QNScaleData data = new QNScaleData().convertData(device, bleScaleData, user);
                if (listener != null) {
                    listener.onGetScaleData(device, data);
                }
                QNLogUtils.log("DataEventReceiver", "获取到实时数据");
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA":
                List<ScaleMeasuredBean> result = intent.getParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS");
                // A missing or empty batch ends handling before any callback or log.
                if (null == result || result.isEmpty()) return;
                // The broadcast list is copied before iterating, and converted items collect in a
                // second list that is handed to the listener.
                List<ScaleMeasuredBean> temp = new CopyOnWriteArrayList<>();
                temp.addAll(result);
                List<QNScaleStoreData> list = new CopyOnWriteArrayList<>();
                for (ScaleMeasuredBean bean : temp) {
                    // Null beans and beans without data are skipped, so the listener's list can be
                    // shorter than the broadcast one.
                    if (bean == null || bean.getData() == null) continue;
                    QNScaleStoreData item = new QNScaleStoreData();
                    // Only protocol type 1 records carry a user. An index above 0 and other than
                    // 0xff attaches a QNUser built from it, e.g. index 3, while 0 or 255 leaves
                    // hasUser unset. The local user here is the record's own, not the bound field.
                    if (bean.getScaleProtocolType() == 1) {
                        BleUser user = bean.getUser();
                        if (user.getUserIndex() > 0 && user.getUserIndex() != 0xff) {
                            item.setUser(new QNUser().fromBleUser(user));
                            item.setHasUser(true);
                        }
                    }
                    // fromScaleData's return value replaces the item, so whatever it returns is
                    // what gets added.
                    item = item.fromScaleData(bean.getData(), device);
                    list.add(item);
                }
                if (listener != null) {
                    listener.onGetStoredScale(device, list);
                }
                QNLogUtils.log("DataEventReceiver", "获取到存储数据");
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA":
                int battery = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", 0);
                // A reading of 0, which is also the default when the extra is absent, is treated
                // as no reading and not reported.
                if (battery == 0) return;
                if (listener != null) {
                    listener.onGetElectric(device, battery);
                }
                QNLogUtils.log("DataEventReceiver", "获取到电量：" + battery);
                break;
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                int state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                // States 5 to 9 are forwarded unchanged. 20 becomes 10, 22 and 34 both become 11,
                // and 21 and 35 both become 12. Any other value is ignored with no callback or
                // log.
                switch (state) {
                    case 5:
                        if (listener != null) {
                            listener.onScaleStateChange(device, 5);
                        }
                        QNLogUtils.log("DataEventReceiver", "蓝牙秤开始测量数据");
                        break;
                    case 6:
                        if (listener != null) {
                            listener.onScaleStateChange(device, 6);
                        }
                        QNLogUtils.log("DataEventReceiver", "蓝牙秤正在测试实时体重");
                        break;
                    case 7:
                        if (listener != null) {
                            listener.onScaleStateChange(device, 7);
                        }
                        QNLogUtils.log("DataEventReceiver", "蓝牙秤正在测试生物阻抗");
                        break;
                    case 8:
                        if (listener != null) {
                            listener.onScaleStateChange(device, 8);
                        }
                        QNLogUtils.log("DataEventReceiver", "蓝牙秤正在测试心率");
                        break;
                    case 9:
                        if (listener != null) {
                            listener.onScaleStateChange(device, 9);
                        }
                        QNLogUtils.log("DataEventReceiver", "蓝牙秤测量完成");
                        break;
                    case 20:
                        if (listener != null) {
                            listener.onScaleStateChange(device, 10);
                        }
                        QNLogUtils.log("DataEventReceiver", "蓝牙秤正在设置WIFI");
                        break;
                    case 21:
                    case 35:
                        if (listener != null) {
                            listener.onScaleStateChange(device, 12);
                        }
                        QNLogUtils.log("DataEventReceiver", "蓝牙秤设置WIFI失败");
                        break;
                    case 22:
                    case 34:
                        if (listener != null) {
                            listener.onScaleStateChange(device, 11);
                        }
                        QNLogUtils.log("DataEventReceiver", "蓝牙秤设置WIFI成功");
                        break;
                }
                break;
        }
    }


}
