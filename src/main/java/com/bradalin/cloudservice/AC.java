package com.bradalin.cloudservice;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bradalin.common.ACConfiguration;
import com.bradalin.common.ACConstant;
import com.bradalin.service.ACAccountMgr;
import com.bradalin.service.ACBindMgr;
import com.bradalin.service.ACClassDataMgr;
import com.bradalin.service.ACContext;
import com.bradalin.service.ACDataMgr;
import com.bradalin.service.ACDeviceDataMgr;
import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACDeviceMgr;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACDeviceTimerMgr;
import com.bradalin.service.ACException;
import com.bradalin.service.ACFeedbackMgr;
import com.bradalin.service.ACFileMgr;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACNotificationMgr;
import com.bradalin.service.ACOTAMgr;
import com.bradalin.service.ACProductMgr;
import com.bradalin.service.ACPushMgr;
import com.bradalin.service.ACRankingMgr;
import com.bradalin.service.ACTimerMgr;
import com.bradalin.service.ACUserTimerMgr;
import com.bradalin.service.ACWeatherMgr;
import com.bradalin.utils.ACUtils;
import com.bradalin.utils.PreferencesUtils;

import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;

/**
 * This class is the main entrance of SDK, it provides the major methods to initialize the SDK, invoke the managers and
 * send messages to the socket service.
 */
@SuppressWarnings({"unused"})
public class AC {

    /**
     * If the runtime mode of this app is in test mode, this value should be used
     */
    public static final int TEST_MODE = 0;
    /**
     * If the runtime mode of this app is in production mode, this value should be used
     */
    public static final int PRODUCTION_MODE = 1;

    /**
     * The android SDK can send msg to device by multiple ways, and this value indicates that only using WAN to send this msg.
     */
    public static final int ONLY_CLOUD = 2;
    /**
     * The android SDK can send msg to device by multiple ways, and this value indicates that only using LAN to send this msg.
     */
    public static final int ONLY_LOCAL = 1;
    /**
     * The android SDK can send msg to device by multiple ways, and this value indicates that using LAN first and then using WAN to send this msg if the msg send failed through LAN.
     */
    public static final int LOCAL_FIRST = 3;
    /**
     * The android SDK can send msg to device by multiple ways, and this value indicates that using WAN first and then using LAN to send this msg if the msg send failed through WAN.
     */
    public static final int CLOUD_FIRST = 4;

    public static final int DEVICE_ANDROID = -1;
    public static final int DEVICE_AP = -2;

    /**
     * MTK type
     */
    public static final int DEVICE_MTK = 0;
    /**
     * HF type
     */
    public static final int DEVICE_HF = 1;
    /**
     * MX type
     */
    public static final int DEVICE_MX = 2;
    /**
     * Ralritix type
     */
    public static final int DEVICE_RALRITIX = 3;
    /**
     * QCA_4004 type
     */
    public static final int DEVICE_QCA4004 = 4;
    /**
     * Quarotra type
     */
    public static final int DEVICE_QUAROTRA =5;
    /**
     * WM type
     */
    public static final int DEVICE_WM=6;
    /**
     * RAK type
     */
    public static final int DEVICE_RAK=7;
    /**
     * TI type
     */
    public static final int DEVICE_TI = 8;
    /**
     * ESP8266 type
     */
    public static final int DEVICE_ESP8266 = 9;
    /**
     * REALTEK type
     */
    public static final int DEVICE_REALTEK = 10;
    /**
     * AI6060H type
     */
    public static final int DEVICE_AI6060H = 11;
    /**
     * MILL type
     */
    public static final int DEVICE_MILL = 12;

    /**
     * GUBEI type
     */
    public static final int DEVICE_GUBEI = 13;

    /**
     * COOEE type
     */
    public static final int DEVICE_COOEE = 14;

    /**
     * 中国
     */
    public static final int REGIONAL_CHINA = 0;
    /**
     * 东南亚
     */
    public static final int REGIONAL_SOUTHEAST_ASIA = 1;
    /**
     * 东中国
     */
    public static final int REGIONAL_EAST_CHINA = 2;
    /**
     * 北美
     */
    public static final int REGIONAL_NORTH_AMERICA = 3;
    /**
     * 中欧
     */
    public static final int REGIONAL_CENTRAL_EUROPE = 4;

