/*
 * Binds the web page screen's title bar layouts, web view, progress bar and reload layout from the
 * layout onto the activity's fields. It uses findRequiredView, so each id must exist in the
 * inflated layout; castView then converts the found view to the field's type. No listeners are
 * attached here, because WebViewActivity sets its own click handling in initEvent. unbind sets all
 * seven fields back to null so the activity no longer references the views.
 */
package com.vallelia.hama.module.bind;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_left, "field 'layoutLeft'");
    target.layoutLeft = finder.castView(view, R.id.layout_left, "field 'layoutLeft'");
    view = finder.findRequiredView(source, R.id.layout_mid, "field 'layoutMid'");
    target.layoutMid = finder.castView(view, R.id.layout_mid, "field 'layoutMid'");
    view = finder.findRequiredView(source, R.id.layout_right, "field 'layoutRight'");
    target.layoutRight = finder.castView(view, R.id.layout_right, "field 'layoutRight'");
    view = finder.findRequiredView(source, R.id.layout_parent, "field 'layoutParent'");
    target.layoutParent = finder.castView(view, R.id.layout_parent, "field 'layoutParent'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    // The reload layout is later shown on main-frame load errors and reloads the page when tapped.
    view = finder.findRequiredView(source, R.id.layout_reload, "field 'mLayoutReload'");
    target.mLayoutReload = finder.castView(view, R.id.layout_reload, "field 'mLayoutReload'");
  }

  @Override
  public void unbind(T target) {
    target.layoutLeft = null;
    target.layoutMid = null;
    target.layoutRight = null;
    target.layoutParent = null;
    target.mWebView = null;
    target.progressbar = null;
    target.mLayoutReload = null;
  }
}
