/*
 * Static facade over BLEManager and LocalDataManager for connection, binding, syncing, settings,
 * workout data exchange and blood pressure measurement. Most methods forward one call. Most
 * register helpers first unregister the same object, so repeat calls don't stack registrations.
 * syncAllData fills in SDK user info from the saved app profile when none is cached. The unit and
 * function-table getters substitute defaults when the library has nothing cached. Results arrive
 * through callback objects registered here, as getFunctionTables shows by registering its wrapper
 * right before sending the request.
 */
package com.vallelia.hama.common.ble;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.business.sync.SyncPara;
import com.vallelia.ble.callback.AppExchangeDataCallBack;
import com.vallelia.ble.callback.BindCallBack;
import com.vallelia.ble.callback.BloodPressureMeasureCallBack;
import com.vallelia.ble.callback.GetDeviceInfoCallBack;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.callback.QueryStatusCallBack;
import com.vallelia.ble.callback.SyncCallBack;
import com.vallelia.ble.callback.UnbindCallBack;
import com.vallelia.ble.protocol.model.AppExchangeDataIngPara;
import com.vallelia.ble.protocol.model.AppExchangeDataPausePara;
import com.vallelia.ble.protocol.model.AppExchangeDataResumePara;
import com.vallelia.ble.protocol.model.AppExchangeDataStartPara;
import com.vallelia.ble.protocol.model.AppExchangeDataStopPara;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.BloodPressureAdjustPara;
import com.vallelia.ble.protocol.model.BloodPressureQueryAdjustResultPara;
import com.vallelia.ble.protocol.model.DeviceExchangeDataIngAppReplyPara;
import com.vallelia.ble.protocol.model.DeviceExchangeDataPauseAppReplyData;
import com.vallelia.ble.protocol.model.DeviceExchangeDataResumeAppReplyData;
import com.vallelia.ble.protocol.model.DeviceExchangeDataStartAppReplyData;
import com.vallelia.ble.protocol.model.DeviceExchangeDataStopAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataPauseAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataResumeAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataStopAppReplyData;
import com.vallelia.ble.protocol.model.PressureParam;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.ble.protocol.model.WeatherInfo;
import com.vallelia.hama.common.bean.UserBean;
import com.vallelia.hama.data.sp.ProSpDataManager;
import com.vallelia.hama.util.FunctionHelper;

import java.util.Locale;

public class BleSdkWrapper {
    /**
     * Process-wide mutable flag that defaults to false. Nothing in this class reads or writes it.
     */
    public static boolean isSupportWeight;
    /**
     * Instance method that makes the same call as the static startSyncConfigInfo, so calling it
     * needs an object of this otherwise static class.
     */
    public void startConfigSync() {
        BLEManager.startSyncConfigInfo();
    }

    public static void unregisterSyncConfigCallBack(SyncCallBack.IConfigCallBack wrapper) {
        BLEManager.unregisterSyncConfigCallBack(wrapper);
    }

    /**
     * 需保证只注册了一个对象
     * @param ConfigwWrapper
     */
    public static void registerSyncConfigCallBack(SyncCallBack.IConfigCallBack ConfigwWrapper) {
        // Removing the same object before adding it keeps the single-registration rule above when
        // this wrapper is registered again. A different wrapper object already registered is not
        // removed.
        unregisterSyncConfigCallBack(ConfigwWrapper);
        BLEManager.registerSyncConfigCallBack(ConfigwWrapper);
    }

    public static void startSyncConfigInfo() {
        BLEManager.startSyncConfigInfo();
    }

    public static void unregisterSyncHealthCallBack(SyncCallBack.IHealthCallBack wrapper) {
        BLEManager.unregisterSyncHealthCallBack(wrapper);
    }

    public static boolean isBind() {
        return BLEManager.isBind();
    }

    /**
     * Needs both a live link and a bound state: a device that is connected but not bound reports
     * false. isBind alone ignores the link.
     */
    public static boolean isConnected() {
        return BLEManager.isConnected() && BLEManager.isBind();
    }

