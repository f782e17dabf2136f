/*
 * Edits one LongSit record for the sedentary reminder and sends it through
 * DeviceSetPresenter.setLongSit when the title-bar action is tapped. initData loads the stored
 * record or builds a default, then wires the toggle, the two hour pickers and the weekday checks;
 * each of them changes the same longSit object in place. Nothing reaches the watch until the
 * action is tapped. Success closes the screen, while failure keeps the edits on screen so the
 * action can be tried again.
 */
package com.vallelia.hama.module.device;

import android.view.View;

import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.dialog.TimePickerDialog;
import com.vallelia.hama.customview.ItemLableValue;
import com.vallelia.hama.customview.ItemToggleLayout;
import com.vallelia.hama.customview.WeekDayCheck;
import com.vallelia.hama.module.me.DeviceSetPresenter;

/**
 * Sedentary (long-sit) reminder: on/off, the hours it runs (whole hours) and its weekdays, sent
 * to the watch with the title-bar action.
 */
public class RemindSportSetActivity extends BaseActivity<DeviceSetPresenter> {
    /**
     * The single record that every control edits; this activity itself only hands it to the
     * presenter and never saves it anywhere.
     */
    private LongSit longSit;
    private ItemLableValue startItem, endItem;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_remind_sport;
    }

    @Override
    public void initData() {
        // Nothing stored: the watch's default, 9 to 20 every day.
        longSit = LocalDataManager.getLongSit();
        if (longSit == null) {
            longSit = new LongSit();
            longSit.setStartHour(9);
            longSit.setEndHour(20);
            longSit.setWeeks(new boolean[]{true, true, true, true, true, true, true});
        }
        View settings = findViewById(R.id.remind_sport_set_ll);
        ItemToggleLayout toggle = (ItemToggleLayout) findViewById(R.id.itl_remind_sport);
        toggle.setOpen(longSit.isOnOff());
        // The settings block is hidden while the reminder is off, both here at start and in the
        // toggle listener below.
        settings.setVisibility(longSit.isOnOff() ? View.VISIBLE : View.GONE);
        toggle.setOnToggleListener((view, isOpen) -> {
            longSit.setOnOff(isOpen);
            settings.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        });
        startItem = (ItemLableValue) findViewById(R.id.remind_sport_start);
        endItem = (ItemLableValue) findViewById(R.id.remind_sport_end);
        startItem.setOnClickListener(v -> pickHour(true));
        endItem.setOnClickListener(v -> pickHour(false));
        showHours();
        WeekDayCheck weekDay = (WeekDayCheck) findViewById(R.id.week_day);
        weekDay.initAndSetDefault(longSit.getWeeks());
        weekDay.setOnChangeLinstener(shown -> {
            // Shown order to stored order, the inverse of WeekDayCheck.initAndSetDefault.
            int start = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
            // The offset turns a shown position into a stored one. With start 1 the offset is 1,
            // so shown[0] goes to weeks[1] and shown[6] goes to weeks[0], since (6+1)%7 = 0. With
            // start 0 the offset is 2, and any other start gives offset 0, which keeps the order
            // as shown.
            int offset = start == 0 ? 2 : start == 1 ? 1 : 0;
            boolean[] weeks = new boolean[7];
            for (int i = 0; i < 7; i++) {
                weeks[(i + offset) % 7] = shown[i];
            }
            longSit.setWeeks(weeks);
        });
        // On success the activity finishes; on error closeAnimation stops the title-bar animation
        // so the action can be tapped again with the same record.
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.remind_sport).setRightAnimation(v ->
                mPersenter.setLongSit(longSit, new IDeviceSetView() {
                    @Override
                    public void success(Object o) {
                        showToast(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void error(Exception e) {
                        showToast(R.string.set_fail);
                        commonTitleBarHelper.closeAnimation();
                    }
                }), true, true);
    }

    /**
     * Opens an hours-only picker preset to the current start or end hour. The minute it returns is
     * dropped because the record holds whole hours, and cancelling leaves the record as it was.
     */
    private void pickHour(boolean start) {
        TimePickerDialog dialog = new TimePickerDialog(this);
        dialog.setShowMin(false);
        dialog.setTime(start ? longSit.getStartHour() : longSit.getEndHour(), 0);
        dialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onSure(String time, int h, int m) {
                if (start) {
                    longSit.setStartHour(h);
                } else {
                    longSit.setEndHour(h);
                }
                showHours();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Both labels are redrawn from the record with minute 0, so a change on either side refreshes
     * both.
     */
    private void showHours() {
        startItem.setValue(getString(R.string.unit_time, longSit.getStartHour(), 0));
        endItem.setValue(getString(R.string.unit_time, longSit.getEndHour(), 0));
    }
}
