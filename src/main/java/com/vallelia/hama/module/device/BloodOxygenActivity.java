/*
 * Edits the device's blood-oxygen (SpO2) setting: an on/off toggle plus a start and end time.
 * initData builds the pickers, the AM/PM labels and the presenter, then loads two parameter copies
 * from DeviceSetPresenter. The toggle and pickers edit one copy, and the other is kept as the
 * baseline. isDataChanged compares them by toString. Confirm sends the edited copy through the
 * presenter, and back asks whether to save when anything differs.
 */
package com.vallelia.hama.module.device;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.dialog.TimePickerDialog;
import com.vallelia.hama.customview.ItemToggleLayout;
import com.vallelia.hama.module.NormalToast;
import com.vallelia.hama.module.me.DeviceSetPresenter;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.DialogUtil;

/**
 * 血氧 Activity
 *
 */
public class BloodOxygenActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.item_blood_oxygen_toggle)
    ItemToggleLayout mItemToggleLayout;
    @Bind(R.id.disturb_model_intro_tv)
    TextView disturbModelIntroTv;
    @Bind(R.id.start_times_tv)
    TextView startTimesTv;
    @Bind(R.id.start_time_rl)
    RelativeLayout startTimeRl;
    @Bind(R.id.end_times_tv)
    TextView endTimesTv;
    @Bind(R.id.end_time_rl)
    RelativeLayout endTimeRl;
    @Bind(R.id.setting_time_ll)
    LinearLayout settingTimeLl;
    @Bind(R.id.layout_time_selection)
    LinearLayout mLayoutTimeSelection;

    TimePickerDialog startTimePickerDialog;
    TimePickerDialog endTimePickerDialog;

    private DeviceSetPresenter devicePresenter;
    private SPO2Param mSPO2Param;
    private Dialog mDataChangedDialog;
    private SPO2Param mDefaultParam;
    /**
     * 上午或下午
     */
    String[] amOrPm;

    public int getLayoutResID() {
        return R.layout.activity_blood_oxygen;
    }


    @Override
    public void initData() {
        initDatePicker();
        // Must be filled before initDataStatus, which passes these labels to
        // TimeUtil.timeFormatter for 12-hour display.
        amOrPm = new String[]{IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};
        // Created before initDataStatus, which reads both parameter copies from it.
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.blood_oxygen_title)
                .setRightAnimation((View.OnClickListener) view -> sendData(), true, true)
                .setLeftOnClick((View.OnClickListener) view -> onBackPressed());
        //数据初始化处理
        initDataStatus();
        initEvent();
    }

    private boolean isDataChanged() {
        // Both params must be loaded by initDataStatus before this runs.
        return !mSPO2Param.toString().equals(mDefaultParam.toString());
    }

    private void initDataStatus() {
        // Called twice: the first result is edited by the UI, and the second stays as the
        // comparison baseline.
        mSPO2Param = devicePresenter.getSPO2Param();
        mDefaultParam = devicePresenter.getSPO2Param();
        // 0xAA means on; any other value, such as the 0x55 written when turned off, shows the
        // toggle off and hides the time rows.
        mItemToggleLayout.setOpen( (mSPO2Param.onOff == 0xAA));
        mLayoutTimeSelection.setVisibility( mSPO2Param.onOff == 0xAA ? View.VISIBLE : View.GONE );
        startTimesTv.setText(TimeUtil.timeFormatter(getString(R.string.unit_time), mSPO2Param.startHour, mSPO2Param.startMinute, TimeUtil.is24Hour(), amOrPm));
        endTimesTv.setText( TimeUtil.timeFormatter(getString(R.string.unit_time), mSPO2Param.endHour, mSPO2Param.endMinute, TimeUtil.is24Hour(), amOrPm));
    }

    private void initEvent() {
        mItemToggleLayout.setOnToggleListener((layout,isOn) -> {
            // Writes the on/off code straight into the edited param, so the change counts for
            // isDataChanged and sendData.
            mSPO2Param.onOff =  isOn? 0xAA : 0x55;
            mLayoutTimeSelection.setVisibility(isOn? View.VISIBLE : View.GONE);
            DebugLog.d(mSPO2Param.toString());
        });
        startTimeRl.setOnClickListener(this);
        endTimeRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_time_rl:
                // Preloads the picker with the currently chosen time, so it opens at the edited
                // value.
                startTimePickerDialog.setTime(mSPO2Param.startHour, mSPO2Param.startMinute);
                startTimePickerDialog.show();
                break;
            case R.id.end_time_rl:
                endTimePickerDialog.setTime(mSPO2Param.endHour, mSPO2Param.endMinute);
                endTimePickerDialog.show();
                break;
        }
    }

    private void initDatePicker() {
        startTimePickerDialog = new TimePickerDialog(this);
        startTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                startTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String timeStr, int hour, int minute) {
                startTimePickerDialog.dismiss();
                startTimesTv.setText(timeStr);
                mSPO2Param.startHour = hour;
                mSPO2Param.startMinute = minute;
            }
        });

        endTimePickerDialog = new TimePickerDialog(this);
        endTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                endTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String timeStr, int hour, int minute) {
                endTimePickerDialog.dismiss();
                endTimesTv.setText(timeStr);
                mSPO2Param.endHour = hour;
                mSPO2Param.endMinute = minute;
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isDataChanged()) {
            showDataChangedDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showDataChangedDialog() {
        // Built once and reused on later back presses.
        if (mDataChangedDialog == null) {
            mDataChangedDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    mDataChangedDialog.dismiss();
                    mActivity.finish();
                }

                @Override
                public void rightButton() {
                    // Saving needs a connected device; otherwise a disconnect toast is shown for
                    // 1000 ms.
                    if (isDeviceConnected()) {
                        commonTitleBarHelper.startRightAnimation();
                        sendData();
                    }else {
                        NormalToast.showToast(mActivity, getString(R.string.disConnected), 1000);
                    }
                }
            });
        }
        mDataChangedDialog.show();
    }

    private void sendData() {
        // With nothing changed there is nothing to send, so the screen just closes.
        if (!isDataChanged()) {
            finish();
            return;
        }
        //数据发送
        devicePresenter.setSPO2param(mSPO2Param, new IDeviceSetView() {
            @Override
            public void success(Object o) {
                showToast(R.string.set_success);
                finish();
            }

            @Override
            public void error(Exception e) {
                showToast(R.string.set_fail);
                // On failure the screen stays open and the right button's image is set back to the
                // confirm icon.
                commonTitleBarHelper.setRightImg(R.drawable.comfirm);
            }
        });
    }
}