    public static void autoConnect() {
        BLEManager.autoConnect();
    }

    /**
     * 需保证只注册了一个对象
     * @param syncHealthCallBackWrapper
     */
    public static void registerSyncHealthCallBack(SyncCallBackWrapper syncHealthCallBackWrapper) {
        // Same remove-then-add pattern as the config callback, so repeated registration of one
        // wrapper leaves one entry.
        unregisterSyncHealthCallBack(syncHealthCallBackWrapper);
        BLEManager.registerSyncHealthCallBack(syncHealthCallBackWrapper);
    }

    /**
     * ActivityCallBackWrapper also unregisters itself when a sync stops, succeeds or fails, so it
     * must be registered again before the next activity sync.
     */
    public static void registerSyncActivityCallBack(ActivityCallBackWrapper activityCallBackWrapper) {
        unregisterSyncActivityCallBack(activityCallBackWrapper);
        BLEManager.registerSyncActivityCallBack(activityCallBackWrapper);
    }

    public static void unregisterSyncActivityCallBack(ActivityCallBackWrapper activityCallBackWrapper) {
        BLEManager.unregisterSyncActivityCallBack(activityCallBackWrapper);
    }

    public static void startSyncActivityData() {
        BLEManager.startSyncActivityData();
    }

    public static void startSyncHealthData() {
        BLEManager.startSyncHealthData();
    }

    public static void getLiveData() {
        BLEManager.getLiveData();
    }

    public static void registerGetDeviceInfoCallBack(GetDeviceInfoCallBack.ICallBack getDeviceInfoCallBackWrapper) {
        // Remove-then-add, so one wrapper object is never registered twice.
        unregisterGetDeviceInfoCallBack(getDeviceInfoCallBackWrapper);
        BLEManager.registerGetDeviceInfoCallBack(getDeviceInfoCallBackWrapper);
    }

    public static void unregisterGetDeviceInfoCallBack( GetDeviceInfoCallBack.ICallBack getDeviceInfoCallBackWrapper) {
        BLEManager.unregisterGetDeviceInfoCallBack(getDeviceInfoCallBackWrapper);

    }

    public static void registerConnectCallBack(BaseConnCallBack baseConnCallBack) {
        // Remove-then-add; BaseConnCallBack itself never unregisters on any connection event.
        unregisterConnectCallBack(baseConnCallBack);
        BLEManager.registerConnectCallBack(baseConnCallBack);

    }

    public static void unregisterConnectCallBack(BaseConnCallBack baseConnCallBack) {
        BLEManager.unregisterConnectCallBack(baseConnCallBack);
    }

    public static void getBasicInfo() {
        BLEManager.getBasicInfo();
    }

    public static void syncAllData(SyncPara para) {
        // User info is built only when the SDK has none cached. Existing SDK user info is never
        // overwritten by this method.
        if (LocalDataManager.getUserInfo() == null) {
            UserInfo userInfo = new UserInfo();
            UserBean userBean = ProSpDataManager.getCurrentUserBean();
            userInfo.gender = userBean.gender - 1; // app 存的是 1/2, sdk 需要存 0/1
            // Clamping handles values outside 1/2. For example, stored 0 gives -1 and becomes 0,
            // and stored 3 gives 2 and becomes 1. Year, month, day, height and weight are copied
            // unchanged.
            if (userInfo.gender < 0) {
                userInfo.gender = 0;
            }
            if (userInfo.gender > 1) {
                userInfo.gender = 1;
            }
            userInfo.year = userBean.year;
            userInfo.month = userBean.month;
            userInfo.day = userBean.day;
            userInfo.height = userBean.height;
            userInfo.weight = userBean.weight;
            // The user info is handed over before syncAllData, so it is already set when the sync
            // starts.
            setUserInfoPending(userInfo);
        }
        BLEManager.syncAllData(para);
    }

    public static void setWeatherData(WeatherInfo weatherInfo) {
        BLEManager.setWeatherData(weatherInfo);
    }

