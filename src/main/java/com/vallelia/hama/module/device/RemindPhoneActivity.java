/*
 * Screen for turning the incoming-call reminder on or off and choosing its delay on a seek bar.
 * initData loads the switch from the NoticeOnOff record and the delay from share. It keeps them in
 * working fields and snapshots the loaded values so that getDataChanged can compare them on the
 * way back. Seek bar progress is offset by MIN_DELAY, so the bar runs from 0 to MAX_DELAY minus
 * MIN_DELAY. saveData writes both values back, then shows a toast and closes the screen after one
 * second. If the user leaves with unsaved changes, a tip dialog offers to save or discard.
 */
package com.vallelia.hama.module.device;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.customview.ItemToggleLayout;
import com.vallelia.hama.data.database.bean.NoticeOnOff;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.DialogUtil;

/**
 * 来电提醒 页面
 */

public class RemindPhoneActivity extends BaseActivity {

    private static final int REQUEST_PHONE_PERMISSION = 17;
    /**
     * MIN_DELAY is static and not final, and initData may lower it to 2. The changed value is
     * shared by every instance of this class in the process.
     */
    private static int MIN_DELAY = 3;
    private static int MAX_DELAY = 30;
    @Bind(R.id.toggleLayout)
    ItemToggleLayout toggleLayout;
    @Bind(R.id.phone_delay)
    TextView phoneDelay;
    @Bind(R.id.phone_remind_delay)
    SeekBar phoneRemindDelay;
    @Bind(R.id.rl_progress_min_max)
    RelativeLayout rlProgressMinMax;
    @Bind(R.id.phone_ll)
    LinearLayout phoneLl;
    @Bind(R.id.tv_alert_min)
    TextView mTvAlertMin;
    @Bind(R.id.tv_alert_max)
    TextView mTvAlertMax;
    /**
     * delayTime and phoneSwitch are the values being edited; tempDelay and tempSwitch keep the
     * values loaded at start for getDataChanged.
     */
    private int delayTime;
    private int tempDelay;
    private boolean phoneSwitch;
    private boolean tempSwitch;
    private NoticeOnOff noticeOnOff;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_phone;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        // The title bar's right button saves at once, with no device-connection check; only the
        // dialog's save button checks the connection.
        commonTitleBarHelper.setTitle(R.string.remind_phone)
                .setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveData();
                    }
                }, true, true);

        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getDataChanged()) {
                    showTipsDialog();
                } else {
                    finish();
                }
            }
        });

        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        // For the three listed device ids the lower bound drops to 2, so the bar range grows from
        // 27 steps (30 - 3) to 28 (30 - 2).
        if (basicInfo != null && (basicInfo.deivceId == 6715 || basicInfo.deivceId == 6716 || basicInfo.deivceId == 6717)) {
            MIN_DELAY = 2;
        }
        mTvAlertMin.setText(String.valueOf(MIN_DELAY));

        noticeOnOff = ProSpDeviceManager.getNoticeOff();
        // A missing record is replaced by a fresh one so that saveData always has an object to
        // write into.
        if (noticeOnOff == null) {
            noticeOnOff = new NoticeOnOff();
        }

        phoneSwitch = noticeOnOff.isCallonOff();
        tempSwitch = phoneSwitch;
        toggleLayout.setOpen(phoneSwitch);

        // Mapping example: with MIN_DELAY 3 the bar runs 0..27, and progress 0 means a delay of 3.
        phoneRemindDelay.setMax(MAX_DELAY - MIN_DELAY);
        delayTime = share.getPhoneValue();
        tempDelay = delayTime;

        // While the switch is off the panel is not shown and the bar is not positioned here; the
        // toggle listener does that when the switch is opened.
        if (phoneSwitch) {
            phoneLl.setVisibility(View.VISIBLE);
            // A stored delay of 10 with MIN_DELAY 3 gives progress 7.
            phoneRemindDelay.setProgress(delayTime - MIN_DELAY);
            phoneDelay.setText(getResources().getString(R.string.phone_alert, delayTime));
        }

        initEvent();
    }

    private void initEvent() {
        // Opening the switch shows the panel and sets phoneSwitch to true right away, even while
        // permissions are still being requested. A refusal is undone later in
        // requestPermissionsFail.
        toggleLayout.setOnToggleListener((view, open) -> {
            if (open) {
                // From API level 28 the ANSWER_PHONE_CALLS permission is also requested.
                if (Build.VERSION.SDK_INT >= 28) {//28及以上还需申请接电话的权限
                    if (!checkSelfPermission(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS)) {
                        requestPermissions(REQUEST_PHONE_PERMISSION, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS);
                    }
                } else {
                    if (!checkSelfPermission(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE)) {
                        requestPermissions(REQUEST_PHONE_PERMISSION, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
                    }
                }
                phoneLl.setVisibility(View.VISIBLE);
                phoneRemindDelay.setProgress(delayTime - MIN_DELAY);
                phoneDelay.setText(getResources().getString(R.string.phone_alert, this.delayTime));
            } else {
                phoneLl.setVisibility(View.GONE);
            }
            phoneSwitch = open;

        });

        phoneRemindDelay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This reverses the offset: progress 7 with MIN_DELAY 3 gives a delay of 10.
                delayTime = progress + (MIN_DELAY);
                phoneDelay.setText(getResources().getString(R.string.phone_alert, delayTime));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the bar sets it back to the progress that matches the current
                // delayTime.
                seekBar.setProgress(delayTime - MIN_DELAY);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private Dialog mTipsDialog;

    private void showTipsDialog() {
        // The dialog is built once and reused on later back presses.
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    mTipsDialog.dismiss();
                    finish();
                }

                @Override
                public void rightButton() {
                    // Saving from the dialog happens only while a device is connected; otherwise a
                    // toast is shown and the dialog stays open.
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

    private void saveData() {
        // The delay is stored even when the switch is off, so the choice is kept for the next time
        // the reminder is turned on.
        share.setPhoneValue(delayTime);
        noticeOnOff.setCallonOff(phoneSwitch);
        ProSpDeviceManager.setNoticeOff(noticeOnOff);
        // The Handler is tied to the thread that calls saveData, and both listeners call it from
        // their click handlers. The toast and finish run 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast(R.string.set_success);
                RemindPhoneActivity.this.finish();
            }
        }, 1000);

        setBaiduStat("G3", "保存1");
    }

    private boolean getDataChanged() {
        // The result is true if either the delay or the switch differs from its value when the
        // screen opened.
        return (tempDelay != delayTime || tempSwitch != phoneSwitch);
    }


    @Override
    public void requestPermissionsSuccess(int requestId) {
        DebugLog.d("permissionSuccess");
    }

    @Override
    public void requestPermissionsFail(int requestId) {
        // A refused phone permission forces the switch back off, so the value saved later is
        // false.
        if (requestId == REQUEST_PHONE_PERMISSION) {
            toggleLayout.setOpen(false);
            phoneLl.setVisibility(View.GONE);
            DebugLog.d("permissionFail");
            phoneSwitch = false;
        }
    }
}
