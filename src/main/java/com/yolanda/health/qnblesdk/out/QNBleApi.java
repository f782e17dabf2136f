/*
 * Provides one process-wide entry point for Bluetooth LE scales. It checks encrypted init data,
 * builds devices and users from caller input, and runs scanning, connecting and disconnecting. It
 * also checks measurement values against data decrypted from an hmac string. Initialisation must
 * succeed first, because it sets the static sdkInitialized flag that most public methods test
 * before acting. Discovery, connection state, adapter state and measurement data arrive through
 * broadcast receivers that this class registers, and the connect methods push the current device
 * and user into them. Results go to QNResultCallback codes, and the static checkStatus holds the
 * latest outcome for all methods.
 */
package com.yolanda.health.qnblesdk.out;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.kitnew.ble.utils.EncryptUtils;
import com.dravanex.heightscale.ble.HeightScaleBleService;
import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanConfig;
import com.dravanex.qnble.scanner.ScanConfigManager;
import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNExternalLogListener;
import com.dravanex.qnble.utils.QNExternalLogManager;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.config.WspUserDeleteConfig;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.decoder.utils.UnitTransform;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.measure.broadcast.QNAdvertiseManager;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.utils.ScaleBleUtils;
import com.dravanex.scale.wsp.ble.ScaleWspBleService;
import com.dravanex.scale.wsp.model.send.VisitUser;
import com.yolanda.health.qnblesdk.config.ConfigManager;
import com.yolanda.health.qnblesdk.config.UnitConverter;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.constant.QNBLEState;
import com.yolanda.health.qnblesdk.constant.QNUnit;
import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;
import com.yolanda.health.qnblesdk.model.InitFileData;
import com.yolanda.health.qnblesdk.receiver.BleStateReceiver;
import com.yolanda.health.qnblesdk.receiver.ConnectionStateReceiver;
import com.yolanda.health.qnblesdk.receiver.DiscoveryReceiver;
import com.yolanda.health.qnblesdk.utils.AlgorithmUtils;
import com.yolanda.health.qnblesdk.utils.ContextAsyncTask;
import com.yolanda.health.qnblesdk.utils.DateUtils;
import com.yolanda.health.qnblesdk.utils.FileDataParser;
import com.yolanda.health.qnblesdk.utils.InitDataStore;
import com.yolanda.health.qnblesdk.utils.InitFileUtils;
import com.yolanda.health.qnblesdk.utils.LocationUtils;
import com.yolanda.health.qnblesdk.utils.PreferenceStore;
import com.yolanda.health.qnblesdk.utils.RegisterRequest;
import com.yolanda.health.qnblesdk.utils.ScanResultChecker;
import com.yolanda.health.qnblesdk.utils.WeightFormatter;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.listener.QNBleProtocolDelegate;
import com.yolanda.health.qnblesdk.listener.QNBleStateListener;
import com.yolanda.health.qnblesdk.listener.QNLogListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.listener.QNScaleDataListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蓝牙设备接口
 */
public class QNBleApi implements QNUnit {
    /**
     * Identifier passed to BleScanService.startScan by startBleDeviceDiscovery on both of its
     * start branches.
     */
    public static final String SCAN_ID = "qn-sdk-scan";
    /**
     * Set to true only by verifyPackageName after validateAppId reports OK, and cleared at the
     * start of each validateAppId call. While it is false, buildDevice, buildUser,
     * buildProtocolHandler, startBleDeviceDiscovery, connectDevice, connectWspDevice and both
     * disconnectDevice overloads return early with ERROR_NOT_INIT_SDK.
     */
    static boolean sdkInitialized;
    /**
     * Application context rather than the caller's, so the long-lived singleton does not hold the
     * caller's Activity or Service. It is used for receivers, services, preference access and the
     * package-name check.
     */
    private final Context appContext;
    /**
     * Runs the delayed part of disconnectByMac and is handed to each new DiscoveryReceiver. It
     * keeps the context only through a weak reference.
     */
    private final ContextHandler handler;
    /**
     * Preference store keyed by appId that holds the millisecond time of the last server reply
     * that passed the code checks. requestInitData reads it to allow at most one server request
     * per 30 minutes.
     */
    private final PreferenceStore cacheStore;
    /**
     * 传入的appID
     */
    private String appId;
    /**
     * 当前连接的设备
     */
    private QNBleDevice connectedDevice;
    /**
     * 当前设置的用户
     */
    private QNUser currentUser;
    /**
     * 扫描到蓝牙设备的回调接口
     */
    private QNBleDeviceDiscoveryListener discoveryListener;
    /**
     * 扫描到蓝牙设备的广播
     */
    private DiscoveryReceiver discoveryReceiver;
    /**
     * Created by registerBroadcastReceivers and given the current device (and any WiFi config) by
     * the connect methods. Its getConnectState value is what makes connectDevice and
     * connectWspDevice refuse a second connection.
     */
    private ConnectionStateReceiver connectionReceiver;
    /**
     * Registered on the real context, not the local broadcast manager, because adapter state
     * changes are system broadcasts. setBleStateListener(null) unregisters it and sets it to null.
     */
    private BleStateReceiver bleStateReceiver;
    /**
     * 设备数据回调监听
     */
    private DataEventReceiver dataEventReceiver;
    /**
     * Created together with dataEventReceiver by setDataListener and registered for user register,
     * delete, visit, sync-complete and bow location/SN actions. The connect methods and
     * buildProtocolHandler fail with ERROR_MISS_DATA_LISTENER while it is null.
     */
    private ScaleEventReceiver scaleEventReceiver;
    /**
     * Callback of the pending file-based init. InitTask reads it in doInBackground and clears it
     * in onPostExecute, so it serves only one initSdk run.
     */
    private QNResultCallback initCallback;
    /**
     * Last WiFi settings built by connectWspDevice. It is replaced on each call whose QNWspConfig
     * carries a WiFi config that passes validation.
     */
    private WSPWiFIInfo wspWifiInfo;
    /**
     * 校验包名
     */
    private List<String> allowedPackageNames = new ArrayList<>();
    /**
     * Notification title and, on the next line, content. setNotificationInfo stores them only
     * after the SDK is initialised; nothing here validates them.
     */
    private String notificationTitle = "";
    private String notificationContent = "";
    /**
     * 保存注册成功的mac地址
     */
    private List<String> registeredMacs = new ArrayList<>();
    /**
     * 校验状态
     */
    static CheckStatus checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;

    /**
     * 私有对象
     */
    private QNBleApi(Context context) {
        appContext = context.getApplicationContext();
        handler = new ContextHandler(context.getApplicationContext());
        cacheStore = PreferenceStore.getInstance(context.getApplicationContext());

        // Installs a default QNConfig as soon as the singleton exists, so ConfigManager has a
        // config before any init. The methods below still guard against a null config.
        ConfigManager.getInstance().setConfig(new QNConfig());
    }

    /**
     * The lint suppression covers the static reference to an instance that holds a Context; that
     * instance holds only application-context objects.
     */
    @SuppressLint("StaticFieldLeak")
    private static class InstanceHolder {
        private static QNBleApi instance;

        private static void initInstance(Context context) {
            // Creates the instance only on the first call. After that, the context passed to
            // getInstance plays no part and the first application context stays in use.
            if (instance == null) {
                instance = new QNBleApi(context);
            }
        }
    }

    /**
     * 获取实例
     */
    public static QNBleApi getInstance(Context context) {
        // Converts to the application context before the holder sees it, so even the first call
        // never stores an Activity.
        InstanceHolder.initInstance(context.getApplicationContext());
        return InstanceHolder.instance;
    }

    /**
     * 初始化SDK：异步的初始化蓝牙SDK，防止阻塞主线程.
     *
     * @param appId         应用ID
     * @param firstDataFile 初始化数据文件的路径
     * @param callback      回调
     */
    public void initSdk(@NonNull final String appId, @NonNull final String firstDataFile, @NonNull final QNResultCallback callback) {
        // Checks run in this order: callback, appId, file path, BLE support. Each failure sets
        // checkStatus and reports it, except a null callback, which only logs because there is
        // nothing to report to.
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi", "initSdk--callback为null");
            return;
        }

