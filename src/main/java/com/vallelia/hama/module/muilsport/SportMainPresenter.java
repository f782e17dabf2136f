/*
 * Sums the cached activity records of one sport type into a SportMainData summary and passes it to
 * the attached view. A record counts only if it has a positive duration and, unless its data
 * source is 2, a positive distance. Source 1 records also need a distance of at least 10. Totals
 * are kept two ways: as rounded kilometres for display, and as a raw distance sum that feeds the
 * pace calculation.
 */
package com.vallelia.hama.module.muilsport;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.bean.SportMainData;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.util.UnitUtil;

import java.util.List;

public class SportMainPresenter extends BasePresenter<ISportMainView> {

    /**
     * 查询数据
     * @param sportType 运动类型
     */
    public void getSportMainDataBySportType(int sportType) {
        List<ProHealthActivity> sportDatas = CacheHelper.getInstance().getAllActivity();
        SportMainData sportMainData = new SportMainData();
        int totalCalory = 0;
        int totalCount = 0;
        float totalDistance = 0;
        int totalDuration = 0;
        int totalDistanceMeter = 0;

        for(ProHealthActivity data : sportDatas) {
            if(data.getType() == sportType) {
                if (data.getDurations() <= 0) { //无时长，不是有效数据 过滤
                    continue;
                }

                // Zero distance is allowed only for source 2 records, so they still add to count,
                // calories and duration.
                if (data.getDistance() <= 0) {
                    if (data.getDataFrom() != 2) {
                        continue;
                    }
                }

                if(data.getDataFrom() == 1) {
                    // Source 1 records under 10 are dropped; e.g. distance 8 is skipped, while
                    // 1500 adds 1.5 to totalDistance and 1500 to totalDistanceMeter.
                    if(data.getDistance()>=10) {
                        // Each record is rounded to four decimals before summing, so totalDistance
                        // can differ slightly from totalDistanceMeter / 1000.
                        totalDistance += NumUtil.formatPoint(data.getDistance() / 1000f, 4);
                        totalDistanceMeter += data.getDistance();
                        totalCount++;
                        totalCalory += data.getCalories();
                        totalDuration += data.getDurations();
                    }
                }else{
                    totalDistance += NumUtil.formatPoint(data.getDistance() / 1000f, 4);
                    totalDistanceMeter += data.getDistance();
                    totalCount++;
                    totalCalory += data.getCalories();
                    totalDuration += data.getDurations();
                }
            }

        }

        sportMainData.totalCalorie = String.valueOf(totalCalory);
        sportMainData.totalCount = String.valueOf(totalCount);

        if (BleSdkWrapper.isDistUnitKm()) {
            sportMainData.totalDistance = NumUtil.format2Point(totalDistance);
        } else {
            sportMainData.totalDistance = NumUtil.format2Point(UnitUtil.km2mile(totalDistance));
        }

        // Pace uses the unrounded totalDistanceMeter, not the kilometre total, together with the
        // summed duration.
        int second =  UnitUtil.getPaceInt(totalDuration,totalDistanceMeter);
        sportMainData.avSpeed = DateUtil.computeTimeMS(second);
        // The view referenced by mWeak must still be attached when this runs, since its get()
        // result is used directly.
        mWeak.get().getSportMainData(sportMainData);

    }
}
