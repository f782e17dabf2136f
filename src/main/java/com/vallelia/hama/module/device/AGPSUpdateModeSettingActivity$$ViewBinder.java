/*
 * Wires AGPSUpdateModeSettingActivity's list view and tips text to their layout views. bind finds
 * each required view by id in source and casts it into the target field, and unbind clears both
 * fields to null so the activity no longer holds the views.
 */
package com.vallelia.hama.module.device;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class AGPSUpdateModeSettingActivity$$ViewBinder<T extends com.vallelia.hama.module.device.AGPSUpdateModeSettingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        target.auto_detect_lv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.auto_detect_lv, "field 'auto_detect_lv'"), R.id.auto_detect_lv, "field 'auto_detect_lv'");
        target.mTvTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'"), R.id.tv_tips, "field 'mTvTips'");
    }

    @Override
    public void unbind(T target) {
        target.auto_detect_lv = null;
        target.mTvTips = null;
    }
}
