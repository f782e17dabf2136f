package com.vallelia.hama.module.detail;

import static com.vallelia.hama.module.home.WatchDay.on;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.hama.R;
import com.vallelia.hama.customview.DetailDataShowView;
import com.vallelia.hama.module.detail.adapter.CirclePagerAdapter;
import com.vallelia.hama.module.detail.adapter.MyPagerAdapter;
import com.vallelia.hama.module.home.WatchDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailFragmentTest {

    /** Pixels of the bar colour on the chart page the pager shows at that many pages before the last. */
    private static int barPixels(DetailFragment fragment, int pagesBack) {
        // Pages come from the adapter's own views list, counted back from the end, so pagesBack 0
        // is the newest page and 1 is the page before it.
        CirclePagerAdapter adapter = (CirclePagerAdapter) fragment.chartContainer.getAdapter();
        View pager = adapter.views.get(adapter.getCount() - 1 - pagesBack);
        // A fixed 700 by 300 measure and layout gives the detached page a size to draw in; an
        // unlaid-out view has zero size and would draw nothing.
        pager.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 700, 300);
        Bitmap bitmap = Bitmap.createBitmap(700, 300, Bitmap.Config.ARGB_8888);
        pager.draw(new Canvas(bitmap));
        int bar = pager.getResources().getColor(R.color.detail_chart_series1), n = 0;
        // Only every second column and row is sampled, 350 by 150 points, so the result is a count
        // of sampled pixels that exactly match the bar colour. Any bar wider than a pixel still
        // hits some samples, and zero means no bar was drawn.
        for (int x = 0; x < 700; x += 2) {
            for (int y = 0; y < 300; y += 2) {
                n += bitmap.getPixel(x, y) == bar ? 1 : 0;
            }
        }
        return n;
    }

    /** The details screen, shown once its loader has filled the chart. */
    private static DetailFragment shown(FragmentActivity home) throws InterruptedException {
        DetailFragment fragment = new DetailFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Polls up to 100 times, 20 ms apart (about two seconds), running queued work each round,
        // until the loader has set the chart adapter.
        for (int i = 0; i < 100 && fragment.chartContainer.getAdapter() == null; i++) {
            Thread.sleep(20);
            WatchDay.idle();
        }
        return fragment;
    }

    /** The texts a row of figures at the bottom draws. */
    private static List<String> drawn(DetailDataShowView row) {
        row.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 700, 200);
        List<String> texts = new ArrayList<>();
        // A Canvas subclass that records only the drawText(String, float, float, Paint) overload,
        // in drawing order; texts drawn through other overloads are not captured.
        row.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void weekChartShowsTheSyncedStepsAndThePeriodCyclesWeekMonthYear() throws Exception {
        WatchDay.connect();
        HealthSport sport = on(new HealthSport(), 0, 0);
        sport.totalStepCount = 8000;
        sport.totalDistance = 6000;
        StandInWatch.addRecord(sport, null);
        WatchDay.sync();

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DetailFragment fragment = shown(home);
        // The chart opens on its last page. The synced bar must show there, while the page before
        // it has no bars at all.
        assertEquals(fragment.chartContainer.getAdapter().getCount() - 1, fragment.chartContainer.getCurrentItem());
        assertTrue(barPixels(fragment, 0) > 0);
        assertEquals(0, barPixels(fragment, 1));

        TextView period = home.findViewById(R.id.chart_type_tv);
        View change = home.findViewById(R.id.chart_type_iv);
        // Each click moves the period on one step, so three clicks go Week, Month, Year and back
        // to Week.
        for (String next : new String[]{"Month", "Year", "Week"}) {
            change.performClick();
            WatchDay.idle();
            assertEquals(next, period.getText().toString());
            // The synced day is in this month and year too.
            assertTrue(barPixels(fragment, 0) > 0);
        }
    }

    @Test
    public void sleepTabShowsLastWeeksAverageBedtimeOverTheNightsSlept() throws Exception {
        WatchDay.connect();
        // DAY_OF_WEEK counts Sunday as 1 and Saturday as 7, so going back that many days lands on
        // the last Saturday: on a Wednesday (4), four days back is Saturday. One and two days
        // further back are the Friday and Thursday before it.
        int lastSaturday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        for (int daysAgo = lastSaturday + 1; daysAgo <= lastSaturday + 2; daysAgo++) {
            HealthSleep night = on(new HealthSleep(), daysAgo, 0);
            // Ending at 7 after 480 minutes puts bedtime at 23:00 the night before: 7:00 minus
            // eight hours.
            night.sleepEndedTimeH = 7;
            night.totalSleepMinutes = 480;
            StandInWatch.addRecord(night, null);
        }
        // A third record on that Saturday with no sleep fields set: the day without sleep that the
        // average leaves out.
        StandInWatch.addRecord(on(new HealthSleep(), lastSaturday, 0), null);
        WatchDay.sync();

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DetailFragment fragment = shown(home);
        // Bottom page 1 is the sleep tab. Stepping the chart back one page shows the previous
        // week, which holds all three records.
        fragment.mBottomViewPager.setCurrentItem(1);
        WatchDay.idle();
        fragment.chartContainer.setCurrentItem(fragment.chartContainer.getCurrentItem() - 1);
        WatchDay.idle();
        DetailBottomFragment sleep = (DetailBottomFragment) ((MyPagerAdapter) fragment.mBottomViewPager.getAdapter()).getItem(1);
        // Two nights 23:00 to 07:00 and a day without sleep: the average bedtime is 11:00 PM.
        assertEquals(Arrays.asList("Average bedtime", "11:00 PM"), drawn(sleep.dataModels2).subList(0, 2));
    }
}
