/*
 * Holds a deprecated sleep-test screen: it binds the layout views and keeps start and end times in
 * plain fields, which two time pickers update when confirmed. initData does no setup, so the
 * pickers exist only once initDatePicker has run, and onClick opens them for the start or end row
 * ids.
 */
package com.vallelia.hama.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.dialog.TimePickerDialog;
import com.vallelia.hama.customview.ItemToggleLayout;

@Deprecated
public class SleepTestActivity extends BaseActivity {

    private static final int MIN_INTERVAL = 15;
    private static final int MAX_INTERVAL = 180;

    @Bind(R.id.layout_left)
    LinearLayout layoutLeft;
    @Bind(R.id.layout_mid)
    LinearLayout layoutMid;
    @Bind(R.id.layout_right)
    LinearLayout layoutRight;
    @Bind(R.id.layout_parent)
    LinearLayout layoutParent;

    @Bind(R.id.wrist_model_toggle)
    ItemToggleLayout wristModelToggle;
    @Bind(R.id.set_model_intro_tv)
    TextView setModelIntroTv;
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

    /**
     * The last confirmed times; they stay zero until a picker confirms.
     */
    private int startHour, startMin;
    private int endHour, endMin;

    TimePickerDialog startTimePickerDialog;
    TimePickerDialog endTimePickerDialog;


    @Override
    public int getLayoutResID() {
        return R.layout.activity_sleep_test;
    }

    @Override
    public void initData() {
    }

    /**
     * Each picker is set to the last confirmed time before it is shown, and any other id is
     * ignored. initDatePicker must have run first, since the picker fields start out null.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.remind_sport_start:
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

    /**
     * Confirming stores the chosen hour and minute, and the formatted time string is not displayed
     * anywhere here. Cancelling only dismisses the picker, keeping the previous values.
     */
    private void initDatePicker() {
        startTimePickerDialog = new TimePickerDialog(this);
        startTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                startTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String time, int hour, int minutes) {
                startTimePickerDialog.dismiss();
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
                endHour = hour;
                endMin = minutes;
            }
        });
    }


}