    public static void unbind(UnbindCallBack.ICallBack callBack) {
        // Takes the device path only when connected and bound. The callback is registered, and the
        // result arrives later from the device.
        if (isConnected()) {
            registerUnbindCallBack(callBack);
            BLEManager.unbind();
        } else {
            // 没有连接只强制解绑
            BLEManager.forceUnbind();
            callBack.onSuccess();
        }
    }

    public static void forceUnbind(UnbindCallBack.ICallBack iCallBack) {
        // Reports success right after the local force unbind, whatever the connection state;
        // iCallBack must not be null.
        BLEManager.forceUnbind();
        iCallBack.onSuccess();
    }

    public static void setOneKeyReset() {
        BLEManager.setOneKeyReset();
    }

    public static void unregisterBindCallBack( BindCallBack.ICallBack callBack) {
        BLEManager.unregisterBindCallBack(callBack);
    }

    public static void registerBindCallBack(BindCallBack.ICallBack callBack) {
        // Unlike most register helpers, this one does not remove the object first.
        // BindCallBackWrapper removes itself on success or failure.
        BLEManager.registerBindCallBack(callBack);
    }

    public static void unregisterUnbindCallBack( UnbindCallBack.ICallBack callBack) {
        BLEManager.unregisterUnbindCallBack(callBack);
    }

    public static void registerUnbindCallBack(UnbindCallBack.ICallBack callBack) {
        // Also adds without removing first; unbind calls this each time it takes the connected
        // path.
        BLEManager.registerUnbindCallBack(callBack);
    }

    public static void disConnect() {
        BLEManager.disConnect();
    }

    public static void unregisterAppExchangeDataCallBack(AppExchangeDataCallBack.ICallBack iCallBack) {
        BLEManager.unregisterAppExchangeDataCallBack(iCallBack);
    }

    public static void registerAppExchangeDataCallBack(AppExchangeDataCallBack.ICallBack wrapper) {
        unregisterAppExchangeDataCallBack(wrapper);
        BLEManager.registerAppExchangeDataCallBack(wrapper);
    }

    public static void replyDeviceNoticeAppExchangeDataStop(DeviceNoticeAppExchangeDataStopAppReplyData data) {
        BLEManager.replyDeviceNoticeAppExchangeDataStop(data);
    }

    public static void replyDeviceNoticeAppExchangeDataPause(DeviceNoticeAppExchangeDataPauseAppReplyData data) {
        BLEManager.replyDeviceNoticeAppExchangeDataPause(data);
    }

    public static void replyDeviceNoticeAppExchangeDataResume(DeviceNoticeAppExchangeDataResumeAppReplyData data) {
        BLEManager.replyDeviceNoticeAppExchangeDataResume(data);
    }

    public static void replyDeviceExchangeDataStart(DeviceExchangeDataStartAppReplyData data) {
        BLEManager.replyDeviceExchangeDataStart(data);
    }

    public static void replyDeviceExchangeDataIng(DeviceExchangeDataIngAppReplyPara para) {
        BLEManager.replyDeviceExchangeDataIng(para);
    }

    public static void replyDeviceExchangeDataStop(DeviceExchangeDataStopAppReplyData data) {
        BLEManager.replyDeviceExchangeDataStop(data);
    }

    public static void replyDeviceExchangeDataPause(DeviceExchangeDataPauseAppReplyData data) {
        BLEManager.replyDeviceExchangeDataPause(data);
    }

    public static void replyDeviceExchangeDataResume(DeviceExchangeDataResumeAppReplyData data) {
        BLEManager.replyDeviceExchangeDataResume(data);
    }

    /**
     * Copies the four time fields into a new pause parameter; no range checks are made.
     */
    public static void appSwitchPause(int day, int hour, int minute, int second) {
        AppExchangeDataPausePara para = new AppExchangeDataPausePara();
        para.day = day;
        para.hour = hour;
        para.minute = minute;
        para.second =second;
        BLEManager.appExchangeDataPause(para);
    }

