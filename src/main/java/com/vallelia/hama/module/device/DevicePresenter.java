/*
 * Supplies the device screen with its state and actions. It reads stored settings from
 * LocalDataManager and the preference stores to produce switch states and display strings, asks
 * the connected band for battery and firmware, and checks a server for newer firmware. It also
 * wipes local state after unbinding. Results reach the view through getView() or the weak
 * reference mWeak, and update checks are also broadcast as OtaEvent posts. getDevice throttles
 * band queries with lastGetDeviceTime, so repeated calls within 20 seconds reuse local data.
 * unBindSuccess is static and touches only global storage, so both unbind paths share it.
 */
package com.vallelia.hama.module.device;

import android.os.Build;
import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.ble.protocol.model.SleepMonitoringPara;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.ble.protocol.model.WalkReminder;
import com.vallelia.hama.Constants;
import com.vallelia.hama.HamaFitProApp;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.bean.DeviceBean;
import com.vallelia.hama.common.bean.DeviceUpdateInfo;
import com.vallelia.hama.common.bean.OtaEvent;
import com.vallelia.hama.common.bean.UpgradeBean;
import com.vallelia.hama.common.bean.UserBean;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.DeviceConfigHelper;
import com.vallelia.hama.common.ble.DeviceSynchPresenter;
import com.vallelia.hama.common.ble.GetDeviceInfoCallBackWrapper;
import com.vallelia.hama.common.ble.SettingCallBackWrapper;
import com.vallelia.hama.common.ble.UnbindCallBackWrapper;
import com.vallelia.hama.common.http.HttpClient;
import com.vallelia.hama.common.keeplive.AlarmManagerUtils;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.bean.NoticeOnOff;
import com.vallelia.hama.data.sp.ProSpDataManager;
import com.vallelia.hama.module.me.DeviceSetPresenter;
import com.vallelia.hama.module.me.MineInfoPresenter;
import com.vallelia.hama.util.EventBusHelper;
import com.vallelia.hama.util.FunctionHelper;
import com.vallelia.hama.util.UpdateAgpsUtil;
import com.vallelia.hama.util.Util;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicePresenter extends BasePresenter<IDeviceView> {
    /**
     * Minimum gap in milliseconds between two band queries in getDevice; calls inside this window
     * fall back to locally stored data.
     */
    private static final int MAX_GET_DEVICE_TIME = 20000;
    /**
     * Latest device snapshot, rebuilt from local storage on every getDevice call and then patched
     * with the band's reply.
     */
    private DeviceBean mDeviceBean;
    /**
     * Updated only when the band answers, so a request that never returns does not block the next
     * one; the start value of zero lets the first call query at once.
     */
    private long lastGetDeviceTime = 0;
    DeviceSetPresenter deviceSetPresenter = new DeviceSetPresenter();
    private boolean isFirst = true;

    /**
     * A missing mode, or a mode of 0, is replaced by 136 before Util.getSelectedHr turns it into a
     * label, so a label comes back even before the band has a stored mode.
     */
    public String getHeartRateMeasureMode() {
        HeartRateMeasureMode hrMode = LocalDataManager.getHeartRateMode();
        if (hrMode == null) {
            hrMode = new HeartRateMeasureMode();
            hrMode.mode = 136;
        } else {
            if (hrMode.mode == 0x00) {
                hrMode.mode = 136;
            }
        }

        return Util.getSelectedHr(hrMode.mode);
    }


    /**
     * Returns true at the first stored alarm that is switched on; a null or empty list gives
     * false.
     */
    public boolean isAlarmOn() {
        List<Alarm> list = LocalDataManager.getAlarm();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getOn_off()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True only when the band reports ex_gps, a new AGPS version is flagged, no AGPS update is
     * running, and the downloaded AGPS file still exists on disk.
     */
    public boolean isGpsUpdate() {
        SupportFunctionInfo functionInfo = BleSdkWrapper.getSupportFunctionInfo();
        if (functionInfo != null && functionInfo.ex_gps) {
            if (UpdateAgpsUtil.getInstance().has_new_version && !UpdateAgpsUtil.isAGPSUpdating) {
                String imageName;
                // When agps_update_mode is anything other than 1 and agpsUpdateCount is non-zero,
                // no prompt is shown even though a new version exists.
                if (1 != (int) SPUtils.get("agps_update_mode", 0) && UpdateAgpsUtil.getInstance().agpsUpdateCount != 0) {
                    // 手动更新情况下，已经有新版本，但是之前标记的一直更新次数不是0 ，则不需要更新的标识
                    return false;
                }
                // The cached file name depends on u-blox support: agps.ubx if supported,
                // cep_pak.bin otherwise.
                if (FunctionHelper.isSupportUBloxAGPS()) {
                    imageName = Constants.AGPS_PATH + "agps.ubx";
                    File file = new File(imageName);
                    if (!file.exists()) {
                        LogUtil.dAndSave("虽然has_new_version是true，但是缓存文件被清除了，不能提示需要更新,下面重新去下载，下次再切换到offline就是提示了。", LogPath.AGPS_PATH);
                        // Only this branch starts a fresh download, with no callback, when the
                        // file is missing; this call still returns false, so the prompt can appear
                        // on a later call once the file exists.
                        HttpClient.getInstance().downFile(UpdateAgpsUtil.UBLOX_URL + "GetOfflineData.ashx?token=YOUR_UBLOX_TOKEN&gnss=gps,glo&period=1&resolution=1", imageName, null);
                        return false;
                    }
                } else {
                    imageName = Constants.AGPS_PATH + "cep_pak.bin";
                    File file = new File(imageName);
                    if (!file.exists()) {
                        LogUtil.dAndSave("虽然has_new_version是true，但是缓存文件被清除了，不能提示需要更新", LogPath.AGPS_PATH);
                        return false;
                    }
                }
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 解绑设备
     */
    public void unbind() {
        // Local state is wiped only in onSuccess, and the view is told only if it is still
        // attached, since it may detach while the unbind runs.
        BleSdkWrapper.unbind(new UnbindCallBackWrapper() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                unBindSuccess();
                if (isAttachView()) {
                    getView().unBindSuccess();
                }
            }
        });
    }

    /**
     * 强制解绑
     */
    public void forceUnbind() {
        // Same flow as unbind but through forceUnbind; both end in the shared static
        // unBindSuccess.
        BleSdkWrapper.forceUnbind(new UnbindCallBackWrapper() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                unBindSuccess();
                if (isAttachView()) {
                    getView().unBindSuccess();
                }
            }
        });
    }

    /**
     * Resets the stored keys tied to the bound device. The device id becomes 0, the time-range
     * preferences get the "not set" text, and the first-sync flags become true. The AGPS check
     * code and algorithm version are blanked, AGPS update times are zeroed, and wallpaper files
     * are deleted.
     */
    public static void unBindSuccess() {
        SPUtils.put("first_start_app", false);
        //解绑成功
        SPUtils.put("DEVICE_ID", 0);
        SPUtils.put("BALANCE_DEVICE", "");
        ProSpDataManager.setDeciveBrightnessLevle(-1);
        //解绑成功
        LocalDataManager.clearAllSettingPara();
        SharePreferenceUtils.putString(SharePreferenceUtils.WRIST_TIME_DISTANCE, HamaFitProApp.getApp().getString(R.string.nosetting));
        SharePreferenceUtils.putString(SharePreferenceUtils.HEART_TIME_DISTANCE, HamaFitProApp.getApp().getString(R.string.nosetting));
        SharePreferenceUtils.putString(SharePreferenceUtils.SLEEP_TIME_DISTANCE, HamaFitProApp.getApp().getString(R.string.nosetting));
        SharePreferenceUtils.putString(SharePreferenceUtils.DISTURB_TIME_DISATACE, HamaFitProApp.getApp().getString(R.string.nosetting));
        SPUtils.put("DFU_MODEL", false);
        SPUtils.put("disturb_status", "-1");
        SPUtils.put("hava_bind_before", false);

        // The first-sync flag is written to both preference stores, so a reader of either sees the
        // reset.
        SharePreferenceUtils.putBool("FIRST_SYNC", true);
        SPUtils.put("FIRST_SYNC", true);

        // The refresh flag is set before DeviceConfigHelper.updateSDKConfig is called below.
        DeviceSynchPresenter.getInstance().setUpdateSdkConfig(true);

        SPUtils.put("AGPS_CHECK_CODE", "");

        DeviceConfigHelper.updateSDKConfig();
        ProSpDeviceManager.resetIntelligentRemind();
        UpdateAgpsUtil.getInstance().has_new_version = false;
        SPUtils.put("Arithmetic_Version", "");

        SPUtils.put("DFU_MODEL", false);
        // Disconnects only after the stored settings above are cleared.
        BleSdkWrapper.disConnect();

        FileUtil.deleteFile(CacheHelper.getWallPaper());
        FileUtil.deleteFile(CacheHelper.getPhotoToWallPaperPath());

        // Reminder keys carry the stored OTA version code as a suffix, e.g. code 120 gives
        // ota_upgrade_remind_count_120; a code of 0 means none was recorded, so nothing is reset.
        int version = (int) SPUtils.get("ota_upgrade_version_code", 0);
        if (version != 0) {
            SPUtils.put("ota_upgrade_remind_count_" + version, 0);  // 重置这个版本的提醒次数
            SPUtils.put("ota_upgrade_dont_remind_" + version, false); // 重置不再提醒、稍后提醒状态
            SPUtils.put("ota_upgrade_remind_time_" + version, 0L);  // 重置提醒时间
        }

        // 重置gps更新时间
        SPUtils.put("agps_update_time", 0L);
        SPUtils.put("agps_online_update_time", 0L);

        // Wrapped so that an exception from cancelling the alarm is only printed and does not
        // escape into the unbind success callbacks.
        try {
            AlarmManagerUtils.getInstance(HamaFitProApp.getApp()).cacelAlarmManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SleepMonitoringPara getSleep() {
        return LocalDataManager.getSleepMonitoringPara();
    }

    /**
     * Never returns null: a fresh NoticeOnOff is handed back when none is stored.
     */
    public NoticeOnOff getNoticeOnOff() {
        NoticeOnOff result = ProSpDeviceManager.getNoticeOff();
        if (result == null) {
            result = new NoticeOnOff();
        }
        return result;
    }


    /**
     * A missing LongSit setting falls back to a new default object's isOnOff value.
     */
    public boolean getLongSitState() {
        LongSit ret = LocalDataManager.getLongSit();
        if (ret == null) {
            ret = new LongSit();
        }
        return ret.isOnOff();
    }

    /**
     * Only an onOff of 1 counts as true; a missing setting is built with 0 and so gives false.
     */
    public boolean getWalkReminderState() {
        WalkReminder ret = LocalDataManager.getWalkReminder();

        if (ret == null) {
            ret = new WalkReminder();
            ret.setOnOff(0);
        }
        return ret.getOnOff() == 1;
    }

    /**
     * True only when the stored onOff equals 170; a missing parameter gives false, the same rule
     * getSPO2Switch uses.
     */
    public boolean isSleepMonitor() {
        SleepMonitoringPara para = LocalDataManager.getSleepMonitoringPara();
        return para != null && para.onOff == 170;
    }

    /**
     * A missing gesture setting is replaced by a default with onOff 170, so callers never get
     * null.
     */
    public UpHandGesture getUpHandGesture() {
        UpHandGesture upHandGesture = LocalDataManager.getUpHandGesture();
        if (upHandGesture == null) {
            upHandGesture = new UpHandGesture();
            upHandGesture.onOff = 170;
        }
        return upHandGesture;
    }

    /**
     * When the switch is on, returns the play name of the entry chosen in MusicControlHelper;
     * otherwise returns the localized closed text.
     */
    public String getMusicSwitch() {
        boolean isOnOff = LocalDataManager.getMusicSwitch();
        if (isOnOff) {
            return MusicControlHelper.getSelectedMusic().playName;
        }
        return HamaFitProApp.getApp().getString(R.string.remind_state_close);
    }

    /**
     * Only 0xAA gives true; a missing record is defaulted to 0x55, so it reads as false.
     */
    public boolean getMenstrualState() {
        Menstrual menstrual = LocalDataManager.getMenstrual();
        if (menstrual == null) {
            menstrual = new Menstrual();
            menstrual.on_off = 0x55;
        }

        return (menstrual.on_off == 0xAA);
    }

    /**
     * Mode 0 picks arr[0] of auto_or_manual_array and any other mode picks arr[1]. When a last
     * update time above 0 is stored, it is formatted and appended through agps_update_time. With
     * mode 0 and time 0 the result is arr[0] alone.
     */
    public String getAGPSUpdateModeAndTime() {
        String[] singlePmAm = {IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};
        int agpsUpdateMode = (int) SPUtils.get("agps_update_mode", 0); // 默认值为自动
        String[] arr = HamaFitProApp.getApp().getResources().getStringArray(R.array.auto_or_manual_array);

        String dateFormat = "yy/MM/dd " + HamaFitProApp.getApp().getString(R.string.unit_time2);
        long agpsUpdateTime = (long) SPUtils.get("agps_update_time", 0L);
        String time = "";
        if (agpsUpdateTime > 0) {
            time = TimeUtil.timeStamp2Date(HamaFitProApp.getApp().getString(R.string.unit_time), agpsUpdateTime, dateFormat, TimeUtil.is24Hour(), singlePmAm);
        }
        String result;
        if (agpsUpdateMode == 0) {
            result = arr[0];
        } else {
            result = arr[1];
        }
        if (!TextUtils.isEmpty(time)) {
            result += String.format(HamaFitProApp.getApp().getString(R.string.agps_update_time), time);
        }
        return result;
    }

    /**
     * Always rebuilds mDeviceBean from local storage first. When a band query is allowed, the view
     * gets the bean only after the band replies. Otherwise the local bean is passed on at once,
     * but only if a view is attached.
     */
    public void getDevice() {
        mDeviceBean = getDeviceFromLocal();
        long currentTime = System.currentTimeMillis();
        long time = currentTime - lastGetDeviceTime;
        // Queries only when connected, more than 20000 ms since the last reply, and no data sync
        // running. For example, a last reply at 100000 and a call at 115000 gives 15000, so only
        // local data is shown.
        if (BleSdkWrapper.isConnected() && time > MAX_GET_DEVICE_TIME && !DeviceSynchPresenter.getInstance().isSynchDataIng()) {
            if (BleSdkWrapper.isConnected()) {
                // The callback is registered before getBasicInfo so the reply is not missed, and
                // it unregisters itself on the first reply so later basic-info replies do not
                // reach it.
                BleSdkWrapper.registerGetDeviceInfoCallBack(new GetDeviceInfoCallBackWrapper() {
                    @Override
                    public void onGetBasicInfo(BasicInfo basicInfo) {
                        super.onGetBasicInfo(basicInfo);
                        lastGetDeviceTime = System.currentTimeMillis();
                        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
                        if (basicInfo != null) {
                            // Only battery and firmware version are patched onto the local
                            // snapshot; a null reply still delivers the local bean.
                            mDeviceBean.energe = basicInfo.energe;
                            mDeviceBean.deviceVersion = basicInfo.firmwareVersion;
                            LogUtil.dAndSave("test -- > 手环返回版本号是 = " + basicInfo.firmwareVersion, LogPath.BUG_PATH);

                        }
                        if (mWeak.get() != null) {
                            mWeak.get().getDevice(mDeviceBean);
                        }
                    }
                });
                BleSdkWrapper.getBasicInfo();
            }
        } else if (isAttachView()) {
            getView().getDevice(mDeviceBean);
        }
    }

    /**
     * Returns silently when no device is bound. It first posts OtaEvent(-1, null) and hands the
     * view null to clear any earlier result. Then it sends the user's age and gender, device id,
     * MAC, phone model and the bean's firmware version to the server.
     */
    public void getDeviceUpdateInfo(DeviceBean deviceBean) {
        if (!BleSdkWrapper.isBind()) {
            return;
        }
        EventBusHelper.post(new OtaEvent(-1, null));
        if ((mWeak != null && mWeak.get() != null)) {
            mWeak.get().getDeviceUpdateInfo(null);
        }
        UserBean userBean = new MineInfoPresenter<>().getCurrentUserBean();
        Date date = new Date();
        // getYear() + 1900 is the current calendar year; subtracting the birth year ignores month
        // and day, so a birthday later this year is already counted.
        int age = date.getYear() + 1900 - userBean.year;
        int id = deviceBean.deviceId;
        int gender = userBean.gender;
        String model = Build.MODEL;
        String mac = deviceBean.macAddress;
        int version = deviceBean.deviceVersion;
        HttpClient.getInstance().getDeviceUpdateInfo(age, id, gender, mac, model, 1, version, new IHttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    LogUtil.dAndSave("检查更新服务成功3：", LogPath.DEVICE_UPDATE_PATH);
                    JSONObject jsonObject = new JSONObject(response);
                    Object data = jsonObject.get("data");
                    if (data != null) {
                        // The data node is parsed into UpgradeBean; the server's record id is
                        // stored under UPDATE_SUCCESS_ID_KEY whether or not an update is needed.
                        UpgradeBean bean = GsonUtil.fromJson(data.toString(), UpgradeBean.class);
                        if (bean != null) {
                            DeviceUpdateInfo deviceUpdateInfo = new DeviceUpdateInfo();
                            deviceUpdateInfo.setVersion(bean.version);
                            deviceUpdateInfo.setUrl(bean.url);
                            deviceUpdateInfo.setInfo_ch(bean.descriptionChinese);
                            deviceUpdateInfo.setInfo_en(bean.descriptionEnglish);
                            deviceUpdateInfo.setForceUpdate(bean.forceUpdate);
                            deviceUpdateInfo.setSpecialUpgrade(bean.specialUpgrade);
                            deviceUpdateInfo.setId(id);
                            SPUtils.put("UPDATE_SUCCESS_ID_KEY", bean.id);
                            LogUtil.dAndSave("test -- > bean.version = " + bean.version + ";firmwareVersion = " + version, LogPath.BUG_PATH);
                            // If the server version is 105 and the band runs 104, needUpdate is
                            // set. If the server version is equal or lower, the version is
                            // overwritten with the band's, so the view shows the installed
                            // firmware.
                            if (bean.version > version) {
                                deviceUpdateInfo.needUpdate = true;
                            } else {
                                deviceUpdateInfo.setVersion(version);
                            }

                            if (mWeak != null && mWeak.get() != null) {
                                mWeak.get().getDeviceUpdateInfo(deviceUpdateInfo);
                            }

                            LogUtil.dAndSave("test -- > 查询到新版本3: " + deviceUpdateInfo.toString(), LogPath.BUG_PATH);
                            // OtaEvent code 0 signals an available update and -1 signals none,
                            // matching the failure path below.
                            if (deviceUpdateInfo.needUpdate) {
                                EventBusHelper.post(new OtaEvent(0, deviceUpdateInfo));
                            } else {
                                EventBusHelper.post(new OtaEvent(-1, deviceUpdateInfo));
                            }
                        }
                    }

                } catch (JSONException jsonException) {
                    // A malformed response is only printed, so the view keeps the null info sent
                    // at the start.
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onFaild(HttpException e) {
                // On failure, the view and the event both get info carrying only the band's
                // firmware version, with needUpdate left unset.
                LogUtil.dAndSave("检查更新获取失败3：", LogPath.DEVICE_UPDATE_PATH);

                DeviceUpdateInfo deviceUpdateInfo = new DeviceUpdateInfo();
                deviceUpdateInfo.setVersion(version);
                if (mWeak != null && mWeak.get() != null) {
                    mWeak.get().getDeviceUpdateInfo(deviceUpdateInfo);
                }

                EventBusHelper.post(new OtaEvent(-1, deviceUpdateInfo));
            }
        });
    }

    /**
     * Name, id and MAC come from the last connected device, then stored BasicInfo overrides the id
     * and adds firmware and battery; either source may be absent, leaving bean defaults.
     */
    public DeviceBean getDeviceFromLocal() {
        final DeviceBean bean = new DeviceBean();
        BLEDevice device = LocalDataManager.getLastConnectedDeviceInfo();
        if (device != null) {
            bean.deviceName = device.mDeviceName;
            bean.deviceId = device.mDeviceId;
            bean.macAddress = device.mDeviceAddress;
        }

        BasicInfo info = LocalDataManager.getBasicInfo();
        if (info != null) {
            bean.deviceVersion = info.firmwareVersion;
            LogUtil.dAndSave("test -- > isFirst = false", LogPath.BUG_PATH);
            bean.deviceId = info.deivceId;
            bean.energe = info.energe;
        }
        // A stored sync time above 0 becomes a localized "synced at" line using the 12/24-hour
        // setting; 0 means the device was never synced and gives the sync_time_null text.
        long currTime = (long) SPUtils.get("SYNCH_TIME_KEY", 0L);
        if (currTime > 0) {
            String hMsFormat = HamaFitProApp.getApp().getString(R.string.unit_time);
            String dateFormat = "yy/MM/dd " + HamaFitProApp.getApp().getString(R.string.unit_time2);
            String[] singlePmAm = {IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};
            String synchTime = TimeUtil.timeStamp2Date(hMsFormat, currTime, dateFormat, TimeUtil.is24Hour(IdoApp.getAppContext()), singlePmAm);
            bean.time = IdoApp.getAppContext().getResources().getString(R.string.sync_time, synchTime);
        } else
            bean.time = IdoApp.getAppContext().getResources().getString(R.string.sync_time_null);
        return bean;
    }

    public boolean getSPO2Switch() {
        SPO2Param spo2Param = LocalDataManager.getSpO2Param();
        return spo2Param != null && spo2Param.onOff == 170;
    }

    /**
     * Returns true when the band is not connected, after reporting an error to the view if one is
     * given, and false when connected.
     */
    private boolean checkConfig(IDeviceSetView view) {
        if (!BLEManager.isConnected()) {
            if (view != null)
                view.error(new Exception("蓝牙未连接"));
            return true;
        }
        return false;
    }

    public boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    /**
     * Only passes the view on to SettingCallBackWrapper and adds no behaviour of its own.
     */
    private static class MyICallBack extends SettingCallBackWrapper {

        public MyICallBack(IDeviceSetView view) {
            super(view);
        }
    }
}
