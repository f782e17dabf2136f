/*
 * Fills the detail pages' summary figures for sport, sleep, blood oxygen and heart rate into up to
 * three DetailDataShowView rows. update is the main entry point. It stores the page type, asks the
 * presenter for the period labels and sets which rows are visible. It then fetches the records for
 * the chosen week, month or year through the presenter and flattens them with PageDataUtil into an
 * int array, which goes to the setter for that page type. Each setter fills slots by position:
 * array entries 0 to 2 go to the first row, 3 to 5 to the second, and, for heart rate at the
 * five-hour interval, 6 onward to the third. Label colours are read only in initData, while
 * updateByTopScroll refreshes the first two rows straight from one chart page.
 */
package com.vallelia.hama.module.detail;

import android.view.View;

import butterknife.Bind;

import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseViewPagerFragment;
import com.vallelia.hama.customview.DetailChart;
import com.vallelia.hama.customview.DetailDataShowView;
import com.vallelia.hama.util.FunctionHelper;
import com.vallelia.hama.util.PageDataUtil;

import java.util.concurrent.CopyOnWriteArrayList;

public class DetailBottomFragment extends BaseViewPagerFragment<DetailPresenterCard> {

    @Bind(R.id.dataModels1)
    DetailDataShowView dataModels1;
    @Bind(R.id.dataModels2)
    DetailDataShowView dataModels2;
    @Bind(R.id.dataModels3)
    DetailDataShowView dataModels3;

    /**
     * Defaults to SPORT, so initData sets the rows up for sport until update replaces the type.
     */
    PageTypeEnum pageType = PageTypeEnum.SPORT;
    private String[] lables;
    /**
     * Offset from the first row's slots to the second row's: row one shows data indices 0 to 2,
     * and row two shows 3 to 5 at its own positions 0 to 2.
     */
    private static final int SECOND_INDEX = 3;
    /**
     * Resolved from resources in initData and left at 0 until then.
     */
    private int SLEEP_LABLE_COLOR;
    private int SPORT_LABLE_COLOR;
    private int HEART_LABLE_COLOR;
    /**
     * Unit string ids handed to the rows. hourMinUnit carries two ids for hours and minutes, and
     * sportUnit is indexed by slot, so slot 0 is km, 1 is steps and 2 is calories.
     */
    Integer[] heartBmpUnit = new Integer[]{R.string.heart_rate_unit};
    Integer[] heartMinUnit = new Integer[]{R.string.unit_minute};
    Integer[] hourMinUnit = new Integer[]{R.string.unit_hour_zh, R.string.unit_minute_zh};
    Integer[] sportUnit = new Integer[]{R.string.unit_km, R.string.unit_step, R.string.unit_calory};


    @Override
    public void initData() {
        SPORT_LABLE_COLOR = getResources().getColor(R.color.details_sport_color);
        SLEEP_LABLE_COLOR = getResources().getColor(R.color.details_sleep_color);
        HEART_LABLE_COLOR = getResources().getColor(R.color.details_heart_color);
        // Labels start out for the WEEK period; update fetches them again for whichever period it
        // is given.
        lables = mPersenter.updateLables(pageType, WeekMonthYearEnum.WEEK);
        dataModels1.setTitleColor(getResources().getColor(R.color.details_title_color));
        dataModels2.setTitleColor(getResources().getColor(R.color.details_title_color));
        dataModels3.setTitleColor(getResources().getColor(R.color.details_title_color));
        dataModels1.initDatas(pageType, mPersenter.getInitmodleOneDate());
        dataModels2.initDatas(pageType, mPersenter.getInitmodleTwoDate());
        dataModels3.initDatas(pageType, mPersenter.getInitmodleThreeDate());
        // The third row is shown only for heart rate pages with the five-hour interval enabled,
        // the same rule update applies.
        dataModels3.setVisibility(FunctionHelper.isFiveHrInterval() && pageType == PageTypeEnum.HEARTRATE ? View.VISIBLE : View.GONE);
    }

