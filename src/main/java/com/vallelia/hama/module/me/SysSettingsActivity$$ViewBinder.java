/*
 * Binds the settings screen's views to the fields of a SysSettingsActivity and sends their clicks
 * to its single onViewClicked handler. bind looks each view up by resource id in source through
 * the ButterKnife Finder, casts it to the field's type and stores it on the target. Nine of the
 * thirteen views also get a debouncing click listener that forwards to onViewClicked. The other
 * four are display-only: the SDK version row, the sync progress text, the sync overlay and the
 * progress bar. unbind nulls the same thirteen fields, so it should be paired with a prior bind on
 * the same target.
 */
package com.vallelia.hama.module.me;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;
import com.vallelia.hama.customview.ItemLableValue;

/**
 * The type bound T extends SysSettingsActivity, so the same binder also serves a subclass of the
 * activity.
 */
public class SysSettingsActivity$$ViewBinder<T extends SysSettingsActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when R.id.unit_set is absent from
        // source, and the description string only names the field and method in that failure
        // message.
        view = (View) finder.findRequiredView(source, R.id.unit_set, "field 'unitSet' and method 'onViewClicked'");
        target.unitSet = (ItemLableValue) finder.castView(view, R.id.unit_set, "field 'unitSet'");
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread
        // re-enables it, so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // Every listener calls the same method with the clicked view, and the activity
                // picks the action by switching on v.getId().
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.week_start, "field 'weekStart' and method 'onViewClicked'");
        target.weekStart = (ItemLableValue) finder.castView(view, R.id.week_start, "field 'weekStart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.device_update_setting, "field 'deviceUpdateSetting' and method 'onViewClicked'");
        target.deviceUpdateSetting = (ItemLableValue) finder.castView(view, R.id.device_update_setting, "field 'deviceUpdateSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only row: no listener is attached because this id is not in the activity's
        // @OnClick list.
        view = (View) finder.findRequiredView(source, R.id.device_sdk_version, "field 'deviceSdkVersion'");
        target.deviceSdkVersion = (ItemLableValue) finder.castView(view, R.id.device_sdk_version, "field 'deviceSdkVersion'");
        view = (View) finder.findRequiredView(source, R.id.log, "field 'log' and method 'onViewClicked'");
        target.log = (ItemLableValue) finder.castView(view, R.id.log, "field 'log'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_agreements, "field 'userAgreements' and method 'onViewClicked'");
        target.userAgreements = (ItemLableValue) finder.castView(view, R.id.user_agreements, "field 'userAgreements'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.privacy_policy, "field 'privacyPolicy' and method 'onViewClicked'");
        target.privacyPolicy = (ItemLableValue) finder.castView(view, R.id.privacy_policy, "field 'privacyPolicy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btnSingOut, "field 'btnSingOut' and method 'onViewClicked'");
        target.btnSingOut = (Button) finder.castView(view, R.id.btnSingOut, "field 'btnSingOut'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The progress text and the overlay below get no listeners; the activity only changes
        // their text and visibility during a backup.
        view = (View) finder.findRequiredView(source, R.id.tvSynchroProgress, "field 'tvSynchroProgress'");
        target.tvSynchroProgress = (TextView) finder.castView(view, R.id.tvSynchroProgress, "field 'tvSynchroProgress'");
        view = (View) finder.findRequiredView(source, R.id.rlSyncho, "field 'rlSyncho'");
        target.rlSyncho = (RelativeLayout) finder.castView(view, R.id.rlSyncho, "field 'rlSyncho'");
        view = (View) finder.findRequiredView(source, R.id.ilv_account_management, "field 'mIlvAccountManagement' and method 'onViewClicked'");
        target.mIlvAccountManagement = (ItemLableValue) finder.castView(view, R.id.ilv_account_management, "field 'mIlvAccountManagement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ilv_clear_data, "field 'mIlvClearData' and method 'onViewClicked'");
        target.mIlvClearData = (ItemLableValue) finder.castView(view, R.id.ilv_clear_data, "field 'mIlvClearData'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The progress bar is shown by the activity while local data is being cleared.
        view = (View) finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'");
        target.mProgressbar = (ProgressBar) finder.castView(view, R.id.progressbar, "field 'mProgressbar'");
    }

    /**
     * Only the field references are cleared; the listeners set in bind stay on the views. Any use
     * of these fields after unbind dereferences null.
     */
    public void unbind(T target) {
        target.unitSet = null;
        target.weekStart = null;
        target.deviceUpdateSetting = null;
        target.deviceSdkVersion = null;
        target.log = null;
        target.userAgreements = null;
        target.privacyPolicy = null;
        target.btnSingOut = null;
        target.tvSynchroProgress = null;
        target.rlSyncho = null;
        target.mIlvAccountManagement = null;
        target.mIlvClearData = null;
        target.mProgressbar = null;
    }
}
