/*
 * Builds the pressure detail bean for the selected day, week, month or year from locally stored
 * pressure items. Each item's value places it in one of four bands (above 80, above 60, above 30,
 * the rest), and its offset is added to that band's minute total. Only values above zero count
 * toward the average. The day view keeps the raw items and turns their offsets into running
 * positions. Week and month produce one summary per day, and year produces one per month; these
 * are laid out across a 1440-minute axis and summed. getByDate reads timeType, year, month, day,
 * weekStart, calendar, xLabels and dateLabel from BaseDetailPresenter, so those must be set first.
 */
package com.vallelia.hama.module.home;

import android.util.SparseArray;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.hama.R;
import com.vallelia.hama.base.IBaseView;
import com.vallelia.hama.common.bean.DetailPressureBean;
import com.vallelia.hama.util.ObjectUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 类描述：压力详情
 */
public class PressureDetailPresenter extends BaseDetailPresenter<IBaseView, DetailPressureBean> {

    @Override
    public DetailPressureBean getByDate() {
        DetailPressureBean detailPressureBean = new DetailPressureBean();
        LogUtil.d("-------------getByDate ...start");
        List<PressureOffset> pressureOffsets = null;
        List<HealthPressureItem> healthPressureItems = new ArrayList<>();
        List<HealthPressureItem> healthPressureItemsT = new ArrayList<>();
        HealthPressure healthPressure = null;
        PressureOffset pressureOffset = null;
        int offset = 0;
        // There is no default branch. An unmatched timeType leaves both lists empty and
        // healthPressure null, so it ends in the day path with all-zero totals.
        switch (timeType) {
            case DAY:
                healthPressure = LocalDataManager.getHealthPressureByDay(year, month, day);
                healthPressureItemsT = LocalDataManager.getHealthPressureItemByDay(year, month, day);
                break;
            case WEEK:
                Calendar calendar = Calendar.getInstance();
                // get moves this calendar forward one day per slot, starting at weekStart.
                calendar.setTime(weekStart);
                List<HealthPressureItem> query2 = LocalDataManager.getHealthPressureItemByWeek(index, getStartWeekDay());
                // The spacing is 1440 / 7 = 205, so the seven points sit at 0, 205, …, 1230.
                offset = 1440 / 7;
                pressureOffsets = get(7, calendar, false, query2);
                break;
            case MONTH:
                // The calendar is cloned so that get's day-by-day advance does not move the
                // presenter's own calendar.
                calendar = (Calendar) this.calendar.clone();
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                int daysInMonth = TimeUtil.getDaysByYearMonth(year, month);
                List<HealthPressureItem> query3 = LocalDataManager.getHealthPressureItemByMonth(year, month);
                // The spacing depends on the month length. For example, 30 days gives 48 and 31
                // days gives 46 (integer division).
                offset = 1440 / daysInMonth;
                pressureOffsets = get(daysInMonth, calendar, false, query3);
                break;
            case YEAR:
                calendar = (Calendar) this.calendar.clone();
                calendar.set(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                // Every day of the year is walked from January 1. get still returns 12 monthly
                // entries, so the spacing is 1440 / 12 = 120.
                int dayInYear = getDayInYear(calendar.get(Calendar.YEAR));
                List<HealthPressureItem> query4 = LocalDataManager.getHealthPressureItemByYear(year);
                offset = 1440 / 12;
                pressureOffsets = get(dayInYear, calendar, true, query4);
                break;
        }

        if (pressureOffsets != null) {
            pressureOffset = new PressureOffset();
            int validItemCount = 0;
            int avg = 0;
            for (int i = 0; i < pressureOffsets.size(); i++) {
                PressureOffset item = pressureOffsets.get(i);
                HealthPressureItem healthPressureItem = new HealthPressureItem();
                // The x position is the slot index times the spacing, and the y value is that
                // slot's average.
                healthPressureItem.setOffset(i * offset);
                healthPressureItem.setValue(item.avgPressure);
                healthPressureItems.add(healthPressureItem);
                // Band totals are added across all slots, not averaged. A week total is the sum of
                // its seven daily minute counts.
                pressureOffset.maxPressure += item.maxPressure;
                pressureOffset.minPressure += item.minPressure;
                pressureOffset.midPressure += item.midPressure;
                pressureOffset.easyPressure += item.easyPressure;
                avg += item.avgPressure;
                // Only slots with data count toward the average. For example, slot averages 40, 0
                // and 50 give 90 / 2 = 45.
                if (item.avgPressure > 0) {
                    validItemCount++;
                }
            }

            // If the list is empty, avg is still 0, so either branch gives 0.
            if (!pressureOffsets.isEmpty()) {
                pressureOffset.avgPressure = avg / (validItemCount == 0 ? 1 : validItemCount);
            } else {
                pressureOffset.avgPressure = avg;
            }
        } else {
            // For a single day, the totals come straight from that day's items.
            pressureOffset = getAvgItem(healthPressureItemsT);
            // Without a day record, no chart points are added even if items exist.
            if (healthPressure != null) {
                detailPressureBean.pressure.startTime = healthPressure.startTime;
                int startTime = healthPressure.startTime;
                // Positions accumulate from the record's start time. With startTime 480 and
                // offsets 30 and 30, the points fall at 510 and 540, because startTime becomes 510
                // after the first item.
                for (int i = 0; i < healthPressureItemsT.size(); i++) {
                    int offset1 = healthPressureItemsT.get(i).getOffset();
                    HealthPressureItem healthPressureItem = new HealthPressureItem();
                    healthPressureItem.setValue(healthPressureItemsT.get(i).getValue());
                    healthPressureItem.setOffset(healthPressureItemsT.get(i).getOffset() + startTime);
                    startTime += offset1;
                    healthPressureItems.add(healthPressureItem);
                }
            }
        }

        int maxPressure = pressureOffset.maxPressure;
        int midPressure = pressureOffset.midPressure;
        int minPressure = pressureOffset.minPressure;
        int easyPressure = pressureOffset.easyPressure;
        int avgPressure = pressureOffset.avgPressure;

        detailPressureBean.pressure.minPressure = minPressure;
        detailPressureBean.pressure.maxPressure = maxPressure;
        detailPressureBean.pressure.easyPressure = easyPressure;
        detailPressureBean.pressure.midPressure = midPressure;
        detailPressureBean.avgPressure = avgPressure;

        // The average is not checked here. If all four band totals are zero, every band shows
        // "--".
        if (maxPressure == 0 && midPressure == 0 && minPressure == 0 && easyPressure == 0) {
            detailPressureBean.maxPressure = "--";
            detailPressureBean.minPressure = "--";
            detailPressureBean.midPressure = "--";
            detailPressureBean.easyPressure = "--";
        } else {
            // Minutes are split into hours and minutes. For example, 135 becomes "2" plus the hour
            // unit, then "15" plus the minute unit.
            detailPressureBean.maxPressure = maxPressure / 60 + IdoApp.getString(R.string.unit_hour) + maxPressure % 60 + IdoApp.getString(R.string.unit_minute);
            detailPressureBean.minPressure = minPressure / 60 + IdoApp.getString(R.string.unit_hour) + minPressure % 60 + IdoApp.getString(R.string.unit_minute);
            detailPressureBean.midPressure = midPressure / 60 + IdoApp.getString(R.string.unit_hour) + midPressure % 60 + IdoApp.getString(R.string.unit_minute);
            detailPressureBean.easyPressure = easyPressure / 60 + IdoApp.getString(R.string.unit_hour) + easyPressure % 60 + IdoApp.getString(R.string.unit_minute);
        }

        detailPressureBean.xLables = xLabels;
        detailPressureBean.date = dateLabel;

        detailPressureBean.items = healthPressureItems;
        return detailPressureBean;
    }

    /**
     * Holds the four band minute totals and the average value for one slot, whether that slot is a
     * day, a month or the whole result.
     */
    static class PressureOffset {
        public HealthPressureItem item = new HealthPressureItem();
        public int maxPressure;
        public int midPressure;
        public int minPressure;
        public int easyPressure;
        public int avgPressure;
    }

    /**
     * Walks dayInWeek days from the calendar's date and builds one summary per day, or one per
     * month when isYear is true. It advances the calendar it is given. For empty input it returns
     * blank summaries: 12 for a year, otherwise dayInWeek.
     */
    private List<PressureOffset> get(int dayInWeek, Calendar calendar, boolean isYear, List<HealthPressureItem> healthPressureItemsTemp) {
        List<PressureOffset> pressureOffsets = new ArrayList<>();
        if (ObjectUtil.isCollectionEmpty(healthPressureItemsTemp)) {
            int n;
            if (isYear) {
                n = 12;
            } else {
                n = dayInWeek;
            }

            for (int i = 0; i < n; i++) {
                pressureOffsets.add(new PressureOffset());
            }
            return pressureOffsets;
        }

        LogUtil.d("........size:" + healthPressureItemsTemp.size());
        long l = System.currentTimeMillis();
        SparseArray<List<PressureOffset>> sparseArray = new SparseArray<>();
        // Each day filters the whole list, so the work grows with days times items.
        for (int i = 0; i < dayInWeek; i++) {
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based. The +1 lets it match item months and serve as the
            // month keys 1 to 12 read back below.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            List<HealthPressureItem> healthPressureItems = new ArrayList<>();
            for (HealthPressureItem item : healthPressureItemsTemp) {
                if (item.getYear() == year && month == item.getMonth() && item.getDay() == day) {
                    healthPressureItems.add(item);
                }
            }

            PressureOffset pressureOffset = getAvgItem(healthPressureItems);
            // In year mode the daily summaries are grouped under their month instead of being
            // returned directly.
            if (isYear) {
                if (sparseArray.get(month) != null) {
                    sparseArray.get(month).add(pressureOffset);
                } else {
                    List<PressureOffset> tempOffsets = new ArrayList<>();
                    tempOffsets.add(pressureOffset);
                    sparseArray.put(month, tempOffsets);
                }
            }

            if (!isYear) {
                LogUtil.d("add offset");
                pressureOffsets.add(pressureOffset);
            }

            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        if (isYear) {
            for (int i = 0; i < 12; i++) {
                // A month with no walked days maps to null, and getAvgOffset returns a blank
                // summary for it.
                pressureOffsets.add(getAvgOffset(sparseArray.get(i + 1)));
            }
        }

        LogUtil.d("......getSelectedHr speed time:" + (System.currentTimeMillis() - l) + "ms");
        return pressureOffsets;
    }


    /**
     * Adds up the band totals of several summaries and averages their average values. Only entries
     * with an average above zero count. For example, 40, 0 and 50 give 45. An empty or null list
     * gives a blank summary.
     */
    private PressureOffset getAvgOffset(List<PressureOffset> offsets) {
        PressureOffset avgItem = new PressureOffset();
        if (ObjectUtil.isCollectionEmpty(offsets)) {
            return avgItem;
        }

        int avgCount = 0;
        int maxOffset = 0;
        int midOffset = 0;
        int minOffset = 0;
        int easyOffset = 0;
        int avgOffset = 0;
        for (PressureOffset healthPressureItem : offsets) {
            if (healthPressureItem.avgPressure > 0) {
                avgCount++;
            }
            maxOffset += healthPressureItem.maxPressure;
            midOffset += healthPressureItem.midPressure;
            minOffset += healthPressureItem.minPressure;
            easyOffset += healthPressureItem.easyPressure;
            avgOffset += healthPressureItem.avgPressure;
        }

        // This keeps the division valid when no entry has data. The result is then 0.
        if (avgCount == 0) {
            avgCount = 1;
        }
        avgItem.maxPressure = maxOffset;
        avgItem.midPressure = midOffset;
        avgItem.minPressure = minOffset;
        avgItem.easyPressure = easyOffset;
        avgItem.avgPressure = avgOffset / avgCount;
        return avgItem;
    }

    /**
     * Turns raw items into one summary. Each offset goes into a single band by value: 85 goes to
     * max, 70 to mid, 60 and 45 to min, and 30 or below to easy. Only values above zero count
     * toward the average. An empty or null list gives a blank summary.
     */
    private PressureOffset getAvgItem(List<HealthPressureItem> healthPressureItems) {
        PressureOffset avgItem = new PressureOffset();
        if (ObjectUtil.isCollectionEmpty(healthPressureItems)) {
            return avgItem;
        }
        int avgCount = 0;
        int avgOffset = 0;
        int maxOffset = 0;
        int midOffset = 0;
        int minOffset = 0;
        int easyOffset = 0;
        for (HealthPressureItem healthPressureItem : healthPressureItems) {
            if (healthPressureItem.getValue() > 0) {
                avgCount++;
            }
            avgOffset += healthPressureItem.getValue();
            if (healthPressureItem.getValue() > 80) {
                maxOffset += healthPressureItem.getOffset();
            } else if (healthPressureItem.getValue() > 60) {
                midOffset += healthPressureItem.getOffset();
            } else if (healthPressureItem.getValue() > 30) {
                minOffset += healthPressureItem.getOffset();
            } else {
                easyOffset += healthPressureItem.getOffset();
            }
        }

        // This avoids dividing by zero when every value is 0 or below.
        if (avgCount == 0) {
            avgCount = 1;
        }
        avgItem.maxPressure = maxOffset;
        avgItem.midPressure = midOffset;
        avgItem.minPressure = minOffset;
        avgItem.easyPressure = easyOffset;
        avgItem.avgPressure = avgOffset / avgCount;
        return avgItem;
    }

}
