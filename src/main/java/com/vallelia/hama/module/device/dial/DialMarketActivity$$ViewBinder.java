/*
 * Looks up the dial market activity's progress bar, dial grid and no-data label in the source view
 * and assigns them to the target's fields, then clears those fields again on unbind.
 */
package com.vallelia.hama.module.device.dial;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class DialMarketActivity$$ViewBinder<T extends com.vallelia.hama.module.device.dial.DialMarketActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView uses the description string in its error, so a layout missing any of these
    // ids makes binding fail instead of leaving a field null.
    view = (View) finder.findRequiredView(source, R.id.market_progressbar, "field 'market_progressbar'");
    target.market_progressbar = (ProgressBar) finder.castView(view, R.id.market_progressbar, "field 'market_progressbar'");
    view = (View) finder.findRequiredView(source, R.id.market_recyclerView, "field 'cloudRecyclerView'");
    target.cloudRecyclerView = (RecyclerView) finder.castView(view, R.id.market_recyclerView, "field 'cloudRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = (TextView) finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the bound views once it is unbound.
    target.market_progressbar = null;
    target.cloudRecyclerView = null;
    target.tvNoData = null;
  }
}
