/*
 * Copies views from an inflated layout into the matching fields of a RemindWalkActivity and clears
 * them again. In bind, each view is looked up by resource id and then cast to the field's declared
 * type, with the field name passed as the error text. In unbind, every field that bind assigned is
 * set back to null, so both methods must list the same fields.
 */
package com.vallelia.hama.module.device;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class RemindWalkActivity$$ViewBinder<T extends RemindWalkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking any of these ids makes bind fail before the
    // remaining fields are assigned.
    view = finder.findRequiredView(source, R.id.itl_reminder_walk, "field 'remindSportSwitch'");
    // castView converts the plain View to the target field's type, so an id pointing at a view of
    // another class fails here rather than later in the activity.
    target.remindSportSwitch = finder.castView(view, R.id.itl_reminder_walk, "field 'remindSportSwitch'");
    view = finder.findRequiredView(source, R.id.seekbarValue, "field 'seekbarValue'");
    target.seekbarValue = finder.castView(view, R.id.seekbarValue, "field 'seekbarValue'");
    view = finder.findRequiredView(source, R.id.remind_sport_interval, "field 'remindSportInterval'");
    target.remindSportInterval = finder.castView(view, R.id.remind_sport_interval, "field 'remindSportInterval'");
    view = finder.findRequiredView(source, R.id.remind_sport_start, "field 'remindSportStart'");
    target.remindSportStart = finder.castView(view, R.id.remind_sport_start, "field 'remindSportStart'");
    view = finder.findRequiredView(source, R.id.remind_sport_end, "field 'remindSportEnd'");
    target.remindSportEnd = finder.castView(view, R.id.remind_sport_end, "field 'remindSportEnd'");
    view = finder.findRequiredView(source, R.id.remind_sport_rl, "field 'remindSportRl'");
    target.remindSportRl = finder.castView(view, R.id.remind_sport_rl, "field 'remindSportRl'");
    view = finder.findRequiredView(source, R.id.week_day, "field 'weekDay'");
    target.weekDay = finder.castView(view, R.id.week_day, "field 'weekDay'");
    view = finder.findRequiredView(source, R.id.remind_sport_set_ll, "field 'remindSportSetLl'");
    target.remindSportSetLl = finder.castView(view, R.id.remind_sport_set_ll, "field 'remindSportSetLl'");
  }

  @Override
  public void unbind(T target) {
    // Nulling all eight fields drops the activity's references to the view tree once it is
    // unbound.
    target.remindSportSwitch = null;
    target.seekbarValue = null;
    target.remindSportInterval = null;
    target.remindSportStart = null;
    target.remindSportEnd = null;
    target.remindSportRl = null;
    target.weekDay = null;
    target.remindSportSetLl = null;
  }
}
