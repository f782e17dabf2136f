/*
 * Binds the three data-show views of DetailBottomFragment by id and clears them on unbind, so the
 * fragment keeps no references to a discarded view tree.
 */
package com.vallelia.hama.module.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.hama.R;
import com.vallelia.hama.customview.DetailDataShowView;

public class DetailBottomFragment$$ViewBinder<T extends com.vallelia.hama.module.detail.DetailBottomFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dataModels1, "field 'dataModels1'");
    target.dataModels1 = finder.castView(view, R.id.dataModels1, "field 'dataModels1'");
    view = finder.findRequiredView(source, R.id.dataModels2, "field 'dataModels2'");
    target.dataModels2 = finder.castView(view, R.id.dataModels2, "field 'dataModels2'");
    view = finder.findRequiredView(source, R.id.dataModels3, "field 'dataModels3'");
    target.dataModels3 = finder.castView(view, R.id.dataModels3, "field 'dataModels3'");
  }

  @Override
  public void unbind(T target) {
    target.dataModels1 = null;
    target.dataModels2 = null;
    target.dataModels3 = null;
  }
}
