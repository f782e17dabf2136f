/*
 * Compound list row that inflates a layout with a title, a value line and an on/off state view,
 * and takes its title from a styled attribute at construction. Callers then fill the value line
 * through one of several setters: reminder text, comma-joined repeat days, or a formatted alarm
 * time. All of them write the same TextView, so whichever runs last decides what is shown.
 */
package com.vallelia.hama.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.hama.R;

public class ItemNewAlarmSet extends RelativeLayout {
    private TextView mAlarmSetTitleTv;
    private TextView mAlarmSetTypeTv;
    private ValueStateTextView mValueState;

    public ItemNewAlarmSet(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true makes this layout the parent, so the findViewById calls
        // below find the inflated children.
        mInflater.inflate(R.layout.item_new_alarm_set, this, true);

        mAlarmSetTitleTv = (TextView) findViewById(R.id.alarm_set_title_tv);
        mAlarmSetTypeTv = (TextView) findViewById(R.id.alarm_set_type_tv);
        mValueState = (ValueStateTextView) findViewById(R.id.value_state);

        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.ItemLableValue);
        // Reads index 8 of the ItemLableValue styleable as the title text.
        String title = attributes.getString(8);
        attributes.recycle();
        mAlarmSetTitleTv.setText(title);
    }

    public void setValueState(boolean b) {
        mValueState.setOpen(b);
    }

    /**
     * 设置提示状态
     */
    public void setAlartRemind(String remindStr) {
        // A null reminder clears the value line instead of leaving earlier text.
        if (remindStr != null) {
            mAlarmSetTypeTv.setText(remindStr);
        } else {
            mAlarmSetTypeTv.setText("");
        }
    }

    /**
     * 设置关联周的天数
     *
     */
    public void setAlartRepeat(boolean[] mSelDays, String[] mds) {
        String msg = "";
        // Joins the label at each index whose flag is true, e.g. flags {true,false,true} with
        // labels {Mon,Tue,Wed} give "Mon,Wed". mds needs an entry for every selected index, and
        // null or empty input shows an empty line.
        if (mSelDays != null && mSelDays.length > 0
                && mds != null && mds.length > 0) {
            for (int i = 0; i < mSelDays.length; i++) {
                if (mSelDays[i]) {
                    if (msg.equals("")) {
                        msg = mds[i];
                    } else {
                        msg = msg + "," + mds[i];
                    }
                }
            }
        }
        mAlarmSetTypeTv.setText(msg);
    }

    /**
     * 设置闹钟时间(按系统12/24小时制格式化)
     */
    public void setAlartTime(int hour, int minute, Activity activity) {
        String[] ap = new String[2];
        ap[0] = IdoApp.getString(R.string.am);
        ap[1] = IdoApp.getString(R.string.pm);
        String str = IdoApp.getString(R.string.unit_time);
        mAlarmSetTypeTv.setText(TimeUtil.timeFormatter(str, hour, minute,
                TimeUtil.is24Hour(activity), ap));
    }

    /**
     * 设置闹钟时间(前缀文字 + 两位小时:两位分钟)
     *
     */
    public void setAlartTime(int hour, int minute, String time) {
        // Pads both parts to two digits, so (7, 5, "Alarm ") shows "Alarm 07:05".
        String showtime = time + str2str(hour + "") + ":" + str2str(minute + "");
        mAlarmSetTypeTv.setText(showtime);
    }

    private String str2str(String string) {
        return string.length() <= 1 ? "0" + string : string;
    }
}
