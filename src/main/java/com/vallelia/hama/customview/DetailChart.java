/*
 * setDatas stores the page list, period and page type without redrawing; setSelecteIndex then
 * picks one page and invalidates, so setDatas has to come first or the page stays null and nothing
 * is drawn. onDraw scales every bar against one maximum taken over all series, the goal and
 * lineValue. It places the bars of the same day side by side in one slot, draws the goal and
 * reference lines at their heights, and labels the slots from the first series' dates. Series
 * colours rotate by page type, so different page types start with different colours.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.hama.R;
import com.vallelia.hama.module.detail.PageTypeEnum;
import com.vallelia.hama.module.detail.WeekMonthYearEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart of one week, month or year page: one bar group per day (or month), one bar per series
 * of PageData.dots, scaled to the largest value, the goal and the reference line. The page title
 * is drawn at the top left, the names in symbols at the top right and the days or months
 * under the bars. DetailViewPager hands every chart the whole page list; setSelecteIndex picks
 * the page (0 = the current period).
 */
public class DetailChart extends View {

    /**
     * Colours repeat when there are more than three series.
     */
    private static final int[] SERIES_COLORS = {R.color.detail_chart_series1, R.color.detail_chart_series2, R.color.detail_chart_series3};

    private List<PageData> pages;
    private WeekMonthYearEnum period = WeekMonthYearEnum.WEEK;
    private PageTypeEnum pageType = PageTypeEnum.SPORT;
    private PageData page;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float density;

    public DetailChart(Context context) {
        this(context, null);
    }

    public DetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(getResources().getColor(R.color.detail_chart_text));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(getResources().getColor(R.color.detail_chart_line));
        linePaint.setStrokeWidth(density);
    }

    void setDatas(List<PageData> pages, WeekMonthYearEnum period, PageTypeEnum pageType) {
        this.pages = pages;
        this.period = period;
        this.pageType = pageType;
    }

    public void setSelecteIndex(int index) {
        // An index outside the list, or no list at all, clears the page so onDraw draws nothing.
        page = pages != null && index >= 0 && index < pages.size() ? pages.get(index) : null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (page == null) {
            return;
        }
        // Leaves space above for the title and symbols and below for the date labels.
        float top = 32 * density;
        float bottom = getHeight() - 20 * density;
        float left = 8 * density;
        float width = getWidth() - 2 * left;
        if (page.title != null) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(page.title, left, 16 * density, textPaint);
        }
        drawSymbols(canvas, left + width);
        canvas.drawLine(left, bottom, left + width, bottom, linePaint);

        List<ArrayList<Dot>> series = new ArrayList<>();
        int count = 0;
        // The maximum starts from the goal and the reference line so both stay on the chart even
        // when they are above every bar; a goal that is not a number counts as 0.
        float max = Math.max(page.lineValue, parse(page.goal));
        if (page.dots != null) {
            for (ArrayList<Dot> dots : page.dots) {
                // Null series are skipped and take neither a colour nor a bar position.
                if (dots == null) {
                    continue;
                }
                series.add(dots);
                // The slot count follows the longest series; shorter series simply end early.
                count = Math.max(count, dots.size());
                for (Dot dot : dots) {
                    max = Math.max(max, dot.data);
                }
            }
        }
        // With no dots in any series, the title, symbols and base line are drawn but no bars or
        // lines.
        if (count == 0) {
            return;
        }
        if (max <= 0) {
            // When every value is zero or less, a maximum of 1 avoids dividing by zero and the
            // bars get no height.
            max = 1;
        }
        float chartHeight = bottom - top;
        float slot = width / count;
        // The bars of one slot share 60% of it, leaving 20% on each side: with a 50 px slot and 2
        // series each bar is 15 px wide, the first 10 px into the slot and the second at 25 px.
        float barWidth = slot * 0.6f / series.size();
        for (int s = 0; s < series.size(); s++) {
            // Offsetting by the page type's ordinal makes series 0 of the second page type use the
            // second colour, and so on.
            barPaint.setColor(getResources().getColor(SERIES_COLORS[(s + pageType.ordinal()) % SERIES_COLORS.length]));
            ArrayList<Dot> dots = series.get(s);
            for (int i = 0; i < dots.size(); i++) {
                float x = left + i * slot + slot * 0.2f + s * barWidth;
                // A bar's height is its value's share of max: data 30 against max 60 fills half
                // the chart height.
                canvas.drawRect(x, bottom - dots.get(i).data / max * chartHeight, x + barWidth, bottom, barPaint);
            }
        }
        float goal = parse(page.goal);
        if (goal > 0) {
            canvas.drawLine(left, bottom - goal / max * chartHeight, left + width, bottom - goal / max * chartHeight, linePaint);
        }
        if (page.lineValue > 0) {
            float y = bottom - page.lineValue / max * chartHeight;
            canvas.drawLine(left, y, left + width, y, linePaint);
        }
        // series.get(0) exists because count > 0 needs at least one non-null series; the labels
        // come from it, so if it is shorter than another series the later slots stay unlabelled.
        drawLabels(canvas, series.get(0), left, slot);
    }

    /**
     * Day of month under each bar of a week, every fifth day of a month, the month of a year.
     */
    private void drawLabels(Canvas canvas, ArrayList<Dot> dots, float left, float slot) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Month pages label every fifth dot starting with the first (indexes 0, 5, 10, ...); other
        // pages label every slot.
        int step = period == WeekMonthYearEnum.MONTH ? 5 : 1;
        for (int i = 0; i < dots.size(); i += step) {
            String date = dots.get(i).date;
            if (date != null && date.length() >= 2) {
                // The last two characters are dd of yyyyMMdd or MM of yyyyMM; dates shorter than
                // two characters are skipped.
                canvas.drawText(date.substring(date.length() - 2), left + (i + 0.5f) * slot, getHeight() - 6 * density, textPaint);
            }
        }
    }

    private void drawSymbols(Canvas canvas, float right) {
        if (page.symbols == null || page.symbols.length == 0) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Joined with " / " and right-aligned to the chart's right edge on the title line.
        canvas.drawText(TextUtils.join(" / ", page.symbols), right, 16 * density, textPaint);
    }

    /**
     * Null or non-numeric text gives 0, so a missing goal draws no goal line and does not change
     * the scale.
     */
    private static float parse(String number) {
        try {
            return number == null ? 0 : Float.parseFloat(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * One chart page: dots holds one list per series, a Dot per day (or month).
     */
    public static class PageData {
        public String title;
        public String allTitle;
        /**
         * Kept as text and parsed each time the chart is drawn.
         */
        public String goal;
        public String[] datas;
        public String[] symbols;
        /**
         * Drawn as a horizontal reference line; 0 or less draws no line.
         */
        public int lineValue;
        public WeekMonthYearEnum type;
        public ArrayList<ArrayList<Dot>> dots;
    }

    public static class Dot {
        /**
         * Bar height, in the same unit as goal and lineValue.
         */
        public int data;
        /**
         * yyyyMMdd, or yyyyMM on a year page.
         */
        public String date;
    }
}
