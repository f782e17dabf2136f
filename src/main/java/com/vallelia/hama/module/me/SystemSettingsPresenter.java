/*
 * Clears all locally stored health data on a background thread and then reports back. Health data,
 * backup cache, weight records and the CacheHelper cache are cleared in that order. An EventBus
 * event is then posted and a timeline refresh requested, and the attached view's clearDataSuccess
 * runs on the handler's thread.
 */
package com.vallelia.hama.module.me;

import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.backup.ProHealthDataBackUpManager;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProWeightData;
import com.vallelia.hama.util.DebugLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemSettingsPresenter extends MineInfoMainPresenter {

    public void clearLocalData() {
        // Each call starts its own thread; the activity's canClick flag stops a second call while
        // one is running.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                //清空所有数据
                ProHealthDataManager.deleteAllHealthData();
                ProHealthDataBackUpManager.clearCache();
                // Weight records are read after the bulk delete and removed day by day, and null
                // entries are skipped.
                List<ProWeightData> proWeightAllData = ProHealthDataManager.getProWeightAllData();

                if (proWeightAllData != null) {
                    //删除体重数据
                    for (ProWeightData proWeightData : proWeightAllData) {
                        if (proWeightData != null) {
                            ProHealthDataManager.deleteProWeightByDay(proWeightData.year,
                                    proWeightData.month, proWeightData.day);
                        }
                    }
                }

                //清除缓存内的数据
                CacheHelper.getInstance().clearCache();
                long endTime = System.currentTimeMillis();
                DebugLog.d("删除数据用时===> " + ((endTime - startTime) / 1000f) + "秒");
                // The event and the refresh flag are set whether or not a view is still attached.
                EventBus.getDefault().post("clear_localData_success");
                CacheHelper.getInstance().setNeedRefreshTimeLineData(true);
                // The view is told only if still attached, through the handler rather than from
                // this worker thread.
                if (isAttachView()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mWeak.get().clearDataSuccess();
                        }
                    });
                }
            }
        }).start();
    }
}
