/*
 * Looks up each view of DeviceUpdateActivity by its resource id in the given source and stores it,
 * cast to its widget type, in the matching field of the target. unbind sets those same eleven
 * fields back to null. bind has to run before the activity reads any of these fields. Both methods
 * list the same fields, so a field added to one must be added to the other as well.
 */
package com.vallelia.hama.module.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class DeviceUpdateActivity$$ViewBinder<T extends DeviceUpdateActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails at bind time, naming the quoted field, when the id is absent from the
   * source, so no field is left silently null. castView then checks that the found view really is
   * the declared widget class.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for each lookup; only the cast result is kept on the target.
    view = finder.findRequiredView(source, R.id.update_btn, "field 'mUpdateBtn'");
    target.mUpdateBtn = (TextView) finder.castView(view, R.id.update_btn, "field 'mUpdateBtn'");
    view = finder.findRequiredView(source, R.id.tv_new_version_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_new_version_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_new_version, "field 'mIvUpdate'");
    target.mIvUpdate = (ImageView) finder.castView(view, R.id.iv_new_version, "field 'mIvUpdate'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mLayoutTop'");
    target.mLayoutTop = (LinearLayout) finder.castView(view, R.id.layout_top, "field 'mLayoutTop'");
    view = finder.findRequiredView(source, R.id.tv_new_version, "field 'mNewVersionTv'");
    target.mNewVersionTv = (TextView) finder.castView(view, R.id.tv_new_version, "field 'mNewVersionTv'");
    view = finder.findRequiredView(source, R.id.tv_update_content, "field 'mUpdateContentTv'");
    target.mUpdateContentTv = (TextView) finder.castView(view, R.id.tv_update_content, "field 'mUpdateContentTv'");
    view = finder.findRequiredView(source, R.id.iv_update_pb, "field 'mIvPb'");
    target.mIvPb = (ImageView) finder.castView(view, R.id.iv_update_pb, "field 'mIvPb'");
    view = finder.findRequiredView(source, R.id.layout_update_button, "field 'mLayoutUpdate'");
    target.mLayoutUpdate = (RelativeLayout) finder.castView(view, R.id.layout_update_button, "field 'mLayoutUpdate'");
    view = finder.findRequiredView(source, R.id.tv_update_progress, "field 'mUpdateProgressTv'");
    target.mUpdateProgressTv = (TextView) finder.castView(view, R.id.tv_update_progress, "field 'mUpdateProgressTv'");
    view = finder.findRequiredView(source, R.id.update_progress_pb, "field 'mUpdateProgressPb'");
    target.mUpdateProgressPb = (ProgressBar) finder.castView(view, R.id.update_progress_pb, "field 'mUpdateProgressPb'");
    view = finder.findRequiredView(source, R.id.update_surplus_ll, "field 'mUpdateSurplusLl'");
    target.mUpdateSurplusLl = (LinearLayout) finder.castView(view, R.id.update_surplus_ll, "field 'mUpdateSurplusLl'");
  }

  /**
   * Nulling the fields drops the activity's references to the views, so they can be released with
   * the layout. Any later use of these fields in the activity will find null.
   */
  @Override
  public void unbind(T target) {
    target.mUpdateBtn = null;
    target.mTvTitle = null;
    target.mIvUpdate = null;
    target.mLayoutTop = null;
    target.mNewVersionTv = null;
    target.mUpdateContentTv = null;
    target.mIvPb = null;
    target.mLayoutUpdate = null;
    target.mUpdateProgressTv = null;
    target.mUpdateProgressPb = null;
    target.mUpdateSurplusLl = null;
  }
}
