/*
 * Pushes watch settings over BLE and reads the app's cached copies of those settings, filling in
 * defaults where nothing usable is cached. Most setters follow one pattern: checkConfig aborts and
 * reports to the view when disconnected, a MyICallBack wrapping the view is registered with
 * BLEManager, and then the BLE command is sent so its result reaches that view. The getters read
 * LocalDataManager or SPUtils and substitute 23:00–07:00 windows or heart-rate mode 136 for
 * missing or zero values. The SpO2 and pressure setters go through BleSdkWrapper's other-protocol
 * channel instead, with a callback that removes itself after one result. The heart-rate paths
 * branch on FunctionHelper.isV3Hr between the legacy and V3 models.
 */
package com.vallelia.hama.module.me;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.protocol.model.ActivitySwitch;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.BreatheTrain;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.HeartRateMeasureModeV3;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.PressureParam;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.ble.protocol.model.ScreenBrightness;
import com.vallelia.ble.protocol.model.ShortCut;
import com.vallelia.ble.protocol.model.SleepMonitoringPara;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.ble.protocol.model.WalkReminder;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.DeviceConfigHelper;
import com.vallelia.hama.common.ble.SettingCallBackWrapper;
import com.vallelia.hama.data.database.bean.ProDoNotDisturb;
import com.vallelia.hama.data.database.bean.SleepPeriod;
import com.vallelia.hama.module.device.IDeviceSetView;
import com.vallelia.hama.util.FunctionHelper;

import java.util.List;
import java.util.TimeZone;

public class DeviceSetPresenter extends BasePresenter {

