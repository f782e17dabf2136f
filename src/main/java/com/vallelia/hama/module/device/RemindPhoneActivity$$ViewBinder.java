/*
 * Copies seven views from the inflated layout into the matching fields of a RemindPhoneActivity,
 * and clears them again on unbind. bind runs the same two steps for each field: it looks the view
 * up by its id as a required view, then casts it to the field's declared type. The text passed
 * with each id only labels the field for error messages. unbind sets every field that bind filled
 * back to null, so the activity stops holding references to its views.
 */
package com.vallelia.hama.module.device;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class RemindPhoneActivity$$ViewBinder<T extends RemindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view variable is reused for every lookup; only the cast result is kept in the target
    // field.
    view = finder.findRequiredView(source, R.id.toggleLayout, "field 'toggleLayout'");
    target.toggleLayout = finder.castView(view, R.id.toggleLayout, "field 'toggleLayout'");
    view = finder.findRequiredView(source, R.id.phone_delay, "field 'phoneDelay'");
    target.phoneDelay = finder.castView(view, R.id.phone_delay, "field 'phoneDelay'");
    view = finder.findRequiredView(source, R.id.phone_remind_delay, "field 'phoneRemindDelay'");
    target.phoneRemindDelay = finder.castView(view, R.id.phone_remind_delay, "field 'phoneRemindDelay'");
    view = finder.findRequiredView(source, R.id.rl_progress_min_max, "field 'rlProgressMinMax'");
    target.rlProgressMinMax = finder.castView(view, R.id.rl_progress_min_max, "field 'rlProgressMinMax'");
    view = finder.findRequiredView(source, R.id.phone_ll, "field 'phoneLl'");
    target.phoneLl = finder.castView(view, R.id.phone_ll, "field 'phoneLl'");
    view = finder.findRequiredView(source, R.id.tv_alert_min, "field 'mTvAlertMin'");
    target.mTvAlertMin = finder.castView(view, R.id.tv_alert_min, "field 'mTvAlertMin'");
    view = finder.findRequiredView(source, R.id.tv_alert_max, "field 'mTvAlertMax'");
    target.mTvAlertMax = finder.castView(view, R.id.tv_alert_max, "field 'mTvAlertMax'");
  }

  @Override
  public void unbind(T target) {
    // These seven nulls mirror the seven assignments in bind; a field added to one method must be
    // added to the other.
    target.toggleLayout = null;
    target.phoneDelay = null;
    target.phoneRemindDelay = null;
    target.rlProgressMinMax = null;
    target.phoneLl = null;
    target.mTvAlertMin = null;
    target.mTvAlertMax = null;
  }
}
