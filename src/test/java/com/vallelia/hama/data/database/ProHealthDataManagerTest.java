/*
 * Checks that ProHealthDataManager keeps at most one weight row, one daily goal and one body-data
 * row per calendar day, with a second write for the same day replacing the first. The test first
 * deletes every stored weight, day by day, so rows left in the shared database cannot change the
 * counts. It then writes, reads and deletes only through the manager's static methods.
 */
package com.vallelia.hama.data.database;

import static org.junit.Assert.assertEquals;

import com.vallelia.hama.data.database.bean.ProBodyData;
import com.vallelia.hama.data.database.bean.ProDailyGoal;
import com.vallelia.hama.data.database.bean.ProWeightData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProHealthDataManagerTest {

    /**
     * Builds a weight reading for the given day of month 3 of 2024 with the given weight; every
     * call in the test differs only in day and weight, and the other fields are fixed.
     */
    private static ProWeightData weight(int day, float kg) {
        return new ProWeightData(null, 2024, 3, day, 8, 0, 0, kg, 1, 0, 1, 0);
    }

    @Test
    public void weightBodyDataAndGoalsAreKeptOnePerDay() {
        for (ProWeightData w : ProHealthDataManager.getProWeightAllData()) {
            ProHealthDataManager.deleteProWeightByDay(w.year, w.month, w.day);
        }
        ProHealthDataManager.addOrUpdateProWeight(weight(1, 70f));
        ProHealthDataManager.addOrUpdateProWeight(weight(2, 71f));
        // Same day 2 as the line above: the count of 2 and the value 72 below prove that the
        // second write replaced the first instead of adding a row.
        ProHealthDataManager.addOrUpdateProWeight(weight(2, 72f));
        assertEquals(2, ProHealthDataManager.getProWeightAllData().size());
        assertEquals(72f, ProHealthDataManager.getProWeightBeforeOrEqualOneDay(2024, 3, 2).get(0).currentWeight, 0);
        // Asking up to day 1 yields only the day-1 row, so the later day-2 row is not counted in.
        assertEquals(1, ProHealthDataManager.getProWeightBeforeOrEqualOneDay(2024, 3, 1).size());
        ProHealthDataManager.deleteProWeightByDay(2024, 3, 2);
        // After deleting day 2 only the day-1 row (70 kg) is left, so it must be element 0.
        assertEquals(70f, ProHealthDataManager.getProWeightAllData().get(0).currentWeight, 0);

        ProDailyGoal goal = new ProDailyGoal(null, 2024, 3, 1, 0, 8000, 480, 60f, 132f);
        ProHealthDataManager.addOrUpdateProDailyGoal(goal);
        goal = new ProDailyGoal(null, 2024, 3, 1, 0, 10000, 480, 60f, 132f);
        ProHealthDataManager.addOrUpdateProDailyGoal(goal);
        // The second goal for the same day replaced the first, so step reads 10000, not 8000.
        assertEquals(10000, ProHealthDataManager.getProDailyGoalByDay(2024, 3, 1).step);

        ProHealthDataManager.addOrUpdateProBodyData(new ProBodyData(null, 2024, 3, 1, 8, 0, 0, 0));
        ProHealthDataManager.addOrUpdateProBodyData(new ProBodyData(null, 2024, 3, 1, 9, 0, 0, 0));
        int sameDay = 0;
        for (ProBodyData body : ProHealthDataManager.getAllProBodyData()) {
            if (body.year == 2024 && body.month == 3 && body.day == 1) {
                sameDay++;
                // Only the later write (hour 9) may survive for that day; the count check after
                // the loop rules out a second row.
                assertEquals(9, body.hour);
            }
        }
        assertEquals(1, sameDay);
    }
}
