/*
 * Shows a bottom-anchored time picker built from hour and minute wheels plus an AM/PM wheel, laid
 * out for 24-hour or 12-hour display according to TimeUtil.is24Hour() at construction. setTime
 * turns an hour and minute into wheel positions. getTime and the OK click read the positions back
 * into an hour and a formatted string. A click on cancel or OK dismisses through BaseDialog before
 * the OnClickCallback given to setCallback is called.
 */
package com.vallelia.hama.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.hama.HamaFitProApp;
import com.vallelia.hama.R;
import com.vallelia.hama.customview.wheel.ArrayWheelAdapter;
import com.vallelia.hama.customview.wheel.NumericWheelAdapter;
import com.vallelia.hama.customview.wheel.WheelView;
import com.vallelia.hama.util.DebugLog;

public class TimePickerDialog extends BaseDialog{

    /**
     * These labels are passed to timeFormatter. The AM/PM wheel shows labels from the amOrpm
     * string array, and in both places index 0 is treated as AM.
     */
    private String[] amOrPm;

    private WheelView wheel_h;
    private WheelView wheel_mi;
    private WheelView wheel_amOrpm;
    private WheelView point;
    private TextView ok;
    private TextView cancel;

    private OnClickCallback callback;
    private boolean isShowMin = true;

    /**
     * Hides the minute wheel and the ':' separator. getTime still reads the minute wheel's
     * position, which stays wherever setTime left it.
     */
    public void setShowMin(boolean showMin) {
        this.isShowMin = showMin;
        wheel_mi.setVisibility(isShowMin ? View.VISIBLE : View.GONE);
        point.setVisibility(isShowMin ? View.VISIBLE : View.GONE);
    }

    public TimePickerDialog(Context context) {
        super(context);

        dialog.setContentView(R.layout.dialog_time_picker);
        cancel = (TextView) dialog.findViewById(R.id.cancleTv);
        ok = (TextView) dialog.findViewById(R.id.setTv);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        amOrPm = new String[] {IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};

        wheel_amOrpm = (WheelView) dialog.findViewById(R.id.am_pm);
        point = (WheelView) dialog.findViewById(R.id.point);

        wheel_h = (WheelView) dialog.findViewById(R.id.hour);

        String[] strings = context.getResources().getStringArray(R.array.amOrpm);
        WheelView point = (WheelView) dialog.findViewById(R.id.point);
        // A one-item, disabled, non-cyclic wheel that only draws the separator between hour and
        // minute.
        point.setAdapter(new ArrayWheelAdapter<>(new String[] {":"}, 1));
        point.setClickable(false);
        point.setEnabled(false);
        point.setCyclic(false);

        // The hour adapter decides what an index means. In 24-hour mode the index equals the hour
        // (0..23); in 12-hour mode the index is the hour minus 1 (1..12).
        if (TimeUtil.is24Hour()) {
            wheel_h.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
            wheel_amOrpm.setVisibility(View.GONE);
        } else {
            wheel_amOrpm.setAdapter(new ArrayWheelAdapter<>(strings, 2));
            wheel_amOrpm.setCyclic(false);
            wheel_amOrpm.setVisibility(View.VISIBLE);
            wheel_h.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        }
        wheel_h.setCyclic(true);

        wheel_mi = (WheelView)dialog.findViewById(R.id.min);
        // The minute index equals the minute, from 0 to 59.
        wheel_mi.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        wheel_mi.setCyclic(true);
        // Places the dialog full-width at the bottom, and an outside touch cancels it.
        setDialogLocation(mContext, dialog);
    }

    /**
     * In 24-hour mode, hour 14 selects index 14. In 12-hour mode the AM/PM wheel follows
     * TimeUtil.isAM, and the format24To12 result minus 1 selects the hour row, so a result of 2
     * selects index 1, shown as 02.
     */
    public void setTime(int hour, int min) {
        wheel_amOrpm.setCurrentItem(TimeUtil.isAM(hour) ? 0 : 1);
        int hour12 = TimeUtil.is24Hour() ? hour : TimeUtil.format24To12(hour) - 1;
        wheel_h.setCurrentItem(hour12);
        wheel_mi.setCurrentItem(min);
    }

    /**
     * Reverses setTime. In 12-hour mode, index 1 becomes hour 2, which is passed with the AM flag
     * to format12To24; its result is the hour formatted with the unit_time pattern and returned.
     */
    public String getTime() {
        int h = wheel_h.getCurrentItem();
        int mi = wheel_mi.getCurrentItem();
        String timeMode;
        String timeFormat = HamaFitProApp.getApp().getResources().getString(R.string.unit_time);
        if (TimeUtil.is24Hour()) {
            timeMode = TimeUtil.timeFormatter(timeFormat, h, mi, TimeUtil.is24Hour(), amOrPm);
        } else {
            h += 1;
            boolean amOrPm1 = wheel_amOrpm.getCurrentItem() == 0;
            h = TimeUtil.format12To24(h, amOrPm1);
            timeMode = TimeUtil.timeFormatter(timeFormat, h, mi, TimeUtil.is24Hour(), amOrPm);
        }
        DebugLog.d("timeMode=" + timeMode + " Hour=" + h + "  Min=" + mi);
        return timeMode;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.cancleTv:
                if (null != callback) {
                    this.callback.onCancel();
                }
                break;

            // Uses the same conversion as getTime, and also hands the hour and minute to onSure.
            // With no callback set, the click only dismisses.
            case R.id.setTv:
                if (null != callback) {
                    int h = wheel_h.getCurrentItem();
                    int mi = wheel_mi.getCurrentItem();
                    String timeMode;
                    String timeFormat = HamaFitProApp.getApp().getResources().getString(R.string.unit_time);
                    if (TimeUtil.is24Hour()) {
                        timeMode = TimeUtil.timeFormatter(timeFormat, h, mi, TimeUtil.is24Hour(), amOrPm);
                    } else {
                        h += 1;
                        boolean amOrPm1 = wheel_amOrpm.getCurrentItem() == 0;
                        h = TimeUtil.format12To24(h, amOrPm1);
                        timeMode = TimeUtil.timeFormatter(timeFormat, h, mi, TimeUtil.is24Hour(), amOrPm);
                    }
                    DebugLog.d("timeMode=" + timeMode + " Hour=" + h + "  Min=" + mi);
                    this.callback.onSure(timeMode, h, mi);
                }
                break;
            default:
                break;
        }

    }

    public void setCallback(OnClickCallback callback) {
        this.callback = callback;
    }

    public interface OnClickCallback {
        void onSure(String time, int h, int m);

        void onCancel();
    }

}
