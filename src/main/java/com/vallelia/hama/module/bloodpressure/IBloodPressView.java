/*
 * Callback contract from presenter to screen: getDayData carries the raw readings of one day,
 * getWeekAvgData one averaged entry per day. BloodpressureTrendAnalysisActivity implements both.
 */
package com.vallelia.hama.module.bloodpressure;

import com.vallelia.hama.base.IBaseView;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressedItem;

import java.util.List;

/**
 * What BloodPressurePresenter hands its screen: the readings of a day, or one average per day of a
 * week or month.
 */
public interface IBloodPressView extends IBaseView {

    void getDayData(List<ProHealthBloodPressedItem> list);

    void getWeekAvgData(List<HealthBloodPressedItemAvg> list);
}
