package com.vallelia.hama.module.me;

import static com.vallelia.hama.module.me.MeTests.await;
import static com.vallelia.hama.module.me.MeTests.click;
import static com.vallelia.hama.module.me.MeTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.id.app.comm.lib.utils.DateUtil;
import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.hama.R;
import com.vallelia.hama.common.http.HttpClient;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProDailyGoal;
import com.vallelia.hama.data.database.bean.ProHealthSport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingAndTargetTest {
    /**
     * Today's year, month and day, at indexes 0, 1 and 2 as used below.
     */
    private final int[] today = DateUtil.todayYearMonthDay();

    @Before
    public void setUp() {
        MeTests.setUp();
        ProHealthDataManager.deleteAllHealthData();
    }

    /** Today's steps of two users on the server: the list by steps and by distance, and the user's place. */
    @Test
    public void rankingOfToday() {
        MeTests.loggedInAccount("secret12");
        // The first account's id. After the logout below, its ranking stays on the server as the
        // rival.
        String other = CacheHelper.getInstance().getUserId();
        // The rival gets 9000 steps and a distance of 2000.
        HttpClient.getInstance().uploadRankInfo(other, RankListPresenter.today(), 9000, 2000, null);
        CacheHelper.getInstance().loginOut();
        MeTests.loggedInAccount("secret12");
        MeTests.connectWatch();
        ProHealthSport sport = new ProHealthSport(); // the bound watch's steps of today
        sport.macAddress = StandInWatch.profile().mac;
        sport.year = today[0];
        sport.month = today[1];
        sport.day = today[2];
        sport.totalStepCount = 5000;
        sport.totalDistance = 3500;
        // Stored for today under the bound watch's address, so the screen counts it as the user's
        // own.
        DataBaseConfig.getInstance().getDaoSession().getProHealthSportDao().insert(sport);

        RankingListActivity screen = Robolectric.buildActivity(RankingListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_rank);
        assertTrue(await(() -> list.getAdapter().getCount() >= 2)); // other tests' users have 0 steps
        // By steps the rival's 9000 beats 5000, so the user is second. After the tab switch, 3500
        // beats 2000 by distance, so the user is first.
        assertEquals("My place today: 2", ((TextView) screen.findViewById(R.id.tv_my_rank)).getText().toString());
        assertEquals("2. user  5000", list.getAdapter().getItem(1));
        click(screen, R.id.tab_distance);
        assertEquals("My place today: 1", ((TextView) screen.findViewById(R.id.tv_my_rank)).getText().toString());
        assertEquals("1. user  3500 m", list.getAdapter().getItem(0));
    }

    /** Targets: kept as today's goal and sent to the connected watch. */
    @Test
    public void targetsKeptAndSentToWatch() {
        MeTargetSettingActivity inLb = Robolectric.buildActivity(MeTargetSettingActivity.class).setup().get(); // no watch: lb
        assertTrue(((TextView) inLb.findViewById(R.id.et_weight_goal)).getText().toString().matches("\\d+\\.\\d")); // 132.3, not 132.27734
        MeTests.connectWatch();
        MeTargetSettingActivity screen = Robolectric.buildActivity(MeTargetSettingActivity.class).setup().get();
        type(screen, R.id.et_step_goal, "8000");
        type(screen, R.id.et_sleep_goal, "7.5");
        type(screen, R.id.et_weight_goal, "150");
        click(screen, R.id.layout_right);
        assertTrue(await(screen::isFinishing));
        Goal sent = (Goal) StandInWatch.sent("setGoal");
        assertEquals(8000, sent.sport_step);
        // The 7.5 hours typed become 450 minutes on the watch: 7.5 × 60.
        assertEquals(450, sent.sleep_time);
        ProDailyGoal goal = ProHealthDataManager.getProDailyGoalByDay(today[0], today[1], today[2]);
        assertEquals(8000, goal.getStep());
        assertEquals(150f, goal.getMetricWeight(), 0.01); // the watch's weight unit is kg
        // 150 kg in pounds is about 330.7 (150 × 2.2046), which rounds to 331.
        assertEquals(331, Math.round(goal.getInchWeight()));
    }
}