    static ACSocketManager sSockectManager = new ACSocketManager();

    // Shared by all receiver registrations, created when the class loads.
    static ACDeviceLocalManager deviceLocalManager = new ACDeviceLocalManager();

    /**
     * When the SDK receives the device-end message from LAN, it will forward to the app that implements this interface.
     *
     */
    public interface LocalDataReceiver {

        /**
         * When the SDK receives the device-end message from LAN, it will invoke this related method.
         * @param deviceId the device id which identifies the unique cloud code in the system
         * @param pdid the physical device id which contains the MAC address in general
         * @param msg the device-end message received from LAN
         */
        void onDataReceive(long deviceId, String pdid, ACDeviceMsg msg);
    }

    private static ACNotificationMgr notificationMgr;
    private static ACPushMgr pushMgr;
    private static ACAccountMgr accountMgr;
    private static ACFeedbackMgr feedbackMgr;
    private static ACBindMgr bindMgr;
    private static ACDeviceMgr deviceMgr;
    private static ACClassDataMgr classDataMgr;
    private static ACDataMgr customDataMgr;
    private static ACDeviceDataManager deviceDataMgr;
    private static ACOTAMgr otaMgr;
    private static ACFileMgr fileMgr;
    private static ACWeatherMgr weatherMgr;
    private static ACRankingMgr rankingMgr;
    private static ACProductMgr productMgr;

    // Null means service calls use the router address from ACConfiguration.
    private static String address;

    public static String majorDomain;
    public static long majorDomainId;
    public static String phoneId;
    public static Context context;
    static ACEventManager sEventManager;

    public static int DEVICE_ACTIVATOR_DEFAULT_TIMEOUT = 60000;//设备绑定默认超时时间

    public static int FIND_DEVICE_DEFAULT_TIMEOUT = 3000;//局域网发现设备默认超时时间

    // Read when init runs, so assigning it before init changes the length of the startup LAN
    // search.
    public static int INIT_APP_DEFAULT_TIMEOUT = 2000;

    public static int SEND_TO_LOCAL_DEVICE_DEFAULT_TIMEOUT = 3000;

    public static void init(Application app,String domain, long domainId){
        // Defaults to PRODUCTION_MODE.
        init(app,domain,domainId,PRODUCTION_MODE);
    }

    public static void init(Application app, String domain, long domainId, int devEnv){
        // Defaults to REGIONAL_CHINA.
        init(app, domain, domainId, devEnv, REGIONAL_CHINA);
    }
    //总初始化
    public static void init(Application app, String domain,long domainId, int devEnv, int regional){
        // The context must be set before the search and the phone id lookup below, which both read
        // AC.context.
        AC.context = app.getApplicationContext();
        AC.majorDomain=domain;
        AC.majorDomainId=domainId;
        ACConfiguration.setMode(devEnv);
        ACConfiguration.setRegional(regional);
        // The startup search only fills ACConstant.deviceFinds as a side effect; both callbacks
        // are left empty on purpose, so its outcome is not reported anywhere.
        findLocalDevice(INIT_APP_DEFAULT_TIMEOUT, new PayloadCallback<List<ACDeviceFind>>() {
            @Override
            public void success(List<ACDeviceFind> output) {
            }
            @Override
            public void error(ACException exception) {
            }
        });
        AC.phoneId = ACUtils.getPhoneId(context);
        sEventManager = new ACEventManager(context);
    }

    /**
     * Set the address used by sendToService and sendToServiceWithoutSign instead of the router address.
     * @param address the IP address
     */
    public static void setSendToLocalUDS(String address) {
        // Pass null to go back to the router address.
        AC.address = address;
    }

    /**
     * set router request address
     * @param address the router address
     */
    public static void setRouterAddress(String address) {
        ACConfiguration.setRouterAddr(address);
    }

    public static void setRegional(int regional) {
        ACConfiguration.setRegional(regional);
    }