    /**
     * 心率数据适配
     */
    private void setHeartRateDate(int[] dates) {
        // The loop count comes from the first row, so lables and dates must each hold at least
        // getCount() plus 3 entries for the second row's lookups.
        for (int i = 0; i < dataModels1.getCount(); i++) {
            dataModels1.updataDatas(pageType, i, lables[i], String.valueOf(dates[i]), heartBmpUnit);
            dataModels2.updataDatas(pageType, i, lables[i + SECOND_INDEX], String.valueOf(dates[i + SECOND_INDEX]), heartMinUnit);
            // 五小时数据需要多设置一个模组
            if (FunctionHelper.isFiveHrInterval()) {
                // Only the label array's length is checked. With 9 labels and a count of 3, data
                // indices 6 to 8 fill positions 0 to 2 of the third row.
                if ((i + 6) < lables.length) {
                    dataModels3.updataDatas(pageType, i, lables[i + 6], String.valueOf(dates[i + 6]), heartMinUnit);
                }
            }
        }
        dataModels1.setTextColor(HEART_LABLE_COLOR);
        dataModels2.setTextColor(HEART_LABLE_COLOR);
        dataModels3.setTextColor(HEART_LABLE_COLOR);
    }

    /**
     * 睡眠数据适配
     */
    private void setSleepDate(int[] dates) {
        for (int i = 0; i < dataModels1.getCount(); i++) {
            dataModels1.updataDatas(pageType, i, lables[i], String.valueOf(dates[i]), hourMinUnit);
            // Only the second row's last position (i = 2, data index 5) gets the hour and minute
            // units; data indices 3 and 4 are passed without a unit.
            if ((i + SECOND_INDEX) == 5) {
                dataModels2.updataDatas(pageType, i, lables[i + SECOND_INDEX], String.valueOf(dates[i + SECOND_INDEX]), hourMinUnit);
            } else {
                dataModels2.updataDatas(pageType, i, lables[i + SECOND_INDEX], String.valueOf(dates[i + SECOND_INDEX]));
            }
        }
        dataModels1.setTextColor(SLEEP_LABLE_COLOR);
        dataModels2.setTextColor(SLEEP_LABLE_COLOR);
    }

    /**
     * 血氧
     */
    private void setOxgenDate(int[] dates) {
        // Only the first row is filled, because update hides the second row for the oxygen page.
        for (int i = 0; i < dataModels1.getCount(); i++) {
            dataModels1.updataDatas(pageType, i, lables[i], String.valueOf(dates[i]), heartMinUnit);
        }
        dataModels1.setTextColor(SLEEP_LABLE_COLOR);
    }

    /**
     * 运动数据适配
     */
    private void setSportModleDate(int[] dates) {
        // The null checks cover a call made after unbind has cleared the views; with no first row
        // the size is 0 and nothing is filled.
        int size = dataModels1 != null ? dataModels1.getCount() : 0;
        for (int i = 0; i < size; i++) {
            // Slot 0 of each row is divided by 1000f and paired with the km unit, so a raw 5230
            // shows as "5.23". The second row's slot 0 (data index 3) reuses sportUnit[0] in the
            // same way.
            if (i == 0) {
                if (dataModels1 != null)
                    dataModels1.updataDatas(pageType, i, lables[i], String.valueOf(dates[i] / 1000f), sportUnit[i]);
                if (dataModels2 != null)
                    dataModels2.updataDatas(pageType, i, lables[i + SECOND_INDEX], String.valueOf(dates[i + SECOND_INDEX] / 1000f), sportUnit[i]);
            } else {
                if (dataModels1 != null)
                    dataModels1.updataDatas(pageType, i, lables[i], String.valueOf(dates[i]), sportUnit[i]);
                if (dataModels2 != null)
                    dataModels2.updataDatas(pageType, i, lables[i + SECOND_INDEX], String.valueOf(dates[i + SECOND_INDEX]), sportUnit[i]);
            }
        }
        if (dataModels1 != null)
            dataModels1.setTextColor(SPORT_LABLE_COLOR);
        if (dataModels2 != null)
            dataModels2.setTextColor(SPORT_LABLE_COLOR);
    }