    /**
     * Same four time fields as the pause call, sent as a resume parameter.
     */
    public static void appSwitchRestore(int day, int hour, int minute, int second) {
        AppExchangeDataResumePara para = new AppExchangeDataResumePara();
        para.day = day;
        para.hour = hour;
        para.minute = minute;
        para.second =second;
        BLEManager.appExchangeDataResume(para);
    }

    /**
     * Each argument is copied unchanged into the stop-parameter field of the same name, with no
     * validation or unit conversion here.
     */
    public static void appSwitchDataEnd(int day, int hour, int minute, int second, int sport_type, int durations, int calories, int distance, int is_save) {
        AppExchangeDataStopPara para = new AppExchangeDataStopPara();
        para.day = day;
        para.hour = hour;
        para.minute = minute;
        para.second =second;
        para.sport_type = sport_type;
        para.durations = durations;
        para.calories = calories;
        para.distance = distance;
        para.is_save = is_save;
        BLEManager.appExchangeDataStop(para);
    }

    public static void appSwitchDataIng(AppExchangeDataIngPara para) {
        BLEManager.appExchangeDataIng(para);
    }

    public static void appSwitchDataStart(AppExchangeDataStartPara para) {
        BLEManager.appExchangeDataStart(para);
    }

    public static Units getUnits() {
        // When nothing is cached, defaults are built from the device locale's language only. For
        // example, "zh" gives dist, weight, temp and language 1, and any other language gives 2,
        // with stride 75 and timeMode 0 in both cases. The default object is not saved, so each
        // call rebuilds it until the library caches units.
        Units units = LocalDataManager.getUnits();
        if (units == null) {
            units = new Units();
            boolean isCn = Locale.getDefault().getLanguage().equals("zh");
            units.dist = isCn? 1: 2;
            units.weight = isCn? 1: 2;
            units.temp = isCn? 1: 2;
            units.stride = 75;
            units.language = isCn? 1: 2;
            units.timeMode = 0;
        }
        return units;
    }

    public static boolean is139() {
        // True whenever FunctionHelper reports a dial that is not square.
        return !FunctionHelper.isDialSquare();
    }

