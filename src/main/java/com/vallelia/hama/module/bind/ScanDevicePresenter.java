/*
 * Scans for BLE devices, connects to a chosen one and, when asked, binds it, reporting each stage
 * to the attached view through callBack. A connect registers connCallBack and starts a 60 s
 * watchdog. On success it waits 1.5 s, reads basic info, then the function tables, and only then
 * reports connectComplete true and, in connect-and-bind mode, calls bindDevice. Binding takes an
 * automatic path with a 10 s countdown or a normal path with a fixed timeout. The flags isConning
 * and isBinding block re-entry and are cleared in callBack when a stage completes.
 */
package com.vallelia.hama.module.bind;

import android.os.Handler;

import com.id.app.comm.lib.device.scan.ScanDeviceTask;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.connect.ConnectFailedReason;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.BindCallBack;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.hama.Constants;
import com.vallelia.hama.base.BaseMessage;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.ble.BaseConnCallBack;
import com.vallelia.hama.common.ble.BindCallBackWrapper;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.DeviceConfigHelper;
import com.vallelia.hama.common.ble.DeviceSynchPresenter;
import com.vallelia.hama.common.ble.GetDeviceInfoCallBackWrapper;
import com.vallelia.hama.common.ble.IScanDeviceListenerWrapper;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.module.device.IDeviceSetView;
import com.vallelia.hama.util.EventBusHelper;
import com.vallelia.hama.util.FunctionHelper;
import com.vallelia.hama.util.UploadDeviceLogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanDevicePresenter extends BasePresenter<IDeviceScanView> {

    /**
     * Timeout in ms for the normal bind path; 60000 is 60 s.
     */
    int bindTimeOut = 60000;
    private static final int TIME_OUT_CONNECT = 60000;
    /**
     * Set in bindDevice and cleared by a bindComplete callBack, so a second bindDevice while one
     * is running does nothing.
     */
    private boolean isBinding = false;
    /**
     * Set in connect and cleared by connectComplete or startScanBle; onConnectBreak also reads it
     * to tell a break during connecting from a later one.
     */
    private boolean isConning = false;
    /**
     * Set from outside and consumed once by handleMessage.
     */
    private boolean isBleOnNeedScan;

    /**
     * Registered in connect and unregistered in startScanBle and detachView.
     */
    BaseConnCallBack connCallBack = new BaseConnCallBack() {
        @Override
        public void onConnectFailed(ConnectFailedReason reason) {
            super.onConnectFailed(reason);
            callBack(METHOD_CONNECT_COMPLETE, false);
            // In connect-and-bind mode a failed connection also ends the bind, so the view gets
            // both completions as false.
            if (isConnectAndBind) {
                callBack(METHOD_BIND_COMPLETE, false);
            }
        }

        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
            LogUtil.d("ScanDevicePresenter  onConnectSuccess test xyz");
                // Basic info is requested 1500 ms after the link is up; its reply drives
                // getFunction.
                ThreadUtil.delayTask(new Runnable() {
                    @Override
                    public void run() {
                        BleSdkWrapper.registerGetDeviceInfoCallBack(mBasicInfoCallBack);
                        BleSdkWrapper.getBasicInfo();
                    }
                }, 1500);
        }

        @Override
        public void onConnectBreak() {
            super.onConnectBreak();
            LogUtil.d("isDisconnectByUser " + isDisconnectByUser + ",isConning:" + isConning);
            // If connect itself dropped an existing link (isDisconnectByUser), this break is that
            // old link going down, so the connect to the same device is restarted instead of
            // failing.
            if (isConning) {
                if (!isDisconnectByUser) {
                    callBack(METHOD_CONNECT_COMPLETE, false);
                } else {
                    // Must be cleared first, or the isConning guard in connect would return at
                    // once.
                    isConning = false;
                    // connect resets isConnectAndBind to false, so the flag is saved and restored
                    // to keep a pending bind through the restart.
                    boolean bind = isConnectAndBind;
                    connect(connectDevice);
                    isConnectAndBind = bind;
                }
            } else {
                callBack(METHOD_CONNECT_COMPLETE, false);
            }
        }


    };

    /**
     * Unregisters itself after the first basic info, so later info replies do not start another
     * function table read.
     */
    private GetDeviceInfoCallBackWrapper mBasicInfoCallBack = new GetDeviceInfoCallBackWrapper() {
        @Override
        public void onGetBasicInfo(BasicInfo basicInfo) {
            getFunction();
            BleSdkWrapper.unregisterGetDeviceInfoCallBack(mBasicInfoCallBack);
        }
    };

    private boolean isConnectAndBind = false;
    BindCallBackWrapper bindCallBackWrapper = new BindCallBackWrapper() {

        @Override
        public void onSuccess() {
            super.onSuccess();

            // Persists the post-bind state before reporting success to the view.
            SPUtils.put("FIRST_SYNC",true);
            int tempUnit;
            // Keeps any stored temperature unit and writes it back, defaulting to 1 in China and 2
            // elsewhere, so the key always exists after a bind.
            if (AppUtil.isInChina()) {
                tempUnit = (int) SPUtils.get("TEMPERATURE_UNIT", 1);
            } else {
                tempUnit = (int) SPUtils.get("TEMPERATURE_UNIT", 2);
            }
            SPUtils.put("TEMPERATURE_UNIT", tempUnit);
            DeviceSynchPresenter.getInstance().setSynchSuccess(0);
            CacheHelper.getInstance().clearCache();
            // connectDevice is the device last passed to connect.
            SPUtils.put("DEVICE_ID", connectDevice.mDeviceId);
            UploadDeviceLogUtil util = new UploadDeviceLogUtil();
            SPUtils.put("FIRST_BIND",true);
            SPUtils.put("DFU_MODEL",false);
            SPUtils.put("hava_bind_before",true);
            util.upload();
            // The view is told of success before function info is refreshed and default device
            // settings are queued.
            callBack(METHOD_BIND_COMPLETE, true);
            FunctionHelper.refreshSupportFunctionInfo();
            initDefaultData();
        }

        @Override
        public void onFailed(BindCallBack.BindFailedError err) {
            super.onFailed(err);
            callBack(METHOD_BIND_COMPLETE, false);
        }

        @Override
        public void onCancel() {
            super.onCancel();
            callBack(METHOD_BIND_COMPLETE, false);
        }

        @Override
        public void onReject() {
            super.onReject();
            callBack(METHOD_BIND_COMPLETE, false);
        }

        // Only calls super and reports nothing, so the bind stays open until another callback or a
        // timeout ends it.
        @Override
        public void onNeedAuth() {
            super.onNeedAuth();
        }
    };

    public boolean isConning() {
        return isConning;
    }

    /**
     * Seconds left in the automatic bind countdown.
     */
    private int bindAuthTime;
    /**
     * Timers on the creating thread's looper: bindTimeOutHandler for the normal bind timeout,
     * conTimeOutHandler for the connect watchdog.
     */
    private Handler bindTimeOutHandler = new Handler();
    private Handler conTimeOutHandler = new Handler();

    /**
     * Runs the automatic bind countdown; cleared by any bindComplete.
     */
    private Handler mHandler = new Handler();
    private Handler scanTimeOutHandler = new Handler();


    @Override
    public void attachView(IDeviceScanView mView) {
        super.attachView(mView);
        EventBusHelper.register(this);

    }

    BLEDevice connectDevice;

    private static final String METHOD_CONNECT_COMPLETE = "connectComplete";
    private static final String METHOD_BIND_COMPLETE = "bindComplete";

    // 扫描到的设备集合
    private static List<BLEDevice> bleDevices = new ArrayList<>();

    @Override
    public void detachView() {
        // Unregisters the connect callback, drops the bind timeout and stops scanning when the
        // view goes away.
        super.detachView();
        BleSdkWrapper.unregisterConnectCallBack(connCallBack);
        bindTimeOutHandler.removeCallbacksAndMessages(null);
        EventBusHelper.unregister(this);
        stopScanDevice();
    }

    // 连接前是否主动断开了已有连接，true 断开后重连
    private boolean isDisconnectByUser;

    /**
     * Starts from an address-only device and swaps in a scanned device whose address matches
     * case-insensitively; if several match, the last wins, and with none the bare object is used.
     */
    public void connectAndBind(String deviceAddress) {
        BLEDevice bleDevice = new BLEDevice();
        bleDevice.mDeviceAddress = deviceAddress;
        for (BLEDevice temp : bleDevices) {
            if (temp.mDeviceAddress.equalsIgnoreCase(deviceAddress)) {
                bleDevice = temp;
            }
        }
        connect(bleDevice);
        // Set after connect, because connect resets it to false.
        isConnectAndBind = true;
    }

    public void connect(BLEDevice device) {
        LogUtil.d("isConning " + isConning);
        // Ignores a second connect while one is running, and ignores a null device.
        if (isConning) {
            return;
        }
        if (device == null) {
            return;
        }
        connectDevice = device;
        isConnectAndBind = false;
        stopScanDevice();
        BleSdkWrapper.registerConnectCallBack(connCallBack);
        isConning = true;
        LogUtil.d("BleSdkWrapper.isConnected():" + BLEManager.isConnected());
        isDisconnectByUser = false;
        // An existing link is dropped first and flagged, so the resulting onConnectBreak restarts
        // this connect rather than reporting failure.
        if (BLEManager.isConnected()) {
            isDisconnectByUser = true;
            BleSdkWrapper.disConnect();
        }
        BleSdkWrapper.connect(device);
        if (isAttachView()) {
            mWeak.get().connecting(device);
        }
        // Fails the connect after 60 s only if it is still running; a connectComplete removes this
        // runnable first.
        conTimeOutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isConning) {
                    LogUtil.d("连接超时了.....");
                    callBack(METHOD_CONNECT_COMPLETE, false);
                }
            }
        }, TIME_OUT_CONNECT);
    }

    @Override
    public Object callBack(String methodName, Object... args) {
        if (methodName.equals(METHOD_BIND_COMPLETE)) {
            isBinding = false;
            mHandler.removeCallbacksAndMessages(null);
        } else if (methodName.equals(METHOD_CONNECT_COMPLETE)) {
            isConning = false;
            conTimeOutHandler.removeCallbacksAndMessages(null);
        }
        Object o = super.callBack(methodName, args);
        return o;
    }

    private void getFunction() {
        // Success completes the connection, refreshes function info and then binds in
        // connect-and-bind mode; an error fails the connection and, in that mode, the bind.
        BleSdkWrapper.getFunctionTables(new GetDeviceInfoCallBackWrapper(new IDeviceSetView() {
            @Override
            public void success(Object param) {
                LogUtil.dAndSave("getFunctionTables success", Constants.BLE_INFO_PATH);
                callBack(METHOD_CONNECT_COMPLETE, true);
                FunctionHelper.refreshSupportFunctionInfo();
                if (isConnectAndBind) {
                    bindDevice();
                }

            }

            @Override
            public void error(Exception error) {
                LogUtil.dAndSave("getFunctionTables error", Constants.BLE_INFO_PATH);
                callBack(METHOD_CONNECT_COMPLETE, false);
                if (isConnectAndBind) {
                    callBack(METHOD_BIND_COMPLETE, false);
                }
            }
        }));
    }

    private void initDefaultData() {
        DeviceConfigHelper.initDefaultConfig();
        initBloodOxygenConfig();
    }

    /**
     * Does nothing without support function info; otherwise, when the device supports it, queues
     * an overnight SpO2 schedule from 23:00 to 07:00.
     */
    private void initBloodOxygenConfig() {// 血氧定时测量开关

        if (LocalDataManager.getSupportFunctionInfo() == null) {
            return;
        }

        SPO2Param spo2Param = null;
        if (FunctionHelper.isSupportSPOParamSet()) {// 支持血氧参数设置的项目
            spo2Param = new SPO2Param();
            spo2Param.startHour = 23;
            spo2Param.startMinute = 0;
            spo2Param.endHour = 7;
            spo2Param.endMinute = 0;
            spo2Param.onOff = 170;// 0xaa
            BLEManager.setSPO2ParamPending(spo2Param);
        }
    }


    public void bindDevice() {
        if (isBinding) {
            return;
        }
        BasicInfo info = LocalDataManager.getBasicInfo();
        // The automatic path is used when the BindAuth flag is set or for one specific device id
        // and firmware pair.
        boolean needAuto = BleSdkWrapper.getSupportFunctionInfo().BindAuth || (info != null && info.deivceId == 17 && info.firmwareVersion == 44);
        isBinding = true;
        BleSdkWrapper.registerBindCallBack(bindCallBackWrapper);
        // Drops any timeout left from an earlier bind before a new one starts.
        bindTimeOutHandler.removeCallbacksAndMessages(null);
        // The automatic path uses bindWithNoRetry and a countdown instead of the fixed
        // bindTimeOut.
        if (needAuto) {
            BLEManager.bindWithNoRetry();
            bindAuto();
        } else {
            BleSdkWrapper.bind();
            bindTimeOutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isBinding) {
                        callBack(METHOD_BIND_COMPLETE, false);
                    }
                }
            }, bindTimeOut);
        }
    }

    /**
     * Ticks every 1 s from 10: the first tick reports 9 through bindAutoProgress, the tenth
     * reports 0, and the eleventh, at about 11 s, sees -1 and fails the bind. A bind success stops
     * it, since its callBack clears mHandler.
     */
    private void bindAuto() {
        bindAuthTime = 10;
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bindAuthTime--;
                if (bindAuthTime < 0) {
                    isBinding = false;
                    callBack(METHOD_BIND_COMPLETE, false);
                    return;
                }
                callBack("bindAutoProgress", bindAuthTime);
                mHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }


    /**
     * Abandons any connect in progress and drops an existing link, stops an earlier scan, tells
     * the view to prepare, then runs the scan task on a new thread whose results arrive through
     * scanDeviceListenerWrapper.
     */
    public void startScanBle() {
        isConning = false;
        BleSdkWrapper.unregisterConnectCallBack(connCallBack);
        LogUtil.d("BLEManager.isConnected():" + BLEManager.isConnected());
        if (BLEManager.isConnected()) {
            BleSdkWrapper.disConnect();
        }

        stopScanDevice();
        callBack("onScanPrepare");
        new Thread(new Runnable() {
            @Override public void run() {
               scanDeviceTask.start(scanDeviceListenerWrapper) ;
            }
        }).start();
    }

    private ScanDeviceTask scanDeviceTask = new ScanDeviceTask();

    /**
     * Each handler that reaches the view first checks that the weak view reference is still set.
     */
    private IScanDeviceListenerWrapper scanDeviceListenerWrapper = new IScanDeviceListenerWrapper() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onNeedBluetoothPermission() {
            super.onNeedBluetoothPermission();
            callBack("onNeedBluetoothPermission");
        }

        @Override
        public void onNeedOpenBluetooth() {
            super.onNeedOpenBluetooth();
            if (mWeak == null || mWeak.get() == null) {
                return;
            }
            mWeak.get().onNeedOpenBluetooth();
        }

        @Override
        public void onNeedOpenGPS() {
            super.onNeedOpenGPS();
            if (mWeak == null || mWeak.get() == null) {
                return;
            }
            mWeak.get().onNeedOpenGPS();
        }

        @Override
        public void onNeedOpenLocation() {
            super.onNeedOpenLocation();
            if (!isAttachView()) {
                return;
            }
            callBack("onNeedOpenLocation");
        }

        @Override
        public void onFindOne(BLEDevice bleDevice) {
            super.onFindOne(bleDevice);

            // Duplicates are skipped through List.contains, which uses BLEDevice.equals.
            if (!bleDevices.contains(bleDevice)) {
                bleDevices.add(bleDevice);
            }

            if (mWeak == null || mWeak.get() == null) {
                return;
            }
            mWeak.get().onFindOne(bleDevice);
        }

        @Override
        public void onFinished(List<BLEDevice> list) {
            super.onFinished(list);
            if (mWeak == null || mWeak.get() == null) {
                return;
            }
            mWeak.get().scanFinished();
        }

        @Override
        public void onFailed() {
            super.onFailed();
            if (mWeak == null || mWeak.get() == null) {
                return;
            }
            mWeak.get().scanFinished();
        }
    };

    public void stopScanDevice() {
        BLEManager.stopScanDevices();
    }

    public void setBleOnNeedScan(boolean isBleOnNeedScan) {
        this.isBleOnNeedScan = isBleOnNeedScan;
    }

    /**
     * Runs on the main thread. Message type 300 starts a scan only if isBleOnNeedScan was set, and
     * that flag is cleared either way, so one request gives at most one scan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(BaseMessage message) {
        LogUtil.d(message.toString() + ",isBleOnNeedScan:" + isBleOnNeedScan);
        switch (message.getType()) {
            case 300:
                if (isBleOnNeedScan) {
                    startScanBle();
                }
                isBleOnNeedScan = false;
                break;
            default:
                break;
        }
    }
}
