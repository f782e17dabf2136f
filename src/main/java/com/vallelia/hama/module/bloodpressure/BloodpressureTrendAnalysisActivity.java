/*
 * Shows blood pressure for a chosen period. initData reads the day from the intent, shows the
 * normal range and calls load; the radio group changes type and calls load again. load asks the
 * presenter for day readings, week averages or month averages. Answers come back through
 * getDayData or getWeekAvgData, which fill the list adapter and the summary line. getWeekAvgData
 * passes the current type to the adapter, so it serves whichever of week or month is selected.
 */
package com.vallelia.hama.module.bloodpressure;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.data.database.ProDbUtils;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.hama.util.PageDataUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Blood pressure of one day (its readings, highest and lowest), or of that day's week or month (one
 * average per day and the average of them), with the normal upper values for the user's age and
 * sex. The day comes from the intent (year, month 1-12, day), else today.
 */
public class BloodpressureTrendAnalysisActivity extends BaseActivity<BloodPressurePresenter> implements IBloodPressView {

    public enum Type {
        DAY, WEEK, MONTH
    }

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private Type type = Type.DAY;
    /**
     * Midnight of the shown day, built once in initData; the week case compares week starts
     * against it.
     */
    private Date date;
    private int year, month, day;
    private BloodAnalysisAdapter adapter;
    private TextView mDate;
    private TextView mSummary;

    public static void startActivity(int year, int month, int day, Activity activity) {
        Intent intent = new Intent(activity, BloodpressureTrendAnalysisActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bloodpressure_trend;
    }

    @Override
    public void initViews() {
        setTitle(R.string.bp_trend);
        mDate = findViewById(R.id.tv_date);
        mSummary = findViewById(R.id.tv_summary);
        adapter = new BloodAnalysisAdapter(this, new ArrayList<>(), R.layout.item_blooddata_analysis);
        ((ListView) findViewById(R.id.lv_blood)).setAdapter(adapter);
        ((RadioGroup) findViewById(R.id.rg_type)).setOnCheckedChangeListener((group, id) -> {
            // Any other checked id, including the day button, falls back to DAY.
            type = id == R.id.rb_week ? Type.WEEK : id == R.id.rb_month ? Type.MONTH : Type.DAY;
            load();
        });
    }

    @Override
    public void initData() {
        Calendar today = Calendar.getInstance();
        year = getIntent().getIntExtra("year", today.get(Calendar.YEAR));
        month = getIntent().getIntExtra("month", today.get(Calendar.MONTH) + 1);
        day = getIntent().getIntExtra("day", today.get(Calendar.DATE));
        // GregorianCalendar takes a 0-based month, so the 1-12 value is lowered by one: month 3
        // becomes index 2.
        date = new GregorianCalendar(year, month - 1, day).getTime();
        // normal[0] and normal[1] fill the two placeholders of bp_normal_range.
        int[] normal = BloodPressureDataHelper.getShrinkAndDiastolic();
        ((TextView) findViewById(R.id.tv_normal)).setText(getString(R.string.bp_normal_range, normal[0], normal[1]));
        load();
    }

    private void load() {
        if (type == Type.DAY) {
            mDate.setText(dateFormat.format(date));
            mPersenter.getDayData(year, month, day);
        } else if (type == Type.WEEK) {
            int startDay = PageDataUtil.getStartWeekDay();
            int weeksAgo = 0;
            // Counts weeksAgo up from 0 while that week's start is still after the shown day. The
            // first week that starts on or before the day is the one shown and queried.
            while (ProDbUtils.getWeekStartDate(weeksAgo, startDay).after(date)) {
                weeksAgo++;
            }
            mDate.setText(dateFormat.format(ProDbUtils.getWeekStartDate(weeksAgo, startDay)) + " - "
                    + dateFormat.format(ProDbUtils.getWeekEndDate(weeksAgo, startDay)));
            mPersenter.getWeekAvgData(weeksAgo, startDay);
        } else {
            // Year and two-digit month, so month 3 prints as 03.
            mDate.setText(String.format(Locale.getDefault(), "%d-%02d", year, month));
            mPersenter.getMonthAvgData(year, month);
        }
    }

    @Override
    public void getDayData(List<ProHealthBloodPressedItem> list) {
        adapter.setData(BloodPressureDataHelper.getBloodPressureList(list), Type.DAY);
        ProHealthBloodPressedItem[] maxMin = BloodPressureDataHelper.getDayMaxMinData(list);
        // A null first entry means the day has no readings and shows --/--. Otherwise the highest
        // and lowest records are each printed through reading.
        mSummary.setText(maxMin[0] == null ? "--/--" : getString(R.string.bp_max_min, reading(maxMin[0]), reading(maxMin[1])));
    }

    @Override
    public void getWeekAvgData(List<HealthBloodPressedItemAvg> list) {
        adapter.setData(BloodPressureDataHelper.getBloodPressureAvgList(list), type);
        int[] avg = BloodPressureDataHelper.getAvgWeekOrMonthData(list);
        // An empty list shows --/-- in place of the averages from the helper.
        mSummary.setText(list.isEmpty() ? "--/--" : getString(R.string.bp_average, avg[0], avg[1]));
    }

    private static String reading(ProHealthBloodPressedItem item) {
        // The larger value always comes first, so sys 80 with dias 120 shows 120/80.
        return Math.max(item.getSys_blood(), item.getDias_blood()) + "/" + Math.min(item.getSys_blood(), item.getDias_blood());
    }
}