    /**
     * Send AC message to the service; the user has to be logged in.
     * @param serviceId the service ID which configured under GalbeTia console
     * @param version the service version, this should be equal or bigger than 1
     * @param msg the {@linkplain ACMsg message} needs to be sent
     * @param callback the callback used for receiving the result async
     */
    public static void sendToService(final String serviceId, final int version, ACMsg msg, final PayloadCallback<ACMsg> callback) {
        sendToService(null, serviceId, version, msg, callback);
    }

    /**
     * @param context the context set on the message
     */
    public static void sendToService(final String context, final String serviceId, final int version, ACMsg msg, final PayloadCallback<ACMsg> callback) {
        // The wrapper is built before validation so parameter and login errors are reported
        // through the same event callback as results. serviceId must not be null, since its length
        // is read before any check.
        final PayloadCallback<ACMsg> callbackWrapper = new PayloadEventCallback<>(new ServiceEvent("anonymity", serviceId, version, msg != null ? msg.getName() : null), callback);
        if (serviceId.length() > 0 && version > 0 && msg != null) {
            // Only a stored positive user id counts as logged in; the default of -1 and zero both
            // end in NO_LOGIN.
            final long userId = PreferencesUtils.getLong(AC.context, "galbetia_private_userId", -1);
            if (userId > 0) {
                msg.setContext(context);
                // A non-null address from setSendToLocalUDS replaces the router address; setting
                // it back to null restores the configured router.
                String routerAddr = address == null ? ACConfiguration.getRouterAddr() : address;
                ACMsgListener listener = new ACMsgListener() {
                    @Override
                    public void finish(ACMsg msg) {
                        callbackWrapper.success(msg);
                    }
                };
                // THREAD_POOL_EXECUTOR lets several service calls run in parallel instead of
                // queuing behind one another on AsyncTask's serial default.
                new ACServiceClient(serviceId, version, routerAddr, msg, callbackWrapper, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            }
        } else {
            callbackWrapper.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
        }
    }

    /**
     * Send AC message to the service without checking the login, same as {@link #sendToService(String, int, ACMsg, PayloadCallback)}
     * @param serviceId the service ID which configured under GalbeTia console
     * @param version the service version, this should be equal or bigger than 1
     * @param msg the {@linkplain ACMsg message} needs to be sent
     * @param callback the callback used for receiving the result async
     * @see #sendToService(String, int, ACMsg, PayloadCallback)
     */
    public static void sendToServiceWithoutSign(final String serviceId, final int version, ACMsg msg, final PayloadCallback<ACMsg> callback) {
        sendToServiceWithoutSign(null, serviceId, version, msg, callback);
    }

    /**
     * @param context the context used to build the message context
     */
    public static void sendToServiceWithoutSign(final String context, final String serviceId, final int version, ACMsg msg, final PayloadCallback<ACMsg> callback) {
        // The event status differs from sendToService so the two paths can be told apart in the
        // recorded events.
        final PayloadCallback<ACMsg> callbackWrapper = new PayloadEventCallback<>(new ServiceEvent("normal", serviceId, version, msg != null ? msg.getName() : null), callback);
        if (serviceId.length() > 0 && version > 0 && msg != null) {
            // The context is built from majorDomain, so init must have run first or the request
            // carries a null domain. No login check is made here.
            ACContext acContext = new ACContext(majorDomain, context, 0L);
            acContext.setAccessMode("1");
            msg.setContext(acContext);
            String routerAddr = address == null ? ACConfiguration.getRouterAddr() : address;
            ACMsgListener listener = new ACMsgListener() {
                @Override
                public void finish(ACMsg msg) {
                    callbackWrapper.success(msg);
                }
            };
            new ACServiceClient(serviceId, version, routerAddr, msg, callbackWrapper, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            callbackWrapper.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
        }
    }

    /**
     * This method will search the device in the same LAN, the found devices will be returned to the callback
     * @param timeout the timeout of search the device
     * @param callback the callback used for receiving the result async
     */
    public static void findLocalDevice(final int timeout, final PayloadCallback<List<ACDeviceFind>> callback) {
        // Results are posted to the main looper, so both success and error run on the main thread.
        // Message code 5 carries the found list and code 3 carries an ACException.
        Handler searchHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 5: // search finished
                        @SuppressWarnings("unchecked")
                        List<ACDeviceFind> finds = (List<ACDeviceFind>) msg.obj;
                        // drop devices whose physical id is too short
                        for (int j = 0; j < finds.size(); j++) {
                            ACDeviceFind find = finds.get(j);
                            if (find.getPhysicalDeviceId().length() < 8) {
                                finds.remove(find);
                                j--;
                            }
                        }
                        // The filtered list is stored in the shared ACConstant.deviceFinds and the
                        // same object is handed to the callback, so a later failed search clears
                        // the list a caller may still hold.
                        ACConstant.deviceFinds = finds;
                        callback.success(ACConstant.deviceFinds);
                        break;

                    case 3: // search failed
                        if (ACConstant.deviceFinds != null) {
                            ACConstant.deviceFinds.clear();
                        }
                        callback.error((ACException) msg.obj);
                        break;
                }
            }
        };

