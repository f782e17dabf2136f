/*
 * Shows the details of one recorded multi-sport session. A caller uses the static startActivity to
 * turn a ProHealthActivity into formatted Intent extras: end time, sport type, calories, duration
 * and average heart rate. initViews binds the four text views, and initData reads the same extra
 * keys back, appends unit strings and sets the title from the sport type.
 */
package com.vallelia.hama.module.muilsport;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.ble.SportDataHelper;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.module.home.TimeLineDataHelper;

public class SportTypeHistoryDetailActivity extends BaseActivity {

    private TextView mDate;
    private TextView mCal;
    private TextView mTime;
    private TextView mHeart;
    private Activity activity;


    @Override
    public void initViews() {
        mDate = findViewById(R.id.date);
        mCal = findViewById(R.id.cal);
        mTime = findViewById(R.id.time);
        mHeart = findViewById(R.id.heart);
    }

    public static void startActivity(Activity activity, ProHealthActivity bean) {
        Intent intent = new Intent(activity, SportTypeHistoryDetailActivity.class);
        String dateUnit = activity.getResources().getString(R.string.unit_time);
        String yearUnit = activity.getResources().getString(R.string.unit_time2);
        // The time shown is the session end: start millis plus durations times 1000. For example,
        // a start of 10:00:00 with durations 1800 gives 10:30:00, formatted with the month-day
        // pattern and the 12/24-hour choice.
        intent.putExtra("date", TimeUtil.timeStamp2Date(dateUnit,
                (bean.getDate().getTime() + bean.getDurations() * 1000),
                "MM-dd " + yearUnit,
                TimeUtil.is24Hour(null),
                activity.getResources().getStringArray(R.array.amOrpm)));
        intent.putExtra("type", bean.getType());
        intent.putExtra("cal", TimeLineDataHelper.getCarloyMoreSport(bean.getType(), bean));
        intent.putExtra("time", DateUtil.computeTimeHMS(bean.getDurations()));
        intent.putExtra("heart", bean.getAvg_hr_value());
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        activity = this;
        Intent intent = getIntent();
        // These keys must match the ones written in startActivity. A missing int extra falls back
        // to 0, so cal and heart then show 0 followed by their unit.
        mDate.setText(intent.getStringExtra("date"));
        mCal.setText(intent.getIntExtra("cal", 0) + getResources().getString(R.string.unit_calory));
        mTime.setText(intent.getStringExtra("time"));
        mHeart.setText(intent.getIntExtra("heart", 0) + getResStr(R.string.heart_unit));
        // The title comes from the type code passed in, with 0 used when the extra is absent.
        setTitle(SportDataHelper.getNameBySportType(intent.getIntExtra("type", 0), getResources()));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_type_history_detail;
    }


}