    /**
     * Returns true when the caller must stop, that is, when BLE is disconnected; the view then
     * gets error(...) unless it is null, in which case the abort is silent.
     */
    public boolean checkConfig(IDeviceSetView iDeviceSetView) {
        if (!BLEManager.isConnected()) {
            if (iDeviceSetView != null) {
                iDeviceSetView.error(new Exception("蓝牙未连接"));
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the V3 start/end times, mode and hasTimeRange into a legacy model; updateTime and
     * measurementInterval have no legacy counterpart and are dropped. A null input yields mode 136
     * with every other field at its default.
     */
    HeartRateMeasureMode translate(HeartRateMeasureModeV3 heartRateMeasureModeV3) {
        HeartRateMeasureMode heartRateMeasureMode = new HeartRateMeasureMode();
        heartRateMeasureMode.mode = 136;
        if (heartRateMeasureModeV3 != null) {
            heartRateMeasureMode.mode = heartRateMeasureModeV3.mode;
            heartRateMeasureMode.startHour = heartRateMeasureModeV3.startHour;
            heartRateMeasureMode.endHour = heartRateMeasureModeV3.endHour;
            heartRateMeasureMode.startMinute = heartRateMeasureModeV3.startMinute;
            heartRateMeasureMode.endMinute = heartRateMeasureModeV3.endMinute;
            heartRateMeasureMode.hasTimeRange = heartRateMeasureModeV3.hasTimeRange;
        }
        return heartRateMeasureMode;
    }

    /**
     * Returns the cached legacy mode, replacing a missing object or a mode of 0 with mode 136.
     */
    HeartRateMeasureMode getHeartRateMeasureMode() {
        HeartRateMeasureMode heartRateMeasureMode = LocalDataManager.getHeartRateMode();
        if (heartRateMeasureMode == null) {
            heartRateMeasureMode = new HeartRateMeasureMode();
            heartRateMeasureMode.mode = 136;
        } else if (heartRateMeasureMode.mode == 0) {
            heartRateMeasureMode.mode = 136;
        }
        return heartRateMeasureMode;
    }

    /**
     * A cached V3 object is returned as is, even with mode 0; only a missing one is replaced by
     * mode 136, interval 5 and a fresh updateTime.
     */
    HeartRateMeasureModeV3 getHeartRateModeV3() {
        HeartRateMeasureModeV3 heartRateMeasureMode = LocalDataManager.getHeartRateModeV3();
        if (heartRateMeasureMode == null) {
            heartRateMeasureMode = new HeartRateMeasureModeV3();
            heartRateMeasureMode.mode = 136;
            // Adds the zone's raw offset (daylight saving excluded) to UTC millis before
            // converting to seconds; at UTC+8 the offset is 28 800 000 ms, so the result is 28 800
            // above epoch seconds.
            heartRateMeasureMode.updateTime = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000);
            heartRateMeasureMode.measurementInterval = 5;
        }
        return heartRateMeasureMode;
    }

    public boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    /**
     * Legacy devices are answered synchronously from the cache. V3 devices get the cached V3 mode
     * re-sent, and the caller receives the result converted to the legacy model.
     */
    public void getHeartRateMode(IDeviceSetView<HeartRateMeasureMode> callback) {
        if (!FunctionHelper.isV3Hr()) {
            if (callback != null) {
                callback.success(getHeartRateMeasureMode());
            }
            return;
        } else {
            // Both branches of this inner view call callback.success, so the caller never sees
            // error(). A disconnected device makes checkConfig call error here, which falls back
            // to the cached V3 value.
            sendHeartRateMode(getHeartRateModeV3(), new IDeviceSetView<HeartRateMeasureModeV3>() {
                @Override
                public void success(HeartRateMeasureModeV3 heartRateMeasureMode) {
                    HeartRateMeasureModeV3 modeV3 = getHeartRateModeV3();
                    if (modeV3 == null) {
                        modeV3 = new HeartRateMeasureModeV3();
                    }
                    // Only the mode is taken from the device's reply; the time range comes from
                    // the cached V3 object.
                    modeV3.mode = heartRateMeasureMode.mode;
                    if (callback != null) {
                        callback.success(translate(modeV3));
                    }
                }

                @Override
                public void error(Exception ex) {
                    if (callback != null) {
                        callback.success(translate(getHeartRateModeV3()));
                    }
                }
            });
        }
    }

    /**
     * Accepts the legacy model for either device type. On V3 devices it builds a new V3 object
     * with the current local-time updateTime and interval 5; hasTimeRange is not carried over.
     */
    public void sendHeartRateMode(HeartRateMeasureMode heartRateMeasureMode, IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        LogUtil.d(heartRateMeasureMode);
        // Registered before the command is sent so the device's response has a listener waiting.
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));
        if (FunctionHelper.isV3Hr()) {
            HeartRateMeasureModeV3 hrModeV3 = new HeartRateMeasureModeV3();
            hrModeV3.startHour = heartRateMeasureMode.startHour;
            hrModeV3.startMinute = heartRateMeasureMode.startMinute;
            hrModeV3.endHour = heartRateMeasureMode.endHour;
            hrModeV3.endMinute = heartRateMeasureMode.endMinute;
            hrModeV3.mode = heartRateMeasureMode.mode;
            hrModeV3.updateTime = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000);
            hrModeV3.measurementInterval = 5;
            BLEManager.setHeartRateMeasureModeV3(hrModeV3);
        } else {
            BLEManager.setHeartRateMeasureMode(heartRateMeasureMode);
        }
    }

    /**
     * On devices where isV3Hr is false the callback is registered but no command is sent.
     */
    public void sendHeartRateMode(HeartRateMeasureModeV3 heartRateMeasureModeV3, IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        LogUtil.d(heartRateMeasureModeV3);
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));
        if (FunctionHelper.isV3Hr()) {
            if (heartRateMeasureModeV3 == null) {
                heartRateMeasureModeV3 = new HeartRateMeasureModeV3();
                heartRateMeasureModeV3.mode = 136;
                // The null fallback stamps plain epoch seconds here, without the zone offset added
                // by getHeartRateModeV3 and the legacy-model overload.
                heartRateMeasureModeV3.updateTime = (int) (System.currentTimeMillis() / 1000);
                heartRateMeasureModeV3.measurementInterval = 5;
            }
            BLEManager.setHeartRateMeasureModeV3(heartRateMeasureModeV3);
        }
    }

    /**
     * The alarmTime argument is written unchanged into the frequency field.
     */
    public void sendBreatheTrain(int alarmTime, IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));
        BreatheTrain breatheTrain = new BreatheTrain();
        breatheTrain.frequency = alarmTime;
        BLEManager.setBreatheTrain(breatheTrain);
    }

    /**
     * Starts from the cached brightness config so the current level is kept. It sets opera to 0
     * and autoAdjustNight to 2 for auto or 1 otherwise.
     */
    public void setScreenBrightnessAutoAdjustNight(boolean isAuto, IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));

        ScreenBrightness screenBrightness = LocalDataManager.getScreenBrigthnessConfig();

        if (screenBrightness == null) {
            screenBrightness = new ScreenBrightness();
        }
        screenBrightness.opera = 0;
        screenBrightness.autoAdjustNight = isAuto ? 2 : 1;
        BLEManager.setSCreenBrightnessConfig(screenBrightness);
    }

    /**
     * Connection check and callback registration are done here; the reset command itself goes
     * through BleSdkWrapper.
     */
    public void setOneKeyReset(IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));
        BleSdkWrapper.setOneKeyReset();
    }

    /**
     * 设置活动切换
     *
     * @param activitySwitch
     * @param iDeviceSetView
     */
    public void sendActivitySwitch(ActivitySwitch activitySwitch, IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));
        BLEManager.setActivitySwitch(activitySwitch);
    }

    /**
     * 设置表盘
     *
     * @param dialPlate
     * @param iDeviceSetView
     */
    public void setDailPlate(DialPlate dialPlate, IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));
        BLEManager.setDialPlate(dialPlate);
    }

    /**
     * 设置快捷卡片
     *
     * @param shortCut
     * @param iDeviceSetView
     */
    public void setShortCutType(ShortCut shortCut, IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));
        BLEManager.setShortCut(shortCut);
    }

    public void setTartgetValue(Goal goal, IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));
        BLEManager.setGoal(goal);
    }

    /**
     * A null list and an empty list are both sent as null.
     */
    public void setAlarm(List<Alarm> alarmTime, IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        // Reading the size before registering keeps a null list from throwing.
        int size = alarmTime != null ? alarmTime.size() : 0;
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));
        if (size > 0) {
            BLEManager.setAlarm(alarmTime);
        } else {
            BLEManager.setAlarm(null);
        }
    }

    /**
     * Sends the Units unconditionally, unlike setUnit, which may skip the BLE command.
     */
    public void setUnitMethod(Units units, IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));
        BLEManager.setUnit(units);
    }

    public void setLongSit(LongSit longSit, IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));
        BLEManager.setLongSit(longSit);
    }

    public void setWalkReminder(WalkReminder walkReminder, IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));
        BLEManager.setWalkReminder(walkReminder);
    }

    /**
     * 设置时间格式以及公英制
     *
     * @param units
     * @param iDeviceSetView
     */
    public void setUnit(Units units, IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));
        // Both language and timeMode must be non-zero for the units to be sent. Otherwise only the
        // units-follow-system flag is set locally, and no BLE command is issued although the
        // callback stays registered.
        if (units.language != 0 && units.timeMode != 0) {
            BLEManager.setUnit(units);
        } else {
            DeviceConfigHelper.setUnitsFlowSystem(IdoApp.getAppContext(), true);
        }
    }

    public void setHeartRateRange(HeartRateInterval heartRateInterval, IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));
        BLEManager.setHeartRateInterval(heartRateInterval);
    }

    /**
     * Builds the UI's do-not-disturb model. With no cached parameters it returns 23:00–07:00
     * switched off.
     */
    public ProDoNotDisturb getDoNotDisturb() {
        NotDisturbPara notDisturbPara = LocalDataManager.getNotDisturbPara();
        ProDoNotDisturb proDoNotDisturb;
        if (notDisturbPara == null) {
            proDoNotDisturb = new ProDoNotDisturb();
            proDoNotDisturb.setStartHour(23);
            proDoNotDisturb.setStartMinute(0);
            proDoNotDisturb.setEndHour(7);
            proDoNotDisturb.setEndMinute(0);
            proDoNotDisturb.setOnOFf(false);
        } else {
            proDoNotDisturb = new ProDoNotDisturb();
            // A missing "disturb_status" preference (default "-1") combined with an all-zero
            // cached window means the value was never configured, so 23:00–07:00 is used. For
            // example, a cached 0:00–0:00 with no saved status becomes 23:00–07:00, while the same
            // window with a saved status is kept.
            Object o = SPUtils.get("disturb_status", "-1");
            if ("-1".equals(o.toString()) && notDisturbPara.startHour == 0 && notDisturbPara.startMinute == 0 && notDisturbPara.endHour == 0 && notDisturbPara.endMinute == 0) {
                notDisturbPara.startHour = 23;
                notDisturbPara.startMinute = 0;
                notDisturbPara.endHour = 7;
                notDisturbPara.endMinute = 0;
            }
            proDoNotDisturb.setStartHour(notDisturbPara.startHour);
            proDoNotDisturb.setStartMinute(notDisturbPara.startMinute);
            proDoNotDisturb.setEndHour(notDisturbPara.endHour);
            proDoNotDisturb.setEndMinute(notDisturbPara.endMinute);
            // onOFf values 0 and 0x55 both map to off; any other value maps to on.
            if (notDisturbPara.onOFf == 0 || notDisturbPara.onOFf == 0x55) {
                proDoNotDisturb.setOnOFf(false);
            } else {
                proDoNotDisturb.setOnOFf(true);
            }
        }
        return proDoNotDisturb;
    }

    /**
     * A missing cached SpO2 config is replaced by a 23:00–07:00 window with onOff 0xaa; a cached
     * one is returned unchanged.
     */
    public SPO2Param getSPO2Param() {
        SPO2Param spO2Param = LocalDataManager.getSpO2Param();
        if (spO2Param == null) {
            spO2Param = new SPO2Param();
            spO2Param.startHour = 23;
            spO2Param.startMinute = 0;
            spO2Param.endHour = 7;
            spO2Param.endMinute = 0;
            spO2Param.onOff = 0xaa;
        }
        return spO2Param;
    }

    /**
     * Reads the JSON that setPressureParam stores under "PRESSURE_KEY" after the device confirms a
     * write. An absent value yields a 23:00–07:00 default with onOff 0x55.
     */
    public PressureParam getPressure() {
        PressureParam pressureParam = GsonUtil.fromJson((String) SPUtils.get("PRESSURE_KEY", ""), PressureParam.class);
        if (pressureParam == null) {
            pressureParam = new PressureParam();
            pressureParam.startHour = 23;
            pressureParam.startMinute = 0;
            pressureParam.endHour = 7;
            pressureParam.endMinute = 0;
            pressureParam.onOff = 0x55;
        } else {
            // Only the hours are defaulted, each separately. A saved 0:30–0:00 comes back as
            // 23:30–7:00, so midnight hours cannot round-trip.
            pressureParam.startHour = pressureParam.startHour != 0 ? pressureParam.startHour : 23;
            pressureParam.endHour = pressureParam.endHour != 0 ? pressureParam.endHour : 7;
        }
        return pressureParam;
    }

    /**
     * Converts the UI model back to the protocol's NotDisturbPara before sending.
     */
    public void setDisturbMode(ProDoNotDisturb disturbPara, IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));
        BLEManager.setNotDisturbPara(ProDoNotDisturb.toNotDisturbPara(disturbPara));
    }

    /**
     * Keeps the cached autoAdjustNight and sets opera to 1 with the new level. A fresh config has
     * autoAdjustNight 1, the same value setScreenBrightnessAutoAdjustNight writes for non-auto.
     */
    public void setScreenBrightness(int level, IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));

        ScreenBrightness screenBrightness = LocalDataManager.getScreenBrigthnessConfig();

        if (screenBrightness == null) {
            screenBrightness = new ScreenBrightness();
            screenBrightness.autoAdjustNight = 1;
        }
        screenBrightness.opera = 1;
        screenBrightness.level = level;
        BLEManager.setSCreenBrightnessConfig(screenBrightness);
    }

    public void setUpHand(UpHandGesture upHandGesture, IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));
        BLEManager.setUpHandGesture(upHandGesture);
    }

    /**
     * Derives the sleep window from the do-not-disturb cache. Unlike getDoNotDisturb, it ignores
     * "disturb_status" and defaults each zero hour on its own.
     */
    public SleepPeriod getSleepPeriod() {
        NotDisturbPara notDisturbPara = LocalDataManager.getNotDisturbPara();
        SleepPeriod sleepPeriod;
        if (notDisturbPara == null) {
            sleepPeriod = new SleepPeriod();
            sleepPeriod.startHour = 23;
            sleepPeriod.endHour = 7;
            sleepPeriod.startMinute = 0;
            sleepPeriod.endMinute = 0;
            sleepPeriod.onOff = 0x55;
        } else {
            sleepPeriod = new SleepPeriod();
            sleepPeriod.startHour = notDisturbPara.startHour != 0 ? notDisturbPara.startHour : 23;
            sleepPeriod.endHour = notDisturbPara.endHour != 0 ? notDisturbPara.endHour : 7;
            sleepPeriod.startMinute = notDisturbPara.startMinute;
            sleepPeriod.endMinute = notDisturbPara.endMinute;
            // A zero switch value becomes 0x55, matching the default used when nothing is cached.
            sleepPeriod.onOff = notDisturbPara.onOFf != 0 ? notDisturbPara.onOFf : 0x55;
        }
        return sleepPeriod;
    }

    public void setDisplayMode(DisplayMode displayMode, IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));
        BLEManager.setDisplayMode(displayMode);
    }

    public void setSleepMonitoringPara(SleepMonitoringPara sleepMonitoringPara, IDeviceSetView iDeviceSetView) {
        if (checkConfig(iDeviceSetView)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(iDeviceSetView));
        BLEManager.setSleepMonitoringPara(sleepMonitoringPara);
    }

    /**
     * Has no connection check, so the view is never told about a disconnected device here. The
     * result arrives through the one-shot other-protocol callback.
     */
    public void setSPO2param(SPO2Param spO2Param, IDeviceSetView iDeviceSetView) {
        BleSdkWrapper.registerOtherProtocolCallBack(new MyOtherProtocolCallBack(iDeviceSetView));
        BleSdkWrapper.setSPO2Param(spO2Param);
    }

    public void setPressureParam(PressureParam pressureParam, IDeviceSetView iDeviceSetView) {
        // The subclass calls super first, which unregisters the callback and notifies the view.
        // Only then is the parameter persisted, so getPressure reflects only values the device
        // accepted.
        BleSdkWrapper.registerOtherProtocolCallBack(new MyOtherProtocolCallBack(iDeviceSetView) {
            @Override
            public void onSuccess(OtherProtocolCallBack.SettingType settingType) {
                super.onSuccess(settingType);
                SPUtils.put("PRESSURE_KEY", GsonUtil.toJson(pressureParam));
            }
        });
        BleSdkWrapper.setPressureParam(pressureParam);
    }

    /**
     * Adds nothing to SettingCallBackWrapper; it only gives BLEManager a listener bound to one
     * view.
     */
    private static class MyICallBack extends SettingCallBackWrapper {
        public MyICallBack(IDeviceSetView iDeviceSetView) {
            super(iDeviceSetView);
        }
    }

    /**
     * One-shot listener for the other-protocol channel. Each outcome first unregisters this
     * instance, then reports to the view.
     */
    private static class MyOtherProtocolCallBack implements OtherProtocolCallBack.ICallBack {
        IDeviceSetView iDeviceSetView;

        public MyOtherProtocolCallBack(IDeviceSetView<Object> iDeviceSetView) {
            this.iDeviceSetView = iDeviceSetView;
        }

        @Override
        public void onSuccess(OtherProtocolCallBack.SettingType type) {
            BleSdkWrapper.unregisterOtherProtocolCallBack(this);
            if (iDeviceSetView != null) {
                iDeviceSetView.success(null);
            }
        }

        @Override
        public void onFailed(OtherProtocolCallBack.SettingType type) {
            BleSdkWrapper.unregisterOtherProtocolCallBack(this);
            if (iDeviceSetView != null) {
                // The view receives error(null), so there is no exception detail to inspect.
                iDeviceSetView.error(null);
            }
        }
    }
}
