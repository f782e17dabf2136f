/*
 * Uses today's date string, built locally as year-month-day, for both the upload and the fetch.
 * getRankList chains the two calls: it uploads first and fetches the ranking from either upload
 * callback, so a failed upload still shows the server's ranking. The static updateRankInfo lets
 * other code push today's numbers without a presenter or a callback. The view gets its results
 * under the names showRankList and rankFailed.
 */
package com.vallelia.hama.module.me;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.DateUtil;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.bean.ACRankingValue;
import com.vallelia.hama.common.http.HttpClient;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProHealthSport;

import java.util.Locale;

/**
 * The day's ranking on the server: updateRankInfo sends today's steps and distance of the
 * logged-in user; getRankList sends them too, then hands today's ranking to the view's
 * showRankList(ACRankingValue), or calls its rankFailed().
 */
public class RankListPresenter extends BasePresenter<RankingListActivity> {

    static String today() {
        int[] t = DateUtil.todayYearMonthDay();
        // Locale.US keeps the digits ASCII whatever the device locale; padding turns month 3 and
        // day 9 into 03 and 09.
        return String.format(Locale.US, "%04d-%02d-%02d", t[0], t[1], t[2]);
    }

    public static void updateRankInfo() {
        // Passes no callback, so nothing here learns the upload's outcome.
        updateRankInfo(null);
    }

    private static void updateRankInfo(IHttpCallback<String> callback) {
        // Without a login it returns before any request and without calling the callback, so
        // getRankList then fetches nothing.
        if (!CacheHelper.getInstance().isLogin()) {
            return;
        }
        int[] t = DateUtil.todayYearMonthDay();
        // With no sport row for today, 0 steps and 0 distance are sent.
        ProHealthSport sport = ProHealthDataManager.getProHealthSportByDay(t[0], t[1], t[2]);
        HttpClient.getInstance().uploadRankInfo(CacheHelper.getInstance().getUserId(), today(),
                sport == null ? 0 : sport.getTotalStepCount(), sport == null ? 0 : sport.getTotalDistance(), callback);
    }

    /** Sends today's numbers first, so the ranking shown holds them. */
    public void getRankList() {
        updateRankInfo(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                getRankListInner();
            }

            @Override
            public void onFaild(HttpException e) {
                getRankListInner();
            }
        });
    }

    private void getRankListInner() {
        HttpClient.getInstance().getRankList(CacheHelper.getInstance().getUserId(), today(), new IHttpCallback<ACRankingValue>() {
            @Override
            public void onSuccess(ACRankingValue value) {
                callBack("showRankList", value);
            }

            @Override
            public void onFaild(HttpException e) {
                callBack("rankFailed");
            }
        });
    }
}
