/*
 * Connects DialProgressView's three child-view fields to the views with the matching ids under the
 * given source, and clears them on unbind. Each lookup is required, so the layout holding these
 * ids must already be inflated when bind runs.
 */
package com.vallelia.hama.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.coorchice.library.SuperTextView;
import com.vallelia.hama.R;

public class DialProgressView$$ViewBinder<T extends com.vallelia.hama.customview.DialProgressView>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    target.stvProgress = ((SuperTextView)finder.castView((View)finder.findRequiredView(source, R.id.stvProgress, "field 'stvProgress'"), R.id.stvProgress, "field 'stvProgress'"));
    target.tvProgress = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvProgress, "field 'tvProgress'"), R.id.tvProgress, "field 'tvProgress'"));
    // The field tvBg is bound to the id stv_bg. The quoted text names the field in the lookup's
    // failure message.
    target.tvBg = ((SuperTextView)finder.castView((View)finder.findRequiredView(source, R.id.stv_bg, "field 'tvBg'"), R.id.stv_bg, "field 'tvBg'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.stvProgress = null;
    target.tvProgress = null;
    target.tvBg = null;
  }
}
