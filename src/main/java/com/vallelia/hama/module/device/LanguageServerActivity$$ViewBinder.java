/*
 * Binds the views of LanguageServerActivity's layout to its fields by id and sends clicks on the
 * dial progress view and the reload layout to the activity's onClick. unbind clears the same five
 * fields.
 */
package com.vallelia.hama.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;
import com.vallelia.hama.customview.DialProgressView;

public class LanguageServerActivity$$ViewBinder<T extends LanguageServerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the string names the field in
    // that error. castView then checks the view against the field's type.
    view = (View) finder.findRequiredView(source, R.id.lvLocalLanguage, "field 'lvLocallLanguage'");
    target.lvLocallLanguage = (ListView) finder.castView(view, R.id.lvLocalLanguage, "field 'lvLocallLanguage'");
    view = (View) finder.findRequiredView(source, R.id.lvLanguage, "field 'lvLanguage'");
    target.lvLanguage = (ListView) finder.castView(view, R.id.lvLanguage, "field 'lvLanguage'");
    view = (View) finder.findRequiredView(source, R.id.dialProgressView, "field 'dialProgressView' and method 'onClick'");
    target.dialProgressView = (DialProgressView) finder.castView(view, R.id.dialProgressView, "field 'dialProgressView'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_reload, "field 'mLayoutReload' and method 'onClick'");
    target.mLayoutReload = (LinearLayout) finder.castView(view, R.id.layout_reload, "field 'mLayoutReload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'");
    target.mProgressbar = (ProgressBar) finder.castView(view, R.id.progressbar, "field 'mProgressbar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be released once the activity's views are gone.
    target.lvLocallLanguage = null;
    target.lvLanguage = null;
    target.dialProgressView = null;
    target.mLayoutReload = null;
    target.mProgressbar = null;
  }
}
