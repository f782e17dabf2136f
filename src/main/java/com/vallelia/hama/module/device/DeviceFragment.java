/*
 * Drives the device settings tab: it shows the bound wristband's name, version, battery and MAC,
 * and one row per feature the device supports. `onVisiable` is the refresh entry point: it reads
 * the bind state, fills in on/off values, hides unsupported rows and asks the presenter for device
 * info. The answer comes back through `getDevice`, which may in turn request update info that
 * `getDeviceUpdateInfo` handles. Most rows open another activity through `JumpActivityListener`,
 * and only when the band is connected and not syncing. AGPS refresh results arrive through
 * `iAgpsUpdateCallBack`, firmware-update state through `ota` events, and connection drops through
 * `baseConnCallBack`.
 */
package com.vallelia.hama.module.device;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.hama.GlobalParas;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.base.BaseFragment;
import com.vallelia.hama.base.BaseMessage;
import com.vallelia.hama.common.bean.DeviceBean;
import com.vallelia.hama.common.bean.DeviceUpdateInfo;
import com.vallelia.hama.common.bean.OtaEvent;
import com.vallelia.hama.common.ble.BaseConnCallBack;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.DeviceSynchPresenter;
import com.vallelia.hama.common.notification.AppNotifedPersenter;
import com.vallelia.hama.customview.ItemLableValue;
import com.vallelia.hama.customview.ItemToggleLayout;
import com.vallelia.hama.module.bind.ScanDeviceActivity;
import com.vallelia.hama.module.bind.ScanZxingActivity;
import com.vallelia.hama.module.device.dial.CloudDialSetActivity;
import com.vallelia.hama.module.device.more.MoreActivity;
import com.vallelia.hama.module.device.more.SportModelActivity;
import com.vallelia.hama.module.me.DeviceSetPresenter;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.DialogUtil;
import com.vallelia.hama.util.FunctionHelper;
import com.vallelia.hama.util.UpdateAgpsUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceFragment extends BaseFragment<DevicePresenter> implements IDeviceView, View.OnClickListener {
    @Bind(R.id.tv_device_name)
    TextView tvDeviceName;
    @Bind(R.id.tv_sync_time)
    TextView tvSyncTime;
    @Bind(R.id.tv_device_version)
    TextView tvDeviceVersion;
    @Bind(R.id.tv_app_version)
    TextView tvAppVersion;
    @Bind(R.id.tv_battery)
    TextView tvBattery;
    @Bind(R.id.tv_bind_state)
    TextView tvBindState;
    @Bind(R.id.il_remind_phone)
    ItemLableValue ilRemindPhone;
    @Bind(R.id.il_remind_sport)
    ItemLableValue ilRemindSport;
    @Bind(R.id.il_remind_alarm)
    ItemLableValue ilRemindAlarm;
    @Bind(R.id.il_intelligent_remind)
    ItemLableValue ilIntelligentRemind;
    @Bind(R.id.il_contrl_music)
    ItemLableValue ilContrlMusic;
    @Bind(R.id.il_take_photos)
    ItemLableValue ilTakePhoto;
    @Bind(R.id.il_sleep_detect)
    ItemLableValue ilSleepDetect;
    @Bind(R.id.il_heart_rate_monitor)
    ItemLableValue ilHeartRateMonitor;
    @Bind(R.id.il_found_wristband)
    ItemLableValue ilFoundWristband;
    @Bind(R.id.il_more_fun)
    ItemLableValue ilMoreFun;
    @Bind(R.id.il_remind_walk)
    ItemLableValue ilRemindWalk;
    @Bind(R.id.il_oxygen)
    ItemLableValue ilOxygen;
    @Bind(R.id.il_sport_switch)
    ItemLableValue ilSportSwitch;
    @Bind(R.id.il_sport_type)
    ItemLableValue ilSportType;
    @Bind(R.id.il_blood)
    ItemLableValue il_blood;
    @Bind(R.id.il_pressure)
    ItemLableValue il_pressure;

    @Bind(R.id.il_device_update)
    ItemLableValue ilDeviceUpdate;
    /**
     * 抬手亮屏开关
     */
    @Bind(R.id.it_notice_lift_wrist)
    ItemToggleLayout upHandItemToggleLayout;
    /**
     * 抬手亮屏设置项
     */
    @Bind(R.id.it_notice_lift_wrist2)
    ItemLableValue upHandItemLayout;

    /**
     * agps
     */
    @Bind(R.id.layout_agps)
    View agpsTipLayout;

    @Bind(R.id.tv_update_tips)
    TextView mTvAGPSTips;
    @Bind(R.id.layout_update_fail)
    View mLayputFail;
    @Bind(R.id.tv_update_fail)
    TextView mTvUpdateFail;
    /**
     * 升级，取消
     */
    @Bind(R.id.iv_update_or_cancel)
    ImageView mIvUpdateOrCancel;
    /**
     * Decides what the AGPS icon does. While true, a tap starts an AGPS update. After a failed
     * update, `iAgpsUpdateCallBack` sets it to false, and a tap then only hides the tip. Nothing
     * in this class sets it back to true.
     */
    private boolean canUpdate = true;

    /**
     * AGPS 升级模式
     */
    @Bind(R.id.agps_update)
    ItemLableValue mAGPSItem;

    @Bind(R.id.tv_mac)
    TextView mTvMac;

    @Bind(R.id.item_health_care)
    ItemLableValue mHealthCare;

    @Bind(R.id.il_device_reset)
    ItemLableValue il_device_reset;
    @Bind(R.id.il_dia)
    ItemLableValue il_dia;
    @Bind(R.id.il_language)
    ItemLableValue il_language;
    @Bind(R.id.stv_my_device)
    SuperTextView stvMyDevice;

    @Bind(R.id.stvScanQcode)
    SuperTextView stvScanQcode;

    private String[] amOrPm;
    private String[] autoOrManuals;


    /**
     * Request code passed to `requestPermissions` for the camera; `requestPermissionsSuccess`
     * matches on this same value.
     */
    private static final int REQUEST_CAMERA_CODE = 17;
    /**
     * Battery percentage from the last `getDevice` call in which the band was both bound and
     * connected. `clickDeviceUpdate` compares it against the low-power thresholds.
     */
    private int energe;
    /**
     * Starts as true and is overwritten by `BleSdkWrapper.isBind()` on each `onVisiable`.
     * `unBindSuccess` sets it to false. It selects the bind/unbind label and whether device info
     * is requested.
     */
    private boolean isBind = true;
    /**
     * Filled by `isVisiableByFunction`. `getDevice` reads it to decide whether to ask for update
     * info, so it stays null until the first `onVisiable`.
     */
    private SupportFunctionInfo mFunctionInfo;
    private Handler handler = new Handler();
    /**
     * Last update info received, possibly null. `clickDeviceUpdate` opens the upgrade screen only
     * when it is non-null and `needUpdate` is set.
     */
    private DeviceUpdateInfo mUpdateInfo;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_device;
    }

    /**
     * Shows "--" placeholders until `getDevice` supplies real values. The listeners are then
     * attached and the AGPS tip starts hidden.
     */
    @Override
    public void initData() {
        amOrPm = new String[]{IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};
        tvDeviceVersion.setText(getString(R.string.device_version) + "--");
        tvBattery.setText(getString(R.string.battery, "--"));
        tvAppVersion.setText(getString(R.string.app_version) + AppUtil.getVersionName(getActivity()));
        mTvMac.setText(String.format(getString(R.string.device_mac), "--"));
        // The version row gets the string stored under "Arithmetic_Version" only when support info
        // exists and its `versionInfo` flag is set.
        if (LocalDataManager.getSupportFunctionInfo() != null)
            if (LocalDataManager.getSupportFunctionInfo().versionInfo)
                ilDeviceUpdate.setDescribe((String) SPUtils.get("Arithmetic_Version", ""));
        //上手打开
        upHandItemToggleLayout.setOnToggleListener((view, isOpen) -> {
            // During a sync the change is not sent to the band. The toggle is flipped back after a
            // short delay, so the switch shows the old state again.
            if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                showToast(R.string.in_syncing);
                setNotConnectedNoticeSwitchState(isOpen, view);
            } else {
                setNoticeLiftWrist(isOpen);
            }
        });
        initEvent();
        autoOrManuals = getResources().getStringArray(R.array.auto_or_manual_array);
        agpsTipLayout.setVisibility(View.GONE);
    }

    /**
     * Each feature row is given a `JumpActivityListener` holding its target activity. The listener
     * checks the band connection and sync state before opening that activity.
     */
    private void initEvent() {
        ilRemindPhone.setOnClickListener(new JumpActivityListener(RemindPhoneActivity.class));
        ilRemindSport.setOnClickListener(new JumpActivityListener(RemindSportSetActivity.class));
        ilRemindAlarm.setOnClickListener(new JumpActivityListener(AlarmListActivity.class));
        ilIntelligentRemind.setOnClickListener(new JumpActivityListener(IntelligentRemindActivity.class));
        ilContrlMusic.setOnClickListener(new JumpActivityListener(MusicControlActivity.class));
        ilHeartRateMonitor.setOnClickListener(new JumpActivityListener(HeartRateAutoDetectActivity.class));

        // Uses this fragment as the listener, so the tap goes through `onClick` to `clickPhoto`
        // and its permission flow, not to a plain activity launch.
        ilTakePhoto.setOnClickListener(this);
        ilMoreFun.setOnClickListener(new JumpActivityListener(MoreActivity.class));

        upHandItemLayout.setOnClickListener(new JumpActivityListener(NoticeWristActivity.class));
        mAGPSItem.setOnClickListener(new JumpActivityListener(AGPSUpdateModeSettingActivity.class));
        mHealthCare.setOnClickListener(new JumpActivityListener(HealthCareActivity.class));
        ilRemindWalk.setOnClickListener(new JumpActivityListener(RemindWalkActivity.class));
        ilOxygen.setOnClickListener(new JumpActivityListener(BloodOxygenActivity.class));
        ilSportSwitch.setOnClickListener(new JumpActivityListener(SportSwitchActivity.class));
        ilSportType.setOnClickListener(new JumpActivityListener(SportModelActivity.class));
        // The dial row passes `isNetConfig` false, so it needs no network check. The language row
        // below passes true, so it is blocked while offline.
        il_dia.setOnClickListener(new JumpActivityListener(CloudDialSetActivity.class, false, true));
        ilSleepDetect.setOnClickListener(new JumpActivityListener(SleepMonitorActivity.class));
        il_language.setOnClickListener(new JumpActivityListener(LanguageServerActivity.class, true, true));

        // Registered here and removed in `onDestroy`, not `onDestroyView`. That is why the
        // callback checks that the fragment is added and that `tvBattery` is non-null before
        // touching the view.
        BleSdkWrapper.registerConnectCallBack(baseConnCallBack);
        initUpdateFailedContent();
    }

    private BaseConnCallBack baseConnCallBack = new BaseConnCallBack() {
        @Override
        public void onConnectSuccess() {

        }

        @Override
        public void onConnectBreak() {
            // A connection drop only resets the battery text to "--". The last value stays in
            // `energe`.
            if (isAdded()) {
                if (tvBattery != null) {
                    tvBattery.setText(getString(R.string.battery, "--"));
                }
            }
        }
    };
    /**
     * Created on first use in `showUnBindDialog` and shown again on later taps.
     */
    Dialog unBindDialog;

    /**
     * Builds the failure message as: the `update_fail` text, then the `retry` text as a fully
     * clickable `RetryClickableSpan`, then `update_fail2`. `LinkMovementMethod` is needed, or the
     * `TextView` would not pass taps to the span.
     */
    private void initUpdateFailedContent() {
        String retry = getString(R.string.retry);
        String retry_2 = getString(R.string.update_fail2);
        SpannableString ss_all = new SpannableString(retry);
        RetryClickableSpan style_clickable = new RetryClickableSpan();
        ss_all.setSpan(style_clickable, 0, retry.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvUpdateFail.setText(R.string.update_fail);
        mTvUpdateFail.append(ss_all);
        mTvUpdateFail.append(retry_2);
        mTvUpdateFail.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The force-update dialog is dismissed before `ButterKnife.unbind` nulls the view fields, so
     * it does not outlive the layout it was shown from.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        ButterKnife.unbind(this);
    }
    /**
     * Set only by the force-update dialog in `getDeviceUpdateInfo`; `onDestroyView` dismisses it
     * and clears it.
     */
    AlertDialog alertDialog ;

    /**
     * `item_health_care` is listed here but has no case. Its click listener is replaced in
     * `initEvent` anyway.
     */
    @OnClick({R.id.item_health_care, R.id.stvScanQcode})
    public void onViewClicked(View view) {
          switch (view.getId()){
              case R.id.stvScanQcode:
                  // Without an activity there is nothing to cast to `BaseActivity`, so the tap is
                  // ignored.
                  if (getActivity() == null) {
                      return;
                  }
                  ((BaseActivity) getActivity()).startActivity(ScanZxingActivity.class, true);
                  break;
          }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BleSdkWrapper.unregisterConnectCallBack(baseConnCallBack);
    }

    /**
     * 设置抬手亮屏
     *
     * @param isOpen
     */
    private void setNoticeLiftWrist(boolean isOpen) {
        if (mPersenter.isDeviceConnected()) {
            UpHandGesture upHandGesture = mPersenter.getUpHandGesture();
            upHandGesture.onOff = isOpen ? 0xAA : 0x55;
            upHandGesture.hasTimeRange = 1;
            BLEManager.setUpHandGesture(upHandGesture);
        } else {
            setNotConnectedNoticeSwitchState(isOpen, upHandItemToggleLayout);
            showToast(R.string.disConnected);
        }
    }

    /**
     * 设置未连接开关状态
     *
     * @param isOpen
     * @param view
     */
    private void setNotConnectedNoticeSwitchState(boolean isOpen, ItemToggleLayout view) {
        // Sets the toggle to the opposite of the state the user just chose, after 500 ms. Example:
        // a user switches it on with `isOpen` true, and half a second later `setOpen(false)` shows
        // it off again.
        handler.postDelayed(() -> view.setOpen(!isOpen), 500);
    }

    private void bindState() {
        // When bound, the text offers "unbind"; when not bound, it offers "bind".
        tvBindState.setText(isBind ? R.string.unbind : R.string.bind);
    }

    /**
     * Single dispatcher for the ids wired by the binder, and also for the photo row, which
     * `initEvent` sets to this listener.
     */
    @OnClick({R.id.tv_bind_state, R.id.il_take_photos, R.id.iv_update_or_cancel, R.id.il_device_update, R.id.stv_my_device, R.id.il_device_reset})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bind_state:
                bindOrUnbind();
                break;
            case R.id.il_take_photos:
                clickPhoto();
                break;

            case R.id.iv_update_or_cancel:
                clickUpdateOrCancel();
                break;

            case R.id.il_device_update:
                clickDeviceUpdate();
                break;
            case R.id.il_device_reset:
                factoryReset();
                break;
            case  R.id.stv_my_device:
                jumpMyDevice();
                break;
            default:
                break;
        }
    }

    /**
     * Only shows the button's own text as a toast.
     */
    void jumpMyDevice() {
        showToast(stvMyDevice.getText().toString());
    }

    /**
     * Creates a new presenter for each tap and sends the reset. Unlike the feature rows, there is
     * no connection or sync check here.
     */
    void factoryReset() {
        new DeviceSetPresenter().setOneKeyReset(new IDeviceSetView() {
            @Override
            public void success(Object o) {
                showToast(R.string.set_success);
            }

            @Override
            public void error(Exception e) {
                showToast(R.string.set_fail);
            }
        });
    }

    /**
     * Order of checks: a usage statistic is recorded first, then any sync in progress blocks the
     * action, then a missing BLE connection blocks it. Only after both checks pass does
     * `takePhoto` run.
     */
    void clickPhoto() {
        setBaiduStat("G16", "拍照");
        if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
            showToast(R.string.in_syncing);
            return;
        }
        if (BLEManager.isConnected())
            takePhoto();
        else
            showToast(R.string.disConnected);
    }


    /**
     * When `canUpdate` is true, it registers `iAgpsUpdateCallBack` and starts the AGPS update.
     * When it is false, it hides the tip and clears `has_new_version`.
     */
    void clickUpdateOrCancel() {
        if (canUpdate) {
            UpdateAgpsUtil.getInstance().setiAgpsUpdateCallBack(iAgpsUpdateCallBack);
            UpdateAgpsUtil.getInstance().setHasAgpsUpdateView(true);
            UpdateAgpsUtil.getInstance().getGpsStatus();
        } else {
            agpsTipLayout.setVisibility(View.GONE);
            UpdateAgpsUtil.getInstance().has_new_version = false;
        }
    }


    /**
     * The checks run in order: connected, not syncing, then an update is pending. Then the battery
     * is checked: below 20 is refused, and for update id 226 up to and including 30 is refused.
     * Example: with `energe` 25 the upgrade opens for most ids but is refused for 226. With 30 it
     * is still refused for 226; with 31 it opens.
     */
    void clickDeviceUpdate() {
        setBaiduStat("H36", "设备升级");
        if (!BLEManager.isConnected()) {
            showToast(R.string.disConnected);
            return;
        }

        if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
            showToast(R.string.in_syncing);
            return;
        }
        if (mUpdateInfo != null && mUpdateInfo.needUpdate) {
            DebugLog.d("升级设备升级设备");
            if (energe < 20) {
                showToast(R.string.otaLowPower);
                return;
            } else if(mUpdateInfo.id == 226 && energe <= 30){
                showToast(R.string.otaLowPower);
                return;
            }
            DeviceUpdateActivity.startActivity(getActivity(), mUpdateInfo);

        } else {
            showToast(R.string.latest_version);
        }
    }

    /**
     * With the camera permission, `CameraActivity` opens directly. Without it, a request is made
     * and `requestPermissionsSuccess` opens the activity once permission is granted.
     */
    private void takePhoto() {
        boolean isPermissions = checkSelfPermission(Manifest.permission.CAMERA);
        DebugLog.d("isPermissions:" + isPermissions);
        if (Build.MANUFACTURER.equalsIgnoreCase("Meizu")) {
        }
        if (!isPermissions) {
            requestPermissions(REQUEST_CAMERA_CODE, new String[]{Manifest.permission.CAMERA});
        } else {
            startActivity(new Intent(getActivity(), CameraActivity.class));
        }
    }

    /**
     * When `GlobalParas.isMonkey` is set, the tap does nothing. When bound, unbinding is refused
     * during a sync and otherwise asks for confirmation. When not bound, the tap opens device
     * scanning.
     */
    private void bindOrUnbind() {
        if (GlobalParas.isMonkey)
            return;
        if (isBind) {
            if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                showToast(R.string.in_syncing);
                return;
            }
            showUnBindDialog();
        } else {
            startActivity(ScanDeviceActivity.class);
        }
    }

    /**
     * Confirm action of the unbind dialog. The presenter reports back through `unBindSuccess` or
     * `unBindFaild`.
     */
    View.OnClickListener ubBindClick = v -> {
        //解绑
        mPersenter.unbind();
    };

    /**
     * The dialog and its confirm listener are created once and reused. Later taps only call `show`
     * on the same instance.
     */
    private void showUnBindDialog() {
        if (unBindDialog == null) {
            unBindDialog = DialogUtil.showUnbindDialog(getActivity(), ubBindClick);
        } else
            unBindDialog.show();
    }

    /**
     * Resets the version and battery placeholders and stores 0 under "LAST_SYS_TIME". It then
     * reruns `onVisiable` so rows and labels follow the new state read from `BleSdkWrapper`.
     */
    @Override
    public void unBindSuccess() {
        tvDeviceVersion.setText(getString(R.string.device_version) + "--");
        tvBattery.setText(getString(R.string.battery, "--"));
        isBind = false;
        bindState();
        SPUtils.put("LAST_SYS_TIME", 0L);
        onVisiable();
    }

    @Override
    public void unBindFaild() {
    }

    @Override
    protected void onVisiable() {
        // Must be read first: `bindState` and the `isBind` branch below both depend on it.
        isBind = BleSdkWrapper.isBind();
        bindState();
        setFunctionState();
        // Runs before `mPersenter.getDevice()` so that `mFunctionInfo` is already set when
        // `getDevice` checks it for update support.
        isVisiableByFunction();
        // Device info and the AGPS check are requested only for a bound band. The tip visibility
        // below is refreshed in every case.
        if (isBind) {
            mPersenter.getDevice();
            // Looks for a newer AGPS file (and remembers this screen for the update dialogs).
            if (FunctionHelper.isSupportUBloxAGPS()) {
                UpdateAgpsUtil.getInstance().checkAGPSOffLineUpdate(getActivity());
            } else {
                UpdateAgpsUtil.getInstance().checkAgpsBinUpdate(getActivity());
            }
        }
        agpsTipLayout.setVisibility(mPersenter.isGpsUpdate() ? View.VISIBLE : View.GONE);
    }

    /**
     * The update check comes before the null check, so it is requested even when no device bean
     * arrived. All text fields are only filled from a non-null bean.
     */
    @Override
    public void getDevice(DeviceBean deviceBean) {
        if (mFunctionInfo != null && mFunctionInfo.deviceUpdate) {
            LogUtil.dAndSave("test -- >DeviceFragment触发的检查更新", LogPath.BUG_PATH);
            mPersenter.getDeviceUpdateInfo(deviceBean);
        }
        if (deviceBean == null) {
            return;
        }
        tvDeviceName.setText(deviceBean.deviceName);
        tvSyncTime.setText(deviceBean.time);
        // The firmware version gets a "V" prefix here. The update row below shows the same version
        // without it.
        tvDeviceVersion.setText(getString(R.string.device_version) + "V" + String.valueOf(deviceBean.deviceVersion));
        mTvMac.setText(String.format(getString(R.string.device_mac), deviceBean.macAddress));
        ilDeviceUpdate.setValue(getString(R.string.device_version) + deviceBean.deviceVersion);
        // Battery is shown and `energe` updated only when bound and connected. Example: `energe`
        // 85 gives the battery string filled with "85" plus a "%". Otherwise "--" is shown and
        // `energe` keeps its old value.
        if (BleSdkWrapper.isBind() && BleSdkWrapper.isConnected()) {
            energe = deviceBean.energe;
            tvBattery.setText(getString(R.string.battery, String.valueOf(deviceBean.energe)) + "%");
        } else
            tvBattery.setText(getString(R.string.battery, "--"));
    }

    @Override
    public void getDeviceUpdateInfo(DeviceUpdateInfo updateInfo) {
        // Stored before the null check, so a null answer also clears earlier info. A later tap on
        // the update row then shows "latest version".
        mUpdateInfo = updateInfo;
        if (updateInfo == null) {
            return;
        }
        LogUtil.dAndSave("test -- > updateInfo = " + updateInfo.toString(), LogPath.BUG_PATH);
        LogUtil.dAndSave("getDeviceUpdateInfo isBind："+isBind , LogPath.BUG_PATH);
        if (isBind) {
            ilDeviceUpdate.setValue(getString(R.string.device_version) + updateInfo.version);
        } else {
            ilDeviceUpdate.setValue(getString(R.string.disConnected));
        }
        // A forced update opens a dialog only when the band is connected and its stored battery is
        // at least 20. Device id 226 additionally needs at least 30. Example: battery 25 on device
        // 226 returns without a dialog. When there is no update, the red dot next to the version
        // is removed.
        if (updateInfo.needUpdate) {
            BasicInfo basicInfo = LocalDataManager.getBasicInfo();
            // When no basic info is stored, a new `BasicInfo` is used, so the checks below read
            // its default field values.
            if (basicInfo == null) basicInfo = new BasicInfo();
            if (BleSdkWrapper.isConnected() && updateInfo.isForceUpdate() && basicInfo.energe >= 20) {
                if (basicInfo.deivceId == 226 && basicInfo.energe < 30){
                    return;
                }
                // The dialog text is `info_ch` when `AppUtil.isInChina()` is true, otherwise
                // `info_en`. The dialog is kept in `alertDialog` so `onDestroyView` can dismiss
                // it.
                alertDialog = DialogUtil.showForceUpdateDialog(getActivity(), AppUtil.isInChina() ? updateInfo.info_ch : updateInfo.info_en, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeviceUpdateActivity.startActivity(getActivity(), updateInfo);
                    }
                });
            }
        } else {
            LogUtil.dAndSave("取消红点3：",LogPath.DEVICE_UPDATE_PATH);
            cancelRedDot();
        }
    }

    /**
     * Leaves only the right-hand arrow on the value text of the update row. The drawable is loaded
     * once and given bounds, because `setCompoundDrawables` draws a drawable using the bounds it
     * already has.
     */
    private void cancelRedDot() {
        if (drawableRight == null) {
            drawableRight = getResources().getDrawable(R.drawable.v_right_s);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        }
        // `R.id.value` is the value text inside the `ItemLableValue` row; the row itself is not a
        // `TextView`.
        TextView value = (TextView) ilDeviceUpdate.findViewById(R.id.value);
        value.setCompoundDrawables(null, null, drawableRight, null);
    }

    /**
     * Cached by `setRedDot` and `cancelRedDot`; the right arrow is shared between the two.
     */
    private Drawable drawableLeft = null;
    private Drawable drawableRight = null;

    /**
     * Puts the red dot on the left and the arrow on the right of the version value. It is called
     * only from the `ota` event handler.
     */
    private void setRedDot() {
        if (drawableLeft == null) {
            drawableLeft = getResources().getDrawable(R.drawable.dot_red);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        }
        if (drawableRight == null) {
            drawableRight = getResources().getDrawable(R.drawable.v_right_s);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        }
        TextView value = (TextView) ilDeviceUpdate.findViewById(R.id.value);
        value.setCompoundDrawables(drawableLeft, null, drawableRight, null);
    }

    /**
     * 设置开关
     */
    private void setFunctionState() {
        String open = (getString(R.string.remind_state_open));
        String close = (getString(R.string.remind_state_close));
        ilRemindPhone.setValue((mPersenter.getNoticeOnOff().CallonOff ? open : close));
        ilRemindSport.setValue((mPersenter.getLongSitState() ? open : close));
        ilRemindAlarm.setValue((mPersenter.isAlarmOn() ? open : close));
        ilIntelligentRemind.setValue((AppNotifedPersenter.getInstance().isOpenNotifed() ? open : close));
        ilContrlMusic.setValue((mPersenter.getMusicSwitch()));
        UpHandGesture upHandGesture = mPersenter.getUpHandGesture();
        // 0xAA is the on value, matching what `setNoticeLiftWrist` writes.
        upHandItemToggleLayout.setOpen(upHandGesture.onOff == 0xAA);
        upHandItemToggleLayout.setVisibility(View.VISIBLE);
        upHandItemLayout.setVisibility(View.GONE);
        ilHeartRateMonitor.setValue(mPersenter.getHeartRateMeasureMode());
        mHealthCare.setValue((mPersenter.getMenstrualState() ? open : close));
        ilRemindWalk.setValue((mPersenter.getWalkReminderState() ? open : close));
        ilSleepDetect.setValue(mPersenter.isSleepMonitor() ? open :close);
        upHandItemToggleLayout.setLableText(FunctionHelper.is205UpHand()?R.string.uphander_205:R.string.light_lift_wrist);
    }

    /**
     * 参数是否显示对应的功能
     */
    private void isVisiableByFunction() {
        mFunctionInfo = BleSdkWrapper.getSupportFunctionInfo();
        il_dia.setVisibility(FunctionHelper.isSupportCloudDial() || FunctionHelper.isSupportWallpaper() ? View.VISIBLE : View.GONE);
        ilRemindPhone.setVisibility(mFunctionInfo.calling ? View.VISIBLE : View.GONE);
        ilRemindSport.setVisibility(mFunctionInfo.sedentariness ? View.VISIBLE : View.GONE);
        // A zero alarm count hides the alarm row; any other count shows it.
        ilRemindAlarm.setVisibility(mFunctionInfo.alarmCount != 0 ? View.VISIBLE : View.GONE);
        ilContrlMusic.setVisibility(FunctionHelper.isBleControlMusic() ? View.VISIBLE : View.GONE);
        ilTakePhoto.setVisibility(mFunctionInfo.bleControlTakePhoto ? View.VISIBLE : View.GONE);
        ilTakePhoto.setHasBottomLine(true);
        ilSleepDetect.setVisibility(FunctionHelper.isSleepMonitor()?View.VISIBLE:View.GONE);
        ilHeartRateMonitor.setVisibility(FunctionHelper.isHr()?View.VISIBLE:View.GONE);
        il_device_reset.setVisibility(FunctionHelper.isFactoryReset()?View.VISIBLE:View.GONE);

        // On device id 611, the lift-wrist option appears as a row that opens
        // `NoticeWristActivity` and shows open/close. On other devices that support it, the toggle
        // is shown instead. When the feature is not supported, neither is shown.
        if (mFunctionInfo.upHandGestrue) {
            BasicInfo basicInfo = LocalDataManager.getBasicInfo();
            if (basicInfo != null && basicInfo.deivceId == 611) {
                upHandItemToggleLayout.setVisibility(View.GONE);
                upHandItemLayout.setVisibility(View.VISIBLE);
                UpHandGesture upHandGesture = mPersenter.getUpHandGesture();
                upHandItemLayout.setValue(upHandGesture.onOff == 0xAA ? getString(R.string.remind_state_open) :
                        getString(R.string.remind_state_close));
            } else {
                upHandItemToggleLayout.setVisibility(View.VISIBLE);
                upHandItemLayout.setVisibility(View.GONE);
            }
        } else {
            upHandItemToggleLayout.setVisibility(View.GONE);
            upHandItemLayout.setVisibility(View.GONE);
        }
        ilDeviceUpdate.setVisibility(mFunctionInfo.deviceUpdate ? View.VISIBLE : View.GONE);
        il_blood.setVisibility(mFunctionInfo.ex_main3_spo2_data ? View.VISIBLE : View.GONE);
        il_pressure.setVisibility(mFunctionInfo.ex_main3_pressure ? View.VISIBLE : View.GONE);
        // The AGPS mode row is shown, with its current mode and time, only when
        // `FunctionHelper.isExGgps()` allows it.
        if (FunctionHelper.isExGgps()) {
            mAGPSItem.setVisibility(View.VISIBLE);
            setAGPSUpdateModeAndTime();
        } else {
            mAGPSItem.setVisibility(View.GONE);
        }
        mHealthCare.setVisibility(mFunctionInfo.ex_main3_menstruation ? View.VISIBLE : View.GONE);
        ilRemindWalk.setVisibility(mFunctionInfo.walk_reminder ? View.VISIBLE : View.GONE);
        ilOxygen.setVisibility(FunctionHelper.isSupportSPOParamSet() ? View.VISIBLE : View.GONE);
        // The oxygen value is filled only when the row is visible.
        if (FunctionHelper.isSupportSPOParamSet()) {
            ilOxygen.setValue(mPersenter.getSPO2Switch() ? getString(R.string.remind_state_open) :
                    getString(R.string.remind_state_close));
        }

        ilSportSwitch.setVisibility(FunctionHelper.isActivitySwitch() ? View.VISIBLE : View.GONE);
        // The sport-type row is always hidden here, whatever the device supports.
        ilSportType.setVisibility(View.GONE);
        il_language.setVisibility(FunctionHelper.isLanguageDown() ? View.VISIBLE:View.GONE);
    }

    /**
     * Click handler that opens one fixed activity after checking the conditions in `jumpActivity`.
     * `isNetConfig` adds a network requirement.
     */
    private class JumpActivityListener implements View.OnClickListener {
        public boolean isNetConfig = false;
        public boolean isBlueConnectNeed = false;
        private Class mClass;

        public JumpActivityListener(Class mClass) {
            this.mClass = mClass;
        }

        public JumpActivityListener(Class mClass, boolean isNetConfig) {
            this.mClass = mClass;
            this.isNetConfig = isNetConfig;
        }

        public JumpActivityListener(Class mClass, boolean isNetConfig, boolean isBlueConnectNeed) {
            this.mClass = mClass;
            this.isNetConfig = isNetConfig;
            this.isBlueConnectNeed = isBlueConnectNeed;
        }

        @Override
        public void onClick(View v) {
            jumpActivity(mClass);
        }

        /**
         * Guards run in order, and each one that fails shows its own toast: no activity, no BLE
         * connection, sync in progress, then (only with `isNetConfig`) no network.
         */
        private void jumpActivity(Class activityClass) {
            if (getActivity() == null) {
                return;
            }
            if (!BleSdkWrapper.isConnected()) {
                showToast(R.string.disConnected);
                return;
            }
            if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                showToast(R.string.in_syncing);
                return;
            }
            if (isNetConfig) {
                if (!NetUtils.isConnected()) {
                    showToast(R.string.network_error);
                    return;
                }
            }
            startActivity(new Intent(getActivity(), activityClass));
        }
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                startActivity(new Intent(getActivity(), CameraActivity.class));
                DebugLog.d("权限申请回来。。。。");
                break;
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        DebugLog.d("权限木有申请回来。。。。");
    }

    /**
     * 设置 AGPS 升级模式
     */
    private void setAGPSUpdateModeAndTime() {
        mAGPSItem.setValue(mPersenter.getAGPSUpdateModeAndTime());
    }

    /**
     * AGPS 升级结果回调
     */
    private UpdateAgpsUtil.IAgpsUpdateCallBack iAgpsUpdateCallBack = new UpdateAgpsUtil.IAgpsUpdateCallBack() {
        @Override
        public void onResult(boolean isSuccess) {
            if (!isAdded() || agpsTipLayout == null) {
                return;
            }
            if (isSuccess) {
                agpsTipLayout.setVisibility(View.GONE);
                showToast(R.string.upgrade_success);
                setAGPSUpdateModeAndTime();
            } else {
                showToast(R.string.upgrade_failed);
                canUpdate = false;
                mIvUpdateOrCancel.setImageResource(R.drawable.icon_agps_cancel);
                mTvAGPSTips.setVisibility(View.GONE);
                mLayputFail.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void handleMessage(BaseMessage msg) {
        // The base class handles the message first; only type 302 is acted on here.
        super.handleMessage(msg);
        // 302: 设备被强制解绑
        if (msg.getType() == 302) {
            mPersenter.forceUnbind();
        }
    }

    /**
     * Runs on the main thread because it changes drawables on a view. Types -1 and 100 remove the
     * red dot, type 0 adds it, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ota(OtaEvent otaEvent) {
        switch (otaEvent.getType()) {
            case -1:
            case 100:
                cancelRedDot();
                break;
            case 0:
                setRedDot();
                break;
            default:
                break;
        }
    }

    /**
     * The "retry" link inside the failure message.
     */
    class RetryClickableSpan extends ClickableSpan {
        public RetryClickableSpan() {
        }

        @Override
        public void onClick(View widget) {
            // Restarts the AGPS update like a tap on the icon while `canUpdate` is true. It does
            // not reset `canUpdate` or the failure layout. The transparent highlight stops the
            // tapped link from staying tinted.
            UpdateAgpsUtil.getInstance().setHasAgpsUpdateView(true);
            UpdateAgpsUtil.getInstance().getGpsStatus();
            UpdateAgpsUtil.getInstance().setiAgpsUpdateCallBack(iAgpsUpdateCallBack);
            mTvUpdateFail.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.tips_blue_color));
            ds.setUnderlineText(false);
        }
    }

}
