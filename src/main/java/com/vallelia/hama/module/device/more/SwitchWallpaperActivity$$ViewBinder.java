/*
 * Binds five views of the wallpaper screen by id into SwitchWallpaperActivity fields: the
 * add-wallpaper area, the watch image, the preview image, the progress dial and the progress
 * button. Each lookup is required, so a layout without one of these ids fails at bind time. unbind
 * nulls all five fields so the activity releases the views.
 */
package com.vallelia.hama.module.device.more;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class SwitchWallpaperActivity$$ViewBinder<T extends com.vallelia.hama.module.device.more.SwitchWallpaperActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each line looks the view up and then casts it to the field's type, and the description
    // string appears in the error if either step fails.
    target.mRl_add_wallpaper = finder.castView((View) finder.findRequiredView(source, R.id.rl_add_wallpaper, "field 'mRl_add_wallpaper'"), R.id.rl_add_wallpaper, "field 'mRl_add_wallpaper'");
    target.ivWristWatch = finder.castView((View) finder.findRequiredView(source, R.id.iv_wrist_watch, "field 'ivWristWatch'"), R.id.iv_wrist_watch, "field 'ivWristWatch'");
    target.show_wallpaper = finder.castView((View) finder.findRequiredView(source, R.id.iv_show_wallpaper, "field 'show_wallpaper'"), R.id.iv_show_wallpaper, "field 'show_wallpaper'");
    target.mDialProgressView = finder.castView((View) finder.findRequiredView(source, R.id.wall_dialProgressView, "field 'mDialProgressView'"), R.id.wall_dialProgressView, "field 'mDialProgressView'");
    target.mSuperTextView = finder.castView((View) finder.findRequiredView(source, R.id.stvProgress, "field 'mSuperTextView'"), R.id.stvProgress, "field 'mSuperTextView'");
  }

  @Override
  public void unbind(T target) {
    target.mRl_add_wallpaper = null;
    target.ivWristWatch = null;
    target.show_wallpaper = null;
    target.mDialProgressView = null;
    target.mSuperTextView = null;
  }
}