    public void update(WeekMonthYearEnum wmye, PageTypeEnum pageType, CopyOnWriteArrayList<DetailChart.PageData> data) {
        // pageType is stored before the presenter check, so a later initData uses the new type
        // even when this call returns early.
        this.pageType = pageType;
        if (mPersenter == null) return;
        lables = mPersenter.updateLables(pageType, wmye);
        // The second row is hidden only for the oxygen page.
        if (dataModels2 != null)
            dataModels2.setVisibility(pageType == PageTypeEnum.OXGEN ? View.GONE : View.VISIBLE);
        if (dataModels3 != null)
            dataModels3.setVisibility(FunctionHelper.isFiveHrInterval() && pageType == PageTypeEnum.HEARTRATE ? View.VISIBLE : View.GONE);
        // Every presenter query here passes 0 as its offset argument. Each data setter reads
        // lables, which was refreshed above for this page type and period.
        switch (pageType) {
            case SPORT:
                switch (wmye) {
                    case WEEK:
                        setSportModleDate(PageDataUtil.getSportDetailData(mPersenter.getWeekHealthSport(0)));
                        break;
                    case MONTH:
                        setSportModleDate(PageDataUtil.getSportDetailData(mPersenter.getMonthHealthSprort(0)));
                        break;
                    case YEAR:
                        setSportModleDate(PageDataUtil.getSportDetailData(mPersenter.getYearHealthSport(0)));
                        break;
                }
                break;
            case SLEEP:
                switch (wmye) {
                    case WEEK:
                        setSleepDate(PageDataUtil.getSleepDetailData(mPersenter.getWeekHealthSleep(0)));
                        break;
                    case MONTH:
                        setSleepDate(PageDataUtil.getSleepDetailData(mPersenter.getMonthHealthSleep(0)));
                        break;
                    case YEAR:
                        setSleepDate(PageDataUtil.getSleepDetailData(mPersenter.getYearHealthSleep(0)));
                        break;
                }
                break;
            case OXGEN:
                switch (wmye) {
                    case WEEK:
                        setOxgenDate(PageDataUtil.getOxgenData(mPersenter.getWeekHealthOxgen(0)));
                        break;
                    case MONTH:
                        setOxgenDate(PageDataUtil.getOxgenData(mPersenter.getMonthOxgen(0)));
                        break;
                    case YEAR:
                        setOxgenDate(PageDataUtil.getOxgenData(mPersenter.getYearOxgen(0)));
                        break;
                }
                break;
            case HEARTRATE:
                switch (wmye) {
                    case WEEK:
                        setHeartRateDate(PageDataUtil.getHeartRateDetailData(mPersenter.getWeekHealthHeartRate(0), wmye));
                        break;
                    case MONTH:
                        setHeartRateDate(PageDataUtil.getHeartRateDetailData(mPersenter.getMonthHeartRate(0), wmye));
                        break;
                    case YEAR:
                        // For the year view, the first three values, which feed the first row, are
                        // replaced by the three values getAvgMaxMinHeartValue computes from the
                        // chart data passed in. When it returns null, the values from the yearly
                        // records stay.
                        int[] values = PageDataUtil.getHeartRateDetailData(mPersenter.getYearHealthHeartRate(0), wmye);
                        int[] returnValue = mPersenter.getAvgMaxMinHeartValue(data);
                        if (returnValue != null) {
                            values[0] = returnValue[0];
                            values[1] = returnValue[1];
                            values[2] = returnValue[2];
                        }
                        setHeartRateDate(values);
                        break;
                }
                break;
        }
    }

    public void updateByTopScroll(DetailChart.PageData data) {
        // 6个模组
        for (int i = 0; i < 6; i++) {
            if (i < SECOND_INDEX) {
                if (dataModels1 != null)
                    dataModels1.updataDatas(i, data.datas, i);
            } else {
                if (dataModels2 != null)
                    dataModels2.updataDatas(i - SECOND_INDEX, data.datas, i);
            }
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_detail_bottom;
    }
}