        if (appId == null) {
            QNLogUtils.logAndWrite("QNBleApi", "initSdk--appId为null");
            checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if (firstDataFile == null) {
            QNLogUtils.logAndWrite("QNBleApi", "initSdk--firstDataFile为null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        // BLE support is tested before anything is stored, so an unsupported phone leaves appId,
        // initCallback and the receivers untouched.
        if (!BleUtils.isSupportBLE(appContext)) {
            checkStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "initSdk--手机设备不支持蓝牙BLE");
            return;
        }
        // appId must be stored before the task starts, because decodeInitData compares it with the
        // file's appId and validateAppId compares it with the stored one.
        this.appId = appId;
        try {
            initCallback = callback;
            // Loading, decrypting, parsing and any server request all happen in
            // InitTask.doInBackground, and the callback is invoked from that chain. The catch
            // reports ERROR_ILLEGAL_ARGUMENT only if starting the task itself throws.
            new InitTask(this).execute(firstDataFile);
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite("QNBleApi", "读取文件数据异常：" + e.toString());
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
        // Receivers are registered at once, before the async init reports. Each initSdk call
        // assigns fresh receiver objects to the fields.
        registerBroadcastReceivers();
    }

    /**
     * 请求初始化数据
     */
    private void requestInitData(final String appId, QNResultCallback callback) {
        //判断时间间隔是否在30分钟内，如果在，用本地记录的数据
        long lastRequestTime = cacheStore.getLong(appId, 0L);
        // 30 * 60 * 1000 = 1,800,000 ms. If the last request was 10 minutes ago, 600,000 <
        // 1,800,000, so the cached file is decoded again without a server call. After 31 minutes
        // the server is asked. A stored 0 (never requested) lands in the request branch.
        if ((System.currentTimeMillis() - lastRequestTime) < 30 * 60 * 1000) {
            loadInitFile(InitFileUtils.getFilePath(appContext), true, callback);
        } else {
            try {
                // The network request runs synchronously. This method is reached only through
                // decodeInitData inside InitTask.doInBackground, so it runs within the task.
                String result = RegisterRequest.request(appId);
                String data = EncryptUtils.decrypt(result);
                QNLogUtils.companyLog("QNBleApi", "请求结果:", data);
                JSONObject dataObj = new JSONObject(data);
                String code = dataObj.getString("code");
                // Code "50000" reports ERROR_INVALIDATE_APP_ID at once. Code "20001" is thrown so
                // the catch below can fall back to a cached file. Any other code counts as
                // success.
                if (code.equalsIgnoreCase("50000")) {
                    checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
                    callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                    return;
                } else if (code.equalsIgnoreCase("20001")) {
                    QNLogUtils.logAndWrite("QNBleApi", "请求服务器数据时，服务器提示频繁");
                    throw new Exception("请求服务器数据时，服务器提示频繁");
                }

                //存储这次的请求时间
                lastRequestTime = System.currentTimeMillis();
                // The timestamp is saved only after both code checks pass, so a rejected or
                // throttled reply does not start a new 30-minute window. The still-encrypted reply
                // is written to disk, because loadInitFile decrypts it again.
                cacheStore.putLong(appId, lastRequestTime);
                //存储请求回来的数据
                if (!InitFileUtils.writeFile(appContext, result)) {
                    QNLogUtils.logAndWrite("QNBleApi", "写文件到本地时出错");
                    throw new Exception("写文件到本地时出错");
                }
                // isWeb is true here, so decodeInitData treats the reloaded file as local and
                // skips requestInitData. This ends the file, server, file recursion after one
                // round.
                loadInitFile(InitFileUtils.getFilePath(appContext), true, callback);
            } catch (Exception e) {
                e.printStackTrace();
                QNLogUtils.logAndWrite("QNBleApi", "请求异常" + e.getLocalizedMessage());
                // On any failure in the request branch: with no cached file, validation falls back
                // to whatever the first decode stored; otherwise the cached file is decoded
                // instead.
                if (!InitFileUtils.hasFile(appContext)) {
                    QNLogUtils.log("QNBleApi", "在线模式，请求设备信息没有成功过；initSdk--" + e.toString());
                    verifyPackageName(callback);
                } else {
                    loadInitFile(InitFileUtils.getFilePath(appContext), true, callback);
                }
            }
        }
    }

    /**
     * 加载本地数据
     */
    private void loadInitFile(@NonNull String firstDataFilePath, boolean isWeb, QNResultCallback callback) {
        // An invalid path, or content that turns out empty, ends in ERROR_FIRST_DATA_FILE_URI
        // below. Only non-empty content reaches decodeInitData, which then reports on its own.
        if (!InitFileUtils.isValidPath(appContext, firstDataFilePath)) {
            QNLogUtils.error("QNBleApi", "initSdk--初始化文件地址错误,firstDataFilePath:" + firstDataFilePath);
        } else {
            // Newlines are removed and the text trimmed before decryption, so a file saved with
            // line breaks still decrypts as one string.
            String data = InitFileUtils.readFile(appContext, firstDataFilePath).replaceAll("\\n", "").trim();
            QNLogUtils.log("QNBleApi", "initSdk--初始化文件读取数据:" + data + "；isLocal：" + isWeb);
            if (data != null) {
                if (!data.isEmpty()) {
                    decodeInitData(data, isWeb, callback);
                    return;
                } else {
                    QNLogUtils.error("QNBleApi", "initSdk--初始化文件读取数据异常,数据为空");
                }
            } else {
                QNLogUtils.error("QNBleApi", "initSdk--初始化文件地址错误");
            }
        }
        //走到这里，说明没有文件
        checkStatus = CheckStatus.ERROR_FIRST_DATA_FILE_URI;
        callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
    }

    /**
     * 解析加密的初始化数据，对返回的校验状态回调callback
     * 在此步骤要对app_id、包名的检验
     */
    private void decodeInitData(String data, boolean isLocal, QNResultCallback callback) {
        // isLocal receives loadInitFile's isWeb flag. It is false on the first pass over the
        // caller's file and true when the file is reloaded after a server request or taken from
        // cache.
        String fileData = EncryptUtils.decrypt(data);
        QNLogUtils.companyLog("QNBleApi", "decodeFileData：" + fileData);
        InitFileData fileDataModel = FileDataParser.parse(fileData);
        if (fileDataModel == null) {
            QNLogUtils.logAndWrite("QNBleApi", "decodeFileData--解析出来的数据异常：" + fileData);
            checkStatus = CheckStatus.ERROR_INIT_FILE;
        } else {
            QNLogUtils.companyLog("QNBleApi", "decodeFileData--fileData：" + fileDataModel);
            // On a reload, a file older than the stored fileVersion, or one with a different
            // appId, is not applied. Validation runs against the stored data instead. For example,
            // stored version 3 and reloaded version 2 leads straight to verifyPackageName.
            if (isLocal && (InitDataStore.fileVersion > fileDataModel.getFileVersion()
                    || !InitDataStore.appId.equals(fileDataModel.getAppId()))) {
                verifyPackageName(callback);
                return;
            }
            //判断参数里面的appId和配置 的appId的一致性
            if (this.appId.equalsIgnoreCase(fileDataModel.getAppId())) {
                // The caller's appId must match the file's appId, ignoring case. An empty package
                // list in the file allows any package; otherwise this is only a substring test on
                // the comma-separated text, and validateAppId later requires an exact entry.
                if (TextUtils.isEmpty(fileDataModel.getPackageNames()) || fileDataModel.getPackageNames().contains(appContext.getPackageName())) {
                    // The parsed model goes to InitDataStore before the branch below.
                    // validateAppId and the version/appId test of a later reload then read the
                    // store this call feeds.
                    InitDataStore.update(fileDataModel);
                    // An online check happens only for verifyType 0 on the first pass. For
                    // example, verifyType 0 with isLocal false calls requestInitData, while
                    // verifyType 1, or any reload, goes straight to verifyPackageName.
                    boolean isNeedCheckSignature = fileDataModel.getVerifyType() == 0 && !isLocal;
                    // The list is rebuilt on each accepted decode, so names from an earlier file
                    // do not remain. split(",") does not trim, so an entry such as " com.b" keeps
                    // its leading space and matches no package exactly.
                    allowedPackageNames.clear();
                    if (!TextUtils.isEmpty(fileDataModel.getPackageNames())) {
                        allowedPackageNames.addAll(Arrays.asList(fileDataModel.getPackageNames().split(",")));
                    }
                    if (isNeedCheckSignature) {
                        QNLogUtils.log("decodeFileData--联网检查配置文件合法性");
                        requestInitData(appId, callback);
                    } else {
                        verifyPackageName(callback);
                        QNLogUtils.log("decodeFileData--离线检查配置文件合法性");
                    }
                    return;
                } else {
                    checkStatus = CheckStatus.ERROR_PACKAGE_NAME;
                }

            } else {
                checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            }
        }
        // Reached after a parse failure, a package mismatch or an appId mismatch. Each accepted
        // path has already returned above.
        callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
    }

    /**
     * 校验包名
     */
    private void verifyPackageName(QNResultCallback callback) {
        // validateAppId sets checkStatus and clears sdkInitialized. This method turns that verdict
        // into the flag and reports it.
        validateAppId(appId);
        if (checkStatus.equals(CheckStatus.OK)) {
            // On success, a default scan configuration is installed before the flag is raised, so
            // any scan allowed by the flag finds a ScanConfig in place.
            ScanConfig config = ScanConfig.builder().build();
            ScanConfigManager.getInstance().setConfig(config);
            sdkInitialized = true;
            // A null callback is tolerated here because requestInitData's fallback and the decode
            // paths always pass one, yet validation must still set the flag.
            if (callback != null) {
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
            QNLogUtils.log("QNBleApi", "包名校验成功");
        } else {
            sdkInitialized = false;
            if (callback != null) {
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
            QNLogUtils.log("QNBleApi", "包名校验失败：" + checkStatus.getMsg());
        }
    }

    /**
     * Runs the file-based init chain in doInBackground. ContextAsyncTask passes the owning
     * QNBleApi into each hook, so the task holds no field of its own.
     */
    private static class InitTask extends ContextAsyncTask<String, Integer, Void, QNBleApi> {
        public InitTask(QNBleApi owner) {
            super(owner);
        }

        @Override
        protected void onPreExecute(QNBleApi owner) {

        }

        @Override
        protected Void doInBackground(QNBleApi owner, String... params) {
            String initDataStr = params[0];
            // If the path is empty or the callback has already been cleared, only a log is written
            // and no result is reported to anyone.
            if (!TextUtils.isEmpty(initDataStr) && owner.initCallback != null) {
                owner.loadInitFile(params[0], false, owner.initCallback);
            } else {
                QNLogUtils.logAndWrite("QNAsyncTask", "doInBackground中数据异常:" + initDataStr);
            }
            return null;
        }

        @Override
        protected void onPostExecute(QNBleApi owner, Void aVoid) {
            // Clears the callback once the chain has finished. Overlapping initSdk calls share
            // this single field.
            owner.initCallback = null;
        }
    }

    /**
     * 初始化SDK：异步的初始化蓝牙SDK，防止阻塞主线程.
     *
     * @param appId             应用ID
     * @param firstDataFilePath 初始化数据文件的URI
     * @param callback          回调
     */
    public void initSdk(@NonNull final String appId, @NonNull final URI firstDataFilePath, @NonNull final QNResultCallback callback) {
        // Same checks in the same order as the path overload, with the URI in place of the path.
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi", "initSdk--callback为null");
            return;
        }

        if (appId == null) {
            QNLogUtils.logAndWrite("QNBleApi", "initSdk--appId为null");
            checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if (firstDataFilePath == null) {
            QNLogUtils.logAndWrite("QNBleApi", "initSdk--uri为null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (!BleUtils.isSupportBLE(appContext)) {
            checkStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error("QNBleApi", "initSdk--手机设备不支持蓝牙BLE");
            return;
        }
        this.appId = appId;
        try {
            // java.io.File(URI) throws IllegalArgumentException for anything but an absolute,
            // hierarchical file: URI (a content: URI, for example). The catch turns that into
            // ERROR_ILLEGAL_ARGUMENT.
            File file = new File(firstDataFilePath);
            String initDataFile = file.getAbsolutePath();
            initCallback = callback;
            new InitTask(this).execute(initDataFile);
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite("QNBleApi", "uri异常：" + e.toString());
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
        registerBroadcastReceivers();
    }

    /**
     * 初始化SDK
     *
     * @param initData 加密的初始化字符串，保证app_id和包名的唯一性
     * @param callback 回调
     */
    public void initSdk(String appId, @NonNull String initData, boolean isUserWebInterface, @NonNull QNResultCallback callback) {
        // Synchronous variant: the encrypted string is decrypted and checked here directly, with
        // no file, no task and no server request.
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi", "initSdk--callback为null");
            return;
        }

        if (appId == null) {
            QNLogUtils.logAndWrite("QNBleApi", "initSdk--appId为null");
            checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        // Both null and empty initData count as illegal arguments here, while the file overloads
        // test the path only for null.
        if (TextUtils.isEmpty(initData)) {
            QNLogUtils.error("QNBleApi", "initSdk--fileContent为null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (!BleUtils.isSupportBLE(appContext)) {
            checkStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "initSdk--手机设备不支持蓝牙BLE");
            return;
        }
        this.appId = appId;
        // initCallback is assigned although no task runs on this path. Every result below goes
        // straight to the callback parameter.
        initCallback = callback;
        // Newlines are stripped and the text trimmed before decryption, the same way loadInitFile
        // treats file content.
        String fileData = EncryptUtils.decrypt(initData.replaceAll("\\n", "").trim());
        QNLogUtils.log("QNBleApi", "decodeFileData：" + fileData);
        InitFileData fileDataModel = FileDataParser.parse(fileData);
        if (fileDataModel == null) {
            QNLogUtils.logAndWrite("QNBleApi", "decodeFileData--解析出来的数据异常：" + fileData);
            checkStatus = CheckStatus.ERROR_INIT_FILE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (!this.appId.equalsIgnoreCase(fileDataModel.getAppId())) {
            checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            QNLogUtils.logAndWrite("QNBleApi", "decodeFileData--APPID异常：" + fileDataModel.getAppId());
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        // Same package rule as decodeInitData: an empty list allows any package, otherwise the
        // app's package name must occur as a substring.
        if (!TextUtils.isEmpty(fileDataModel.getPackageNames()) && !fileDataModel.getPackageNames().contains(appContext.getPackageName())) {
            checkStatus = CheckStatus.ERROR_PACKAGE_NAME;
            QNLogUtils.logAndWrite("QNBleApi", "decodeFileData--包名异常：");
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        // Unlike decodeInitData, this path does not rebuild allowedPackageNames before
        // verifyPackageName runs validateAppId.
        InitDataStore.update(fileDataModel);
        verifyPackageName(callback);
        // Here receivers are registered only after validation has run, while the file overloads
        // register them whatever the init outcome.
        registerBroadcastReceivers();
    }

    /**
     * 校验app_id 和包名
     */
    private void validateAppId(String appId) {
        // The flag is cleared first, so a failed check leaves the SDK uninitialised even if an
        // earlier init had succeeded.
        sdkInitialized = false;
        String serverAppId = InitDataStore.appId;
        // Exact, case-sensitive comparison with the stored appId. A null stored value also fails,
        // because equals(null) is false.
        if (appId == null || !appId.equals(serverAppId)) {
            checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            return;
        }

        // An empty list skips the package test. With list ["com.a", "com.b"], package "com.b"
        // gives OK, while "com.bb" gives ERROR_PACKAGE_NAME, because each entry must equal the
        // package name.
        if (!allowedPackageNames.isEmpty()) {
            String packgeName = appContext.getPackageName();
            boolean containPkg = false;
            for (String name : allowedPackageNames) {
                if (name.equals(packgeName)) {
                    containPkg = true;
                    break;
                }
            }
            if (!containPkg) {
                checkStatus = CheckStatus.ERROR_PACKAGE_NAME;
                return;
            }
        }
        checkStatus = CheckStatus.OK;
    }

    /**
     * 设置通知消息
     *
     * @param title    消息的标题
     * @param content  消息的内容
     * @param callback 回调
     */
    public void setNotificationInfo(@NonNull final String title, @NonNull final String content, @NonNull QNResultCallback callback) {
        // When the SDK is not initialised, the reply is whatever checkStatus the last failing call
        // left, not a fixed not-initialised code.
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi", "setNotificationInfo--callback==null");
            return;
        }
        if (!sdkInitialized) {
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "setNotificationInfo--" + checkStatus.getMsg());
            return;
        }
        notificationTitle = title;
        notificationContent = content;

        checkStatus = CheckStatus.OK;
        callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
    }

    /**
     * 根据扫描结果构建设备
     *
     * @param device           传入的BluetoothDevice
     * @param rssi             传入的Rssi
     * @param scanRecord       传入的广播数据
     * @param qnResultCallback 回调
     */
    public QNBleDevice buildDevice(@NonNull BluetoothDevice device, int rssi, @NonNull byte[] scanRecord, @NonNull QNResultCallback qnResultCallback) {
        // Checks callback, init, then arguments. A null callback returns null after only a log, so
        // callers must also test the returned value.
        if (qnResultCallback == null) {
            QNLogUtils.logAndWrite("QNBleApi", "buildDevice--callback==null");
            return null;
        }
        if (!sdkInitialized) {
            QNLogUtils.logAndWrite("QNBleApi", "buildDevice--还未初始化就调用了此方法");
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        if (device == null || scanRecord == null) {
            QNLogUtils.logAndWrite("QNBleApi", "buildDevice--参数为null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        // If the scan record cannot be turned into a device, ERROR_ILLEGAL_ARGUMENT is reported
        // and null returned. On success the callback is not called at all.
        QNBleDevice qnDevice = new QNBleDevice().buildFromScanRecord(device, rssi, scanRecord);
        if (qnDevice == null) {
            QNLogUtils.logAndWrite("QNBleApi", "buildDevice--广播数据异常");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
        return qnDevice;
    }

    /**
     * 解析flutter插件传递过来的mac和设备型号
     */
    public QNBleDevice buildFlutterDevice(String mac, String modeId) {
        // Needs neither init nor callback: the device is built from the MAC and model id alone.
        return new QNBleDevice().buildFromInfo(mac, modeId);
    }

    /**
     * 根据扫描结果构建广播秤设备
     *
     * @return 广播秤设备
     */
    public QNBleBroadcastDevice buildBroadcastDevice(@NonNull BluetoothDevice device, int rssi, @NonNull byte[] scanRecord, @NonNull QNResultCallback qnResultCallback) {
        if (!sdkInitialized) {
            QNLogUtils.logAndWrite("QNBleApi", "buildDevice--还未初始化就调用了此方法");
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        // The raw advertisement bytes are parsed and wrapped with device and rssi into a
        // ScanResult, the form ScaleBleUtils and ScanResultChecker take.
        ScanRecord builtScanRecord = ScanRecord.parseFromBytes(scanRecord);
        ScanResult result = new ScanResult(device, builtScanRecord, rssi);
        // The type is read before the validity test but used only after the test passes.
        int scaleType = ScaleBleUtils.checkScaleType(result);
        if (!ScaleBleUtils.isQNScale(result) || !ScanResultChecker.isValid(result)) {
            QNLogUtils.logAndWrite("QNBleApi", "buildBroadcastDevice--参数异常");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // Only types 120 and 121 pass; the else branch logs the device as not a broadcast scale. A
        // type 123 result here gives ERROR_DEVICE_TYPE.
        if (scaleType == 121 || scaleType == 120) {
            QNBleBroadcastDevice broadcastDevice = new QNBleBroadcastDevice();
            broadcastDevice.buildData(appContext, result);
            checkStatus = CheckStatus.OK;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return broadcastDevice;
        } else {
            QNLogUtils.logAndWrite("QNBleApi", "buildBroadcastDevice--不是广播秤");
            checkStatus = CheckStatus.ERROR_DEVICE_TYPE;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
    }

    /**
     * 根据扫描结果构建厨房秤设备
     *
     * @return 厨房秤设备
     */
    public QNBleKitchenDevice buildKitchenDevice(@NonNull BluetoothDevice device, int rssi, @NonNull byte[] scanRecord, @NonNull QNResultCallback qnResultCallback) {
        if (!sdkInitialized) {
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "buildKitchenDevice--还未初始化就调用了此方法");
            return null;
        }

        // Same parsing and validity test as buildBroadcastDevice, followed by a different type
        // rule.
        ScanRecord builtScanRecord = ScanRecord.parseFromBytes(scanRecord);
        ScanResult result = new ScanResult(device, builtScanRecord, rssi);
        int scaleType = ScaleBleUtils.checkScaleType(result);
        if (!ScaleBleUtils.isQNScale(result) || !ScanResultChecker.isValid(result)) {
            QNLogUtils.logAndWrite("QNBleApi", "buildKitchenDevice--参数异常");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // Only type 123 passes; the else branch logs the device as not a kitchen scale. A type 120
        // result here gives ERROR_DEVICE_TYPE.
        if (scaleType == 123) {
            QNBleKitchenDevice kitchenDevice = new QNBleKitchenDevice();
            kitchenDevice.buildData(result);
            checkStatus = CheckStatus.OK;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return kitchenDevice;
        } else {
            QNLogUtils.logAndWrite("QNBleApi", "buildKitchenDevice--不是厨房秤");
            checkStatus = CheckStatus.ERROR_DEVICE_TYPE;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
    }

    /**
     * 构建蓝牙数据处理对象
     *
     * @param device   设备信息
     * @param user     用户信息
     * @param delegate 协议回调
     * @param callback 校验结果回调
     */
    public QNBleProtocolHandler buildProtocolHandler(QNBleDevice device, QNUser user, QNBleProtocolDelegate delegate,
                                                     @NonNull QNResultCallback callback) {
        // Builds the same BleScale and BleUser that connectDevice would. It returns them inside a
        // QNBleProtocolHandler for the caller's delegate to drive, instead of starting a
        // connection service. Checks run in order: init, device with MAC, user, delegate, both
        // receivers.
        QNLogUtils.logAndWrite("QNBleApi", "buildProtocolHandler---------------");
        if (!sdkInitialized) {
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "buildProtocolHandler------还未初始化就调用了此方法");
            return null;
        }

        if (device == null || TextUtils.isEmpty(device.getMac())) {
            QNLogUtils.logAndWrite("QNBleApi", "buildProtocolHandler--device==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        if (user == null) {
            QNLogUtils.logAndWrite("QNBleApi", "buildProtocolHandler--user==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        if (delegate == null) {
            QNLogUtils.logAndWrite("QNBleApi", "buildProtocolHandler--delegate==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // Both data receivers must exist, so setDataListener has to be called with a listener
        // before a handler can be built.
        if (dataEventReceiver == null) {
            QNLogUtils.logAndWrite("QNBleApi", "buildProtocolHandler--mDataEventReceiver==null");
            checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        if (scaleEventReceiver == null) {
            QNLogUtils.logAndWrite("QNBleApi", "buildProtocolHandler--mScaleEventReceiver==null");
            checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // toBleUser returning null is reported as a gender error, matching the cause named in the
        // log.
        BleUser bleUser = user.toBleUser(user);
        if (bleUser == null) {
            QNLogUtils.logAndWrite("QNBleApi", "buildProtocolHandler--qnUser中的性别设置异常");
            checkStatus = CheckStatus.ERROR_USER_GENDER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // Device and user are recorded and pushed into both receivers before algorithm matching,
        // so a -1 match below still leaves them set.
        connectedDevice = device;
        currentUser = user;

        if (dataEventReceiver != null) {
            dataEventReceiver.setDevice(device);
            dataEventReceiver.setUser(user);
        }

        if (scaleEventReceiver != null) {
            scaleEventReceiver.setDevice(device);
            scaleEventReceiver.setUser(user);
        }

        QNConfig config = ConfigManager.getInstance().getConfig();
        // With no config, unit 0 is passed to UnitConverter. The result goes into a new global
        // scale config that replaces the previous one.
        int unit = UnitConverter.toScaleUnit(config == null ? 0 : config.getUnit());
        BleScaleConfig scaleConfig = new BleScaleConfig();
        scaleConfig.setScaleUnit(unit);
        ScaleConfigManager.getInstance().setScaleConfig(scaleConfig);

        BleScale scale = new BleScale();
        int algorithm = AlgorithmUtils.matchAlgorithm(user.getUserShape(), user.getUserGoal());
        // -1 rejects the shape/goal pair. 0 or 10 means the scale's own algorithm is used, and any
        // other match replaces it.
        if (algorithm == -1) {
            checkStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "buildProtocolHandler--匹配算法失败:" + checkStatus.getMsg());
            return null;
        }
        if (algorithm == 0 || algorithm == 10) {
            algorithm = device.getScaleAlgorithm();
        }
        scale.setAlgorithm(algorithm);
        scale.setMac(device.getMac());
        //判断是WiFi还是纯蓝牙秤
        if (device.isSupportWifi()) {
            // Only the WiFi (130) and plain (100) categories are chosen here. The broadcast and
            // wsp categories that connectDevice sets are not.
            scale.setScaleCategory(130);
        } else {
            scale.setScaleCategory(100);
        }

        scale.setModelId(device.getModeId());
        // OK is reported just before the handler is constructed, so the callback fires before the
        // method returns the handler.
        checkStatus = CheckStatus.OK;
        callback.onResult(checkStatus.getCode(), checkStatus.getMsg());


        QNBleProtocolHandler protocolHandler = new QNBleProtocolHandler(scale, bleUser, delegate, appContext);
        return protocolHandler;
    }

    /**
     * 构建用户信息QNUser，指示设备如何识别数据属于哪个用户
     *
     * @param userId          用户ID
     * @param height          身高
     * @param gender          用户性别，male和female
     * @param birthDay        生日
     * @param userAthleteType 模式；0：普通模式；1：运动员模式
     * @param userShape       身材指标
     * @param userGoal        目标指标
     * @param clothesWeight   衣服重量
     * @param callback        回调
     */
    public QNUser buildUser(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay, int userAthleteType, @NonNull UserShape userShape, @NonNull UserGoal userGoal, double clothesWeight, @NonNull QNResultCallback callback) {
        // Delegates with deviceUserIndex and secret set to 0.
        return buildUser(userId, height, gender, birthDay, userAthleteType, userShape, userGoal, clothesWeight, 0, 0, callback);
    }

    /**
     * 构建用户信息QNUser，指示设备如何识别数据属于哪个用户
     *
     * @param userId          用户ID
     * @param height          身高
     * @param gender          用户性别，male和female
     * @param birthDay        生日
     * @param userAthleteType 模式；0：普通模式；1：运动员模式
     * @param userShape       身材指标
     * @param userGoal        目标指标
     * @param callback        回调
     */
    public QNUser buildUser(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay, int userAthleteType, @NonNull UserShape userShape, @NonNull UserGoal userGoal, @NonNull QNResultCallback callback) {
        // Delegates with clothesWeight, deviceUserIndex and secret set to 0.
        return buildUser(userId, height, gender, birthDay, userAthleteType, userShape, userGoal, 0, 0, 0, callback);
    }

    /**
     * 构建用户信息QNUser，指示设备如何识别数据属于哪个用户
     *
     * @param userId          用户ID
     * @param height          身高
     * @param gender          用户性别，male和female
     * @param birthDay        生日
     * @param userAthleteType 模式；0：普通模式；1：运动员模式
     * @param callback        回调
     */
    public QNUser buildUser(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay, int userAthleteType, @NonNull QNResultCallback callback) {
        // Keeps the athlete type and uses SHAPE_NONE, GOAL_NONE and zero for the remaining
        // numbers.
        return buildUser(userId, height, gender, birthDay, userAthleteType, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0, 0, 0, callback);
    }

    /**
     * 构建用户信息QNUser，指示设备如何识别数据属于哪个用户
     *
     * @param userId    用户ID
     * @param height    身高
     * @param gender    用户性别，male和female
     * @param birthDay  生日
     * @param userShape 身材指标
     * @param userGoal  目标指标
     * @param callback  回调
     */
    public QNUser buildUser(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay, @NonNull UserShape userShape, @NonNull UserGoal userGoal, @NonNull QNResultCallback callback) {
        // Uses athlete type 0 and zero for clothes weight, index and secret, while keeping shape
        // and goal.
        return buildUser(userId, height, gender, birthDay, 0, userShape, userGoal, 0, 0, 0, callback);
    }

    /**
     * 构建用户信息QNUser，指示设备如何识别数据属于哪个用户
     *
     * @param userId   用户ID
     * @param height   身高
     * @param gender   用户性别，male和female
     * @param birthDay 生日
     * @param callback 回调
     */
    public QNUser buildUser(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay, @NonNull QNResultCallback callback) {
        // Minimal form: every optional value takes its default.
        return buildUser(userId, height, gender, birthDay, 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0, 0, 0, callback);
    }


    /**
     * 构建用户信息QNUser，指示设备如何识别数据属于哪个用户
     *
     * @param userId          用户ID
     * @param height          身高
     * @param gender          用户性别，male和female
     * @param birthDay        生日
     * @param userAthleteType 模式；0：普通模式；1：运动员模式
     * @param userShape       身材指标
     * @param userGoal        目标指标
     * @param clothesWeight   衣服重量
     * @param deviceUserIndex 设备中的用户Index
     * @param secret          用户secret
     * @param callback        回调
     */
    public QNUser buildUser(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay, int userAthleteType,
                            @NonNull UserShape userShape, @NonNull UserGoal userGoal, double clothesWeight,
                            int deviceUserIndex, int secret, @NonNull QNResultCallback callback) {
        // Delegates with no indicator config; QNUser.init receives null for it.
        return buildUser(userId, height, gender, birthDay, userAthleteType, userShape, userGoal, clothesWeight, deviceUserIndex, secret, null, callback);
    }

    /**
     * 构建用户信息QNUser，指示设备如何识别数据属于哪个用户
     *
     * @param userId          用户ID
     * @param height          身高
     * @param gender          用户性别，male和female
     * @param birthDay        生日
     * @param userAthleteType 模式；0：普通模式；1：运动员模式
     * @param userShape       身材指标
     * @param userGoal        目标指标
     * @param clothesWeight   衣服重量
     * @param deviceUserIndex 设备中的用户Index
     * @param secret          用户secret
     * @param config          维度数据配置
     * @param callback        回调
     */
    public QNUser buildUser(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay, int userAthleteType,
                            @NonNull UserShape userShape, @NonNull UserGoal userGoal, double clothesWeight, int deviceUserIndex, int secret, QNIndicateConfig config,
                            @NonNull QNResultCallback callback) {

        // Checks run in a fixed order and the first failure wins: callback, init, shape, goal,
        // gender, userId, birthday, age, athlete type, algorithm, clothes weight, index, secret.
        // Height is not checked.
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi", "buildUser--callback==null");
            return null;
        }

        if (!sdkInitialized) {
            QNLogUtils.logAndWrite("QNBleApi", "buildUser--还未初始化SDK就调用了此方法");
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        if (userShape == null) {
            QNLogUtils.logAndWrite("QNBleApi", "buildUser--userShape==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        if (userGoal == null) {
            QNLogUtils.logAndWrite("QNBleApi", "buildUser--userGoal==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // Only the exact lowercase strings pass, so "Male" fails with ERROR_USER_GENDER.
        if (gender == null || !(gender.equals("male") || gender.equals("female"))) {
            QNLogUtils.logAndWrite("QNBleApi", "buildUser--设置gender异常;gender:" + gender);
            checkStatus = CheckStatus.ERROR_USER_GENDER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // Only null is rejected; an empty userId passes.
        if (userId == null) {
            QNLogUtils.logAndWrite("QNBleApi", "buildUser--userId==null");
            checkStatus = CheckStatus.ERROR_USER_ID_EMPTY;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        if (birthDay == null) {
            QNLogUtils.logAndWrite("QNBleApi", "buildUser--birthDay==null");
            checkStatus = CheckStatus.ERROR_USER_BIRTHDAY;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // A birthday that DateUtils.getAge turns into a negative age is rejected with the same
        // code as a null birthday.
        if (DateUtils.getAge(birthDay) < 0) {
            QNLogUtils.logAndWrite("QNBleApi", "buildUser--设置birthDay异常;birthDay:" + DateUtils.format(birthDay));
            checkStatus = CheckStatus.ERROR_USER_BIRTHDAY;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // Only 0 and 1 are accepted. The Javadoc names them normal and athlete mode.
        if (!(userAthleteType == 0 || userAthleteType == 1)) {
            QNLogUtils.logAndWrite("QNBleApi", "buildUser--模式设置参数异常");
            checkStatus = CheckStatus.ERROR_USER_ATHLETE_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        //传入的指标
        int algorithm = AlgorithmUtils.matchAlgorithm(userShape, userGoal);
        // Only the -1 outcome matters here. The matched value is discarded and matched again when
        // the user is connected.
        if (algorithm == -1) {
            QNLogUtils.logAndWrite("QNBleApi", "buildUser--算法匹配失败:userShape:" + userShape.getCode() + ";userGoal:" + userGoal.getCode());
            checkStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // Zero is allowed for clothesWeight, deviceUserIndex and secret, and negative values fail.
        // connectWspDevice applies its own narrower index and secret ranges later.
        if (clothesWeight < 0) {
            QNLogUtils.logAndWrite("QNBleApi", "buildUser--clothesWeight小于0:" + clothesWeight);
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        if (deviceUserIndex < 0) {
            QNLogUtils.logAndWrite("QNBleApi", "buildUser--index:" + deviceUserIndex);
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        if (secret < 0) {
            QNLogUtils.logAndWrite("QNBleApi", "buildUser--secret:" + secret);
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        QNUser qnUser = new QNUser().init(userId, height, gender, birthDay, userAthleteType, userShape, userGoal, clothesWeight, deviceUserIndex, secret, config);
        QNLogUtils.log("QNBleApi", "构建用户:" + qnUser);
        // Reports OK straight from CheckStatus.OK, so the static checkStatus keeps its previous
        // value.
        callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
        return qnUser;
    }

    public QNConfig getConfig() {
        // The fallback QNConfig is not handed to ConfigManager, so changes to it do not reach the
        // code that reads the manager's config.
        QNConfig config = ConfigManager.getInstance().getConfig();
        return config == null ? new QNConfig() : config;
    }

    /**
     * 注册广播接收器
     */
    private void registerBroadcastReceivers() {
        // 注册设备连接状态监听广播
        connectionReceiver = new ConnectionStateReceiver();
        // These connection actions are delivered through LocalBroadcastManager, so only broadcasts
        // sent inside this app's process reach connectionReceiver.
        IntentFilter connFilter = new IntentFilter();
        connFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        connFilter.addAction("com.dravanex.ble.BROADCAST_ERROR");
        connFilter.addAction("com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED");
        connFilter.addAction("com.dravanex.ble.DEVICE_READY");
        connFilter.addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME");
        LocalBroadcastManager.getInstance(appContext).registerReceiver(connectionReceiver, connFilter);

        // 注册蓝牙开关状态监听广播
        bleStateReceiver = new BleStateReceiver();
        IntentFilter bleStateFilter = new IntentFilter();
        bleStateFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        // Adapter STATE_CHANGED is a system broadcast, hence the context registration instead of
        // the local manager.
        appContext.registerReceiver(bleStateReceiver, bleStateFilter);
    }

    /**
     * 获取当前系统蓝牙状态
     */
    public int getCurSystemBleState() {
        // Checks run in order: BLE support, then BLUETOOTH permission, then whether the adapter is
        // enabled. The adapter is only read and never switched.
        QNBLEState state = QNBLEState.Unknown;
        if (!BleUtils.isSupportBLE(appContext)) {
            state = QNBLEState.Unsupported;
        } else if (!BleUtils.hasPermission(appContext, "android.permission.BLUETOOTH")) {
            state = QNBLEState.Unauthiorized;
        } else {
            // 只读取开关状态，不改变蓝牙开关
            if (BleUtils.getBluetoothAdapter(appContext).isEnabled()) {
                state = QNBLEState.PoweredOn;
            } else {
                state = QNBLEState.PoweredOff;
            }
        }
        // Returns the enum ordinal, so callers depend on the declaration order of QNBLEState.
        return state.ordinal();
    }

    /**
     * 设置蓝牙开关状态监听
     * <p>
     * 使用系统广播接受状态
     */
    public void setBleStateListener(QNBleStateListener listener) {
        //判断是否支持BLE4.0
        if (!BleUtils.isSupportBLE(appContext)) {
            // Lack of support and lack of permission are both reported straight to the listener,
            // and the receiver is left unchanged.
            QNLogUtils.logAndWrite("QNBleApi", "setBleStateListener--手机设备不支持蓝牙BLE");
            listener.onBleSystemState(QNBLEState.Unsupported);
            return;
        }

        if (!BleUtils.hasPermission(appContext, "android.permission.BLUETOOTH")) {
            QNLogUtils.logAndWrite("QNBleApi", "setBleStateListener--手机未打开蓝牙权限");
            listener.onBleSystemState(QNBLEState.Unauthiorized);
            return;
        }

        // A null listener unregisters the system receiver and drops it. After that, a non-null
        // listener only logs, until another initSdk creates a receiver.
        if (listener == null) {
            QNLogUtils.logAndWrite("QNBleApi", "setBleStateListener--listener==null");
            if (bleStateReceiver != null) {
                appContext.unregisterReceiver(bleStateReceiver);
                bleStateReceiver = null;
            }
        } else {
            if (bleStateReceiver != null) {
                bleStateReceiver.setListener(listener);
            } else {
                QNLogUtils.logAndWrite("QNBleApi", "setBleStateListener--bleStateReceiver==null");
            }
        }
    }

    /**
     * 设置连接状态监听
     */
    public void setBleConnectionChangeListener(QNBleConnectionChangeListener listener) {
        // Unsupported BLE, no init or a null listener make this return after only a log; no
        // callback exists to report through.
        if (!BleUtils.isSupportBLE(appContext)) {
            QNLogUtils.logAndWrite("QNBleApi", "setBleConnectionChangeListener--手机设备不支持蓝牙BLE");
            return;
        }

        if (!sdkInitialized) {
            QNLogUtils.logAndWrite("QNBleApi", "setBleConnectionChangeListener--还未初始化就调用了此方法");
            return;
        }

        if (listener == null) {
            QNLogUtils.logAndWrite("QNBleApi", "setBleConnectionChangeListener--listener==null");
            return;
        }

        QNLogUtils.logAndWrite("QNBleApi", "setBleConnectionChangeListener--设置连接状态监听");
        if (connectionReceiver != null) {
            connectionReceiver.setListener(listener);
            // The recorded device is passed along, so a listener set after connectDevice still
            // knows which device it follows.
            connectionReceiver.setDevice(connectedDevice);
        }
    }

    /**
     * 设置扫描蓝牙设备监听
     * <p>
     * 注册蓝牙扫描相关的本地广播：
     * 发现设备、开始扫描、停止扫描、扫描失败
     */
    public void setBleDeviceDiscoveryListener(QNBleDeviceDiscoveryListener listener) {
        // A null listener stops the scan, unregisters the receiver and drops it. discoveryListener
        // keeps its old value, but startBleDeviceDiscovery also needs the receiver, so no new scan
        // starts.
        if (listener == null) {
            if (discoveryReceiver != null) {
                discoveryReceiver.stopScan();
                try {
                    LocalBroadcastManager.getInstance(appContext).unregisterReceiver(discoveryReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                discoveryReceiver = null;
            }
            QNLogUtils.logAndWrite("QNBleApi", "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener为null");
        } else {
            // When replacing, the old receiver is unregistered, with any exception swallowed,
            // before a new one is built around the listener and the handler.
            if (discoveryReceiver != null) {
                try {
                    LocalBroadcastManager.getInstance(appContext).unregisterReceiver(discoveryReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.discoveryListener = listener;
            // 注册监听广播接收器
            discoveryReceiver = new DiscoveryReceiver(listener, handler, appContext);
            // Device-appear, start, stop and fail actions are received through the local broadcast
            // manager, not from the system.
            IntentFilter scanFilter = new IntentFilter();
            scanFilter.addAction("action_device_appear");
            scanFilter.addAction("action_start_scan");
            scanFilter.addAction("action_stop_scan");
            scanFilter.addAction("action_scan_fail");
            LocalBroadcastManager.getInstance(appContext).registerReceiver(discoveryReceiver, scanFilter);
            QNLogUtils.logAndWrite("QNBleApi", "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener成功");
        }
    }

    /**
     * 开始蓝牙扫描：扫描结果将要调用上述的回调
     */
    public void startBleDeviceDiscovery(@NonNull QNResultCallback callback) {
        // Checks run in order: callback, init, listener and receiver, then Bluetooth and location
        // state through checkBluetoothState, each with its own error code.
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi", "startBleDeviceDiscovery--callback为null");
            return;
        }

        if (!sdkInitialized) {
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            QNLogUtils.logAndWrite("QNBleApi", "startBleDeviceDiscovery还未初始化就调用了此方法");
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if (discoveryListener == null || discoveryReceiver == null) {
            checkStatus = CheckStatus.ERROR_MISS_DISCOVERY_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "startBleDeviceDiscovery--但是没有设置扫描监听");
            return;
        }

        if (!checkBluetoothState(callback)) {
            QNLogUtils.logAndWrite("QNBleApi", "startBleDeviceDiscovery--蓝牙检测未通过，未开启扫描");
            return;
        }

        QNConfig config = ConfigManager.getInstance().getConfig();
        boolean isNotCheckGPS = false;
        if (config != null) {
            isNotCheckGPS = config.isNotCheckGPS();
            // Enhanced advertising starts alongside the scan when the config asks for it.
            // stopBleDeviceDiscovery stops it again under the same config flag.
            if (config.isEnhanceBleBroadcast()) {
                startEnhancedAdvertise(config);
            }
        }
        // 启动Service进行搜索
        if (isNotCheckGPS) {
            // The flag is passed only when it is true; otherwise the two-argument startScan
            // overload is used.
            BleScanService.startScan(appContext, SCAN_ID, isNotCheckGPS);
        } else {
            BleScanService.startScan(appContext, SCAN_ID);
        }

        QNLogUtils.log("QNBleApi", "startBleDeviceDiscovery--开始蓝牙扫描");
        checkStatus = CheckStatus.OK;
        callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
    }

    /**
     * 停止蓝牙扫描
     */
    public void stopBleDeviceDiscovery(QNResultCallback callback) {
        // Enhanced advertising is stopped before either branch runs.
        QNConfig config = ConfigManager.getInstance().getConfig();
        if (config != null && config.isEnhanceBleBroadcast()) {
            stopEnhancedAdvertise();
        }
        // With a device of these types recorded, only onStopScan and the callback are given. The
        // receiver's scan is not stopped on this path. Every other case stops the scan.
        if (connectedDevice != null && discoveryListener != null && (connectedDevice.getDeviceType() == 124 || connectedDevice.getDeviceType() == 121 || connectedDevice.getDeviceType() == 120 || connectedDevice.getDeviceType() == 123)) {
            discoveryListener.onStopScan();
            // Reports the checkStatus left by the previous call, not a fresh OK.
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        } else {
            if (discoveryReceiver != null) {
                discoveryReceiver.stopScan();
                QNLogUtils.logAndWrite("QNBleApi", "stopBleDeviceDiscovery--停止蓝牙扫描");
            }

            if (callback == null) {
                QNLogUtils.logAndWrite("QNBleApi", "stopBleDeviceDiscovery--callback==null");
                return;
            }

            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
    }

    /**
     * 连接设备
     */
    public void connectDevice(@NonNull QNBleDevice device, @NonNull QNUser user, @NonNull QNResultCallback callback) {
        // Checks run in order: callback, init, device with MAC, user, both data receivers, current
        // connection state, Bluetooth state, then the user's gender conversion.
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi", "connectDevice--callback==null");
            return;
        }

        if (!sdkInitialized) {
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            QNLogUtils.logAndWrite("QNBleApi", "connectDevice还未初始化就调用了此方法");
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "connectDevice--" + checkStatus.getMsg());
            return;
        }

        if (device == null || TextUtils.isEmpty(device.getMac())) {
            QNLogUtils.logAndWrite("QNBleApi", "connectDevice--device==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if (user == null) {
            QNLogUtils.logAndWrite("QNBleApi", "connectDevice--qnUser==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if (dataEventReceiver == null) {
            QNLogUtils.logAndWrite("QNBleApi", "connectDevice--mDataEventReceiver==null");
            checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if (scaleEventReceiver == null) {
            QNLogUtils.error("QNBleApi", "connectDevice--mScaleEventReceiver==null");
            checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        //蓝牙连接的状态
        if (connectionReceiver != null) {
            int connectionState = connectionReceiver.getConnectState();
            // The logs name state 2 as connecting and 1 as connected, and both reject the call.
            // Any other state clears connectedDevice so the new device can take its place.
            if (connectionState == 2) {
                QNLogUtils.logAndWrite("QNBleApi", "connectDevice--STATE_CONNECTING");
                checkStatus = CheckStatus.ERROR_CONNECT_WHEN_CONNECTING;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            } else if (connectionState == 1) {
                QNLogUtils.logAndWrite("QNBleApi", "connectDevice--STATE_CONNECTED");
                checkStatus = CheckStatus.ERROR_CONNECT_WHEN_HAS_CONNECTED;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            } else {
                // 断开连接. 开始连接新的
                connectedDevice = null;
            }
        }


        // 检测蓝牙.蓝牙开关是否打开
        if (!checkBluetoothState(callback)) return;

        // Same gender test as buildProtocolHandler: a null BleUser means the QNUser's gender could
        // not be converted.
        BleUser bleUser = user.toBleUser(user);
        if (bleUser == null) {
            QNLogUtils.logAndWrite("QNUser", "connectDevice--qnUser中的性别设置异常");
            checkStatus = CheckStatus.ERROR_USER_GENDER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }


        // 记录设置
        connectedDevice = device;
        currentUser = user;
        // 开始连接. 连接新的设备
        if (connectionReceiver != null) {
            // Device and user reach the receivers before algorithm matching, so a -1 match below
            // leaves them updated.
            connectionReceiver.setDevice(device);
        }

        if (dataEventReceiver != null) {
            dataEventReceiver.setDevice(device);
            dataEventReceiver.setUser(user);
        }
        if (scaleEventReceiver != null) {
            scaleEventReceiver.setDevice(device);
            scaleEventReceiver.setUser(user);
        }

        QNConfig config = ConfigManager.getInstance().getConfig();
        int unit = UnitConverter.toScaleUnit(config == null ? 0 : config.getUnit());
        BleScaleConfig scaleConfig = new BleScaleConfig();
        scaleConfig.setScaleUnit(unit);
        ScaleConfigManager.getInstance().setScaleConfig(scaleConfig);

        BleScale scale = new BleScale();
        int algorithm = AlgorithmUtils.matchAlgorithm(user.getUserShape(), user.getUserGoal());
        if (algorithm == -1) {
            checkStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "connectDevice--匹配算法失败:" + checkStatus.getMsg());
            return;
        }

        // For example, a user whose shape and goal match 0 or 10 connects with
        // device.getScaleAlgorithm(). Any other non-negative match is sent to the scale as is.
        if (algorithm == 0 || algorithm == 10) {
            algorithm = device.getScaleAlgorithm();
        }

        QNLogUtils.logAndWrite("QNBleApi", "connectDevice--使用算法:" + algorithm);
        scale.setAlgorithm(algorithm);
        scale.setMac(device.getMac());
        scale.setModelId(device.getModeId());

        QNLogUtils.logAndWrite("QNBleApi", "connectDevice--秤类型:" + device.getDeviceType());
        //判断是否为广播秤
        if (device.getDeviceType() == 120) {
            if (!device.isNewBroadcast()) {
                scale.setScaleCategory(120);
            } else {
                scale.setScaleCategory(121);
            }
        } else {
            if (device.isSupportBroadcast()) {
                scale.setScaleCategory(124);
            } else if (device.isSupportWifi()) {
                scale.setScaleCategory(130);
            } else {
                //纯蓝牙体脂秤
                scale.setScaleCategory(100);
            }
        }

        /*再次判断秤是否是广播*/
        if (device.getDeviceType() == 120 || device.isSupportBroadcast()) {
            QNConfig qnConfig = ConfigManager.getInstance().getConfig();
            boolean isNotCheckGPS = false;
            if (qnConfig != null) {
                isNotCheckGPS = qnConfig.isNotCheckGPS();

                if (qnConfig.isEnhanceBleBroadcast()) {
                    startEnhancedAdvertise(qnConfig);
                }
                //修改为0
                qnConfig.setDuration(0);
            }
            ScaleBroadcastService.start(appContext, scale, bleUser, isNotCheckGPS);
            QNLogUtils.logAndWrite("QNBleApi", "connectDevice--开启蓝牙广播秤连接服务");
        } else if (device.getDeviceType() == 140) {
            // For type 140 the category 131 replaces the one chosen above. The user's algorithm is
            // merged with the scale's, and visitor mode with user-info sync is set before the wsp
            // service starts.
            scale.setScaleCategory(131);
            scale.setResistanceDisrupt(true);
            bleUser.setAlgorithm(AlgorithmUtils.mergeAlgorithm(bleUser.getAlgorithm(), device.getScaleAlgorithm()));
            bleUser.setNeedSyncUserInfo(true);
            bleUser.setVisitorMode(true);
            ScaleWspBleService.start(appContext, scale, bleUser);
            QNLogUtils.logAndWrite("QNBleApi", "connectDevice--开启wsp蓝牙体脂秤连接服务");
        } else if (device.isBracelet()) {
            try {
                // For bracelet devices only a log is written; no connection service is started on
                // this branch.
                QNLogUtils.logAndWrite("QNBleApi", "connectDevice--开启蓝牙乐福秤连接服务,但是该版本已经屏蔽此功能");
            } catch (Exception e) {
                QNLogUtils.logAndWrite("QNBleApi", "connectDevice--乐福秤连接服务不存在");
            }
        } else {
            // Type 160 goes to HeightScaleBleService; every remaining type goes to
            // ScaleBleService.
            if (device.getDeviceType() == 160) {
                // 身高一体机
                HeightScaleBleService.start(appContext, scale, bleUser);
                QNLogUtils.logAndWrite("QNBleApi", "connectDevice--开启身高一体机连接服务");

            } else {
                //其他蓝牙类型
                ScaleBleService.start(appContext, scale, bleUser);
                QNLogUtils.logAndWrite("QNBleApi", "connectDevice--开启蓝牙体脂秤连接服务");
            }
        }

        // OK means a connection service was asked to start. The connection outcome is delivered
        // later by connectionReceiver.
        checkStatus = CheckStatus.OK;
        callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        QNLogUtils.logAndWrite("QNBleApi", "connectDevice--蓝牙连接服务开启成功,开始连接");
    }

    /**
     * wifi蓝牙体脂秤：设置wifi信息进行连接
     */
    public void connectDeviceSetWiFi(QNBleDevice device, QNUser qnUser, QNWiFiConfig wiFiConfig, QNResultCallback callback) {
        // This method has no init or null checks of its own. device, wiFiConfig and callback must
        // be non-null, and connectionReceiver exists only after initSdk. connectDevice applies its
        // remaining checks.
        if (device.getDeviceType() == 140) {
            callback.onResult(CheckStatus.ERROR_DEVICE_TYPE.getCode(), CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "connectDeviceSetWiFi--设备异常，该方法不支持wsp双模秤：" + CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            return;
        }
        if (!device.isSupportWifi()) {
            callback.onResult(CheckStatus.ERROR_DEVICE_TYPE.getCode(), CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "connectDeviceSetWiFi--设备异常，非双模称：" + CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            return;
        }

        if (!wiFiConfig.checkPWDVail() || !wiFiConfig.checkSSIDVail()) {
            callback.onResult(CheckStatus.ERROR_WIFI_PARAMS.getCode(), CheckStatus.ERROR_WIFI_PARAMS.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "connectDeviceSetWiFi--参数错误：" + CheckStatus.ERROR_WIFI_PARAMS.getMsg());
            return;
        }

        //设置wifi信息进行连接
        connectionReceiver.setWiFiConfig(wiFiConfig);
        // The WiFi config is stored on the receiver before connectDevice runs its checks, so it
        // stays set even when connectDevice rejects the call.
        connectDevice(device, qnUser, callback);
    }

    /**
     * wsp双模秤连接设备
     */
    public void connectWspDevice(QNBleDevice device, QNWspConfig config, QNResultCallback callback) {
        // Checks run in order: callback, init, device with MAC, config, type 140, the
        // isChange/isRegist pair, both receivers, connection state, Bluetooth state. Later checks
        // on user index, secret and WiFi fields report through the callback without updating
        // checkStatus.
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice--callback==null");
            return;
        }

        if (!sdkInitialized) {
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice--还未初始化就调用了此方法");
            return;
        }

        if (device == null || TextUtils.isEmpty(device.getMac())) {
            QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice--device==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if (config == null) {
            QNLogUtils.logAndWrite("QNBleApi", "QNWspConfig--config==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        // Only type 140 is accepted, the mirror of connectDeviceSetWiFi and registerWiFiBleDevice,
        // which reject it.
        if (device.getDeviceType() != 140) {
            callback.onResult(CheckStatus.ERROR_DEVICE_TYPE.getCode(), CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice--设备异常，该方法只支持wsp双模秤：" + CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            return;
        }
        // Outside visitor mode, isChange and isRegist must not both be true. In visitor mode the
        // pair is not tested.
        if (!config.isVisitor() && config.isChange() && config.isRegist()) {
            QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice-isChange属性和isRegist属性，只允许其中一个为true");
            callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }

        if (dataEventReceiver == null) {
            QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice--mDataEventReceiver==null");
            checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if (scaleEventReceiver == null) {
            QNLogUtils.error("QNBleApi", "connectWspDevice--mScaleEventReceiver==null");
            checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        //蓝牙连接的状态
        if (connectionReceiver != null) {
            int connectionState = connectionReceiver.getConnectState();
            if (connectionState == 2) {
                QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice--STATE_CONNECTING");
                checkStatus = CheckStatus.ERROR_CONNECT_WHEN_CONNECTING;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            } else if (connectionState == 1) {
                QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice--STATE_CONNECTED");
                checkStatus = CheckStatus.ERROR_CONNECT_WHEN_HAS_CONNECTED;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            } else {
                // 断开连接. 开始连接新的
                connectedDevice = null;
            }
        }

        // 检测蓝牙.蓝牙开关是否打开
        if (!checkBluetoothState(callback)) return;

        QNUser qnUser = config.getCurUser();
        BleUser bleUser;
        // With no current user, a placeholder BleUser is built with index and key -1, no visitor
        // mode, no sync and today's date as birthday. It is mirrored into a fresh QNUser so the
        // receivers still get a user. The user rules further down are skipped, because getCurUser
        // stays null.
        if (qnUser == null) {
            bleUser = new BleUser();
            bleUser.setVisitorMode(false);
            bleUser.setNeedSyncUserInfo(false);
            bleUser.setUserIndex(-1);
            bleUser.setUserKey(-1);
            bleUser.setBirthday(new Date());
            qnUser = new QNUser();
            qnUser.applyBleUser(bleUser);
            QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice--未设置用户信息直接进行配网");
        } else {
            bleUser = qnUser.toBleUser(qnUser);
        }

        // For bow scales: if both coordinates are given and valid, they are normalised with
        // formatCoordinate. If either is invalid, the call fails. If one or both are missing, the
        // method only logs and continues.
        if (device.isSupportBow()) {
            //判断经纬度是否符合规范
            String longitude = config.getLongitude();
            String latitude = config.getLatitude();
            if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                if (LocationUtils.isValidCoordinate(longitude) && LocationUtils.isValidCoordinate(latitude)) {
                    config.setLongitude(LocationUtils.formatCoordinate(longitude));
                    config.setLatitude(LocationUtils.formatCoordinate(latitude));
                } else {
                    QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice--bow秤QNWspConfig设置的经纬度格式不匹配");
                    checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                    callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                    return;
                }
            } else {
                QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice--bow秤QNWspConfig没有同时设置经纬度");
            }
        }

        // The device and user are recorded before the secret, index and WiFi checks below. A
        // rejected call still leaves them set.
        connectedDevice = device;
        currentUser = qnUser;
        // 开始连接. 连接新的设备
        if (connectionReceiver != null) {
            connectionReceiver.setDevice(device);
        }

        if (dataEventReceiver != null) {
            dataEventReceiver.setDevice(device);
            dataEventReceiver.setUser(qnUser);
        }

        if (scaleEventReceiver != null) {
            scaleEventReceiver.setDevice(device);
            scaleEventReceiver.setUser(qnUser);
        }

        QNConfig config1 = ConfigManager.getInstance().getConfig();
        int unit = UnitConverter.toScaleUnit(config1 == null ? 0 : config1.getUnit());
        BleScaleConfig scaleConfig = new BleScaleConfig();
        scaleConfig.setScaleUnit(unit);
        ScaleConfigManager.getInstance().setScaleConfig(scaleConfig);

        BleScale scale = new BleScale();
        int algorithm = AlgorithmUtils.matchAlgorithm(qnUser.getUserShape(), qnUser.getUserGoal());
        if (algorithm == -1) {
            checkStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice--匹配算法失败:" + checkStatus.getMsg());
            return;
        }

        if (algorithm == 0 || algorithm == 10) {
            algorithm = device.getScaleAlgorithm();
        }

        scale.setAlgorithm(algorithm);
        scale.setMac(device.getMac());
        scale.setModelId(device.getModeId());

        /*设置配置信息*/
        scale.setResistanceDisrupt(true);
        // The bow flag, coordinates and read-SN flag are copied from the config. The coordinates
        // may be empty when the bow check above only logged.
        scale.setSupportBow(device.isSupportBow());
        scale.setLongitude(config.getLongitude());
        scale.setLatitude(config.getLatitude());
        scale.setReadSN(config.isReadSN());

        QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice--秤类型:" + device.getDeviceType());
        // Every call that reaches here uses category 131, whatever the device's WiFi or broadcast
        // flags.
        scale.setScaleCategory(131);

        // The algorithm already in bleUser is merged with the scale's own algorithm, in the same
        // way as the type 140 branch of connectDevice.
        bleUser.setAlgorithm(AlgorithmUtils.mergeAlgorithm(bleUser.getAlgorithm(), device.getScaleAlgorithm()));
        if (config.getCurUser() != null) {
            // A visitor gets visitor mode with user-info sync, and the delete, register and index
            // rules below are skipped.
            if (config.isVisitor()) {
                bleUser.setVisitorMode(true);
                bleUser.setNeedSyncUserInfo(true);
            } else {
                // Indexes to delete are stored in the WspUserDeleteConfig singleton before the
                // secret and index checks. An empty list leaves whatever was stored earlier.
                if (!config.getDeleteUsers().isEmpty()) {
                    List<VisitUser> users = new ArrayList<>();
                    for (Integer uIdx : config.getDeleteUsers()) {
                        VisitUser visitUser = new VisitUser();
                        visitUser.setUserIndex(uIdx);
                        users.add(visitUser);
                    }
                    WspUserDeleteConfig.getInstance().setDeleteUser(users);
                }
                // Registration sends index -1 and needs a secret from 1 to 9999 inclusive. For
                // example, 0 or 10000 gives ERROR_WSP_USER_SECRET.
                if (config.isRegist()) {
                    //注册用户
                    bleUser.setUserIndex(-1);
                    if (config.getCurUser().getSecret() < 1 || config.getCurUser().getSecret() > 9999) {
                        QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice--传入的用户secret错误：" + config.getCurUser().getSecret());
                        callback.onResult(CheckStatus.ERROR_WSP_USER_SECRET.getCode(), CheckStatus.ERROR_WSP_USER_SECRET.getMsg());
                        return;
                    }
                } else {
                    // An existing user needs an index from 1 to 8 inclusive; 9 gives
                    // ERROR_WSP_USER_INDEX. isChange then asks the scale to sync the user info.
                    if (!bleUser.isVisitorMode()) {
                        if (config.getCurUser().getIndex() < 1 || config.getCurUser().getIndex() > 8) {
                            QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice--QNWspConfig中传入的用户index错误：" + config.getCurUser().getIndex());
                            callback.onResult(CheckStatus.ERROR_WSP_USER_INDEX.getCode(), CheckStatus.ERROR_WSP_USER_INDEX.getMsg());
                            return;
                        }
                        if (config.isChange()) {
                            bleUser.setNeedSyncUserInfo(true);
                        }
                    }
                }
            }
        }

        // 检测wifi名称和密码是否符合规范
        if (config.getWifiConfig() != null) {
            if (TextUtils.isEmpty(config.getWifiConfig().getSsid())) {
                QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice-wifi 配置名称为null");
                callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return;
            }

            if (TextUtils.isEmpty(config.getDataUrl())) {
                QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice-dataUrl 为空");
                callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return;
            } else if (TextUtils.isEmpty(config.getOtaUrl())) {
                QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice-otaUrl 为空");
                callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return;
            } else if (TextUtils.isEmpty(config.getEncryption())) {
                QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice-encryption 为空");
                callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return;
            } else if (!(config.getEncryption().length() == 16)) {
                QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice-encryption密钥长度错误，长度应该为16");
                callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return;
            } else {
                wspWifiInfo = new WSPWiFIInfo();
                wspWifiInfo.setEncryptionKey(config.getEncryption());
                wspWifiInfo.setFotaUrl(config.getOtaUrl());
                wspWifiInfo.setServerUrl(config.getDataUrl());
                wspWifiInfo.setWifiPassword(config.getWifiConfig().getPwd());
                wspWifiInfo.setWifiName(config.getWifiConfig().getSsid());
                QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice-设置的WiFi信息为：" + wspWifiInfo);
                scale.setWspWiFIInfo(wspWifiInfo);
            }
        } else {
            // Without a WiFi config, the scale's WiFi info is set to null explicitly, and the
            // scale connects without network setup.
            scale.setWspWiFIInfo(null);
            QNLogUtils.logAndWrite("QNBleApi", "connectWspDevice-配网信息为空");
        }

        // Reaching this point means every check passed. The wsp service gets the prepared scale
        // and user, and the result arrives later through the receivers.
        ScaleWspBleService.start(appContext, scale, bleUser);
        checkStatus = CheckStatus.OK;
        callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        QNLogUtils.log("QNBleApi", "connectWspDevice--蓝牙连接服务开启成功,开始连接");
    }

    /**
     * 注册wifi蓝牙双模设备
     */
    public void registerWiFiBleDevice(@NonNull QNBleDevice device, @NonNull QNResultCallback callback) {
        // Type 140 is rejected; only type 100 with WiFi support is sent on to registration. A MAC
        // already in registeredMacs gets OK at once with no request. That list lives in memory
        // only.
        if (device.getDeviceType() == 140) {
            callback.onResult(CheckStatus.ERROR_DEVICE_TYPE.getCode(), CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "connectDeviceSetWiFi--设备异常，该方法不支持wsp双模秤：" + CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            return;
        }
        if (device.getDeviceType() == 100 && device.isSupportWifi()) {
            // 已注册过的设备直接返回成功
            if (registeredMacs.size() > 0 && registeredMacs.contains(device.getMac())) {
                checkStatus = CheckStatus.OK;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            }
            // The task receives appId, MAC and model id, plus the shared registeredMacs list and
            // the callback. Only a failure to start the task is reported here.
            try {
                new RegisterDeviceTask(this, callback, registeredMacs)
                        .execute(appId, device.getMac(), device.getModeId());
            } catch (Exception e) {
                e.printStackTrace();
                QNLogUtils.logAndWrite("QNBleApi", "registerWiFiBleDevice--注册请求异常：" + e.toString());
                checkStatus = CheckStatus.ERROR_REGISTER_DEVICE;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
            return;
        }
        callback.onResult(CheckStatus.ERROR_DEVICE_TYPE.getCode(), CheckStatus.ERROR_DEVICE_TYPE.getMsg());
        QNLogUtils.logAndWrite("QNBleApi", "registerWiFiBleDevice--设备异常，非双模称：" + CheckStatus.ERROR_DEVICE_TYPE.getMsg());
    }

    /**
     * 设置数据监听
     */
    public void setDataListener(QNScaleDataListener logic) {
        // No init check. The listener is accepted as soon as BLE is supported, so it can be set
        // before initSdk completes.
        if (!BleUtils.isSupportBLE(appContext)) {
            QNLogUtils.logAndWrite("QNBleApi", "setDataListener--手机设备不支持蓝牙BLE");
            return;
        }

        // A null listener unregisters and drops both receivers. Connect calls then fail with
        // ERROR_MISS_DATA_LISTENER until a new listener is set.
        if (logic == null) {
            QNLogUtils.logAndWrite("QNBleApi", "setDataListener--listener==null");
            if (dataEventReceiver != null) {
                LocalBroadcastManager.getInstance(appContext).unregisterReceiver(dataEventReceiver);
                dataEventReceiver = null;
            }
            if (scaleEventReceiver != null) {
                LocalBroadcastManager.getInstance(appContext).unregisterReceiver(scaleEventReceiver);
                scaleEventReceiver = null;
            }
        } else {
            QNLogUtils.log("QNBleApi", "setDataListener--设置蓝牙数据监听");
            // Both receivers are rebuilt around the new listener with the current device and user.
            // The old ones are unregistered first, so only one of each is listening.
            if (dataEventReceiver != null) {
                LocalBroadcastManager.getInstance(appContext).unregisterReceiver(dataEventReceiver);
            }
            dataEventReceiver = new DataEventReceiver(connectedDevice, currentUser, logic);
            registerDataReceiver();

            QNLogUtils.log("QNBleApi", "setDataListener--设置秤事件监听");
            if (scaleEventReceiver != null) {
                LocalBroadcastManager.getInstance(appContext).unregisterReceiver(scaleEventReceiver);
            }
            scaleEventReceiver = new ScaleEventReceiver(connectedDevice, currentUser, logic);
            registerScaleReceiver();
        }
    }

    /**
     * 断开连接设备
     */
    public void disconnectDevice(@NonNull QNBleDevice bleDevice, @NonNull QNResultCallback callback) {
        // Needs init and a non-null device; the device's MAC is then passed to disconnectByMac.
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi", "disconnectDevice--callback==null");
            return;
        }

        if (!sdkInitialized) {
            QNLogUtils.logAndWrite("QNBleApi", "disconnectDevice--未初始化就调用了此方法");
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if (bleDevice == null) {
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "disconnectDevice--设置断开的设备为Null");
        } else {
            disconnectByMac(bleDevice.getMac(), callback);
        }
    }

    /**
     * 断开连接mac设备
     */
    public void disconnectDevice(@NonNull String mac, @NonNull QNResultCallback callback) {
        // Same as the device overload, but takes the MAC directly and rejects null or empty
        // strings.
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi", "disconnectDevice--callback==null");
            return;
        }

        if (!sdkInitialized) {
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "disconnectDevice--还未初始化就调用了此方法");
            return;
        }

        if (TextUtils.isEmpty(mac)) {
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "设置断开的设备mac为Null");
        } else {
            disconnectByMac(mac, callback);
        }
    }

    /**
     * 处理蓝牙校验
     */
    private boolean checkBluetoothState(@NonNull QNResultCallback callback) {
        //判断是否支持BLE4.0
        if (!BleUtils.isSupportBLE(appContext)) {
            // Order: BLE support, adapter enabled, then location. The first failure reports its
            // own code and returns false, so callers stop at once.
            checkStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "checkBle--不支持蓝牙BLE");
            return false;
        }
        //判断设备是否开启蓝牙
        if (!BleUtils.isEnable(appContext)) {
            checkStatus = CheckStatus.ERROR_BLUETOOTH_CLOSED;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "checkBle--没有开启蓝牙");
            return false;
        }

        // 设置是否校验了定位服务
        QNConfig config = ConfigManager.getInstance().getConfig();
        boolean isNotCheckGPS = false;
        if (config != null) {
            isNotCheckGPS = config.isNotCheckGPS();
        }
        // Unless isNotCheckGPS is set, missing location permission fails the check. Location
        // turned off only produces a log, because scanning may still work.
        if (!isNotCheckGPS) {
            if (BleUtils.hasLocationPermission(appContext)) {
                if (!BleUtils.isLocationOpen(appContext)) {
                    QNLogUtils.logAndWrite("QNBleApi", "checkBle--没有开启定位功能，可能导致扫描不到设备");
                }
            } else {
                checkStatus = CheckStatus.ERROR_LOCATION_PERMISSION;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                QNLogUtils.logAndWrite("QNBleApi", "checkBle--没有定位权限");
                return false;
            }
        }

        return true;
    }

    /**
     * 断开连接设备
     */
    private void disconnectByMac(String mac, QNResultCallback callback) {
        // With no recorded device there is nothing to stop, so OK is reported at once.
        if (connectedDevice == null) {
            QNLogUtils.logAndWrite("QNBleApi", "disconnectDevice--还没有设置连接设备就调用断开连接");
            checkStatus = CheckStatus.OK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        // 断开的设备必须是当前连接的设备
        if (!mac.equals(connectedDevice.getMac())) {
            // The MAC must equal the recorded device's MAC exactly, so two MACs differing only in
            // letter case do not match.
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi", "disconnectDevice--设置断开的设备不是当前连接的设备");
            return;
        }

        // 停止蓝牙数据Service
        if (connectedDevice.getDeviceType() == 120) {
            // The service to stop is chosen by device type: 120 stops the broadcast service, 140
            // the wsp service, 160 the height service, and every other type stops ScaleBleService.
            ScaleBroadcastService.stop(appContext);
        } else if (connectedDevice.getDeviceType() == 140) {
            ScaleWspBleService.stop(appContext);
        } else if (connectedDevice.getDeviceType() == 160) {
            HeightScaleBleService.stop(appContext);
        } else {
            ScaleBleService.stop(appContext);
        }
        // The recorded device is cleared and OK reported 200 ms later on the handler's thread, not
        // right after the stop request.
        QNLogUtils.logAndWrite("QNBleApi", "disconnectDevice方法调用");
        // 置空设备对象
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connectedDevice = null;
                checkStatus = CheckStatus.OK;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
        }, 200);
    }

    /**
     * 转换体重
     * 将内部kg数值转换到传入的单位数值
     */
    public String convertWeightWithTargetUnit(double numberKg, int targetUnit) {
        // targetUnit is a QNUnit value that UnitConverter translates into the scale's unit code
        // before formatting; numberKg must be in kilograms.
        return WeightFormatter.format(numberKg, UnitConverter.toScaleUnit(targetUnit));
    }


    /**
     * Handler built with the no-argument constructor, so it runs on the looper of the thread that
     * first creates QNBleApi. It keeps its context only through a WeakReference.
     */
    private static class ContextHandler extends Handler {
        private final WeakReference<Context> contextRef;

        public ContextHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
            if (context == null) {
            }
        }
    }

    /**
     * 生成脂肪称数据
     */
    public QNScaleData generateScaleData(@NonNull QNUser user, String modeId, double weight, int resistance50, int resistance500,
                                         int heartRate, String hmac, Date measureTime) {
        // Accepts a measurement only if every value matches the JSON decrypted from hmac. An hmac
        // that does not decrypt, a missing JSON key or any mismatch returns null.
        QNScaleStoreData wifiScaleData = new QNScaleStoreData();
        String md5Str = EncryptUtils.decrypt(hmac);
        QNLogUtils.error("dataJson=", md5Str);
        if (md5Str == null) {
            QNLogUtils.logAndWrite("QNBleApi", "hmac 不合法，无法进行解析");
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(md5Str);
            String hModel_id = jsonObject.getString("model_id");//设备型号
            Double hWeight = jsonObject.getDouble("weight");
            // measure_time may be a string or a number, and its type decides how measureTime is
            // formatted for the comparison below.
            Object hMeaureTime = jsonObject.get("measure_time");//Integer or String
            int hResistance_50 = jsonObject.getInt("resistance_50");
            int hResistance_500 = jsonObject.getInt("resistance_500");
            int hHeartRate = jsonObject.getInt("heart_rate");
            // Exact comparison after unboxing, so 60.0 against 60.05 fails.
            if (hWeight != weight) {
                QNLogUtils.logAndWrite("QNBleApi", "体重不一致,weight=" + weight + ",hWeight=" + hWeight);
                return null;
            }

            String dateStr = null;
            // A string time is formatted with this pattern in the default time zone. A numeric one
            // becomes whole seconds: getTime() of 12,345,678 ms gives "12345".
            if (hMeaureTime instanceof String) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                dateStr = df.format(measureTime);
            } else {
                Long time = measureTime.getTime() / 1000;
                dateStr = String.valueOf(time);
            }

            // Both sides are compared as text, ignoring case.
            if (!String.valueOf(hMeaureTime).equalsIgnoreCase(dateStr)) {
                QNLogUtils.logAndWrite("QNBleApi", "上传时间不一致,measureTime=" + dateStr + ",hMeaureTime=" + hMeaureTime);
                return null;
            }

            if (TextUtils.isEmpty(hModel_id) || !hModel_id.equals(modeId)) {
                QNLogUtils.logAndWrite("QNBleApi", "服务器返回设备型号为空或者与modelId不一致,hModel_id=" + hModel_id + "modeId： " + modeId);
                return null;
            }

            if (hHeartRate != heartRate) {
                QNLogUtils.logAndWrite("QNBleApi", "心率不一致,heartRate=" + heartRate + ",hHeartRate=" + hHeartRate);
                return null;
            }
            // Both sides are ints, so a difference above 0.5 means any difference of 1 or more is
            // rejected.
            if (Math.abs((resistance50 - hResistance_50)) > 0.5 || Math.abs((resistance500 - hResistance_500)) > 0.5) {
                QNLogUtils.logAndWrite("QNBleApi", "阻抗不一致,resistance=" + resistance50 + ",hResistance_50=" + hResistance_50);
                QNLogUtils.logAndWrite("QNBleApi", "阻抗不一致,secResistance=" + resistance500 + ",hResistance_500=" + hResistance_500);
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite("QNBleApi", "generateScaleData 加密字符串解析错误:" + e.getMessage());
            return null;
        }

        // The device is built from the model id alone, with a null MAC.
        QNBleDevice bleDevice = new QNBleDevice().buildFromInfo(null, modeId);
        wifiScaleData.setUser(user);
        wifiScaleData.setWeight(weight);
        // Stored value is resistance500 * 3 - resistance50 * 1.5, rounded half up. For 500 and 400
        // that is 1200 - 750 = 450, and for 501 and 400 it is 448.5, which rounds to 449.
        wifiScaleData.setResistance50(new BigDecimal(String.valueOf(resistance500 * 3 - resistance50 * 1.5))
                .setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
        // Stored value is resistance50 * 1.5 - resistance500, rounded half up: 750 - 400 = 350 for
        // 500 and 400. BigDecimal is built from String.valueOf, so the halves round from their
        // decimal text.
        wifiScaleData.setResistance500(new BigDecimal(String.valueOf(resistance50 * 1.5 - resistance500))
                .setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
        wifiScaleData.setHeartRate(heartRate);
        wifiScaleData.setBleDevice(bleDevice);
        QNScaleData scaleData = wifiScaleData.generateScaleData();
        return scaleData;
    }

    /**
     * 设置打印系统日志监听器
     */
    public void setLogListener(QNLogListener listener) {
        // Replaces any previous external log listener. A null listener leaves the records unused.
        QNExternalLogManager.getInstance().setQnExternalLogListener(new QNExternalLogListener() {
            @Override
            public void onExternalLog(String record) {
                if (listener != null) {
                    listener.onLog(record);
                }
            }

            @Override
            public int maxFileSave() {
                // The log manager reads 1 as maxFileSave from this listener.
                return 1;
            }
        });
    }

    /**
     * 开启系统蓝牙广播
     */
    private void startEnhancedAdvertise(QNConfig config) {
        //代表是android21之后的版本
        if (Build.VERSION.SDK_INT >= 21) {
            // Advertising needs Android 5.0 (API 21) or later; below that the method does nothing.
            // It sends the fixed address and id strings with the configured unit, converted by
            // UnitTransform.bleToBroadcast.
            QNAdvertiseManager.getInstance(new AdvertiseStatusCallback() {
                @Override
                public void onStartSuccess() {
                }

                @Override
                public void onStartFailure() {
                }
            }).advertise(appContext, "00:00:00:00:00:00", "0000", UnitTransform.bleToBroadcast(config.getUnit()));
        }
    }

    /**
     * 停止系统蓝牙广播
     */
    private void stopEnhancedAdvertise() {
        //代表是android21之后的版本
        if (Build.VERSION.SDK_INT >= 21) {
            // getInstance is given a fresh callback with no effect, only to reach the manager and
            // stop the advertising.
            QNAdvertiseManager.getInstance(new AdvertiseStatusCallback() {
                @Override
                public void onStartSuccess() {
                }

                @Override
                public void onStartFailure() {
                }
            }).stop(appContext);
        }
    }

    /**
     * 注册数据广播接收器
     */
    private void registerDataReceiver() {
        // Weight, real-time data, stored data and battery actions, plus connection state, so the
        // data listener also hears connects and disconnects. Registration is through the local
        // manager only.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        LocalBroadcastManager.getInstance(appContext).registerReceiver(dataEventReceiver, filter);
    }

    /**
     * 注册秤事件广播接收器
     */
    private void registerScaleReceiver() {
        // User register, delete, visit and sync-complete actions plus bow location and SN. The
        // connection-state action is shared with the data receiver, so both see it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN");
        LocalBroadcastManager.getInstance(appContext).registerReceiver(scaleEventReceiver, filter);
    }
}
