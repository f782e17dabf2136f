/*
 * Builds one DetailChart per entry of the data list, each handed the same list, period and page
 * type, and wraps them in a CirclePagerAdapter. It opens on the last page. The first display and
 * every later page change both go through notifyPage, which turns a pager position into a list
 * index counted back from the end before telling the PageListener.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.hama.R;
import com.vallelia.hama.module.detail.PageTypeEnum;
import com.vallelia.hama.module.detail.WeekMonthYearEnum;
import com.vallelia.hama.module.detail.adapter.CirclePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of DetailChart pages. The list given to setDatas starts with the current period, which is
 * shown on the last (rightmost) page so that swiping right goes back in time. The PageListener is
 * told which page is shown.
 */
public class DetailViewPager extends ViewPager {

    /**
     * Kept so notifyPage can look up the entry for a position; null until setDatas, and setDatas
     * may also store null.
     */
    private List<DetailChart.PageData> datas;
    private PageListener listener;

    public DetailViewPager(Context context) {
        this(context, null);
    }

    public DetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyPage(position);
            }
        });
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    public void setDatas(List<DetailChart.PageData> datas, WeekMonthYearEnum period, PageTypeEnum pageType) {
        this.datas = datas;
        List<View> views = new ArrayList<>();
        for (int i = 0; datas != null && i < datas.size(); i++) {
            DetailChart chart = new DetailChart(getContext());
            chart.setId(R.id.detailChart);
            chart.setDatas(datas, period, pageType);
            views.add(chart);
        }
        setAdapter(new CirclePagerAdapter(views));
        // The last position holds the current period, and false jumps there without a scroll
        // animation. For an empty or null list the position is -1, which notifyPage below ignores.
        setCurrentItem(views.size() - 1, false);
        notifyPage(views.size() - 1);
    }

    private void notifyPage(int position) {
        if (listener != null && datas != null && position >= 0 && position < datas.size()) {
            // Reverses the position: with 5 entries, position 4 gives index 0 (the current period)
            // and position 0 gives index 4.
            int index = datas.size() - 1 - position;
            listener.onPageSelected(datas.get(index), index);
        }
    }

    public interface PageListener {
        /**
         * @param page index of data in the list, 0 being the current period
         */
        void onPageSelected(DetailChart.PageData data, int page);
    }
}
