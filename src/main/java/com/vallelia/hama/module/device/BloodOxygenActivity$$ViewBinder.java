/*
 * Connects BloodOxygenActivity's toggle, time texts, time rows and layout containers to their
 * views in the layout. bind looks up each field's required view by id in source and casts it to
 * the field's type. unbind sets all eight fields back to null, so any use of them after unbinding
 * sees null.
 */
package com.vallelia.hama.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.hama.R;
import com.vallelia.hama.customview.ItemToggleLayout;

public class BloodOxygenActivity$$ViewBinder<T extends com.vallelia.hama.module.device.BloodOxygenActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Each id and field name is passed to both lookups so that a missing view or a wrong type
        // can be reported with the field it was meant for.
        target.mItemToggleLayout =
                (ItemToggleLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_blood_oxygen_toggle, "field 'mItemToggleLayout'"), R.id.item_blood_oxygen_toggle, "field 'mItemToggleLayout'");
        target.disturbModelIntroTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.disturb_model_intro_tv, "field 'disturbModelIntroTv'"), R.id.disturb_model_intro_tv, "field 'disturbModelIntroTv'");
        target.startTimesTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.start_times_tv, "field 'startTimesTv'"), R.id.start_times_tv, "field 'startTimesTv'");
        target.startTimeRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.start_time_rl, "field 'startTimeRl'"), R.id.start_time_rl, "field 'startTimeRl'");
        target.endTimesTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.end_times_tv, "field 'endTimesTv'"), R.id.end_times_tv, "field 'endTimesTv'");
        target.endTimeRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.end_time_rl, "field 'endTimeRl'"), R.id.end_time_rl, "field 'endTimeRl'");
        target.settingTimeLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.setting_time_ll, "field 'settingTimeLl'"), R.id.setting_time_ll, "field 'settingTimeLl'");
        target.mLayoutTimeSelection = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_time_selection, "field 'mLayoutTimeSelection'"), R.id.layout_time_selection, "field 'mLayoutTimeSelection'");
    }

    @Override
    public void unbind(T target) {
        // Drops the activity's references to the views bound above, in the same order.
        target.mItemToggleLayout = null;
        target.disturbModelIntroTv = null;
        target.startTimesTv = null;
        target.startTimeRl = null;
        target.endTimesTv = null;
        target.endTimeRl = null;
        target.settingTimeLl = null;
        target.mLayoutTimeSelection = null;
    }
}
