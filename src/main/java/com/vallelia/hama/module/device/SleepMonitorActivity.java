/*
 * Lets the user switch sleep monitoring on or off and pick its start and end times, then sends the
 * result to the device. initData builds the two time pickers, loads the stored settings or
 * defaults, fills the views, snapshots the loaded values and only then wires the listeners. Times
 * are edited in separate working fields, while the on/off flag is written straight into the bean;
 * saveData merges the times into the bean before sending. The snapshot lets the back button ask
 * whether to save when anything differs.
 */
package com.vallelia.hama.module.device;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.protocol.model.SleepMonitoringPara;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.dialog.TimePickerDialog;
import com.vallelia.hama.customview.ItemLableValue;
import com.vallelia.hama.customview.ItemToggleLayout;
import com.vallelia.hama.module.me.DeviceSetPresenter;
import com.vallelia.hama.util.DialogUtil;

public class SleepMonitorActivity extends BaseActivity<DevicePresenter> implements View.OnClickListener {

    @Bind(R.id.itSwitch)
    ItemToggleLayout itSwitch;
    @Bind(R.id.ilStartTime)
    ItemLableValue ilStartTime;
    @Bind(R.id.ilendTime)
    ItemLableValue ilendTime;
    @Bind(R.id.llTime)
    LinearLayout llTime;

    /**
     * Created on first use by showTipsDialog and reused afterwards.
     */
    private Dialog mTipsDialog;
    private SleepMonitoringPara sleepMoniterBean;

    /**
     * Working copy of the times; picker confirmations write here, and only saveData copies them
     * into the bean.
     */
    private int startHour, startMin;
    private int endHour, endMin;
    /**
     * Snapshot of the loaded values, compared against the working state by isDataChanged.
     */
    private int tempStartHour, tempStartMin;
    private int tempEndHour, tempEndMin;
    private boolean tempOnOff;

    private DeviceSetPresenter systemSetPresenter;
    TimePickerDialog startTimePickerDialog;
    TimePickerDialog endTimePickerDialog;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sleep_monitor;
    }

    @Override
    public void initData() {
        // Must come first, because the pickers are used further down to format the loaded times.
        initDatePicker();
        systemSetPresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.sleep_test).setRightAnimation(view -> saveData(), true, true);
        commonTitleBarHelper.setLeftOnClick(view -> {
            if (isDataChanged()) {
                showTipsDialog();
            } else {
                mActivity.finish();
            }
        });

        // With nothing stored, monitoring defaults to 9:00 through 20:00, and the minutes keep the
        // bean's own initial values.
        sleepMoniterBean = mPersenter.getSleep();
        if (sleepMoniterBean == null) {
            sleepMoniterBean = new SleepMonitoringPara();
            sleepMoniterBean.startHour = 9;
            sleepMoniterBean.endHour = 20;
        }

        startHour = sleepMoniterBean.startHour;
        startMin = sleepMoniterBean.startMinute;
        endHour = sleepMoniterBean.endHour;
        endMin = sleepMoniterBean.endMinute;
        // 0xaa means the monitoring is switched on, 0x55 off
        itSwitch.setOpen(sleepMoniterBean.onOff == 0xaa);
        updateRemindSwitch();
        startTimePickerDialog.setTime(sleepMoniterBean.startHour, sleepMoniterBean.startMinute);
        ilStartTime.setValue(startTimePickerDialog.getTime());
        endTimePickerDialog.setTime(sleepMoniterBean.endHour, sleepMoniterBean.endMinute);
        ilendTime.setValue(endTimePickerDialog.getTime());

        // Taken after the defaults and view setup, so a screen the user has not touched reports no
        // change.
        saveDefaultLongSitData();
        initEvent();

    }

    /**
     * On success the bean is also stored locally as JSON under a fixed key and the screen closes;
     * on failure only a toast shows and the edits remain.
     */
    private void saveData() {
        sleepMoniterBean.startHour = startHour;
        sleepMoniterBean.startMinute = startMin;
        sleepMoniterBean.endMinute = endMin;
        sleepMoniterBean.endHour = endHour;
        systemSetPresenter.setSleepMonitoringPara(sleepMoniterBean, new IDeviceSetView() {
            @Override
            public void success(Object data) {
                SPUtils.put("SLEEPMONITERBEAN", GsonUtil.toJson(sleepMoniterBean));
                showToast(R.string.set_success);
                finish();
            }

            @Override
            public void error(Exception e) {
                showToast(R.string.set_fail);
            }
        });
        // Logged on each save attempt, whatever its result.
        setBaiduStat("G5", "保存2");
    }

    /**
     * Left discards the edits and closes; right saves only while a device is connected, starting
     * the title-bar animation first.
     */
    private void showTipsDialog() {
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    finish();
                }

                @Override
                public void rightButton() {
                    if (isDeviceConnected()) {
                        commonTitleBarHelper.startRightAnimation();
                        saveData();
                    } else {
                        showToast(R.string.disConnected);
                    }
                }
            });
        }
        mTipsDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ilStartTime:
                // The picker is reset to the last confirmed time, so it opens at that value rather
                // than wherever the wheel was left after a cancel.
                startTimePickerDialog.setTime(startHour, startMin);
                startTimePickerDialog.show();
                break;
            case R.id.ilendTime:
                endTimePickerDialog.setTime(endHour, endMin);
                endTimePickerDialog.show();
                break;

            default:
                break;
        }
    }

    private void saveDefaultLongSitData() {
        tempStartHour = sleepMoniterBean.startHour;
        tempStartMin = sleepMoniterBean.startMinute;
        tempEndHour = sleepMoniterBean.endHour;
        tempEndMin = sleepMoniterBean.endMinute;
        tempOnOff = sleepMoniterBean.onOff == 0xaa;
    }

    /**
     * Example: the loaded end is 20:00 and the user confirms 22:30; tempEndHour 20 differs from
     * endHour 22, so this returns true and back shows the save prompt. The on/off part reads the
     * bean because the toggle writes there, not to a working field.
     */
    private boolean isDataChanged() {
        return tempStartHour != startHour || tempStartMin != startMin
                || tempEndHour != endHour || tempEndMin != endMin
                || tempOnOff != (sleepMoniterBean.onOff == 0xAA);
    }

    private void updateRemindSwitch() {
        llTime.setVisibility(sleepMoniterBean.onOff == 0xaa ? View.VISIBLE : View.GONE);
    }

    private void initEvent() {
        ilStartTime.setOnClickListener(this);
        ilendTime.setOnClickListener(this);

        // The bean's flag changes at once, and the time rows are hidden whenever it is 0x55.
        itSwitch.setOnToggleListener((ItemToggleLayout layout, boolean isOpen) -> {
            sleepMoniterBean.onOff = isOpen ? 0xaa : 0x55;
            updateRemindSwitch();
        });
    }

    private void initDatePicker() {
        startTimePickerDialog = new TimePickerDialog(this);
        startTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                startTimePickerDialog.dismiss();
            }

            // Cancel leaves the working time as it was; confirm updates both the label text and
            // the working fields.
            @Override
            public void onSure(String time, int hour, int minutes) {
                startTimePickerDialog.dismiss();
                ilStartTime.setValue(time);
                startHour = hour;
                startMin = minutes;
            }
        });
        endTimePickerDialog = new TimePickerDialog(this);
        endTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                endTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String time, int hour, int minutes) {
                endTimePickerDialog.dismiss();
                ilendTime.setValue(time);
                endHour = hour;
                endMin = minutes;
            }
        });
    }
}
