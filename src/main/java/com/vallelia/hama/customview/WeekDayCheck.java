/*
 * Builds the seven day labels once in the constructor from the week start setting, then keeps each
 * day's state in checked, indexed by shown position. Taps and initAndSetDefault both write checked
 * and call show to repaint that day; only taps notify the listener.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.hama.R;

/**
 * Seven day buttons starting on the week start chosen in the settings (WEEK_START_INDEX 0 =
 * Saturday, 1 = Sunday, otherwise Monday). A tap toggles a day and hands the listener the seven
 * states in the order shown. initAndSetDefault takes the stored order, which RemindWalkActivity
 * makes from the shown order, and shows it back in the shown order.
 */
public class WeekDayCheck extends LinearLayout {

    private static final int[] DAY_NAMES = {R.string.alarm_set_time_week1, R.string.alarm_set_time_week2,
            R.string.alarm_set_time_week3, R.string.alarm_set_time_week4, R.string.alarm_set_time_week5,
            R.string.alarm_set_time_week6, R.string.alarm_set_time_week7};

    /**
     * Indexed by shown position, not by weekday: position 0 is whichever day the week starts on.
     */
    private final boolean[] checked = new boolean[7];
    private final TextView[] days = new TextView[7];
    private OnChangeLinstener onChangeLinstener;

    public WeekDayCheck(Context context) {
        this(context, null);
    }

    public WeekDayCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Monday is name 0; the week starts on Saturday (5), Sunday (6) or Monday (0).
        int weekStartIndex = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
        // With index 1, shown position i gets name (6 + i) % 7, so Sunday comes first and Monday
        // through Saturday follow.
        int first = weekStartIndex == 0 ? 5 : weekStartIndex == 1 ? 6 : 0;
        for (int i = 0; i < 7; i++) {
            final int position = i;
            days[i] = new TextView(context);
            days[i].setGravity(Gravity.CENTER);
            days[i].setText(DAY_NAMES[(first + i) % 7]);
            days[i].setOnClickListener(v -> {
                checked[position] = !checked[position];
                show(position);
                if (onChangeLinstener != null) {
                    // The listener gets a copy, so it can keep or change the array without
                    // touching this view's state.
                    onChangeLinstener.onChange(checked.clone());
                }
            });
            addView(days[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            show(i);
        }
    }

    /**
     * @param weeks seven days in the stored order (see RemindWalkActivity)
     */
    public void initAndSetDefault(boolean[] weeks) {
        // Null or too-short input leaves the current states and labels unchanged.
        if (weeks == null || weeks.length < 7) {
            return;
        }
        // Read again rather than kept from the constructor, so the labels and this mapping agree
        // only while the setting is unchanged between the two reads.
        int weekStartIndex = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
        for (int i = 0; i < 7; i++) {
            // Inverse of RemindWalkActivity's mapping: index 0 stores shown day i at (i + 2) % 7,
            // index 1 at (i + 1) % 7, any other index at i.
            int stored = weekStartIndex == 0 ? (i + 2) % 7 : weekStartIndex == 1 ? (i + 1) % 7 : i;
            checked[i] = weeks[stored];
            show(i);
        }
    }

    public void setOnChangeLinstener(OnChangeLinstener onChangeLinstener) {
        this.onChangeLinstener = onChangeLinstener;
    }

    private void show(int i) {
        days[i].setSelected(checked[i]);
        days[i].setTextColor(getResources().getColor(checked[i] ? R.color.weekDay_check : R.color.tab_normal));
    }

    public interface OnChangeLinstener {
        void onChange(boolean[] weeks);
    }
}
