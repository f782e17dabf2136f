/*
 * Holds one LinearLayout strip inside the scroll view; setViewPager fills it with one TextView per
 * TabBean and adds a page-change listener to the pager. Clicks drive the pager, and the pager's
 * onPageSelected drives select. select recolours every tab and scrolls the chosen one into view,
 * so a click and a swipe end in the same state.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.hama.R;
import com.vallelia.hama.module.detail.TabBean;

import java.util.List;

/**
 * Row of tab titles over a ViewPager: a tap shows that page, and the title of the page shown is
 * highlighted.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager, FragmentManager fragmentManager, List<TabBean> tabs) {
        this.viewPager = viewPager;
        tabStrip.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(v -> this.viewPager.setCurrentItem(position));
            // Width 0 with weight 1 gives every tab an equal share; with fillViewport the strip
            // spans at least the scroll view's width.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Removing first keeps the listener registered only once when setViewPager is called again
        // on the same pager.
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        // Colours the tab for the page already showing, since adding the listener fires no page
        // change.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setTextColor(getResources().getColor(i == position ? R.color.tab_selected : R.color.tab_normal));
        }
        // A pager position past the last tab leaves every tab unselected and skips the scroll.
        if (position < tabStrip.getChildCount()) {
            smoothScrollTo(tabStrip.getChildAt(position).getLeft(), 0);
        }
    }
}
