/*
 * Connects every view field of the device screen to its layout view and routes some of those
 * views' clicks back to the screen, then clears the fields again. `bind` runs once per inflated
 * layout. For each field it looks up the view by id in `source` and casts it to the field's
 * declared type. For six views it also installs a click listener that calls the screen's `onClick`
 * or `onViewClicked`. `unbind` is the counterpart and must come after `bind`: it sets the same
 * fields back to null so the screen no longer holds views of a destroyed layout.
 */
package com.vallelia.hama.module.device;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

/**
 * Binder keyed to `DeviceFragment`; `T` lets the same code serve subclasses, because every field
 * it writes is package-visible on that class.
 */
public class DeviceFragment$$ViewBinder<T extends com.vallelia.hama.module.device.DeviceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. Before each listener is attached, it holds the view just found, so
    // the listener goes on that view.
    View view;
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
    target.tvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.tv_sync_time, "field 'tvSyncTime'");
    target.tvSyncTime = finder.castView(view, R.id.tv_sync_time, "field 'tvSyncTime'");
    view = finder.findRequiredView(source, R.id.tv_device_version, "field 'tvDeviceVersion'");
    target.tvDeviceVersion = finder.castView(view, R.id.tv_device_version, "field 'tvDeviceVersion'");
    view = finder.findRequiredView(source, R.id.tv_app_version, "field 'tvAppVersion'");
    target.tvAppVersion = finder.castView(view, R.id.tv_app_version, "field 'tvAppVersion'");
    view = finder.findRequiredView(source, R.id.tv_battery, "field 'tvBattery'");
    target.tvBattery = finder.castView(view, R.id.tv_battery, "field 'tvBattery'");
    // The description names both the field and the method because this view is bound to
    // `tvBindState` and also wired to `onClick` just below.
    view = finder.findRequiredView(source, R.id.tv_bind_state, "field 'tvBindState' and method 'onClick'");
    target.tvBindState = finder.castView(view, R.id.tv_bind_state, "field 'tvBindState'");
    // `DebouncingOnClickListener` drops a second click that arrives before the first one's
    // dispatch cycle has finished, so a double tap starts one action, not two.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.il_remind_phone, "field 'ilRemindPhone'");
    target.ilRemindPhone = finder.castView(view, R.id.il_remind_phone, "field 'ilRemindPhone'");
    view = finder.findRequiredView(source, R.id.il_remind_sport, "field 'ilRemindSport'");
    target.ilRemindSport = finder.castView(view, R.id.il_remind_sport, "field 'ilRemindSport'");
    view = finder.findRequiredView(source, R.id.il_remind_alarm, "field 'ilRemindAlarm'");
    target.ilRemindAlarm = finder.castView(view, R.id.il_remind_alarm, "field 'ilRemindAlarm'");
    view = finder.findRequiredView(source, R.id.il_intelligent_remind, "field 'ilIntelligentRemind'");
    target.ilIntelligentRemind = finder.castView(view, R.id.il_intelligent_remind, "field 'ilIntelligentRemind'");
    view = finder.findRequiredView(source, R.id.il_contrl_music, "field 'ilContrlMusic'");
    target.ilContrlMusic = finder.castView(view, R.id.il_contrl_music, "field 'ilContrlMusic'");
    // This debounced listener for the photo row is replaced later: the screen's `initEvent` calls
    // `setOnClickListener(this)` on the same view. From then on, taps reach `onClick` directly,
    // without debouncing.
    view = finder.findRequiredView(source, R.id.il_take_photos, "field 'ilTakePhoto' and method 'onClick'");
    target.ilTakePhoto = finder.castView(view, R.id.il_take_photos, "field 'ilTakePhoto'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.il_sleep_detect, "field 'ilSleepDetect'");
    target.ilSleepDetect = finder.castView(view, R.id.il_sleep_detect, "field 'ilSleepDetect'");
    view = finder.findRequiredView(source, R.id.il_heart_rate_monitor, "field 'ilHeartRateMonitor'");
    target.ilHeartRateMonitor = finder.castView(view, R.id.il_heart_rate_monitor, "field 'ilHeartRateMonitor'");
    view = finder.findRequiredView(source, R.id.il_found_wristband, "field 'ilFoundWristband'");
    target.ilFoundWristband = finder.castView(view, R.id.il_found_wristband, "field 'ilFoundWristband'");
    view = finder.findRequiredView(source, R.id.il_more_fun, "field 'ilMoreFun'");
    target.ilMoreFun = finder.castView(view, R.id.il_more_fun, "field 'ilMoreFun'");
    view = finder.findRequiredView(source, R.id.il_remind_walk, "field 'ilRemindWalk'");
    target.ilRemindWalk = finder.castView(view, R.id.il_remind_walk, "field 'ilRemindWalk'");
    view = finder.findRequiredView(source, R.id.il_oxygen, "field 'ilOxygen'");
    target.ilOxygen = finder.castView(view, R.id.il_oxygen, "field 'ilOxygen'");
    view = finder.findRequiredView(source, R.id.il_sport_switch, "field 'ilSportSwitch'");
    target.ilSportSwitch = finder.castView(view, R.id.il_sport_switch, "field 'ilSportSwitch'");
    view = finder.findRequiredView(source, R.id.il_sport_type, "field 'ilSportType'");
    target.ilSportType = finder.castView(view, R.id.il_sport_type, "field 'ilSportType'");
    view = finder.findRequiredView(source, R.id.il_blood, "field 'il_blood'");
    target.il_blood = finder.castView(view, R.id.il_blood, "field 'il_blood'");
    view = finder.findRequiredView(source, R.id.il_pressure, "field 'il_pressure'");
    target.il_pressure = finder.castView(view, R.id.il_pressure, "field 'il_pressure'");
    // The device-update row is wired to the shared `onClick`, which dispatches on the view id to
    // `clickDeviceUpdate`.
    view = finder.findRequiredView(source, R.id.il_device_update, "field 'ilDeviceUpdate' and method 'onClick'");
    target.ilDeviceUpdate = finder.castView(view, R.id.il_device_update, "field 'ilDeviceUpdate'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.it_notice_lift_wrist, "field 'upHandItemToggleLayout'");
    target.upHandItemToggleLayout = finder.castView(view, R.id.it_notice_lift_wrist, "field 'upHandItemToggleLayout'");
    view = finder.findRequiredView(source, R.id.it_notice_lift_wrist2, "field 'upHandItemLayout'");
    target.upHandItemLayout = finder.castView(view, R.id.it_notice_lift_wrist2, "field 'upHandItemLayout'");
    // `agpsTipLayout` is declared as a plain `View`, so the found view is stored without
    // `castView`. The same applies to `mLayputFail` below.
    view = finder.findRequiredView(source, R.id.layout_agps, "field 'agpsTipLayout'");
    target.agpsTipLayout = view;
    view = finder.findRequiredView(source, R.id.tv_update_tips, "field 'mTvAGPSTips'");
    target.mTvAGPSTips = finder.castView(view, R.id.tv_update_tips, "field 'mTvAGPSTips'");
    view = finder.findRequiredView(source, R.id.layout_update_fail, "field 'mLayputFail'");
    target.mLayputFail = view;
    view = finder.findRequiredView(source, R.id.tv_update_fail, "field 'mTvUpdateFail'");
    target.mTvUpdateFail = finder.castView(view, R.id.tv_update_fail, "field 'mTvUpdateFail'");
    // The upgrade/cancel icon also goes to `onClick`, which reads the screen's `canUpdate` flag to
    // decide between starting an AGPS update and hiding the tip.
    view = finder.findRequiredView(source, R.id.iv_update_or_cancel, "field 'mIvUpdateOrCancel' and method 'onClick'");
    target.mIvUpdateOrCancel = finder.castView(view, R.id.iv_update_or_cancel, "field 'mIvUpdateOrCancel'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.agps_update, "field 'mAGPSItem'");
    target.mAGPSItem = finder.castView(view, R.id.agps_update, "field 'mAGPSItem'");
    view = finder.findRequiredView(source, R.id.tv_mac, "field 'mTvMac'");
    target.mTvMac = finder.castView(view, R.id.tv_mac, "field 'mTvMac'");
    // The health-care row is sent to `onViewClicked`, not `onClick`. `initEvent` later replaces
    // this listener with a `JumpActivityListener`, so in practice taps open `HealthCareActivity`.
    view = finder.findRequiredView(source, R.id.item_health_care, "field 'mHealthCare' and method 'onViewClicked'");
    target.mHealthCare = finder.castView(view, R.id.item_health_care, "field 'mHealthCare'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onViewClicked(view);
      }
    });
    // The factory-reset row goes to `onClick`, which calls `factoryReset` for this id.
    view = finder.findRequiredView(source, R.id.il_device_reset, "field 'il_device_reset' and method 'onClick'");
    target.il_device_reset = finder.castView(view, R.id.il_device_reset, "field 'il_device_reset'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.il_dia, "field 'il_dia'");
    target.il_dia = finder.castView(view, R.id.il_dia, "field 'il_dia'");
    view = finder.findRequiredView(source, R.id.il_language, "field 'il_language'");
    target.il_language = finder.castView(view, R.id.il_language, "field 'il_language'");
    view = finder.findRequiredView(source, R.id.stv_my_device, "field 'stvMyDevice' and method 'onClick'");
    target.stvMyDevice = finder.castView(view, R.id.stv_my_device, "field 'stvMyDevice'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onClick(view);
      }
    });
    // The scan button goes to `onViewClicked`; in that method it is the only id with a case.
    view = finder.findRequiredView(source, R.id.stvScanQcode, "field 'stvScanQcode' and method 'onViewClicked'");
    target.stvScanQcode = finder.castView(view, R.id.stvScanQcode, "field 'stvScanQcode'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Reached through `ButterKnife.unbind` in the screen's `onDestroyView`. It only nulls the
   * fields; the click listeners stay on the views. The list mirrors `bind` field for field, so a
   * field added to one method needs the same entry in the other.
   */
  @Override
  public void unbind(T target) {
    target.tvDeviceName = null;
    target.tvSyncTime = null;
    target.tvDeviceVersion = null;
    target.tvAppVersion = null;
    target.tvBattery = null;
    target.tvBindState = null;
    target.ilRemindPhone = null;
    target.ilRemindSport = null;
    target.ilRemindAlarm = null;
    target.ilIntelligentRemind = null;
    target.ilContrlMusic = null;
    target.ilTakePhoto = null;
    target.ilSleepDetect = null;
    target.ilHeartRateMonitor = null;
    target.ilFoundWristband = null;
    target.ilMoreFun = null;
    target.ilRemindWalk = null;
    target.ilOxygen = null;
    target.ilSportSwitch = null;
    target.ilSportType = null;
    target.il_blood = null;
    target.il_pressure = null;
    target.ilDeviceUpdate = null;
    target.upHandItemToggleLayout = null;
    target.upHandItemLayout = null;
    target.agpsTipLayout = null;
    target.mTvAGPSTips = null;
    target.mLayputFail = null;
    target.mTvUpdateFail = null;
    target.mIvUpdateOrCancel = null;
    target.mAGPSItem = null;
    target.mTvMac = null;
    target.mHealthCare = null;
    target.il_device_reset = null;
    target.il_dia = null;
    target.il_language = null;
    target.stvMyDevice = null;
    target.stvScanQcode = null;
  }
}