    public static boolean isId1111() {
        // Returns false until the library has cached basic info, so callers before the first
        // basic-info reply get false. deivceId is the library's field name as spelled.
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo == null) {
            return false;
        }
        return basicInfo.deivceId == 1111;
    }

    public static boolean isDistUnitKm() {
        // getUnits supplies locale defaults, so with no cached units a "zh" locale yields dist 1
        // and true, and an "en" locale yields 2 and false.
        Units units = getUnits();
        if (units == null) {
            return true;
        }
        return units.dist == 1;
    }

    public static int getDistanceUnit() {
        // Without cached units this follows the same locale default: 1 for "zh", otherwise 2.
        Units units = getUnits();
        if (units == null) {
            return 1;
        }
        return units.dist;
    }

    public static int getWeightUnit() {
        // Weight unit uses the same locale default as distance when nothing is cached.
        Units units = getUnits();
        if (units == null) {
            return 1;
        }
        return units.weight;
    }

    public static String getBindMac() {
        // Returns an empty string, not null, when no device has been connected yet, so callers
        // test for empty.
        BLEDevice bleDevice = LocalDataManager.getLastConnectedDeviceInfo();
        if (bleDevice != null) {
            return bleDevice.mDeviceAddress;
        }
        return "";
    }

    public static SupportFunctionInfo getSupportFunctionInfo() {
        // Substitutes a fresh object when nothing is cached, so isSupportGps and other callers
        // never get null. The flags then hold whatever that object's constructor sets.
        SupportFunctionInfo info = LocalDataManager.getSupportFunctionInfo();
        if (info == null) {
            return new SupportFunctionInfo();
        }
        return info;
    }

    public static void getFunctionTables( GetDeviceInfoCallBackWrapper wrapper) {
        // The wrapper is registered, with its duplicate removed, before the request goes out, so
        // the reply has a listener when it arrives.
        registerGetDeviceInfoCallBack(wrapper);
        BLEManager.getFunctionTables();
    }

    public static void setUnit(Units units) {
        BLEManager.setUnit(units);
    }

    public static void setUserInfo(UserInfo userInfo) {
        BLEManager.setUserInfo(userInfo);
    }

    public static void registerSettingCallBack(SettingCallBackWrapper wrapper) {
        // Remove-then-add, so a settings wrapper registered twice still gets each result once.
        unregisterSettingCallBack(wrapper);
        BLEManager.registerSettingCallBack(wrapper);
    }

    public static void unregisterSettingCallBack(SettingCallBackWrapper wrapper) {
        BLEManager.unregisterSettingCallBack(wrapper);
    }

    public static boolean isSupportGps() {
        SupportFunctionInfo supportFunctionInfo = BleSdkWrapper.getSupportFunctionInfo();
        return  supportFunctionInfo.ex_gps;
    }

    public static void setBloodPressureAdjustPara(int systolic, int diastolic) {
        // Arguments are systolic then diastolic; both are copied unchanged into the adjust
        // parameter.
        BloodPressureAdjustPara para = new BloodPressureAdjustPara();
        para.diastolic = diastolic;
        para.systolic = systolic;
        BLEManager.setBloodPressureAdjustPara(para);
    }

    public static void queryBloodPressureAdjustResult() {
        // The query is sent with a freshly built parameter object that has no fields set here.
        BLEManager.queryBloodPressureAdjustResult(new BloodPressureQueryAdjustResultPara());
    }

    public static void registerBloodPressureMeasureCallBack(BloodPressureMeasureCallBack.ICallBack wrapper) {
        // Remove-then-add keeps one registration per wrapper across repeated measurements.
        unregisterBloodPressureMeasureCallBack(wrapper);
        BLEManager.registerBloodPressureMeasureCallBack(wrapper);
    }

    public static void unregisterBloodPressureMeasureCallBack(BloodPressureMeasureCallBack.ICallBack wrapper) {
        BLEManager.unregisterBloodPressureMeasureCallBack(wrapper);

    }

    public static void startMeasureBloodPressure() {
        BLEManager.startMeasureBloodPressure();
    }

    public static void getBloodPressureData() {
        BLEManager.getBloodPressureData();
    }

    public static void endMeasureBloodPressed() {
        // Calls stopMeasureBloodPressure despite this method's different name.
        BLEManager.stopMeasureBloodPressure();
    }

    public static void registerQueryStatusCallBack(QueryStatusCallBack.ICallBack iCallBack) {
        // Remove-then-add, so one wrapper object is registered once.
        unregisterQueryStatusCallBack(iCallBack);
        BLEManager.registerQueryStatusCallBack(iCallBack);

    }

    public static void unregisterQueryStatusCallBack(QueryStatusCallBack.ICallBack iCallBack) {
        BLEManager.unregisterQueryStatusCallBack(iCallBack);
    }

    public static void setUserInfoPending(UserInfo userInfo) {
        // The user info is logged before it reaches the SDK, including when syncAllData builds it
        // from the app profile.
        LogUtil.d(userInfo);
        BLEManager.setUserInfoPending(userInfo);
    }

    public static void connect(BLEDevice mDeviceSearch) {
        BLEManager.connect(mDeviceSearch);
    }

    public static void bind() {
        BLEManager.bind();
    }

    public static void registerOtherProtocolCallBack(OtherProtocolCallBack.ICallBack iCallBack) {
        // Adds without removing first, so registering the same object twice is not filtered here.
        BLEManager.registerOtherProtocolCallBack(iCallBack);
    }

    public static void unregisterOtherProtocolCallBack(OtherProtocolCallBack.ICallBack iCallBack) {
        BLEManager.unregisterOtherProtocolCallBack(iCallBack);

    }

    public static void setSPO2Param(SPO2Param para) {
        BLEManager.setSPO2Param(para);
    }

    public static void setPressureParam(PressureParam para) {
        BLEManager.setPressureParam(para);
    }
}
