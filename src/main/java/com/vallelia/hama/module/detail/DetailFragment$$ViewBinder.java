/*
 * Connects the detail screen's layout to DetailFragment. The bind method looks up five views by
 * id, casts each to the type of its field and stores it on the fragment. It also routes taps on
 * the chart-type icon to onViewClicked. The unbind method clears those five view fields.
 */
package com.vallelia.hama.module.detail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;
import com.vallelia.hama.customview.DetailViewPager;
import com.vallelia.hama.customview.RgSleepOxgen;
import com.vallelia.hama.customview.SlidingTabLayout;

public class DetailFragment$$ViewBinder<T extends DetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart_container, "field 'chartContainer'");
    target.chartContainer = finder.castView(view, R.id.chart_container, "field 'chartContainer'");
    view = finder.findRequiredView(source, R.id.chart_type_tv, "field 'chartTypeTv'");
    target.chartTypeTv = finder.castView(view, R.id.chart_type_tv, "field 'chartTypeTv'");
    view = finder.findRequiredView(source, R.id.bottomViewPager, "field 'mBottomViewPager'");
    target.mBottomViewPager = finder.castView(view, R.id.bottomViewPager, "field 'mBottomViewPager'");
    view = finder.findRequiredView(source, R.id.details_change_item, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.details_change_item, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.rg_sleep_oxgen, "field 'rg_sleep_oxgen'");
    target.rg_sleep_oxgen = finder.castView(view, R.id.rg_sleep_oxgen, "field 'rg_sleep_oxgen'");
    view = finder.findRequiredView(source, R.id.chart_type_iv, "method 'onViewClicked'");
    // This listener drops a quick repeat tap until the current tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.chartContainer = null;
    target.chartTypeTv = null;
    target.mBottomViewPager = null;
    target.tabLayout = null;
    target.rg_sleep_oxgen = null;
  }
}
