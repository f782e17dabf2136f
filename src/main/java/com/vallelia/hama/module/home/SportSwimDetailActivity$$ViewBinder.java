/*
 * Connects the swim detail screen's annotated fields to their views and later releases them. bind
 * looks up each required view by resource id in the given source, casts it to the field's type and
 * stores it on the target. unbind sets the same eleven fields back to null. The quoted field names
 * serve only to describe the field in the error ButterKnife raises when a view is missing or has
 * the wrong type.
 */
package com.vallelia.hama.module.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class SportSwimDetailActivity$$ViewBinder<T extends SportSwimDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. Each result is cast and stored before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    // The scroll container is stored as a plain ViewGroup. The detail screen later reads its first
    // child as the content to capture for sharing.
    target.scrollView = (ViewGroup) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = (TextView) finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
    target.tvDuration = (TextView) finder.castView(view, R.id.tv_duration, "field 'tvDuration'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_swim_gesture, "field 'tvSwimGesture'");
    target.tvSwimGesture = (TextView) finder.castView(view, R.id.tv_swim_gesture, "field 'tvSwimGesture'");
    view = finder.findRequiredView(source, R.id.tv_swim_count, "field 'tvSwimCount'");
    target.tvSwimCount = (TextView) finder.castView(view, R.id.tv_swim_count, "field 'tvSwimCount'");
    view = finder.findRequiredView(source, R.id.tv_swim_pool, "field 'tvSwimPool'");
    target.tvSwimPool = (TextView) finder.castView(view, R.id.tv_swim_pool, "field 'tvSwimPool'");
    view = finder.findRequiredView(source, R.id.tv_cal, "field 'tvCal'");
    target.tvCal = (TextView) finder.castView(view, R.id.tv_cal, "field 'tvCal'");
    view = finder.findRequiredView(source, R.id.tv_avg_swolf, "field 'tvAvgSwolf'");
    target.tvAvgSwolf = (TextView) finder.castView(view, R.id.tv_avg_swolf, "field 'tvAvgSwolf'");
    view = finder.findRequiredView(source, R.id.tv_distance_unit, "field 'tv_distance_unit'");
    target.tv_distance_unit = (TextView) finder.castView(view, R.id.tv_distance_unit, "field 'tv_distance_unit'");
    view = finder.findRequiredView(source, R.id.recyclewView, "field 'recyclewView'");
    // The RecyclerView cast keeps the list-specific API available to the activity, which sets a
    // layout manager and adapter on it.
    target.recyclewView = (RecyclerView) finder.castView(view, R.id.recyclewView, "field 'recyclewView'");
  }

  @Override
  public void unbind(T target) {
    // After the fields are cleared, the target no longer holds references to views of a layout
    // that is being torn down. Any use of these fields after unbind sees null.
    target.scrollView = null;
    target.tvDistance = null;
    target.tvDuration = null;
    target.tvType = null;
    target.tvSwimGesture = null;
    target.tvSwimCount = null;
    target.tvSwimPool = null;
    target.tvCal = null;
    target.tvAvgSwolf = null;
    target.tv_distance_unit = null;
    target.recyclewView = null;
  }
}
