/*
 * Provisions Wi-Fi devices by sending the router SSID and password through one of several
 * third-party configuration libraries, chosen by the numeric device type given to the constructor,
 * and then listening for devices that come online. The link methods reset shared session flags,
 * install a new Handler in the shared handler field and start a background AbleLink thread plus
 * ACDeviceLocalManager discovery; startApLink first runs ACDeviceApLink and starts those two only
 * once the phone is back on the target network. All workers report through coded messages to that
 * handler (0 failure, 1 bound device, 2 finished, 4 found, 6 status list, 7 status detail, and 8
 * to 10 for AP mode), and the handler turns them into the caller's callbacks. stopAbleLink closes
 * every socket and stops the library picked in the constructor. Tracking events record the start,
 * each outcome and every device link status, always with the password masked.
 */
package com.bradalin.cloudservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import cn.com.broadlink.bleasyconfig.BLEasyConfig;

import com.AI6060H.SendUdpThread;
import com.RALRITIX.xmitterTask;
import com.QUAROTRA.UdpCallBackIf;
import com.QUAROTRA.smartConfig;
import com.bradalin.inspire.clientservice.Inspire;
import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACDeviceFindDetail;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMessage;
import com.bradalin.service.ACMessageHead;
import com.bradalin.service.ACWifiInfo;
import com.bradalin.utils.LogUtil;
import com.bradalin.utils.PreferencesUtils;
import com.broadcom.cooee.Cooee;
import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;
import com.integrity_project.smartconfiglib.SmartConfig;
import com.integrity_project.smartconfiglib.SmartConfigListener;
import com.mxchip.easylink.EasyLinkAPI;
import com.mxchip.easylink.FTCListener;
import com.realtek.simpleconfiglib.SCLibrary;
import com.winnermicro.smartconfig.ConfigType;
import com.winnermicro.smartconfig.ISmartConfig;
import com.winnermicro.smartconfig.SmartConfigFactory;
import com.wukoon.api.Sniffer;
import com.xlwtech.util.XlwDevice;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.zip.CRC32;

import mediatek.android.IoTManager.IoTManagerNative;

import org.json.JSONException;
import org.json.JSONObject;

import yhq.jad.easysdk.EasySdk;

/**
 * One instance is built for one device type and keeps that type for its whole life. Its session
 * fields are shared between the caller's thread, the handlers and the worker threads. Every
 * Handler here is created with the no-argument constructor, which binds it to the calling thread's
 * Looper, so the start and search methods must be called on a thread that has one, such as the
 * main thread.
 */
public class ACDeviceActivator {
    public static final String TAG = "ACDeviceActivator";
    /**
     * 值类型AuthMode
     */
    private byte AuthModeOpen = 0, AuthModeShared = 1, AuthModeAutoSwitch = 2, AuthModeWPA = 3, AuthModeWPAPSK = 4,
            AuthModeWPANone = 5, AuthModeWPA2 = 6, AuthModeWPA2PSK = 7, AuthModeWPA1WPA2 = 8, AuthModeWPA1PSKWPA2PSK = 9;
    /**
     * Fetched at the end of the constructor for every device type, so getSSID, getBssid,
     * getAuthMode and the AbleLink branches can rely on it being set.
     */
    private WifiManager mWifiManager;
    /**
     * These hold the last value read. When Wi-Fi is off, getSSID and getBssid return the previous
     * value, which is null if nothing was ever read.
     */
    private String ssid, bssid;
    private String mAuthString;
    /**
     * Holds the last result of getAuthMode and starts at 0. A call that finds no matching scan
     * result returns this older value unchanged.
     */
    private byte mAuthMode;//mtk

    /**
     * The socket returned by ACDeviceLocalManager.findDevice for the current session. stopAbleLink
     * closes it and sets it to null.
     */
    DatagramSocket findSocket;
    AbleLink ableLink;
    ACDeviceApLink apLink;
    ACDeviceApWifi apWifi;
    /**
     * Each call to startAbleLink, startApLink or searchAvailableWifi replaces this field. AbleLink
     * reads the field each time it posts a message, so a thread from an earlier session posts to
     * whichever handler was installed last.
     */
    Handler handler;
    IEsptouchTask mEsptouchTask;
    xmitterTask xmitter;
    ISmartConfig iSmartConfig;
    //Realtek
    SCLibrary SCLib;
    /**
     * Ends the Realtek wait loop in AbleLink.run. The loop sets it when its time runs out, and the
     * SCLib message handler sets it when the library reports code 0.
     */
    boolean TimesupFlag_cfg;
    /**
     * Chosen once in the constructor. The same value picks which library AbleLink.run starts and
     * which one stopAbleLink stops, so the two switches must be kept in step.
     */
    private int deviceType;
    Sniffer sniffer;
    ISmartLinker mSnifferSmartLinker;
    EasySdk sdk;

    /**
     * Session outcome flags, reset at every link start. isAbleLinkSuc blocks a second success,
     * hasFindDeviceStatus blocks the plain failure once any device status has arrived, and
     * hasCallbackError makes sure only one error is reported.
     */
    private boolean isAbleLinkSuc;
    private boolean hasFindDeviceStatus;
    private boolean hasCallbackError;
    /**
     * Used only by startApLink. Each code-10 tick lowers it by 1000, and the value left over is
     * the time given to the AbleLink thread and to discovery.
     */
    private int remainApLinkTime;//AP连接AbleLink配置剩余时间
    SmartConfig SmartConfig;
    BLEasyConfig easyConfig;
    XlwDevice xlwDevice;
    EasyLinkAPI elapi;

    SendUdpThread sendUdpThread;

    //mtk
    IoTManagerNative IoTManager;

    // cooee
    Thread mCooeeThread = null;
    /**
     * Declared volatile because the Cooee sender thread loops on it while stopAbleLink clears it
     * from another thread. Without volatile the loop might never see the change.
     */
    volatile boolean mDone = false;
    /**
     * True from the start of a link method until stopAbleLink runs. It is the guard that turns
     * repeated stopAbleLink calls into no-ops.
     */
    private boolean isAbleLink = false;

