/*
 * Wires fourteen views of the dial settings layout into the matching fields of
 * CloudDialSetActivity and clears them again. bind resolves each id from source through the finder
 * and casts the view to the field's declared type. unbind nulls the same fields so the activity
 * holds no view references after unbinding. The two methods must list the same fields, and every
 * id must exist in the layout, or binding stops with an error.
 */
package com.vallelia.hama.module.device.dial;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

/**
 * T is bounded to CloudDialSetActivity so the binder can assign that activity's package-private
 * view fields directly.
 */
public class CloudDialSetActivity$$ViewBinder<T extends com.vallelia.hama.module.device.dial.CloudDialSetActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each lookup overwrites it before the cast reads it.
    View view;
    // findRequiredView fails with an error instead of returning null when the id is not in source;
    // the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    // castView converts the found view to the field's type; a layout view of another class fails
    // here and is reported with the same field text.
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.more_dial_progress, "field 'more_dial_progress'");
    target.more_dial_progress = finder.castView(view, R.id.more_dial_progress, "field 'more_dial_progress'");
    view = finder.findRequiredView(source, R.id.tv_default_dial, "field 'tvDefaultDial'");
    target.tvDefaultDial = finder.castView(view, R.id.tv_default_dial, "field 'tvDefaultDial'");
    view = finder.findRequiredView(source, R.id.default_rv, "field 'defaultRecyclerView'");
    target.defaultRecyclerView = finder.castView(view, R.id.default_rv, "field 'defaultRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_wallpaper_title, "field 'tvWallpaperTitle'");
    target.tvWallpaperTitle = finder.castView(view, R.id.tv_wallpaper_title, "field 'tvWallpaperTitle'");
    view = finder.findRequiredView(source, R.id.rl_wallpaper, "field 'rlWallpaper'");
    target.rlWallpaper = finder.castView(view, R.id.rl_wallpaper, "field 'rlWallpaper'");
    view = finder.findRequiredView(source, R.id.iv_wallpaper, "field 'ivWallpaper'");
    target.ivWallpaper = finder.castView(view, R.id.iv_wallpaper, "field 'ivWallpaper'");
    view = finder.findRequiredView(source, R.id.iv_wallpaper_selected, "field 'ivWallpaperSelected'");
    target.ivWallpaperSelected = finder.castView(view, R.id.iv_wallpaper_selected, "field 'ivWallpaperSelected'");
    view = finder.findRequiredView(source, R.id.tv_cloud_dial_title, "field 'tvCloudDialTitle'");
    target.tvCloudDialTitle = finder.castView(view, R.id.tv_cloud_dial_title, "field 'tvCloudDialTitle'");
    view = finder.findRequiredView(source, R.id.rl_cloud_dial, "field 'rlCloudDial'");
    target.rlCloudDial = finder.castView(view, R.id.rl_cloud_dial, "field 'rlCloudDial'");
    view = finder.findRequiredView(source, R.id.iv_cloud, "field 'ivCloud'");
    target.ivCloud = finder.castView(view, R.id.iv_cloud, "field 'ivCloud'");
    view = finder.findRequiredView(source, R.id.iv_cloud_selected, "field 'ivCloudSelected'");
    target.ivCloudSelected = finder.castView(view, R.id.iv_cloud_selected, "field 'ivCloudSelected'");
    view = finder.findRequiredView(source, R.id.iv_cloud_delete, "field 'ivCloudDelete'");
    target.ivCloudDelete = finder.castView(view, R.id.iv_cloud_delete, "field 'ivCloudDelete'");
    view = finder.findRequiredView(source, R.id.ll_cloud_delete, "field 'llCloudDelete'");
    target.llCloudDelete = finder.castView(view, R.id.ll_cloud_delete, "field 'llCloudDelete'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is nulled here, in the same order, so a field added to bind
    // needs a matching line here.
    target.llContent = null;
    target.more_dial_progress = null;
    target.tvDefaultDial = null;
    target.defaultRecyclerView = null;
    target.tvWallpaperTitle = null;
    target.rlWallpaper = null;
    target.ivWallpaper = null;
    target.ivWallpaperSelected = null;
    target.tvCloudDialTitle = null;
    target.rlCloudDial = null;
    target.ivCloud = null;
    target.ivCloudSelected = null;
    target.ivCloudDelete = null;
    target.llCloudDelete = null;
  }
}
