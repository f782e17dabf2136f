/*
 * Binds each view field of SportDetailActivity to the layout view with its id, and clears those
 * fields again. bind looks up every id in the given source and casts typed fields to their
 * declared widget type. unbind sets the same fields back to null, so when a field is added or
 * removed both methods must change together.
 */
package com.vallelia.hama.module.muilsport;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class SportDetailActivity$$ViewBinder<T extends SportDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each assignment must read it straight after its own
    // findRequiredView call.
    View view;
    // Every view here is required: if the layout lacks any of these ids, bind fails instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_step, "field 'tvStep'");
    target.tvStep = finder.castView(view, R.id.tv_step, "field 'tvStep'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.tv_duration, "field 'tvDuration'");
    // The id and the field name differ here (tv_avg_speed feeds tvAvgPace). Renaming either side
    // means updating the id, the field and the quoted field name together.
    view = finder.findRequiredView(source, R.id.tv_avg_speed, "field 'tvAvgPace'");
    target.tvAvgPace = finder.castView(view, R.id.tv_avg_speed, "field 'tvAvgPace'");
    view = finder.findRequiredView(source, R.id.tv_speed, "field 'tv_speed'");
    target.tv_speed = finder.castView(view, R.id.tv_speed, "field 'tv_speed'");
    view = finder.findRequiredView(source, R.id.tv_distance_unit, "field 'tv_distance_unit'");
    target.tv_distance_unit = finder.castView(view, R.id.tv_distance_unit, "field 'tv_distance_unit'");
    view = finder.findRequiredView(source, R.id.tv_cal, "field 'tv_cal'");
    target.tv_cal = finder.castView(view, R.id.tv_cal, "field 'tv_cal'");
    view = finder.findRequiredView(source, R.id.avg_hr_tv, "field 'tvAvgHr'");
    target.tvAvgHr = finder.castView(view, R.id.avg_hr_tv, "field 'tvAvgHr'");
    view = finder.findRequiredView(source, R.id.tv_hot, "field 'tv_hot'");
    target.tv_hot = finder.castView(view, R.id.tv_hot, "field 'tv_hot'");
    view = finder.findRequiredView(source, R.id.tv_fat_burn, "field 'tv_fat_burn'");
    target.tv_fat_burn = finder.castView(view, R.id.tv_fat_burn, "field 'tv_fat_burn'");
    view = finder.findRequiredView(source, R.id.tv_oxgen, "field 'tv_oxgen'");
    target.tv_oxgen = finder.castView(view, R.id.tv_oxgen, "field 'tv_oxgen'");
    view = finder.findRequiredView(source, R.id.tv_no_oxgen, "field 'tv_no_oxgen'");
    target.tv_no_oxgen = finder.castView(view, R.id.tv_no_oxgen, "field 'tv_no_oxgen'");
    view = finder.findRequiredView(source, R.id.tv_limit, "field 'tv_limit'");
    target.tv_limit = finder.castView(view, R.id.tv_limit, "field 'tv_limit'");
    view = finder.findRequiredView(source, R.id.tv_speed_unit2, "field 'tvSpeedUnit2'");
    target.tvSpeedUnit2 = finder.castView(view, R.id.tv_speed_unit2, "field 'tvSpeedUnit2'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    // castView turns the found view into the field's own chart type, so the layout element with
    // this id must be that view class.
    view = finder.findRequiredView(source, R.id.histroyRecordHrChartView, "field 'histroyRecordHrChartView'");
    target.histroyRecordHrChartView = finder.castView(view, R.id.histroyRecordHrChartView, "field 'histroyRecordHrChartView'");
    // ll_hot, ll_no_oxgen, llButtom and llStep are declared as plain View, so the found view is
    // assigned directly without castView.
    view = finder.findRequiredView(source, R.id.ll_hot, "field 'll_hot'");
    target.ll_hot = view;
    view = finder.findRequiredView(source, R.id.ll_no_oxgen, "field 'll_no_oxgen'");
    target.ll_no_oxgen = view;
    view = finder.findRequiredView(source, R.id.recyclewView, "field 'recyclewView'");
    target.recyclewView = finder.castView(view, R.id.recyclewView, "field 'recyclewView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.sportHr, "field 'sportHr'");
    target.sportHr = finder.castView(view, R.id.sportHr, "field 'sportHr'");
    view = finder.findRequiredView(source, R.id.llButtom, "field 'llButtom'");
    target.llButtom = view;
    view = finder.findRequiredView(source, R.id.llStep, "field 'llStep'");
    target.llStep = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the target's references to its views. After this, code that
    // reads these fields gets null until bind runs again.
    target.tv_type = null;
    target.tvDistance = null;
    target.tvStep = null;
    target.tvDuration = null;
    target.tvAvgPace = null;
    target.tv_speed = null;
    target.tv_distance_unit = null;
    target.tv_cal = null;
    target.tvAvgHr = null;
    target.tv_hot = null;
    target.tv_fat_burn = null;
    target.tv_oxgen = null;
    target.tv_no_oxgen = null;
    target.tv_limit = null;
    target.tvSpeedUnit2 = null;
    target.ivType = null;
    target.histroyRecordHrChartView = null;
    target.ll_hot = null;
    target.ll_no_oxgen = null;
    target.recyclewView = null;
    target.scrollView = null;
    target.sportHr = null;
    target.llButtom = null;
    target.llStep = null;
  }
}
