package com.vallelia.hama.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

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
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailChartTest {

    @Test
    public void drawsOneBarPerDayAsTallAsItsValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] steps = {0, 0, 10000, 0, 0, 5000, 0};
        ArrayList<DetailChart.Dot> week = new ArrayList<>();
        for (int i = 0; i < steps.length; i++) {
            DetailChart.Dot dot = new DetailChart.Dot();
            dot.data = steps[i];
            dot.date = "2024030" + (i + 1);
            week.add(dot);
        }
        DetailChart.PageData page = new DetailChart.PageData();
        page.title = "03/01-03/07";
        page.goal = "10000";
        page.dots = new ArrayList<>();
        page.dots.add(week);

        DetailChart chart = new DetailChart(activity);
        chart.setDatas(Collections.singletonList(page), WeekMonthYearEnum.WEEK, PageTypeEnum.SPORT);
        chart.setSelecteIndex(0);
        chart.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 700, 300);
        Bitmap bitmap = Bitmap.createBitmap(700, 300, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));

        // 7 slots of (700 - 16) / 7 px from x = 8; bars from y = 32 (the largest value) to y = 280.
        int bar = activity.getResources().getColor(R.color.detail_chart_series1);
        float slot = 684 / 7f;
        int day3 = (int) (8 + 2.5f * slot);
        int day6 = (int) (8 + 5.5f * slot);
        int day1 = (int) (8 + 0.5f * slot);
        assertEquals(bar, bitmap.getPixel(day3, 60));
        assertEquals(bar, bitmap.getPixel(day6, 250));
        assertNotEquals(bar, bitmap.getPixel(day6, 120));
        assertNotEquals(bar, bitmap.getPixel(day1, 250));
    }
}