    /**
     * Sets up only the library that matches deviceType. Types 5, 8, 9, 11 and 14 build their
     * objects later inside AbleLink.run, and any other value sets up nothing at all.
     */
    ACDeviceActivator(int deviceType) {
        this.deviceType = deviceType;
        switch (deviceType) {
            case 10:
                // The native library has to be loaded before SCLibrary is created or used,
                // otherwise its native methods cannot be resolved.
                System.loadLibrary("simpleconfiglib");
                SCLib = new SCLibrary();
                SCLib.rtk_sc_init();
                SCLib.WifiInit(AC.context);
                // Handles messages from the Realtek library. Code 0 stops sending and sets
                // TimesupFlag_cfg, which makes the AbleLink wait loop end within one second. Code
                // -1 stops sending but leaves the flag alone, so the loop runs until its own time
                // limit.
                SCLib.TreadMsgHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1:
                                LogUtil.d(TAG, "DiscoverACK");
                                break;
                            case -1:
                                SCLib.rtk_sc_stop();
                                break;
                            case 0:
                                SCLib.rtk_sc_stop();
                                TimesupFlag_cfg = true;
                                break;
                            case 4:
                                LogUtil.d(TAG, "Rename Device ACK");
                                break;
                            case 3:
                                LogUtil.d(TAG, "Del Profile ACK");
                                break;
                            case -2:
                                LogUtil.d(TAG, "Discovery timeout.");
                                break;
                            default:
                                break;
                        }
                    }

                };
                break;
            case 6:
                iSmartConfig = new SmartConfigFactory().createSmartConfig(
                        ConfigType.UDP, AC.context);
                break;
            case 2:
                elapi = new EasyLinkAPI(AC.context);
                break;
            case 0:
                IoTManager = new IoTManagerNative();
                IoTManager.InitSmartConnection();
                break;
            case 4:
                sniffer = Sniffer.getInstance();
                break;
            case 3:
                xmitter = new xmitterTask();
                break;
            case 7:
                sdk = new EasySdk();
                break;
            case 1:
                mSnifferSmartLinker = MulticastSmartLinker.getInstance();
                break;
            case 12:
                xlwDevice = XlwDevice.getInstance();
                break;
            case 13:
                easyConfig = new BLEasyConfig();
                break;
            default:
                break;
        }
        mWifiManager = (WifiManager) AC.context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * -2 matches no case in the constructor, in AbleLink.run or in stopAbleLink. An activator
     * built this way starts no library and only listens on UDP for devices.
     */
    ACDeviceActivator() {
        this(-2);
    }

    /**
     * Reads the SSID of the current connection and removes the quotes that WifiInfo puts around
     * it. For example, "\"Home\"" becomes Home. The result is cached in the ssid field.
     */
    public String getSSID() {
        WifiInfo mWifiInfo = null;
        if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
            mWifiInfo = mWifiManager.getConnectionInfo();
            if (mWifiInfo != null) {
                ssid = mWifiInfo.getSSID();
                int length = ssid.length();
                // Both ends have to be quotes before anything is stripped, so an SSID without
                // quotes is returned as it is.
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, length - 1);
                }
            }
        }
        return ssid;
    }

    /**
     * Reads the BSSID of the current connection and caches it. The Espressif branch of
     * AbleLink.run uses it as the target access point.
     */
    public String getBssid() {
        WifiInfo mWifiInfo = null;
        if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
            mWifiInfo = mWifiManager.getConnectionInfo();
            if (mWifiInfo != null) {
                bssid = mWifiInfo.getBSSID();
            }
        }
        return bssid;
    }

    /**
     * Finds the security type of applessid by looking at the capability strings from the last
     * Wi-Fi scan. It stores both a text label and a byte code, and it is used by the MediaTek
     * branch of AbleLink.run.
     */
    private byte getAuthMode(String applessid) {
        List<ScanResult> results = mWifiManager.getScanResults();
        for (ScanResult result : results) {
            if (result.SSID.equals(applessid)) {
                boolean wpa = result.capabilities.contains("WPA-PSK");
                boolean wpa2 = result.capabilities.contains("WPA2-PSK");
                boolean enterpriseWap = result.capabilities.contains("WPA-EAP");
                boolean enterpriseWap2 = result.capabilities.contains("WPA2-EAP");
                // The checks run in a fixed order. WEP comes first, then both PSK kinds together,
                // then each PSK kind alone, then the same steps for EAP. For example,
                // "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]" gives AuthModeWPA1PSKWPA2PSK, which is 9.
                if (result.capabilities.contains("WEP")) {
                    mAuthString = "OPEN-WEP";
                    mAuthMode = AuthModeOpen;
                    break;
                } else if (wpa && wpa2) {
                    mAuthString = "WPA-PSK WPA2-PSK";
                    mAuthMode = AuthModeWPA1PSKWPA2PSK;
                    break;
                } else if (wpa2) {
                    mAuthString = "WPA2-PSK";
                    mAuthMode = AuthModeWPA2PSK;
                    break;
                } else if (wpa) {
                    mAuthString = "WPA-PSK";
                    mAuthMode = AuthModeWPAPSK;
                    break;
                } else if (enterpriseWap && enterpriseWap2) {
                    mAuthString = "WPA-EAP WPA2-EAP";
                    mAuthMode = AuthModeWPA1WPA2;
                    break;
                } else if (enterpriseWap2) {
                    mAuthString = "WPA2-EAP";
                    mAuthMode = AuthModeWPA2;
                    break;
                } else if (enterpriseWap) {
                    mAuthString = "WPA-EAP";
                    mAuthMode = AuthModeWPA;
                    break;
                } else {
                    mAuthString = "OPEN";
                    mAuthMode = AuthModeOpen;
                }
            }
        }
        // If no scan result has this SSID, the value from the previous call is returned. On the
        // first call that value is 0.
        return mAuthMode;
    }

    /**
     * 判断ableLink是否处于连接状态
     */
    public boolean isAbleLink() {
        return isAbleLink;
    }

    /**
     * 长连接绑定设备
     *
     * @param SSID              wifi名字
     * @param Password          wifi密码
     * @param physicalDeviceId  待绑定设备的physicalDeviceId
     * @param TimeOut           超时时间
     * @param callback          返回结果
     */
    public void startAbleLink(final String SSID, final String Password, String physicalDeviceId, final int TimeOut, final PayloadCallback<ACDeviceBind> callback) {
        // Single-device flow. The background AbleLink thread sends credentials and waits for a
        // discovery reply carrying physicalDeviceId. At the same time, ACDeviceLocalManager
        // discovery can report the device's link status. Whichever path ends first reports through
        // innerCallback.
        LogUtil.d(TAG, "startAbleLink with SSID[" + SSID + "]");
        // These resets are needed because the flags are fields and would otherwise carry over from
        // the previous session.
        isAbleLink = true;
        hasCallbackError = false;
        isAbleLinkSuc = false;
        hasFindDeviceStatus = false;
        final long beginTime = System.currentTimeMillis();

        // The start time and a new random trace id are captured once, so every status event in
        // this session shares them.
        final String beginTimeStr = getTime();
        final String traceId = getTraceId();
        final String physicalDeviceIdStr = physicalDeviceId;
        // Wraps the caller's callback so that each success or error is also recorded as a
        // FindDeviceEvent before it is passed on.
        PayloadCallback<ACDeviceBind> innerCallback = new PayloadCallback<ACDeviceBind>() {
            @Override
            public void success(ACDeviceBind bind) {
                AC.sEventManager.track(new FindDeviceEvent(SSID, Password, 1));
                callback.success(bind);
            }

            @Override
            public void error(ACException e) {
                AC.sEventManager.track(new FindDeviceEvent(SSID, Password, 0, e));
                callback.error(e);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        };
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Message message;
                List<ACDeviceFindDetail> list;
                switch (msg.what) {
                    case 0: // ableLink failed
                        // The plain failure is reported only if no error was sent yet and no
                        // device status arrived. Once a status has arrived, code 6 gives the more
                        // detailed error instead.
                        if (!hasCallbackError && !hasFindDeviceStatus) {
                            hasCallbackError = true;
                            innerCallback.error(new ACException(ACException.ABLELINK_ERROR1, "ableLink error"));
                            innerCallback.onFinish();
                        }
                        // Unlike the batch flow, teardown happens here even when the error is
                        // suppressed, so any code 0 ends this session.
                        stopAbleLink();
                        break;
                    case 1: // ableLink succeeded
                        // Only the first success counts. Both the AbleLink thread and a status of
                        // 6 can produce code 1, and later copies are ignored.
                        if (!isAbleLinkSuc) {
                            isAbleLinkSuc = true;
                            ACDeviceBind bind = (ACDeviceBind) msg.obj;
                            LogUtil.d(TAG, bind.toString());
                            innerCallback.success(bind);
                            innerCallback.onFinish();
                            stopAbleLink();
                        }
                        break;

                    case 4: // device found
                        ACDeviceFind deviceFind = (ACDeviceFind) msg.obj;
                        // Status is only asked for devices whose id is the one being bound, or
                        // whose id is empty and so cannot be ruled out yet.
                        if (deviceFind.getPhysicalDeviceId().equals(physicalDeviceIdStr) || deviceFind.getPhysicalDeviceId().length() == 0) {
                            // The status query gets only the time left. For example, with TimeOut
                            // 60000 and the device found 15000 ms after the start, it gets 45000
                            // ms.
                            ACDeviceLocalManager.findDeviceStatus(deviceFind, (int) (TimeOut - (System.currentTimeMillis() - beginTime)), handler);
                        }
                        break;
                    case 7: // device status
                        // Set before anything else, so that a code 0 arriving later no longer
                        // reports the plain failure.
                        hasFindDeviceStatus = true;
                        ACDeviceFindDetail detail = (ACDeviceFindDetail) msg.obj;
                        // Events are written only for details that carry a device id, which keeps
                        // empty-id entries out of tracking.
                        if (detail.getPhysicalDeviceId().length() > 0) {
                            writeAbleLinkEvent(traceId, beginTimeStr, detail);
                        }
                        // Link status 6 is the one value this flow treats as linked. It is turned
                        // into a code-1 bind on this same handler, so it goes through the
                        // single-success guard.
                        if (detail.getLinkStatus() == 6) {
                            message = handler.obtainMessage();
                            message.what = 1;
                            message.obj = new ACDeviceBind(detail.getSubDomainId(), detail.getPhysicalDeviceId());
                            sendMessage(message);
                        }
                        break;

                    case 6: // link status query result
                        // If a success is already waiting in the queue, this failure report is
                        // dropped so the success gets delivered.
                        if (hasMessages(1)) {
                            break;
                        }
                        // Teardown happens before the error is reported, so no worker is left
                        // running whatever branch follows.
                        stopAbleLink();
                        list = (List<ACDeviceFindDetail>) msg.obj;
                        if (!hasCallbackError && !isAbleLinkSuc && list.size() > 0) {
                            hasCallbackError = true;
                            // Only the last entry in the list is used to pick the error. Status 1
                            // is split by whether the device id is empty.
                            ACDeviceFindDetail deviceFindDetail = list.get(list.size() - 1);
                            int linkStatus = deviceFindDetail.getLinkStatus();
                            if (linkStatus == 0) {
                                innerCallback.error(new ACException(ACException.ABLELINK_ERROR1, "ableLink error"));
                            } else if (linkStatus == 1) {
                                if (deviceFindDetail.getPhysicalDeviceId().length() == 0) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR2, "mcu not register"));
                                } else {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR3, "long connection establishment timeout, please retry!"));
                                }
                            } else if (linkStatus == 2) {
                                innerCallback.error(new ACException(ACException.ABLELINK_ERROR3, "long connection establishment failed"));
                            } else if (linkStatus == 3) {
                                innerCallback.error(new ACException(ACException.ABLELINK_ERROR4, "TCP handshake failed: no send msg1"));
                            } else if (linkStatus == 4) {
                                innerCallback.error(new ACException(ACException.ABLELINK_ERROR4, "TCP handshake failed: no receive msg2"));
                            } else if (linkStatus == 5) {
                                innerCallback.error(new ACException(ACException.ABLELINK_ERROR4, "TCP handshake failed: no receive msg4"));
                            } else if (linkStatus == 8) {
                                innerCallback.error(new ACException(ACException.ABLELINK_ERROR3, "long connection establishment failed"));
                            } else {
                                innerCallback.error(new ACException(ACException.INTERNAL_ERROR, "unknown error"));
                            }
                            innerCallback.onFinish();
                        }

                        break;

                }
            }
        };
        // Discovery starts before the AbleLink thread, so early replies from devices find the
        // handler already installed.
        findSocket = ACDeviceLocalManager.findDevice(TimeOut, 2000, handler);
        // This constructor sets isMatching, so the thread only answers for replies whose id equals
        // physicalDeviceId.
        ableLink = new AbleLink(physicalDeviceId, TimeOut, SSID, Password);
        Thread ableLinkThread = new Thread(ableLink);
        ableLinkThread.start();
        AC.sEventManager.track(new BeginLinkEvent(SSID, Password));
    }

    /**
     * 长连接绑定一批设备
     * @param SSID           wifi名字
     * @param Password       wifi密码
     * @param TimeOut        超时时间
     * @param callback       返回结果
     */
    public void startAbleLink(final String SSID, final String Password, final int TimeOut, final PayloadCallback<List<ACDeviceBind>> callback) {
        // Batch flow. Every device that binds is added to a growing list, and success is called
        // again with the whole list each time. onFinish comes only when the AbleLink thread posts
        // code 2 or a failure ends the session.
        LogUtil.d(TAG, "startAbleLink with SSID[" + SSID + "]");
        isAbleLink = true;

        hasCallbackError = false;
        isAbleLinkSuc = false;
        hasFindDeviceStatus = false;
        final long beginTime = System.currentTimeMillis();

        final String beginTimeStr = getTime();
        final String traceId = getTraceId();
        // The set keeps track of binds already reported, and the list is what the caller receives.
        final List<ACDeviceBind> deviceList = new ArrayList<ACDeviceBind>();
        final Set<ACDeviceBind> deviceSet = new HashSet<ACDeviceBind>();
        PayloadCallback<List<ACDeviceBind>> innerCallback = new PayloadCallback<List<ACDeviceBind>>() {
            @Override
            public void success(List<ACDeviceBind> list) {
                AC.sEventManager.track(new FindDeviceEvent(SSID, Password, list.size()));
                callback.success(list);
            }

            @Override
            public void error(ACException e) {
                AC.sEventManager.track(new FindDeviceEvent(SSID, Password, 0, e));
                callback.error(e);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        };
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Message message;
                List<ACDeviceFindDetail> list;
                switch (msg.what) {
                    case 0: // ableLink failed
                        // Here teardown happens only when the error is actually reported. A
                        // suppressed code 0 leaves the session running.
                        if (!hasCallbackError && !hasFindDeviceStatus) {
                            hasCallbackError = true;
                            innerCallback.error(new ACException(ACException.ABLELINK_ERROR1, "ableLink error"));
                            innerCallback.onFinish();
                            stopAbleLink();
                        }
                        break;
                    case 1: // device linked
                        // This is set for every bind, so a later code 6 can no longer report an
                        // error once any device has linked.
                        isAbleLinkSuc = true;
                        ACDeviceBind bind = (ACDeviceBind) msg.obj;
                        // A bind already in the set is dropped. Both the AbleLink thread and
                        // status 6 can report the same device, and so can repeated reads of the
                        // receive buffer.
                        if (deviceSet.add(bind)) {
                            LogUtil.d(TAG, "findDevice:" + bind.toString());
                            // Only the device added most recently is marked new. For example,
                            // after A and then B, the list holds A as old and B as new.
                            for (ACDeviceBind device : deviceList) {
                                device.setIsNewDevice(false);
                            }
                            bind.setIsNewDevice(true);
                            deviceList.add(bind);
                            // The same list object is passed on every call, so the caller sees
                            // earlier devices again along with the new one.
                            innerCallback.success(deviceList);
                        }
                        break;

                    case 2: // receiving finished
                        // Code 2 comes from AbleLink when its time runs out after at least one
                        // device has reported. This is the normal end of a batch session.
                        stopAbleLink();
                        innerCallback.onFinish();
                        break;

                    case 4: // device found
                        ACDeviceFind deviceFind = (ACDeviceFind) msg.obj;
                        // No id filter is applied here, because in batch mode any device found is
                        // a candidate.
                        ACDeviceLocalManager.findDeviceStatus(deviceFind, (int) (TimeOut - (System.currentTimeMillis() - beginTime)), handler);
                        break;

                    case 7: // device status
                        hasFindDeviceStatus = true;
                        ACDeviceFindDetail detail = (ACDeviceFindDetail) msg.obj;
                        if (detail.getPhysicalDeviceId().length() > 0) {
                            writeAbleLinkEvent(traceId, beginTimeStr, detail);
                        }
                        if (detail.getLinkStatus() == 6) {
                            message = handler.obtainMessage();
                            message.what = 1;
                            message.obj = new ACDeviceBind(detail.getSubDomainId(), detail.getPhysicalDeviceId());
                            sendMessage(message);
                        }
                        break;

                    case 6: // link status query result
                        if (hasMessages(1)) {
                            break;
                        }
                        list = (List<ACDeviceFindDetail>) msg.obj;
                        if (!hasCallbackError && !isAbleLinkSuc && list.size() > 0) {
                            hasCallbackError = true;
                            ACDeviceFindDetail deviceFindDetail = list.get(list.size() - 1);
                            int linkStatus = deviceFindDetail.getLinkStatus();
                            if (linkStatus == 0) {
                                innerCallback.error(new ACException(ACException.ABLELINK_ERROR1, "ableLink error"));
                            } else if (linkStatus == 1) {
                                if (deviceFindDetail.getPhysicalDeviceId().length() == 0) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR2, "mcu not register"));
                                } else {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR3, "long connection establishment timeout, please retry!"));
                                }
                            } else if (linkStatus == 2) {
                                innerCallback.error(new ACException(ACException.ABLELINK_ERROR3, "long connection establishment failed"));
                            } else if (linkStatus == 3) {
                                innerCallback.error(new ACException(ACException.ABLELINK_ERROR4, "TCP handshake failed: no send msg1"));
                            } else if (linkStatus == 4) {
                                innerCallback.error(new ACException(ACException.ABLELINK_ERROR4, "TCP handshake failed: no receive msg2"));
                            } else if (linkStatus == 5) {
                                innerCallback.error(new ACException(ACException.ABLELINK_ERROR4, "TCP handshake failed: no receive msg4"));
                            } else if (linkStatus == 8) {
                                innerCallback.error(new ACException(ACException.ABLELINK_ERROR3, "long connection establishment failed"));
                            } else {
                                innerCallback.error(new ACException(ACException.INTERNAL_ERROR, "unknown error"));
                            }
                            innerCallback.onFinish();
                        }
                        // Any code 6 that is not skipped by the queued-success check ends the
                        // session, whether an error was reported or not.
                        stopAbleLink();
                        break;
                }
            }
        };
        findSocket = ACDeviceLocalManager.findDevice(TimeOut, 2000, handler);
        // This constructor leaves isMatching and getFirst false, so the thread keeps listening and
        // reports every device in the domain until its time runs out.
        ableLink = new AbleLink(TimeOut, SSID, Password);
        Thread ableLinkThread = new Thread(ableLink);
        ableLinkThread.start();
        AC.sEventManager.track(new BeginLinkEvent(SSID, Password));
    }

    /**
     * 手动APP发数据快连
     *
     * @param SSID       wifi名字
     * @param Password   wifi密码
     * @param TimeOut    配置AbleLink的时间
     * @param linkCallback callback当前APP和AbleLink是否在一个网段
     * @param callback   返回结果
     */
    public void startApLink(final String SSID, final String Password, final int TimeOut, PayloadCallback<Boolean> linkCallback, final PayloadCallback<ACDeviceBind> callback) {
        // AP-mode flow. ACDeviceApLink hands the credentials to the device and posts codes 8 and 9
        // for that handoff. A code-10 tick every second then waits for the phone to rejoin SSID,
        // and only after that are the AbleLink listener and discovery started with the time left.
        LogUtil.d(TAG, "AP connection with : ssid = " + SSID);
        final PayloadCallback<Boolean> innerLinkCallback = linkCallback;
        final ConnectivityManager conManager = (ConnectivityManager) AC.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        isAbleLink = true;
        hasCallbackError = false;
        isAbleLinkSuc = false;
        hasFindDeviceStatus = false;
        // The whole TimeOut budget goes to the countdown. The handoff and the rejoin wait both
        // spend time from it.
        remainApLinkTime = TimeOut;

        PayloadCallback<ACDeviceBind> innerCallback = new PayloadCallback<ACDeviceBind>() {
            @Override
            public void success(ACDeviceBind bind) {
                AC.sEventManager.track(new FindDeviceEvent(SSID, Password, 1));
                callback.success(bind);
            }

            @Override
            public void error(ACException e) {
                AC.sEventManager.track(new FindDeviceEvent(SSID, Password, 0, e));
                callback.error(e);
            }

            @Override
            public void onFinish() {
                callback.onFinish();

            }
        };
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Message message;
                List<ACDeviceFindDetail> list;
                switch (msg.what) {
                    case 0: // ableLink failed
                        if (!hasCallbackError && !hasFindDeviceStatus) {
                            hasCallbackError = true;
                            // In this flow code 0 carries its own exception, so anything that
                            // posts code 0 here has to put an ACException in msg.obj. AbleLink and
                            // the countdown both do.
                            innerCallback.error((ACException) msg.obj);
                            innerCallback.onFinish();
                            stopAbleLink();
                        }
                        break;
                    case 1: // ableLink succeeded
                        if (!isAbleLinkSuc) {
                            isAbleLinkSuc = true;
                            ACDeviceBind bean = (ACDeviceBind) msg.obj;
                            innerCallback.success(bean);
                            innerCallback.onFinish();
                            stopAbleLink();
                        }
                        break;
                    case 4: // device found
                        ACDeviceFind deviceFind = (ACDeviceFind) msg.obj;
                        // The remaining countdown value is used instead of a time elapsed since
                        // the start, because this flow keeps track of its time budget by counting
                        // down.
                        ACDeviceLocalManager.findDeviceStatus(deviceFind, remainApLinkTime, handler);
                        break;

                    case 7: // device status
                        hasFindDeviceStatus = true;
                        ACDeviceFindDetail detail = (ACDeviceFindDetail) msg.obj;
                        if (detail.getLinkStatus() == 6) {
                            message = handler.obtainMessage();
                            message.what = 1;
                            message.obj = new ACDeviceBind(detail.getSubDomainId(), detail.getPhysicalDeviceId());
                            sendMessage(message);
                        }
                        break;
                    case 6: // link status query result
                        if (hasMessages(1)) {
                            break;
                        }
                        list = (List<ACDeviceFindDetail>) msg.obj;
                        if (!hasCallbackError && !isAbleLinkSuc && list.size() > 0) {
                            hasCallbackError = true;
                            ACDeviceFindDetail deviceFindDetail = list.get(list.size() - 1);
                            int linkStatus = deviceFindDetail.getLinkStatus();
                            if (linkStatus == 0) {
                                innerCallback.error(new ACException(ACException.ABLELINK_ERROR1, "ableLink error"));

                            } else if (linkStatus == 1) {
                                if (deviceFindDetail.getPhysicalDeviceId().length() == 0) {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR2, "mcu not register"));
                                } else {
                                    innerCallback.error(new ACException(ACException.ABLELINK_ERROR3, "long connection establishment timeout, please retry!"));
                                }
                            } else if (linkStatus == 2) {
                                innerCallback.error(new ACException(ACException.ABLELINK_ERROR3, "long connection establishment failed"));
                            } else if (linkStatus == 3) {
                                innerCallback.error(new ACException(ACException.ABLELINK_ERROR4, "TCP handshake failed: no send msg1"));
                            } else if (linkStatus == 4) {
                                innerCallback.error(new ACException(ACException.ABLELINK_ERROR4, "TCP handshake failed: no receive msg2"));
                            } else if (linkStatus == 5) {
                                innerCallback.error(new ACException(ACException.ABLELINK_ERROR4, "TCP handshake failed: no receive msg4"));
                            } else if (linkStatus == 8) {
                                innerCallback.error(new ACException(ACException.ABLELINK_ERROR3, "long connection establishment failed"));
                            } else {
                                innerCallback.error(new ACException(ACException.INTERNAL_ERROR, "unknown error"));
                            }
                            innerCallback.onFinish();
                        }
                        break;
                    case 9: // AP link result
                        // A flag of 0 reports true to linkCallback, and any other byte reports
                        // false. The main callback is not affected.
                        byte flag = (Byte) msg.obj;
                        if (innerLinkCallback != null) {
                            if (flag == 0) {
                                innerLinkCallback.success(true);
                            } else {
                                innerLinkCallback.success(false);
                            }
                        }
                        break;
                    case 8: // AP link error
                        if (innerLinkCallback != null) {
                            innerLinkCallback.error((ACException) msg.obj);
                        }
                        break;
                    case 10: // wait each second for the phone to rejoin the target wifi
                        // A countdown that goes down 1000 on each tick. For example, with TimeOut
                        // 5000, the fifth tick brings it to 0 and posts the timeout as code 0.
                        remainApLinkTime = remainApLinkTime - 1000;
                        if (remainApLinkTime <= 0) {
                            LogUtil.d(TAG, "C: time out");
                            message = new Message();
                            message.what = 0;
                            message.obj = new ACException(ACException.TIMEOUT, "timeout");
                            sendMessage(message);
                        } else {
                            // Both checks are needed. The phone must be connected by Wi-Fi, and
                            // getSSID with its quotes removed must equal the SSID that was asked
                            // for. Until then the tick posts itself again.
                            if (conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED && getSSID().equals(SSID)) {
                                // The single-argument constructor sets getFirst, so the first
                                // reply from the matching domain ends the thread with that device.
                                ableLink = new AbleLink(remainApLinkTime);
                                Thread ableLinkThread = new Thread(ableLink);
                                ableLinkThread.start();
                                findSocket = ACDeviceLocalManager.findDevice(remainApLinkTime, 2000, handler);
                            } else {
                                handler.sendEmptyMessageDelayed(10, 1000);
                            }
                        }
                        break;
                }
            }
        };
        apLink = new ACDeviceApLink(TimeOut, SSID, Password, handler);
        Thread overSocket = new Thread(apLink);
        overSocket.start();
        AC.sEventManager.track(new BeginLinkEvent(SSID, Password));
        // The first tick is delayed by one second, which gives ACDeviceApLink a head start before
        // any rejoin check.
        handler.sendEmptyMessageDelayed(10, 1000);
    }

    /**
     * Asks the device for the networks it can see, through ACDeviceApWifi, and passes code 1 on as
     * success and code 0 as error. It does not set isAbleLink and never calls onFinish, so
     * stopAbleLink closes apWifi only while a link session is also active.
     */
    public void searchAvailableWifi(final int TimeOut, final PayloadCallback<List<ACWifiInfo>> callback) {

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        callback.error((ACException) msg.obj);
                        break;
                    case 1:
                        List<ACWifiInfo> infos = (List<ACWifiInfo>) msg.obj;
                        callback.success(infos);
                        break;
                }
            }
        };
        apWifi = new ACDeviceApWifi(TimeOut, handler);
        Thread overSocket = new Thread(apWifi);
        overSocket.start();
    }

    /**
     * 停止快连
     */
    public void stopAbleLink() {
        LogUtil.d(TAG, "stopAbleLink---current ableLink status["+isAbleLink+"]");
        // This guard makes repeated calls safe. The handlers call this method from several
        // branches, and a second call finds isAbleLink already false.
        if (!isAbleLink) {
            return;
        }
        isAbleLink = false;
        try {
            if (findSocket != null) {
                // Closing these sockets makes a blocking receive fail with a SocketException.
                // AbleLink only logs that exception, so stopping a session does not cause an extra
                // error callback.
                findSocket.close();
                findSocket = null;
            }

            if (ableLink != null) {
                ableLink.closeSocket();
                ableLink = null;
            }

            if (apLink != null) {
                apLink.closeSocket();
                apLink = null;
            }

            if (apWifi != null) {
                apWifi.closeSocket();
                apWifi = null;
            }

            // Stops whichever library the constructor or AbleLink.run started for this deviceType.
            // Types 5, 8, 9, 11 and 14 stop objects that AbleLink.run created.
            switch (deviceType) {
                case 10:
                    SCLib.rtk_sc_stop();
                    SCLib.rtk_sc_exit();
                    break;
                case 6:
                    if (iSmartConfig != null) {
                        iSmartConfig.stopConfig();
                    }
                    break;
                case 2:
                    elapi.stopEasyLink();
                    break;
                case 0:
                    if (IoTManager != null) {
                        IoTManager.StopSmartConnection();
                    }
                    break;
                case 4:
                    if (sniffer != null) {
                        sniffer.stopSniffer();
                    }
                    break;
                case 5:
                    smartConfig.stopConfig();
                    break;
                case 3:
                    xmitter.cancel(true);
                    break;
                case 7:
                    if (sdk != null) {
                        sdk.Stop();
                    }
                    break;
                case 1:
                    if (mSnifferSmartLinker != null) {
                        mSnifferSmartLinker.setOnSmartLinkListener(null);
                        mSnifferSmartLinker.stop();
                    }
                    break;
                case 8:
                    SmartConfig.stopTransmitting();
                    break;
                case 9:
                    if (mEsptouchTask != null) {
                        mEsptouchTask.interrupt();
                    }
                    break;
                case 12:
                    xlwDevice.SmartConfigStop();
                    break;
                case 13:
                    easyConfig.stop();
                    break;
                case 11:
                    if (sendUdpThread != null) {
                        sendUdpThread.setExitProcess(true);
                        sendUdpThread.interrupt();
                        sendUdpThread = null;
                    }
                    break;
                case 14:
                    // Clearing the volatile flag ends the sender loop after the current Cooee.send
                    // call. Dropping the thread reference lets the next run build a new thread.
                    mDone = false;
                    mCooeeThread = null;
                    break;
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "stopAbleLink exception:" + e.toString());
        }
    }

    /**
     * Adjusts the Realtek send intervals to the handset. Some manufacturer and model pairs get
     * their own packet interval, and then a fast link overrides both intervals. AbleLink calls it
     * after setting the defaults, so these values replace them.
     */
    private void exception_action() {
        if (Build.MANUFACTURER.equalsIgnoreCase("Samsung")) {
            if (Build.MODEL.equalsIgnoreCase("G9008")) {
                SCLibrary.PacketSendTimeIntervalMs = 10;
            } else if (Build.MODEL.contains("SM-G9208")) {
                SCLibrary.PacketSendTimeIntervalMs = 10;
            } else if (Build.MODEL.contains("N900")) {
                SCLibrary.PacketSendTimeIntervalMs = 5;
            } else if (Build.MODEL.contains("SM-N910U")) {
                SCLibrary.PacketSendTimeIntervalMs = 5;
            }
        } else if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            if (Build.MODEL.equalsIgnoreCase("MI 4W")) {
                SCLibrary.PacketSendTimeIntervalMs = 5;
            }
        } else if (Build.MANUFACTURER.equalsIgnoreCase("Sony")) {
            if (Build.MODEL.indexOf("Xperia") > 0) {
                SCLibrary.PacketSendTimeIntervalMs = 5;
            }
        }

        // Integer division gives test = 12, so the check below compares the link speed with 6.5 ×
        // 12 = 78. A link reporting 130 gets intervals of 100 and 15, while one reporting 72 keeps
        // the values set above.
        int test = 500 / 40;

        WifiInfo currentWifi = mWifiManager.getConnectionInfo();
        if (currentWifi.getLinkSpeed() > 6.5 * test) {//hd wifi is detected;
            SCLibrary.ProfileSendTimeIntervalMs = 100;
            SCLibrary.PacketSendTimeIntervalMs = 15;
        }
    }

    /**
     * 长连接绑定设备的Thread
     */
    private class AbleLink implements Runnable {
        /**
         * Every AbleLink listens on this fixed local UDP port for replies from devices.
         */
        private int SERVERPORT = 8689;
        private int TimeOut;
        private String SSID, Password;
        /**
         * Becomes true once a non-matching run has reported at least one device. When the time
         * runs out, it decides between code 2, meaning finished, and code 0, meaning timeout.
         */
        private boolean flag = false;
        /**
         * When true, the first device in the matching domain is reported and the thread ends. Only
         * the AP-mode constructor sets it.
         */
        private boolean getFirst = false;
        DatagramSocket datagramSocket = null;
        private String physicalId;
        /**
         * When true, only a reply whose device id equals physicalId is reported, and the thread
         * then ends.
         */
        private boolean isMatching;

        /**
         * Used by startApLink. No credentials are stored, so for any deviceType the run only
         * listens on UDP.
         */
        AbleLink(int TimeOut) {
            this.TimeOut = TimeOut;
            getFirst = true;
            isMatching = false;
        }

        AbleLink(int TimeOut, String SSID, String Password) {
            this.TimeOut = TimeOut;
            this.SSID = SSID;
            this.Password = Password;
            getFirst = false;
            isMatching = false;
        }

        /**
         * Used by the single-device startAbleLink to look for one known device id.
         */
        AbleLink(String physicalId, int TimeOut, String SSID, String Password) {
            this.TimeOut = TimeOut;
            this.physicalId = physicalId;
            this.SSID = SSID;
            this.Password = Password;
            getFirst = false;
            isMatching = true;
        }

        @Override
        public void run() {
            try {
                // The -2 type has no library, so this log line appears only when a library is
                // actually in use.
                if (deviceType >= 0) {
                    LogUtil.d(TAG, "startAbleLink...");
                }

                switch (deviceType) {

                    case 10:
                        // The Realtek sequence runs on its own thread because of its long sleep
                        // loops. The AbleLink thread goes on to the UDP listen right away.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                int ip = SCLib.WifiGetIpInt();
                                int timeout = 200;
                                // Checks for an IP address up to 200 more times without sleeping,
                                // and gives up quietly if the phone still has none.
                                while (timeout > 0 && ip == 0) {
                                    ip = SCLib.WifiGetIpInt();
                                    timeout--;
                                }

                                if (ip == 0) {
                                    return;
                                }
                                SCLib.rtk_sc_reset();
                                SCLib.rtk_sc_set_default_pin("");
                                SCLib.rtk_sc_set_pin(null);

                                SCLib.rtk_sc_set_ssid(SSID);
                                SCLib.rtk_sc_set_password(Password);

                                SCLib.rtk_sc_set_ip(ip);
                                SCLib.rtk_sc_build_profile();

                                // These are the fast first-phase settings. exception_action may
                                // then replace the intervals for certain handsets and fast links.
                                SCLibrary.ProfileSendTimeMillis = 30000 * 4;
                                SCLibrary.ProfileSendTimeIntervalMs = 50;
                                SCLibrary.PacketSendTimeIntervalMs = 0;
                                SCLibrary.EachPacketSendCounts = 1;
                                TimesupFlag_cfg = false;
                                exception_action();
                                SCLib.rtk_sc_start();
                                int sec = 0;
                                // The first phase sleeps in one-second steps. It ends on TimeOut,
                                // on TimesupFlag_cfg being set by the library handler, on an
                                // interrupt, or after 30000 ms, whichever comes first.
                                while (true) {
                                    try {
                                        Thread.sleep(1000);
                                        sec += 1000;
                                        if (sec >= TimeOut) {
                                            TimesupFlag_cfg = true;
                                        }

                                        if (TimesupFlag_cfg) {
                                            break;
                                        }
                                    } catch (InterruptedException e) {
                                        break;
                                    }

                                    if (sec >= 30000) {
                                        break;
                                    }
                                }

                                // This runs only if the first phase ended at the 30-second limit.
                                // Sending goes on with slower intervals for the rest of TimeOut.
                                // For example, with TimeOut 60000 the loop breaks on count 31,
                                // when 30 - 31 < 0, and then sending stops.
                                if (!TimesupFlag_cfg) {
                                    SCLibrary.ProfileSendTimeIntervalMs = 200;
                                    SCLibrary.PacketSendTimeIntervalMs = 10;
                                    SCLibrary.EachPacketSendCounts = 1;
                                    try {
                                        int count = 0;
                                        while (true) {
                                            Thread.sleep(1000);
                                            count += 1;
                                            if (((TimeOut - 30000) / 1000 - count) < 0) {
                                                break;
                                            }
                                        }
                                    } catch (InterruptedException e) {
                                    }
                                    SCLib.rtk_sc_stop();
                                }
                            }
                        }).start();
                        break;
                    case 6:
                        if (iSmartConfig != null) {
                            if (mWifiManager.isWifiEnabled() && Password != null) {
                                // Configured networks keep their SSID in quotes, so the quoted
                                // form is needed for the comparison.
                                String ssid = String.format("\"%s\"", SSID);
                                List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
                                int netId = -1;
                                for (WifiConfiguration existingConfig : existingConfigs) {
                                    if (existingConfig.SSID.equals(ssid)) {
                                        netId = existingConfig.networkId;
                                        break;
                                    }
                                }
                                // Only ids above 0 are enabled. -1 means no configured network
                                // matched.
                                if (netId > 0) {
                                    mWifiManager.enableNetwork(netId, true);
                                }
                            }
                            // The config is started even when Wi-Fi is off or Password is null.
                            // Those checks only control whether the network gets re-enabled.
                            iSmartConfig.startConfig(Password);
                        }
                        break;
                    case 2:
                        elapi.startFTC(SSID, Password, new FTCListener() {

                            public void onFTCfinished(String status, String message) {
                                LogUtil.d(TAG, status + " " + message);
                            }

                            public void isSmallMTU(int MAC_MTU) {

                            }
                        });
                        break;
                    case 0:
                        if (IoTManager != null) {
                            // The security type comes from the last scan results. The broadcast
                            // address is passed as the target.
                            byte AuthMode = getAuthMode(SSID);
                            IoTManager.StartSmartConnection(SSID, Password, "FF:FF:FF:FF:FF:FF", AuthMode);
                        }
                        break;
                    case 4:
                        if (sniffer != null) {
                            sniffer.startSniffer(SSID, Password);
                        }
                        break;
                    case 5:
                        smartConfig.startConfig(AC.context, SSID, Password, new UdpCallBackIf() {
                            @Override
                            public void udp_appConfigAck(int result) {
                                if (result > 0) {
                                    LogUtil.d(TAG, "C: 配置完成");
                                } else {
                                    LogUtil.d(TAG, "C: 配置超时");
                                }
                            }
                        });
                        break;
                    case 3:
                        // CRC32 checksums of the password bytes and the SSID bytes are computed
                        // and cast to int. Each one is computed after reset so the two do not mix.
                        CRC32 crc = new CRC32();
                        crc.reset();
                        crc.update(Password.getBytes());

                        xmitter = new xmitterTask();
                        xmitter.passCRC = (int) crc.getValue();

                        xmitter.passphrase = Password.getBytes();
                        xmitter.passLen = Password.length();
                        xmitter.ssid = SSID;
                        xmitter.ssidLen = SSID.length();

                        crc.reset();
                        crc.update(xmitter.ssid.getBytes());

                        xmitter.ssidCRC = (int) crc.getValue();

                        xmitter.mac = new char[6];
                        xmitter.preamble = new char[6];
                        xmitter.preamble[0] = 69;
                        xmitter.preamble[1] = 90;
                        xmitter.preamble[2] = 80;
                        xmitter.preamble[3] = 82;
                        xmitter.preamble[4] = 50;
                        xmitter.preamble[5] = 50;

                        WifiInfo winfo = mWifiManager.getConnectionInfo();
                        // The connected BSSID is split into six hex pairs, each turned into a
                        // char. For example, "a4:0b:..." gives 164 and then 11.
                        String[] macCHList = winfo.getBSSID().split(":");
                        LogUtil.d("MRVL", winfo.getBSSID());

                        for (int i = 0; i < 6; i++) {
                            xmitter.mac[i] = (char) Integer.parseInt(macCHList[i], 16);
                        }

                        xmitter.resetStateMachine();
                        xmitter.execute("");
                        break;
                    case 7:
                        if (sdk != null) {
                            // Builds password, separator and SSID as one byte run. The "0"
                            // placeholder is replaced by a zero byte. For example, Password "pw"
                            // and SSID "net" give p w 0x00 n e t, six bytes in all.
                            byte[] pswd = (Password + "0" + SSID).getBytes();
                            pswd[Password.length()] = 0x00;
                            sdk.Start(pswd, pswd.length);
                        }
                        break;

                    case 1:
                        // The listener is set after start, and its callbacks only write logs. The
                        // result of the binding still comes from the UDP listen below.
                        mSnifferSmartLinker.start(AC.context, Password, SSID);
                        mSnifferSmartLinker.setOnSmartLinkListener(new OnSmartLinkListener() {
                            @Override
                            public void onLinked(SmartLinkedModule module) {
                                LogUtil.d(TAG, "C: 发现设备-->" + "mac:" + module.getMac() + "  ip:" + module.getIp());
                            }

                            @Override
                            public void onCompleted() {
                                LogUtil.d(TAG, "C: 配置完成");
                            }

                            @Override
                            public void onTimeOut() {
                                LogUtil.d(TAG, "C: 配置超时");
                            }
                        });
                        break;
                    case 8:
                        int gateway = mWifiManager.getDhcpInfo().gateway;
                        String gatewayIp = (gateway >> 24 & 0xFF) + "." + (gateway >> 16 & 0xFF) + "."
                                + (gateway >> 8 & 0xFF) + "." + (gateway & 0xFF);
                        SmartConfig = new SmartConfig(new SmartConfigListener() {
                            @Override
                            public void onSmartConfigEvent(SmartConfigListener.SmtCfgEvent event, Exception e) {
                            }
                        }, new byte[3], Password, null, gatewayIp, SSID, (byte) 0, "");
                        SmartConfig.transmitSettings();
                        break;
                    case 9:
                        // executeForResults runs on a separate thread so this AbleLink thread can
                        // go straight on to the UDP listen.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mEsptouchTask = new EsptouchTask(SSID, getBssid(), Password, false, AC.context);
                                mEsptouchTask.executeForResults(0);
                            }
                        }).start();
                        break;
                    case 11:
                        // The null check stops a second run from starting another sender thread
                        // while one is still set.
                        if (sendUdpThread == null) {
                            int ip = mWifiManager.getConnectionInfo().getIpAddress();
                            sendUdpThread = new SendUdpThread(SSID, Password, ip);
                            sendUdpThread.setExitProcess(false);
                            sendUdpThread.start();
                        }

                        break;
                    case 12:
                        xlwDevice.SetXlwDeviceListener(new XlwDevice.XlwDeviceListener() {
                            @Override
                            public boolean onSmartFound(String macString, String ipString, String verString,
                                                        String capString, String capExtString) {
                                LogUtil.d("ACDeviceActivatorMILL", String.format("onSmartFound(),mac=%s, ip=%s, ver=%s, cap=%s, ext=%s", macString, ipString, verString, capString, capExtString));

                                return true;
                            }

                            @Override
                            public boolean onSearchFound(String macString, String ipString, String verString,
                                                         String capString, String capExtString) {
                                LogUtil.d("ACDeviceActivatorMILL", String.format("onSearchFound(), mac=%s, ip=%s, version=%s, capability=%s, ext=%s", macString, ipString, verString, capString, capExtString));
                                return true;
                            }

                            @Override
                            public void onReceive(String data1, byte[] data2, int length) {
                                String content = new String(data2, 0, length);
                                LogUtil.d("ACDeviceActivatorMILL", String.format("Main onReceive(): mac=%s, length=%d, rsp=%s", data1, length, content));
                            }

                            @Override
                            public void onSendError(String data1, int data2, int error) {
                                if (error == -1)
                                    LogUtil.d("ACDeviceActivatorMILL", String.format("onSendError(): mac=%s, sn=%d, send busy", data1, data2));
                                else if (error == -10)
                                    LogUtil.d("ACDeviceActivatorMILL", String.format("onSendError(): mac=%s, sn=%d, send time out", data1, data2));
                                else if (error == -2)
                                    LogUtil.d("ACDeviceActivatorMILL", String.format("onSendError(): mac=%s, sn=%d, device mac invalid", data1, data2));
                                else if (error == -11)
                                    LogUtil.d("ACDeviceActivatorMILL", String.format("onSendError(): mac=%s, sn=%d, device offline", data1, data2));
                                else if (error == -3)
                                    LogUtil.d("ACDeviceActivatorMILL", String.format("onSendError(): mac=%s, sn=%d, device not in local network", data1, data2));
                                else if (error == -4)
                                    LogUtil.d("ACDeviceActivatorMILL", String.format("onSendError(): mac=%s, sn=%d, device not in local network", data1, data2));
                                else
                                    LogUtil.d("ACDeviceActivatorMILL", String.format("onSendError(): mac=%s, sn=%d, err=%d", data1, data2, error));
                            }

                            @Override
                            public void onStatusChange(String data1, int data2) {
                            }
                        });
                        xlwDevice.SmartConfigStart(SSID, Password, TimeOut);
                        break;
                    case 13:
                        easyConfig.start(SSID, Password, TimeOut, AC.context);
                        break;
                    case 14:
                        // mDone makes sure only one Cooee sender is running. The thread sends over
                        // and over until stopAbleLink clears the flag.
                        if (!mDone) {
                            mDone = true;
                            int mLocalIp = mWifiManager.getConnectionInfo().getIpAddress();
                            if (mCooeeThread == null) {
                                mCooeeThread = new Thread() {
                                    @Override
                                    public void run() {
                                        while (mDone) {
                                            Cooee.send(SSID, Password, mLocalIp);
                                        }
                                    }
                                };
                            }
                            mCooeeThread.start();
                        }
                        break;
                }
                LogUtil.d(TAG, "C: Connecting...");

                // The socket is created unbound so that address reuse can be turned on before the
                // bind. A later listener on port 8689 can then bind while an older socket is still
                // closing.
                if (datagramSocket == null) {
                    datagramSocket = new DatagramSocket(null);
                    datagramSocket.setReuseAddress(true);
                    datagramSocket.bind(new InetSocketAddress(SERVERPORT));
                }
                // A one-second receive timeout makes the loop wake up to check the time budget
                // even when no datagram arrives.
                datagramSocket.setSoTimeout(1000);
                // The buffer is 80 bytes, and a longer datagram is cut off to that size. The same
                // buffer is read again after every timeout.
                byte[] lMsg = new byte[80];
                DatagramPacket dp = new DatagramPacket(lMsg, lMsg.length);
                //receive the msg
                long startTime = System.currentTimeMillis();
                LogUtil.d(TAG, "C: Receiving...");
                while (System.currentTimeMillis() - startTime <= TimeOut) {
                    try {
                        datagramSocket.receive(dp);

                    } catch (SocketTimeoutException e) {
                    }
                    // Input that is not a valid message makes getZMessage return null, and it is
                    // skipped.
                    ACMessage message = ACMessage.getZMessage(lMsg);
                    if (message == null) {
                        continue;
                    }
                    ACMessageHead messageHead = message.getMessageHead();
                    // only device discovery responses (code 27) with a full payload
                    if (messageHead.getPayloadLen() < 16 || messageHead.getMsgCode() != 27) {
                        continue;
                    }
                    byte[] payLoad = message.getMsgPayload();
                    // Version 1 messages carry a fixed 16-byte id. Other versions take the payload
                    // length minus the 8-byte domain header. For example, a payload length of 20
                    // gives a 12-byte id.
                    int physicalIdLen = messageHead.getVersion() == 1 ? 16 : messageHead.getPayloadLen() - 8;
                    // Anything too short for the 8 header bytes plus the id is skipped, so the
                    // String constructors below do not read past the payload.
                    if (payLoad == null || physicalIdLen < 0 || payLoad.length < 8 + physicalIdLen) {
                        continue;
                    }
                    // Bytes 0 to 5 are combined into the domain value that is compared with
                    // AC.majorDomainId, and bytes 6 and 7 form the sub-domain.
                    long domainId = ((payLoad[0] & 0xff) << 40) + ((payLoad[1] & 0xff) << 32) + ((payLoad[2] & 0xff) << 24)
                            + ((payLoad[3] & 0xff) << 16) + ((payLoad[4] & 0xff) << 8) + (payLoad[5] & 0xff);
                    long subDomainId = ((payLoad[6] & 0xff) << 8) + (payLoad[7] & 0xff);
                    String physicalDeviceId = "";
                    if (messageHead.getVersion() == 1) {
                        physicalDeviceId = new String(payLoad, 8, 16);
                    } else {
                        physicalDeviceId = new String(payLoad, 8, messageHead.getPayloadLen() - 8);
                    }

                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    // Replies from other domains are ignored. In getFirst or matching mode, the
                    // first match is posted and the thread ends. In batch mode every match is
                    // posted and listening goes on.
                    if (domainId == AC.majorDomainId) {
                        if (getFirst) {
                            msg.obj = new ACDeviceBind(subDomainId, physicalDeviceId);
                            handler.sendMessage(msg);
                            return;
                        } else if (isMatching && physicalDeviceId.equals(physicalId)) {
                            msg.obj = new ACDeviceBind(subDomainId, physicalDeviceId);
                            handler.sendMessage(msg);
                            return;
                        } else if (!isMatching) {
                            flag = true;
                            msg.obj = new ACDeviceBind(subDomainId, physicalDeviceId);
                            handler.sendMessage(msg);
                        }
                    }
                }
                // The time budget has run out. The exception is thrown so the same handler below
                // takes care of both outcomes.
                throw new SocketTimeoutException();
            } catch (SocketTimeoutException e) {
                LogUtil.d(TAG, "C: time out");
                // Without any device reported, this is a TIMEOUT failure. After at least one batch
                // report, code 2 tells the handler to finish normally.
                if (!flag) {
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = new ACException(ACException.TIMEOUT, "time out");
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } catch (SocketException e) {
                LogUtil.d(TAG, e.toString());
            } catch (Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = new ACException(ACException.INTERNAL_ERROR, e.toString());
                handler.sendMessage(msg);
            }

        }

        /**
         * Closing the socket unblocks receive, which then throws a SocketException, and the run
         * ends quietly.
         */
        void closeSocket() {
            if (datagramSocket != null) {
                LogUtil.d(TAG, "C: Socket close.");
                datagramSocket.close();
            }
        }

    }

    /**
     * 自定义埋点，快连，扫描设备事件
     */
    private class FindDeviceEvent extends ACEvent {

        /**
         * Records a link result with the number of devices found. A count of 0 goes with an
         * exception for failures.
         */
        private FindDeviceEvent(String ssid, String password, int count) {
            this(ssid, password, count, null);
        }

        private FindDeviceEvent(String ssid, String password, int count, ACException e) {
            super("apm_app_dist_network", "find", e);
            try {
                data.put("ssid", ssid);
                // Only the first and last characters of the password are kept. For example,
                // "secret" becomes "s******t" and a one-character "x" becomes "x******x". A null
                // or empty password is recorded as an empty string.
                if (password != null && password.length() != 0) {
                    password = password.charAt(0) + "******" + password.charAt(password.length() - 1);
                } else {
                    password = "";
                }
                data.put("password", password);
                data.put("count", count);
            } catch (JSONException ie) {
                ie.printStackTrace();
            }
        }
    }

    /**
     * 自定义埋点，快连，开始链接事件
     */
    private class BeginLinkEvent extends ACEvent {

        /**
         * Records the start of a link with the SSID and the same masked password as the result
         * event.
         */
        private BeginLinkEvent(String ssid, String password) {
            super("apm_app_dist_network", "begin", null);
            try {
                data.put("ssid", ssid);
                if (password != null && password.length() != 0) {
                    password = password.charAt(0) + "******" + password.charAt(password.length() - 1);
                } else {
                    password = "";
                }
                data.put("password", password);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报设备快连状态埋点
     *
     * @param traceId
     * @param beginTime
     * @param detail
     */
    private void writeAbleLinkEvent(String traceId, String beginTime, ACDeviceFindDetail detail) {
        // Sends one device link-status event to the Inspire tracker, tagged with the session's
        // trace id and start time. The uid falls back to 0 when no user id is stored in
        // preferences.
        try {
            JSONObject data = new JSONObject();
            data.put("uid", PreferencesUtils.getLong(AC.context, "galbetia_private_userId", 0L));
            data.put("did", detail.getPhysicalDeviceId());
            data.put("start_time", beginTime);
            data.put("trace_id", traceId);
            data.put("dev_link_status", detail.getLinkStatus());
            data.put("lqi", detail.getLinkQuality());
            data.put("mod_version", detail.getWifiVersion());
            String type = "apm_device_link_status";
            data.put("apm_type", type);
            Inspire.getInstance(AC.context).track(type, data);
        } catch (NoClassDefFoundError | JSONException | NullPointerException e) {
            // Inspire 埋点SDK没有导入时，保持原来快连大的工作流程
        }
    }

    private String getTime() {
        Calendar calendar = Calendar.getInstance();
        // Subtracting the zone and DST offsets moves local time to UTC before it is formatted. A
        // fixed "000+0000" suffix is then added.
        int offset = -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET));
        calendar.add(Calendar.MILLISECOND, offset);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.sss");

        return formatter.format(new Date(calendar.getTimeInMillis())) + "000+0000";
    }

    /**
     * Builds a 32-character lowercase hex id from 16 random bytes. Each byte is padded to two
     * digits, so 0x0A gives "0a".
     */
    private String getTraceId() {
        byte[] traceIdBytes = new byte[16];
        new Random().nextBytes(traceIdBytes);
        StringBuilder traceidSb = new StringBuilder();
        for (byte b : traceIdBytes) {
            String tmp = Integer.toHexString(b & 0xFF);
            if (tmp.length() < 2) {
                traceidSb.append(0);
            }
            traceidSb.append(tmp.toLowerCase());
        }
        return traceidSb.toString();
    }
}
