/*
 * Screen for editing a walk reminder: an on/off switch, a step goal chosen on a seek bar in steps
 * of 50, start and end hours, and the weekdays it applies to. initData loads the stored
 * WalkReminder (or builds defaults) and fills the views, takes a snapshot of the loaded values,
 * then attaches listeners. The listeners write the switch, goal and weekdays straight into the
 * working reminder, while start and end times stay in separate fields until saveData copies them
 * in and sends the reminder through the presenter. The back button compares the current values
 * with the snapshot and asks before discarding changes.
 */
package com.vallelia.hama.module.device;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.WalkReminder;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.dialog.TimePickerDialog;
import com.vallelia.hama.customview.ItemLableValue;
import com.vallelia.hama.customview.ItemToggleLayout;
import com.vallelia.hama.customview.WeekDayCheck;
import com.vallelia.hama.module.bind.helper.WeekUtil;
import com.vallelia.hama.module.me.DeviceSetPresenter;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.DialogUtil;

public class RemindWalkActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.itl_reminder_walk)
    ItemToggleLayout remindSportSwitch;
    @Bind(R.id.seekbarValue)
    TextView seekbarValue;
    @Bind(R.id.remind_sport_interval)
    SeekBar remindSportInterval;
    @Bind(R.id.remind_sport_start)
    ItemLableValue remindSportStart;
    @Bind(R.id.remind_sport_end)
    ItemLableValue remindSportEnd;
    @Bind(R.id.remind_sport_rl)
    LinearLayout remindSportRl;
    @Bind(R.id.week_day)
    WeekDayCheck weekDay;
    private Dialog mTipsDialog;
    private DeviceSetPresenter systemSetPresenter;
    /**
     * Step goal bounds and granularity: the seek bar position p stands for MIN_INTERVAL + p *
     * INTERVAL steps, from 200 up to 500.
     */
    private static final int INTERVAL = 50;
    private static final int MIN_INTERVAL = 200;
    private static final int MAX_INTERVAL = 500;
    /**
     * Working copy of the reminder; listeners change it in place and saveData sends it.
     */
    private WalkReminder longSit;
    @Bind(R.id.remind_sport_set_ll)
    LinearLayout remindSportSetLl;
    /**
     * Start and end times the user has confirmed in the pickers, kept apart from longSit until
     * saveData.
     */
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;

    /**
     * Snapshot of the values as loaded, used only by isDataChanged.
     */
    private int tempStartHour;
    private int tempStartMin;
    private int tempEndHour;
    private int tempEndMin;
    private int tempInterval;
    private int tempOnOff;
    private boolean[] tempWeeks = new boolean[7];

    @SuppressLint("StringFormatInvalid")
    @Override
    public void initData() {
        // Pickers must exist before the setTime calls further down in this method.
        initDatePicker();
        systemSetPresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.walk_reminder).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        }, true, true);
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDataChanged()) {
                    showTipsDialog();
                } else {
                    mActivity.finish();
                }
            }
        });
        longSit = LocalDataManager.getWalkReminder();
        // No stored reminder: default to 9 to 19, a goal of 300 steps and every weekday checked.
        if (longSit == null) {
            longSit = new WalkReminder();
            longSit.setStartHour(9);
            longSit.setEndHour(19);
            longSit.setGoalStep(300);
            longSit.setWeeks(new boolean[]{true, true, true, true, true, true, true});
        }
        startHour = longSit.getStartHour();
        startMin = longSit.getStartMinute();
        endHour = longSit.getEndHour();
        endMin = longSit.getEndMinute();
        remindSportSwitch.setOpen(longSit.getOnOff() == 1);
        // (500 - 200) / 50 gives 6 seek bar positions above zero.
        remindSportInterval.setMax((MAX_INTERVAL - MIN_INTERVAL) / INTERVAL);
        // Integer division maps the goal back to a position, e.g. 300 gives (300 - 200) / 50 = 2,
        // and 325 also gives 2.
        remindSportInterval.setProgress((longSit.getGoalStep() - MIN_INTERVAL) / INTERVAL);
        seekbarValue.setText(getResources().getString(R.string.walk_reminder_tager_tips, longSit.getGoalStep()));
        updateRemindSwitch();
        startTimePickerDialog.setTime(longSit.getStartHour(), longSit.getStartMinute());
        remindSportStart.setValue(startTimePickerDialog.getTime());
        endTimePickerDialog.setTime(longSit.getEndHour(), longSit.getEndMinute());
        remindSportEnd.setValue(endTimePickerDialog.getTime());
        // The snapshot is taken before initEvent, so weekdays replaced there on first use already
        // count as a change.
        saveDefaultLongSitData();
        initEvent();
    }

    private void saveData() {
        // Clearing this flag stops initEvent from overwriting the stored weekdays with defaults on
        // later visits.
        SharePreferenceUtils.putBool(mActivity, "DEVICE_SPORT_SET", false);
        // Only the times need copying here; goal, switch and weekdays were already written into
        // longSit by their listeners.
        longSit.setStartHour(startHour);
        longSit.setStartMinute(startMin);
        longSit.setEndMinute(endMin);
        longSit.setEndHour(endHour);
        systemSetPresenter.setWalkReminder(longSit, new IDeviceSetView() {
            @Override
            public void success(Object data) {
                RemindWalkActivity.this.showToast(R.string.set_success);
                // Persisted as JSON only after the presenter reports success, so a failed send
                // leaves the stored copy unchanged.
                SPUtils.put("REMINDER_WALK_KEY", GsonUtil.toJson(RemindWalkActivity.this.longSit));
                finish();
            }

            @Override
            public void error(Exception e) {
                RemindWalkActivity.this.showToast(R.string.set_fail);
                // On failure the screen stays open and the title bar's save animation is stopped
                // so the user can retry.
                commonTitleBarHelper.closeAnimation();
            }
        });
        setBaiduStat("G5", "保存2");
    }

    private void showTipsDialog() {
        // Dialog is built once and reused on later back presses.
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    finish();
                }

                @Override
                public void rightButton() {
                    // Saving from the dialog needs a connected device; otherwise only a toast is
                    // shown and the screen stays open.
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

    /*保存初始数据，用于判断是否有数据变更*/
    private void saveDefaultLongSitData() {
        tempStartHour = longSit.getStartHour();
        tempStartMin = longSit.getStartMinute();
        tempEndHour = longSit.getEndHour();
        tempEndMin = longSit.getEndMinute();
        tempInterval = longSit.getGoalStep();
        tempOnOff = longSit.getOnOff();
        boolean[] tempWeeks1 = longSit.getWeeks();
        // Copies element by element into the fixed seven-slot array; with null weeks the slots
        // keep their previous values.
        if (tempWeeks1 != null) {
            for (int i = 0; i < tempWeeks1.length; i++) {
                tempWeeks[i] = tempWeeks1[i];
            }
        }
    }

    private boolean isDataChanged() {
        boolean[] weeks = longSit.getWeeks();
        // Times are compared against the confirmed fields, while goal, switch and weekday length
        // are read from longSit.
        boolean isChanged = (tempStartHour != startHour
                            || tempStartMin != startMin
                            || tempEndHour != endHour
                            || tempEndMin != endMin
                            || tempInterval != longSit.getGoalStep()
                            || tempOnOff != longSit.getOnOff()
                            || (weeks != null && tempWeeks.length != weeks.length));
        // Weekdays are only compared slot by slot when both arrays exist and have the same length.
        if (weeks == null || tempWeeks.length != weeks.length) {
            return isChanged;
        }
        for (int i = 0; i < tempWeeks.length; i++) {
            if (tempWeeks[i] != weeks[i]) {
                // Any single differing weekday counts as a change, even when nothing else differs.
                return true;
            }
        }
        return isChanged;
    }



    private void updateRemindSwitch() {
        boolean isOpen = longSit.getOnOff() == 1;
        // The settings block below the switch is shown only while the reminder is on.
        if (isOpen) {
            remindSportSetLl.setVisibility(View.VISIBLE);
        } else {
            remindSportSetLl.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        remindSportStart.setOnClickListener(this);
        remindSportEnd.setOnClickListener(this);

        remindSportSwitch.setOnToggleListener((layout, isOpen) -> {
            // The switch is stored as 1 for on and 0 for off, matching the check in
            // updateRemindSwitch.
            longSit.setOnOff(isOpen ? 1 : 0);
            updateRemindSwitch();
        });

        remindSportInterval.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Turns the position into a step goal, e.g. position 4 gives 200 + 4 * 50 = 400.
                progress = MIN_INTERVAL + progress * INTERVAL;
                longSit.setGoalStep(progress);
                seekbarValue.setText(getResources().getString(R.string.walk_reminder_tager_tips, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The flag reads as true until saveData first stores false, so until then each visit
        // replaces the weekdays with the defaults from WeekUtil.
        boolean checkFirst = SharePreferenceUtils.getBool(mActivity, "DEVICE_SPORT_SET", true);
        boolean[] firstWeeks = new boolean[7];
        if (checkFirst) {
            boolean[] defaultWeeksSet = WeekUtil.getSelectWeeksByWeekStartIndex();
            for (int i = 0; i < defaultWeeksSet.length; i++) {
                firstWeeks[i] = defaultWeeksSet[i];
            }
            longSit.setWeeks(firstWeeks);
        }
        weekDay.initAndSetDefault(longSit.getWeeks());
        weekDay.setOnChangeLinstener(integerListTmp -> {
            boolean[] weeks = new boolean[7];
            // The checker reports days in display order; each branch reorders them into longSit's
            // order depending on the stored week start index.
            if (SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1) == 0) {
                // With start index 0, display positions 0 to 4 go to slots 2 to 6 and positions 5
                // and 6 wrap to slots 0 and 1.
                weeks[2] = integerListTmp[0];
                weeks[3] = integerListTmp[1];
                weeks[4] = integerListTmp[2];
                weeks[5] = integerListTmp[3];
                weeks[6] = integerListTmp[4];
                weeks[0] = integerListTmp[5];
                weeks[1] = integerListTmp[6];
            } else if (SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1) == 1) {
                // With start index 1, the last display position moves to slot 0 and positions 0 to
                // 5 shift to slots 1 to 6.
                weeks = new boolean[]{
                        integerListTmp[6],
                        integerListTmp[0],
                        integerListTmp[1],
                        integerListTmp[2],
                        integerListTmp[3],
                        integerListTmp[4],
                        integerListTmp[5],
                };
                DebugLog.i("闹钟信息2:"+
                        integerListTmp[0]+"   "+
                        integerListTmp[1]+"   "+
                        integerListTmp[2]+"   "+
                        integerListTmp[3]+"   "+
                        integerListTmp[4]+"   "+
                        integerListTmp[5]+"   "+
                        integerListTmp[6]+"   "
                        );
            } else {
                // Any other index keeps the display order and stores the checker's own array
                // without copying it.
                weeks = integerListTmp;
            }
            longSit.setWeeks(weeks);
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.remind_sport_start:
                // Reloading the confirmed values before showing means a choice that was cancelled
                // or rejected earlier is not shown again.
                startTimePickerDialog.setTime(startHour, startMin);
                startTimePickerDialog.show();
                break;
            case R.id.remind_sport_end:
                endTimePickerDialog.setTime(endHour, endMin);
                endTimePickerDialog.show();
                break;
            default:
                break;

        }
    }

    TimePickerDialog startTimePickerDialog;
    TimePickerDialog endTimePickerDialog;

    private void initDatePicker() {
        /*选择提醒的开始和结束时间*/
        startTimePickerDialog = new TimePickerDialog(this);
        startTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {

            @Override
            public void onCancel() {
                startTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String time, int mHour, int mMin) {
                // Validates against the confirmed end hour; on rejection the dialog stays open and
                // startHour and startMin keep their old values.
                if (checkTimeDuration(mHour, endHour)) {
                    return;
                }
                startTimePickerDialog.dismiss();
                remindSportStart.setValue(time);
                startHour = mHour;
                startMin = mMin;
            }
        });
        // Minutes are hidden, so only the hour is picked.
        startTimePickerDialog.setShowMin(false);
        endTimePickerDialog = new TimePickerDialog(this);
        endTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {

            @Override
            public void onCancel() {
                endTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String time, int mHour, int mMin) {
                // Same check with the confirmed start hour, so the span is always measured between
                // one confirmed and one new value.
                if (checkTimeDuration(startHour, mHour)) {
                    return;
                }
                endTimePickerDialog.dismiss();
                remindSportEnd.setValue(time);
                endHour = mHour;
                endMin = mMin;
            }
        });
        endTimePickerDialog.setShowMin(false);

    }

    /*跨度要在6到14小时之间*/
    private boolean checkTimeDuration(int startHour, int endHour) {
        int distance;
        if (startHour >= endHour) {
            // Equal or earlier end hours wrap past midnight: start 22, end 6 gives 6 + 24 - 22 =
            // 8, accepted; equal hours give 24 and are rejected.
            distance = endHour + 24 - startHour;
        } else {
            distance = endHour - startHour;
        }
        // Start 9, end 13 gives 4 and is rejected as too short; start 6, end 22 gives 16 and is
        // rejected as too long.
        if (distance < 6) {
            showToast(R.string.hour_6_tips);
            return true;
        } else if (distance > 14) {
            showToast(R.string.hour_14_tips);
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_remind_walk;
    }
}
