/*
 * Connects the indoor-run screen's layout views to the fields of RunInDoorActivity. bind looks up
 * each of 29 views by resource id in the given source, casts it to the field's declared type and
 * assigns it. unbind sets the same 29 fields back to null. bind has to run before any of these
 * fields is read, and after unbind the activity no longer holds references to the views.
 */
package com.vallelia.hama.module.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.hama.R;
import com.vallelia.hama.customview.HistroyRecordHrChartView;
import com.vallelia.hama.customview.SportHrFrament;

/**
 * The type bound lets RunInDoorActivity or any subclass be bound. Fields are assigned directly, so
 * they must stay non-private, which matches their package-level declarations.
 */
public class RunInDoorActivity$$ViewBinder<T extends RunInDoorActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Every lookup goes through findRequiredView, so a missing id fails here with an exception
   * naming the field from the quoted description rather than leaving a null field. castView then
   * fails the same way if the view is not of the field's type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T activity, Object source)
  {
    // This must resolve to a ViewGroup because shot() reads its first child and walks that child's
    // children.
    activity.scrollView = ((ViewGroup)finder.castView((View)finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'"));
    // spaceTop, ll_hot and ll_no_oxgen are declared as plain View, so they skip castView and only
    // the lookup itself can fail.
    activity.spaceTop = ((View)finder.findRequiredView(source, R.id.space_top, "field 'spaceTop'"));
    activity.tvDistance = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'"), R.id.tv_distance, "field 'tvDistance'"));
    activity.tvStep = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_step, "field 'tvStep'"), R.id.tv_step, "field 'tvStep'"));
    activity.tvDuration = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'"), R.id.tv_duration, "field 'tvDuration'"));
    activity.tvType = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'"));
    activity.tvSpeed = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed'"), R.id.tv_speed, "field 'tvSpeed'"));
    activity.tvSpace = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_space, "field 'tvSpace'"), R.id.tv_space, "field 'tvSpace'"));
    activity.tvCal = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_cal, "field 'tvCal'"), R.id.tv_cal, "field 'tvCal'"));
    // The field name and the id differ here. The id drives the lookup and the quoted name only
    // appears in error text, so renaming one does not require renaming the other.
    activity.tvAvgHr = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.avg_hr_tv, "field 'tvAvgHr'"), R.id.avg_hr_tv, "field 'tvAvgHr'"));
    activity.tv_hot = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_hot, "field 'tv_hot'"), R.id.tv_hot, "field 'tv_hot'"));
    activity.tv_fat_burn = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_fat_burn, "field 'tv_fat_burn'"), R.id.tv_fat_burn, "field 'tv_fat_burn'"));
    activity.tv_oxgen = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_oxgen, "field 'tv_oxgen'"), R.id.tv_oxgen, "field 'tv_oxgen'"));
    activity.tv_no_oxgen = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_no_oxgen, "field 'tv_no_oxgen'"), R.id.tv_no_oxgen, "field 'tv_no_oxgen'"));
    activity.tv_limit = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_limit, "field 'tv_limit'"), R.id.tv_limit, "field 'tv_limit'"));
    activity.tv_distance_unit = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_distance_unit, "field 'tv_distance_unit'"), R.id.tv_distance_unit, "field 'tv_distance_unit'"));
    activity.tv_speed_unit2 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_speed_unit2, "field 'tv_speed_unit2'"), R.id.tv_speed_unit2, "field 'tv_speed_unit2'"));
    activity.tv_space_unit2 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_space_unit2, "field 'tv_space_unit2'"), R.id.tv_space_unit2, "field 'tv_space_unit2'"));
    activity.ivType = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_type, "field 'ivType'"), R.id.iv_type, "field 'ivType'"));
    // The chart view is cast to the custom chart class; initData later calls initDatas on it, so a
    // different view type under this id fails at bind time.
    activity.chartView = ((HistroyRecordHrChartView)finder.castView((View)finder.findRequiredView(source, R.id.histroyRecordHrChartView, "field 'chartView'"), R.id.histroyRecordHrChartView, "field 'chartView'"));
    activity.pb_hot = ((ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.pb_hot, "field 'pb_hot'"), R.id.pb_hot, "field 'pb_hot'"));
    activity.pb_fat_burn = ((ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.pb_fat_burn, "field 'pb_fat_burn'"), R.id.pb_fat_burn, "field 'pb_fat_burn'"));
    activity.pb_oxgen = ((ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.pb_oxgen, "field 'pb_oxgen'"), R.id.pb_oxgen, "field 'pb_oxgen'"));
    activity.pb_no_oxgen = ((ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.pb_no_oxgen, "field 'pb_no_oxgen'"), R.id.pb_no_oxgen, "field 'pb_no_oxgen'"));
    activity.pb_limit = ((ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.pb_limit, "field 'pb_limit'"), R.id.pb_limit, "field 'pb_limit'"));
    activity.ll_hot = ((View)finder.findRequiredView(source, R.id.ll_hot, "field 'll_hot'"));
    activity.ll_no_oxgen = ((View)finder.findRequiredView(source, R.id.ll_no_oxgen, "field 'll_no_oxgen'"));
    activity.tv_cal_unit = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_cal_unit, "field 'tv_cal_unit'"), R.id.tv_cal_unit, "field 'tv_cal_unit'"));
    // sportHr is declared at the end of the activity but is bound here with the rest.
    // getSportTypeTime checks it for null before use.
    activity.sportHr = ((SportHrFrament)finder.castView((View)finder.findRequiredView(source, R.id.sportHr, "field 'sportHr'"), R.id.sportHr, "field 'sportHr'"));
  }
  
  /**
   * Clears the same fields bind filled, one for one. A field added to bind should also be added
   * here, or that view stays referenced after unbinding.
   */
  @Override
  public void unbind(T activity)
  {
    activity.scrollView = null;
    activity.spaceTop = null;
    activity.tvDistance = null;
    activity.tvStep = null;
    activity.tvDuration = null;
    activity.tvType = null;
    activity.tvSpeed = null;
    activity.tvSpace = null;
    activity.tvCal = null;
    activity.tvAvgHr = null;
    activity.tv_hot = null;
    activity.tv_fat_burn = null;
    activity.tv_oxgen = null;
    activity.tv_no_oxgen = null;
    activity.tv_limit = null;
    activity.tv_distance_unit = null;
    activity.tv_speed_unit2 = null;
    activity.tv_space_unit2 = null;
    activity.ivType = null;
    activity.chartView = null;
    activity.pb_hot = null;
    activity.pb_fat_burn = null;
    activity.pb_oxgen = null;
    activity.pb_no_oxgen = null;
    activity.pb_limit = null;
    activity.ll_hot = null;
    activity.ll_no_oxgen = null;
    activity.tv_cal_unit = null;
    activity.sportHr = null;
  }
}
