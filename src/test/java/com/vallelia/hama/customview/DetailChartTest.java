/*
 * Renders a DetailViewPager with two weekly pages into a 700 by 300 bitmap using native graphics.
 * It then checks which page is current and samples the pixels of the bars. week builds one page
 * from daily values, one Dot per day, with a goal of 10000. The listener records the page the
 * pager reports, and the sampled positions follow from the slot width and vertical range given in
 * the test.
 */
package com.vallelia.hama.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.vallelia.hama.R;
import com.vallelia.hama.module.detail.PageTypeEnum;
import com.vallelia.hama.module.detail.WeekMonthYearEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailChartTest {

    /**
     * All dots go into a single series, the only list added to page.dots.
     */
    private static DetailChart.PageData week(String title, int... steps) {
        ArrayList<DetailChart.Dot> dots = new ArrayList<>();
        for (int i = 0; i < steps.length; i++) {
            DetailChart.Dot dot = new DetailChart.Dot();
            dot.data = steps[i];
            dot.date = "2024030" + (i + 1);
            dots.add(dot);
        }
        DetailChart.PageData page = new DetailChart.PageData();
        page.title = title;
        page.goal = "10000";
        page.dots = new ArrayList<>();
        page.dots.add(dots);
        return page;
    }

    @Test
    public void pagerShowsTheCurrentWeekWithOneBarPerDayAsTallAsItsValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As DetailFragment hands them over: the current week first, then the week before.
        List<DetailChart.PageData> pages = Arrays.asList(week("this week", 0, 0, 10000, 0, 0, 5000, 0),
                week("last week", 8000, 8000, 8000, 8000, 8000, 8000, 8000));
        DetailChart.PageData[] told = new DetailChart.PageData[1];
        DetailViewPager pager = new DetailViewPager(activity);
        activity.setContentView(pager);
        // The listener keeps only the data of the last page reported.
        pager.setListener((data, page) -> told[0] = data);
        pager.setDatas(pages, WeekMonthYearEnum.WEEK, PageTypeEnum.SPORT);
        pager.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 700, 300);

        assertSame(pages.get(0), told[0]);
        // The current week, first in the list, ends up as item 1 and is the page reported to the
        // listener.
        assertEquals(1, pager.getCurrentItem());
        Bitmap bitmap = Bitmap.createBitmap(700, 300, Bitmap.Config.ARGB_8888);
        pager.draw(new Canvas(bitmap));

        // 7 slots of (700 - 16) / 7 px from x = 8; bars from y = 32 (the largest value) to y = 280.
        int bar = activity.getResources().getColor(R.color.detail_chart_series1);
        // 684 is 700 minus 16 px of padding, so each slot is about 97.7 px; bars are sampled at
        // slot centres, so day3 is 8 + 2.5 * 97.7, about 252.
        float slot = 684 / 7f;
        int day1 = (int) (8 + 0.5f * slot);
        int day3 = (int) (8 + 2.5f * slot);
        int day6 = (int) (8 + 5.5f * slot);
        // The 10000 day is the largest value, so its bar spans y 32 to 280 and y 60 lies inside
        // it.
        assertEquals(bar, bitmap.getPixel(day3, 60));
        // The 5000 day reaches halfway up the 248 px range, to about y 156 (280 - 124), so y 250
        // is inside its bar and y 120 above it.
        assertEquals(bar, bitmap.getPixel(day6, 250));
        assertNotEquals(bar, bitmap.getPixel(day6, 120));
        // Day 1 is zero, so there is no bar even at y 250.
        assertNotEquals(bar, bitmap.getPixel(day1, 250));
    }
}
