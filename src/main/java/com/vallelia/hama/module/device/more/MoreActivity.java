/*
 * Shows device settings rows whose visibility and values come from the device's supported-function
 * info and from locally stored values, and turns row taps into navigation or device commands.
 * Plain rows open another screen only while the device is connected. The weather, anti-lost and
 * find-phone toggles send their setting over BLE, or flip back after 200 ms when the device is
 * disconnected. Restart runs in stages: a confirm dialog starts a data sync, either sync outcome
 * triggers the restart command, and a progress dialog is bounded by a 60-second and a two-minute
 * timeout. Delayed runnables on the shared handler are recorded in a list so onDestroy can cancel
 * them.
 */
package com.vallelia.hama.module.device.more;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.SettingCallBack;
import com.vallelia.ble.protocol.model.AntiLostMode;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.hama.GlobalParas;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.DeviceSynchPresenter;
import com.vallelia.hama.common.dialog.CommonDialog;
import com.vallelia.hama.common.keeplive.AssistService;
import com.vallelia.hama.customview.ItemLableValue;
import com.vallelia.hama.customview.ItemToggleLayout;
import com.vallelia.hama.data.sp.ProSpDataManager;
import com.vallelia.hama.module.device.DisturbModelActivity;
import com.vallelia.hama.module.device.IDeviceSetView;
import com.vallelia.hama.module.home.MainActivity;
import com.vallelia.hama.module.me.DeviceSetPresenter;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.DialogUtil;
import com.vallelia.hama.util.EventBusHelper;
import com.vallelia.hama.util.FunctionHelper;
import com.vallelia.hama.util.LanguageUtil;
import com.vallelia.hama.util.SystemStateUtil;
import com.vallelia.hama.util.WeatherHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the restart row and as the BLE setting callback. That
 * callback is registered in setIsDisplayByFunctionInfos and unregistered in onDestroy.
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener, SettingCallBack.ICallBack {


    /**
     * 活动模式
     */
    @Bind(R.id.sport_model)
    ItemLableValue sportModel;
    /**
     * 表盘设置
     */
    @Bind(R.id.biaoPan)
    ItemLableValue biaoPan;
    /**
     * 快捷设置
     */
    @Bind(R.id.shortCut)
    ItemLableValue shortCut;
    /**
     * Display-mode row; its value reads horizontal or vertical according to the stored display
     * mode.
     */
    @Bind(R.id.show_model)
    ItemLableValue showModel;

    /**
     * Language row; hidden when the language list has a single entry, otherwise it shows the entry
     * at the stored language index.
     */
    @Bind(R.id.setting_language)
    ItemLableValue settingLanguage;

    /**
     * 天气预报
     */
    @Bind(R.id.notice_weather)
    ItemToggleLayout noticeWeather;
    /**
     * 防丢提醒
     */
    @Bind(R.id.notice_lost)
    ItemToggleLayout noticeLost;
    /**
     * 寻找手机
     */
    @Bind(R.id.notice_found_phone)
    ItemToggleLayout noticeFoundPhone;
    /**
     * 设置时间
     */
    @Bind(R.id.setting_time)
    ItemLableValue settingTime;
    /**
     * 设置步距
     */
    @Bind(R.id.set_step_distance)
    ItemLableValue setStepDistance;

    /**
     * Heart-rate region row; visible only on heart-rate devices whose function info does not set
     * noShowHRInterval to true.
     */
    @Bind(R.id.setting_heartrate_region)
    ItemLableValue heartRate;
    /**
     * Do-not-disturb row; its value reads open or closed from the presenter's stored switch.
     */
    @Bind(R.id.disturb_model)
    ItemLableValue disturbModel;

    /**
     * Brightness row; visibility is set once in initData, and its value is refreshed on every
     * onStart.
     */
    @Bind(R.id.brightness_model)
    ItemLableValue brightnessModel;
    /**
     * 重启设备
     */
    @Bind(R.id.restart)
    ItemLableValue restart;
    /**
     * 语言列表数据
     */
    private List<String> languageList;
    /**
     * p层对象
     */
    private DeviceMorePresenter morePresenter;

    /**
     * mDisconnectRunnable holds the latest revert posted for the anti-lost or find-phone toggle.
     * mRestartRunnable is built on the first successful restart; it closes the dialog and returns
     * to the main screen. mWeatherRunnable holds the latest revert of the weather toggle.
     */
    private Runnable mDisconnectRunnable;
    private Runnable mRestartRunnable;
    private Runnable mWeatherRunnable;

    /**
     * Closes the progress dialog when sync or restart runs longer than 60 seconds. It is created
     * with the dialog on its first display and stays null until then.
     */
    private SettingTimeoutRunnable mSettingTimeoutRunnable = null;
    /**
     * 当重启：自动断开连接并扫描，如果扫描不到设备，2分钟后自动关闭Loading页面.
     */
    private ReBootOutTimeRunable reBootOutTimeRunable = null;

    /**
     * Device capability flags, read in initData; setIsDisplayByFunctionInfos returns early when
     * this is null.
     */
    private SupportFunctionInfo functionInfo;
    /**
     * Anti-lost setting reloaded on each resume, falling back to a new AntiLostMode. setNoticeLost
     * edits its mode in place before sending it.
     */
    private AntiLostMode antilostInfos;
    /**
     * Kept so a second tap on restart cannot open another dialog while one is showing.
     */
    private Dialog restartDialog;
    /**
     * Created during activity construction, so it runs on the main thread; every UI revert and
     * timeout goes through it.
     */
    private Handler handler = new Handler();

    /**
     * Runnables posted with a delay are added here so removeAllCallbacks can cancel them in
     * onDestroy. The only entry ever removed is the previous disconnect revert.
     */
    private List<Runnable> mRunnableList = new ArrayList<>();

    /**
     * Auto-light and breathing rows; their visibility is set once in initData from feature checks.
     */
    @Bind(R.id.il_auto_light)
    ItemLableValue il_auto_light;
    @Bind(R.id.il_breath)
    ItemLableValue il_breath;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_more;
    }

    /**
     * Loads the function info that setIsDisplayByFunctionInfos reads later. Brightness, auto-light
     * and breathing rows get their visibility only here, while the other rows are re-evaluated on
     * every resume.
     */
    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.more);
        functionInfo = BleSdkWrapper.getSupportFunctionInfo();
        morePresenter = new DeviceMorePresenter();
        languageList = LanguageUtil.getLanguageList(mActivity, functionInfo);
        initEvent();
        setBaiduStat("G20", "更多");

        if (FunctionHelper.isScreenBrightness()) {
            brightnessModel.setVisibility(View.VISIBLE);
        } else {
            brightnessModel.setVisibility(View.GONE);
        }
        il_auto_light.setVisibility(FunctionHelper.isV3AutoLight() ? View.VISIBLE : View.GONE);
        il_breath.setVisibility(FunctionHelper.isBreatheTrain() ? View.VISIBLE : View.GONE);
    }

    /**
     * Wires each toggle to its setter and each plain row to jumpAcitvity, which checks the
     * connection first. The restart row goes through onClick instead.
     */
    private void initEvent() {
        noticeWeather.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout toggleLayout, boolean isOn) {
                // The toggle has already flipped when this runs, so isOn is the requested state,
                // and setNoticeWeather may flip it back.
                setNoticeWeather(isOn);

                if (isOn) {
                    setBaiduStat("G24", "天气预报开");
                } else {
                    setBaiduStat("G25", "天气预报关");
                }

            }
        });

        noticeLost.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout toggleLayout, boolean isOn) {
                setNoticeLost(isOn);
            }
        });

        noticeFoundPhone.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout toggleLayout, boolean isOn) {
                setNoticeFoundPhone(isOn);
            }
        });
        setStepDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAcitvity(StepDistanceActivity.class);
            }
        });
        settingTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAcitvity(TimeSettingActivity.class);
            }
        });

        settingLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBaiduStat("G23", "多语言环境");
                jumpAcitvity(LanguageActivity.class);
            }
        });

        showModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAcitvity(ShowModelActivity.class);
            }
        });
        shortCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAcitvity(ShortCutActivity.class);
            }
        });
        biaoPan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBaiduStat("G22", "表盘设置");
                jumpAcitvity(DialSettingActivity.class);
            }
        });
        sportModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBaiduStat("G21", "活动模式");
                jumpAcitvity(SportModelActivity.class);
            }
        });
        heartRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBaiduStat("G26", "心率区间");
                jumpAcitvity(HeartRateRegionActivity.class);
            }
        });
        disturbModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBaiduStat("G31", "勿扰模式");
                jumpAcitvity(DisturbModelActivity.class);
            }
        });

        brightnessModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAcitvity(BrightnessModelActivity.class);
            }
        });

        // Routed to this activity's onClick, which matches on the restart id.
        restart.setOnClickListener(this);
    }

    /**
     * Re-reads capabilities and stored values on every resume, so a setting changed in a screen
     * opened from here shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setIsDisplayByFunctionInfos(functionInfo);
    }


    @Override
    protected void onStart() {
        super.onStart();
        initBrightnessLevle();
    }

    /**
     * Maps the stored brightness index to a label from the brightness_level array. A stored -1
     * means nothing is saved, and the label falls back to index 1 on three-level devices,
     * otherwise index 4. A stored index at or past the array end leaves the label empty. Example:
     * with five labels, a stored 2 shows levels[2] and a stored 7 shows an empty value.
     */
    private void initBrightnessLevle() {
        String[] levels = getResources().getStringArray(R.array.brightness_level);
        String level = "";
        int autoBright = ProSpDataManager.getDeciveBrightnessLevle();
        if (autoBright == -1) {
            if (FunctionHelper.isScreenBrightness3level()) {
                level = levels[1];
            } else {
                level = levels[4];
            }

        } else {
            if (autoBright < levels.length) {
                level = levels[autoBright];
            }
        }
        brightnessModel.setValue(level);
    }

    /**
     * 根据功能开关设置界面上显示还是隐藏
     *
     * @param functionInfo
     */
    private void setIsDisplayByFunctionInfos(SupportFunctionInfo functionInfo) {
        // Without capability info no row is shown or hidden here, so the rows keep their layout
        // defaults.
        if (null == functionInfo) return;
        isShow(sportModel, FunctionHelper.isSupportSportMode());
        isShow(showModel, functionInfo.displayMode);
        /*横竖屏模式设置*/
        if (functionInfo.displayMode) {
            DisplayMode displayMode = LocalDataManager.getDisplayMode();
            // A missing stored mode is treated as mode 1, the horizontal label. A stored mode
            // other than 1 or 2 leaves the value text unchanged.
            if (displayMode == null) {
                displayMode = new DisplayMode();
                displayMode.mode = 1;
            }
            if (displayMode.mode == 1) {
                showModel.setValue(getString(R.string.show_model_hor));
            } else if (displayMode.mode == 2) {
                showModel.setValue(getString(R.string.show_model_ver));
            }

        }
        isShow(noticeWeather, functionInfo.weather);
        // Registers for setting results only when weather or find-phone is supported, since
        // onSuccess acts only on those two types.
        if (functionInfo.weather || functionInfo.findPhone) {
            BLEManager.registerSettingCallBack(this);
        }

        isShow(noticeLost, functionInfo.antilost);
        isShow(noticeFoundPhone, functionInfo.findPhone);

        if (FunctionHelper.isHr()) {
            Boolean isNoShowHRInterval = functionInfo.noShowHRInterval;
            DebugLog.d("心率区间是否显示用这个字段-isNoShowHRInterval= " + isNoShowHRInterval);
            // A null flag counts as show, so only an explicit true hides the row.
            if (null == isNoShowHRInterval || !isNoShowHRInterval) {
                isShow(heartRate, true);
            } else {
                isShow(heartRate, false);
            }

        } else {
            isShow(heartRate, false);
        }

        isShow(disturbModel, functionInfo.doNotDisturb);
        // A new presenter is created on each resume only to read the stored do-not-disturb switch
        // for the label.
        DeviceSetPresenter presenter = new DeviceSetPresenter();
        boolean isOpen = presenter.getDoNotDisturb().getOnOFf();

        disturbModel.setValue(getString(isOpen ? R.string.remind_state_open : R.string.remind_state_close));


        // The dial row shows when dials are supported but neither cloud dials nor wallpaper are.
        // The isPulseLife205s check then forces it on regardless.
        boolean showWatchDial = functionInfo.WatchDial && !FunctionHelper.isSupportCloudDial() && !FunctionHelper.isSupportWallpaper();
        if (FunctionHelper.isPulseLife205s()) {

            showWatchDial = true;

        }


        isShow(biaoPan, showWatchDial);
        isShow(shortCut, functionInfo.shortcut);

        // The shortcut row always shows an empty value.
        shortCut.setValue("");

        isShow(setStepDistance, functionInfo.fineTImeControl);
        isShow(settingTime, functionInfo.fineTImeControl);
        // 手机SP保存
        if (functionInfo.fineTImeControl) {
            // Time mode 1 shows 12 plus the hour unit, mode 2 shows 24, and any other stored value
            // shows the follow-system label.
            int timeMode = AppSharedPreferencesUtils.getInstance().getTimemode();
            switch (timeMode) {
                case 1:
                    settingTime.setValue("12" + getString(R.string.unit_hour));
                    break;
                case 2:
                    settingTime.setValue("24" + getString(R.string.unit_hour));
                    break;
                default:
                    settingTime.setValue(getString(R.string.follow_system));
                    break;
            }
        }

        if (FunctionHelper.isLanguageDown()) {
            settingLanguage.setVisibility(View.GONE);
        } else {
            List<String> languageList = LanguageUtil.getLanguageList(mActivity, functionInfo);
            // A single entry leaves nothing to choose, so the row is hidden.
            if (languageList.size() == 1) {
                settingLanguage.setVisibility(View.GONE);
            } else {
                // The stored language is an index into this list; it must be below the list size,
                // or get throws.
                int languageType = AppSharedPreferencesUtils.getInstance().getLanguage();
                String language = languageList.get(languageType);
                settingLanguage.setValue(language);
            }
        }


        // Toggle states come from local storage, not from a query to the device.
        boolean react = LocalDataManager.getWeatherSwitch();
        noticeWeather.setOpen(react);

        antilostInfos = LocalDataManager.getAntiLostMode();
        antilostInfos = null == antilostInfos ? new AntiLostMode() : antilostInfos;
        // Mode 0 shows the toggle off; any other mode shows it on.
        if (antilostInfos.mode == 0) {
            DebugLog.d("不防丢");
            noticeLost.setOpen(false);
        } else {
            noticeLost.setOpen(true);
        }

        // Only switches the toggle on. A stored false leaves the toggle in whatever state it
        // already has.
        boolean findPhone = LocalDataManager.getFindPhoneSwitch();
        if (findPhone) {
            DebugLog.d("寻找手机设置");
            noticeFoundPhone.setOpen(true);
        }
    }


    /**
     * 跳转到其它页面
     *
     * @param clazz
     */
    protected void jumpAcitvity(Class<?> clazz) {

        // Debug builds skip the connection check, so sub-screens open even without a device.
        if (!GlobalParas.isDebug() && !morePresenter.isDeviceConnected()) {
            showToast(R.string.disConnected);
        } else {
            startActivity(new Intent(MoreActivity.this, clazz));
        }

    }

    /**
     * 设置显示
     *
     * @param view
     */
    private void isShow(View view, boolean isShow) {
        // Uses GONE rather than INVISIBLE, so hidden rows take no space.
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置防丢功能
     *
     * @param isReact
     */
    private void setNoticeLost(boolean isReact) {
        // 如果没连接设备，点击时恢复成上一个状态
        if (morePresenter.isDeviceConnected()) {
            // Edits the shared antilostInfos in place and then sends the whole object.
            if (isReact)
                antilostInfos.mode = 1;
            else {
                antilostInfos.mode = 0;
            }
            BLEManager.setAntiLostMode(antilostInfos);
        } else {
            setNotConnectedNoticeSwitchState(isReact, noticeLost);
            showToast(R.string.disConnected);
        }
    }

    /**
     * 设置寻找手机功能
     *
     * @param isReact
     */
    private void setNoticeFoundPhone(boolean isReact) {
        if (morePresenter.isDeviceConnected()) {
            // Turning find-phone off posts event 102 before the switch is sent; the note below
            // ties it to stopping playback on the phone.
            if (!isReact)
                // 如果关闭寻找手机，手机要停止播放
                EventBusHelper.post(102);

            BLEManager.setFindPhoneSwitch(isReact);
        } else {
            // 蓝牙断开后会走到这，将开关状态设置为 原状。  因为没有实际的设置而改变很开关状态
            setNotConnectedNoticeSwitchState(isReact, noticeFoundPhone);

            showToast(R.string.disConnected);
        }

    }

    /**
     * Posts a reset of the given toggle to the opposite of isReact after 200 ms, undoing the
     * user's flip. For example, switching on while disconnected passes true, and the toggle is set
     * back to off. The previous disconnect revert is dropped from the tracking list before the new
     * one replaces it.
     */
    private void setNotConnectedNoticeSwitchState(final boolean isReact, final ItemToggleLayout noticeFoundPhone) {
        if (mRunnableList.contains(mDisconnectRunnable)) {
            mRunnableList.remove(mDisconnectRunnable);
        }
        mDisconnectRunnable = new Runnable() {
            @Override
            public void run() {
                noticeFoundPhone.setOpen(!isReact);
            }
        };
        mRunnableList.add(mDisconnectRunnable);
        handler.postDelayed(mDisconnectRunnable, 200L);
    }

    /**
     * 是否打开天气预报功能。
     *
     * @param isReact
     */
    private void setNoticeWeather(final boolean isReact) {
        // Checks run in this order: connection, GPS, network, then location permission. Each
        // failed check except the permission one puts the toggle back and stops.
        if (!morePresenter.isDeviceConnected()) {
            //当蓝牙未连接时
            noticeWeatheUIeDisconnectCallback(isReact);
            return;
        }

        if (isReact) {
            if (!SystemStateUtil.isOpenGPS(this)) {
                DialogUtil.showOpenGpsDialog2(this);
                noticeWeather.setOpen(!isReact);
                return;
            }
            if (!NetworkUtil.checkNetworkConnect(mActivity)) {
                noticeWeather.setOpen(!isReact);
                showToast(R.string.no_network_tips);
                return;
            }

            // Request code 100 sends the outcome to requestPermissionsSuccess or
            // requestPermissionsFail, and the toggle stays on in the meantime.
            if (!checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                requestPermissions(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                return;
            }

            DebugLog.d("------------天气预报打开------------");
            BLEManager.setWeatherSwitch(true);

        } else {
            DebugLog.d("------------天气预报关闭------------");
            BLEManager.setWeatherSwitch(false);
        }
    }

    /**
     * Completes the enabling step that setNoticeWeather left pending while permission was
     * requested.
     */
    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        if (requestCode == 100)
            BLEManager.setWeatherSwitch(true);

    }

    /**
     * 当蓝牙断开连接时
     *
     * @param isReact 这次开关的状态
     */
    private void noticeWeatheUIeDisconnectCallback(final boolean isReact) {

        // Uses the same 200 ms revert as the other toggles; each call adds a new entry to
        // mRunnableList.
        mWeatherRunnable = new Runnable() {
            @Override
            public void run() {
                noticeWeather.setOpen(!isReact);
            }
        };
        mRunnableList.add(mWeatherRunnable);
        handler.postDelayed(mWeatherRunnable, 200L);
        showToast(R.string.disConnected);
    }

    /**
     * A denied location permission turns weather off both on the device and in the toggle.
     */
    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        if (requestCode == 100) {
            BLEManager.setWeatherSwitch(false);
            noticeWeather.setOpen(false);
        }

    }

    private Dialog mProgressDialog;
    TextView contentProgressTv;

    /**
     * Dismisses the dialog unless the activity is destroyed, cancels the 60-second timeout and
     * stops listening for sync events; both timeout runnables end here.
     */
    private void closeProgressDialog() {
        if (!this.isDestroyed()) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
        handler.removeCallbacks(mSettingTimeoutRunnable);

        DeviceSynchPresenter.getInstance().removeiSynchDeviceCallback(iSynchDeviceCallback);

    }

    /**
     * Only the restart id is handled; any other id reaches default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.restart:
                restartDialog();
                setBaiduStat("G33", "重启设备");
                break;
            default:
                break;
        }
    }

    private void restartDialog() {
        // A dialog that is already showing blocks building a second one.
        if (null != restartDialog && restartDialog.isShowing()) {
            return;
        }
        restartDialog = new CommonDialog.Builder(mActivity)
                .setCancelable(false)
                .setMessage(R.string.cancelRestart)
                .setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setBaiduStat("G34", "取消");
                    }
                })
                .setRightButton(R.string.dialog_reopen, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming does not send the restart. It registers for sync events and
                        // starts a sync, whose success or failure calls restartDevice. The
                        // two-minute timer starts now and stays pending until restartDevice clears
                        // the handler.
                        if (morePresenter.isDeviceConnected()) {

                            DeviceSynchPresenter.getInstance().addSynchDeviceCallback(iSynchDeviceCallback);
                            DeviceSynchPresenter.getInstance().startSynchCallBackOnMainThread();
                            setBaiduStat("G35", "确认");
                            startSyncScanTimer(true);
                        } else {
                            showToast(R.string.disConnected);
                        }
                    }
                })
                .setLeftTextColor(R.color.device_restart_botton_color)
                .setRightTextColor(R.color.device_restart_botton_color)
                .create();
        restartDialog.show();
    }


    /**
     * 重启设备
     */
    private void restartDevice() {
        // A destroyed activity skips the restart entirely.
        if (this.isDestroyed()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                contentProgressTv.setText(getString(R.string.device_rebooting));
            }
        });
        // Clears every pending callback on the handler, including the two-minute timer and any
        // pending toggle revert, then schedules the 60-second timeout again.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(mSettingTimeoutRunnable, 60000);

        morePresenter.reStartDevice(new IDeviceSetView() {
            @Override
            public void success(Object obj) {
                // On success it flags a reboot sync, drops the BLE connection and cancels the
                // two-minute timer. After 2 seconds it closes the dialog, opens the main screen
                // with a refresh and finishes this activity.
                GlobalParas.isRebootSyn = true;
                BLEManager.disConnect();
                startSyncScanTimer(false);
                contentProgressTv.setText(R.string.restart_param_setting);
                SPUtils.put("FIRST_SYNC", true);
                // Built once and reused, so repeated successes add it to mRunnableList only once.
                if (mRestartRunnable == null) {
                    mRestartRunnable = new Runnable() {
                        @Override
                        public void run() {
                            closeProgressDialog();
                            DebugLog.d("跳到主页中...");
                            MainActivity.startActivityAndRefresh(mActivity);
                            finish();
                        }
                    };
                    mRunnableList.add(mRestartRunnable);
                }
                handler.postDelayed(mRestartRunnable, 2000);
            }

            @Override
            public void error(Exception e) {
                // On failure it closes the dialog, then shows the failure toast through the
                // handler.
                closeProgressDialog();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.reboot_failure);
                    }
                });

            }
        });
    }

    /**
     * Failures of setting commands are ignored here.
     */
    @Override
    public void onFailed(SettingCallBack.SettingType settingType) {
    }

    /**
     * 开启loading圈
     */
    private void showProgressDialog(String rate) {
        // The first call builds the dialog, caches its text view and starts the 60-second timeout.
        // A later call that finds the dialog hidden shows it again and restarts the timeout. A
        // call while it is showing only updates the text, which is what sync progress relies on.
        if (this.isDestroyed()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtil.showBoundResultDialog(this, R.string.restart_param_setting,
                    0.9F, true);
            contentProgressTv = (TextView) mProgressDialog.findViewById(R.id.bound_result_dialog_tv);

            // 超时后
            mSettingTimeoutRunnable = new SettingTimeoutRunnable();
            mRunnableList.add(mSettingTimeoutRunnable);
            handler.postDelayed(mSettingTimeoutRunnable, 60000);
            mProgressDialog.show();
        } else if (!mProgressDialog.isShowing()) {
            handler.removeCallbacks(mSettingTimeoutRunnable);
            handler.postDelayed(mSettingTimeoutRunnable, 60000);
            mProgressDialog.show();
        }

        contentProgressTv.setText(rate);
    }

    /**
     * 开始或停止，重启设备之类的 扫描设计的 定时器
     *
     * @param isStart
     */
    private void startSyncScanTimer(boolean isStart) {
        // Creates the timer runnable once and tracks it. true posts it for 1000 * 60 * 2 = 120000
        // ms; false cancels any pending run.
        if (null == reBootOutTimeRunable) {
            reBootOutTimeRunable = new ReBootOutTimeRunable();
            mRunnableList.add(reBootOutTimeRunable);
        }
        if (isStart)
            handler.postDelayed(reBootOutTimeRunable, 1000 * 60 * 2);
        else
            handler.removeCallbacks(reBootOutTimeRunable);
    }

    /**
     * 当重启：自动断开连接并扫描，如果扫描不到设备，2分钟后自动关闭Loading页面.
     */
    class ReBootOutTimeRunable implements Runnable {
        /**
         * Runs only if the timer was not cancelled within two minutes; it closes the dialog and
         * reports a failed reboot.
         */
        @Override
        public void run() {
            closeProgressDialog();
            showToast(R.string.reboot_failure);
        }
    }

    /**
     * Unlike the two-minute timer, this one only closes the dialog and shows no failure message.
     */
    class SettingTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            closeProgressDialog();
        }
    }

    /**
     * Registered when a restart is confirmed and removed in closeProgressDialog and onDestroy. It
     * drives the progress text and, once the sync ends, the restart.
     */
    DeviceSynchPresenter.ISynchDeviceCallback iSynchDeviceCallback = new DeviceSynchPresenter.ISynchDeviceCallback() {
        @Override
        public void synchStart() {
            DebugLog.d("同步开始");
            // The progress format receives "0%" here; a later progress of 45 gives "45%".
            showProgressDialog(getString(R.string.device_sync_progress, "0" + "%"));

        }

        @Override
        public void synchProgress(int progress) {
            // Zero is skipped because synchStart already showed 0%.
            if (progress > 0) {
                DebugLog.d("正在同步数中,进度为" + progress + "%");
                showProgressDialog(getString(R.string.device_sync_progress, progress + "%"));
            }
        }

        // The restart goes ahead even when the sync fails.
        @Override
        public void synchFaild() {
            // 当同步失败时，也重启设备
            restartDevice();
        }

        @Override
        public void synchSuccess() {
            // 当同步成功时，重启
            restartDevice();
        }
    };

    @Override
    public void onSuccess(SettingCallBack.SettingType settingType, Object obj) {
        // Find-phone success starts AssistService and weather success calls
        // WeatherHelper.sendWeather; every other type is ignored.
        switch (settingType) {
            case FIND_PHONE_SWITCH:
                /**手机查找*/
                startService(new Intent(IdoApp.getAppContext(), AssistService.class));

                break;
            case WEATHER_SWITCH:
                WeatherHelper.sendWeather();
                break;
            default:
                break;
        }
    }

    /**
     * Cancels the tracked runnables and drops both registrations, so no callback reaches the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeAllCallbacks();
        DeviceSynchPresenter.getInstance().removeiSynchDeviceCallback(iSynchDeviceCallback);
        BLEManager.unregisterSettingCallBack(this);
    }

    /**
     * Removes each tracked non-null runnable from the handler; the list itself is not cleared.
     */
    private void removeAllCallbacks() {

        if (mRunnableList != null) {
            if (mRunnableList.size() > 0) {
                for (Runnable runnable : mRunnableList) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }

            }

        }

    }

}