        if (ACUtils.isWifiConnected()) {
            ACDeviceLocalManager.findDevice(timeout, 1000, searchHandler);
        } else {
            // With no Wi-Fi the error is still posted through the handler, so the callback arrives
            // asynchronously on the main thread, never inside this call.
            Message msg = new Message();
            msg.what = 3;
            msg.obj = new ACException(ACException.NO_NETWORK_AVAILABLE, "no wifi connect");
            searchHandler.sendMessage(msg);
        }
    }

    /**
     * Register callback when this APP received the local data
     * @param receiver the receiver which is used to receive the message from local socket
     */
    public static void registerLocalDataReceiver(LocalDataReceiver receiver) {
        // Receivers are held by the shared deviceLocalManager, so a registered receiver stays
        // active until it is unregistered with the same object.
        deviceLocalManager.registerLocalDataReceiver(receiver);
    }

    /**
     * Unregister callback
     * @param receiver the receiver which has been added
     */
    public static void unregisterLocalDataReceiver(LocalDataReceiver receiver) {
        deviceLocalManager.unregisterLocalDataReceiver(receiver);
    }

    /**
     * Get ACAccountMgr object which provides the basic account functions
     * @return ACAccountMgr
     */
    public static ACAccountMgr accountMgr() {
        // Created on first call and returned on every later call; the same pattern is used by the
        // other manager getters below.
        if (accountMgr == null) {
            accountMgr = new ACAccountManager();
        }
        return accountMgr;
    }

    /**
     * @return ACFeedbackMgr
     */
    public static ACFeedbackMgr feedbackMgr() {
        if (feedbackMgr == null) {
            feedbackMgr = new ACFeedbackManager();
        }
        return feedbackMgr;
    }

    /**
     * @return a new ACDeviceActivator object
     */
    public static ACDeviceActivator deviceActivator() {
        // Each call returns a new activator; nothing is shared between them.
        return new ACDeviceActivator();
    }

    public static ACDeviceActivator deviceActivator(int deviceType) {
        return new ACDeviceActivator(deviceType);
    }

    /**
     * Get ACBindMgr object which provides the functions for binding device
     * @return ACBindMgr
     */
    public static ACBindMgr bindMgr() {
        if (bindMgr == null) {
            bindMgr = new ACBindManager();
        }
        return bindMgr;
    }

    /**
     * Get ACDeviceMgr object which provides the functions to management the binding relationship
     * @return ACDeviceMgr
     */
    public static ACDeviceMgr deviceMgr() {
        if (deviceMgr == null) {
            deviceMgr = new ACDeviceManager();
        }
        return deviceMgr;
    }

    /**
     * cn：push管理
     * zh-rTW：push管理
     * en：push management
     * @return ACNotificationMgr
     * @deprecated use {@link #pushMgr()} instead
     */
    @Deprecated
    public static synchronized ACNotificationMgr notificationMgr() {
        // This getter and pushMgr are synchronized, so concurrent first calls create only one
        // instance.
        if (notificationMgr == null) {
            notificationMgr = new ACNotificationManager();
        }
        return notificationMgr;
    }

    /**
     * cn：push管理
     * zh-rTW：push管理
     * en：push management
     * @return ACPushMgr
     */
    public static synchronized ACPushMgr pushMgr() {
        if (pushMgr == null) {
            pushMgr = new ACPushManager();
        }
        return pushMgr;
    }

    /**
     * Get ACClassDataMgr object which provides the methods to manipulate the user data when integrated with cloud account
     * @return ACClassDataMgr
     * @see #customDataMgr()
     */
    public static ACClassDataMgr classDataMgr() {
        if (classDataMgr == null) {
            classDataMgr = new ACClassDataManager();
        }
        return classDataMgr;
    }

    /**
     * Get ACDeviceDataManager object which provides the methods to manipulate the device data
     * @return ACDeviceDataManager
     */
    public static ACDeviceDataMgr deviceDataMgr() {
        if (deviceDataMgr == null) {
            deviceDataMgr = new ACDeviceDataManager();
        }
        return deviceDataMgr;
    }

    /**
     * custom data management
     * @return ACDataMgr
     * @see #classDataMgr()
     */
    public static ACDataMgr customDataMgr() {
        if (customDataMgr == null) {
            customDataMgr = new ACDataManager();
        }
        return customDataMgr;
    }

    /**
     * @return ACTimerManager
     * @deprecated use {@link AC#deviceTimerMgr(long)} or {@link AC#userTimerMgr()}
     */
    @Deprecated
    public static ACTimerMgr timerMgr() {
        // Timer managers are not cached; every call builds a new instance.
        return new ACTimerManager();
    }

    /**
     * @return ACTimerManager
     * @deprecated use {@link AC#deviceTimerMgr(long, TimeZone)} or {@link AC#userTimerMgr(TimeZone)}
     */
    @Deprecated
    public static ACTimerMgr timerMgr(TimeZone timeZone) {
        return new ACTimerManager(timeZone);
    }

    /**
     * @return ACDeviceTimerManager
     */
    public static ACDeviceTimerMgr deviceTimerMgr(long deviceId) {
        // A new manager per call, bound to the given deviceId.
        return new ACDeviceTimerManager(deviceId);
    }

    /**
     * @return ACDeviceTimerManager
     */
    public static ACDeviceTimerMgr deviceTimerMgr(long deviceId, TimeZone timeZone) {
        return new ACDeviceTimerManager(deviceId, timeZone);
    }

    /**
     * @return ACUserTimerManager
     */
    public static ACUserTimerMgr userTimerMgr() {
        return new ACUserTimerManager();
    }

    /**
     * @return ACUserTimerManager
     */
    public static ACUserTimerMgr userTimerMgr(TimeZone timeZone) {
        return new ACUserTimerManager(timeZone);
    }

    /**
     * Get ACOTAMgr object which provides the methods to manage the firmware of device
     * @return ACOTAMgr
     */
    public static ACOTAMgr otaMgr() {
        if (otaMgr == null) {
            otaMgr = new ACOTAManager();
        }
        return otaMgr;
    }

    /**
     * Get ACFileMgr object which provides the methods to manage the file on server
     * @return ACFileMgr
     */
    public static synchronized ACFileMgr fileMgr() {
        if (fileMgr == null) {
            fileMgr = new ACFileManager();
        }
        return fileMgr;
    }

    /**
     * @return ACWeatherMgr
     */
    public static ACWeatherMgr weatherMgr() {
        if (weatherMgr == null) {
            weatherMgr = new ACWeatherManager();
        }
        return weatherMgr;
    }

    /**
     * @return ACRankingMgr
     */
    public static ACRankingMgr rankingMgr() {
        if (rankingMgr == null) {
            rankingMgr = new ACRankingManager();
        }
        return rankingMgr;
    }

    /**
     * @return ACProductMgr
     */
    public static ACProductMgr productMgr() {
        if (productMgr == null) {
            productMgr = new ACProductManager();
        }
        return productMgr;
    }

    private static class ServiceEvent extends ACEvent {
        private ServiceEvent(String status, String serviceId, int version, String name) {
            super("apm_app_uds_service", status, null);
            // A JSONException is only printed, so the event is still created, possibly lacking
            // some of these fields.
            try {
                data.put("service_name", serviceId);
                data.put("service_version", version);
                // name is null when the message was null, which happens on the invalid-parameter
                // path.
                data.put("method", name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
