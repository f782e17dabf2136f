/*
 * Binds the activity's pager, page counter and cancel button to their views, and sends cancel
 * clicks to the activity's onViewClicked through a debouncing listener; unbind clears the same
 * three fields.
 */
package com.vallelia.hama.module.device.takephoto;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;

public class ImageDetailsOtherActivity$$ViewBinder<T extends ImageDetailsOtherActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        //noinspection unchecked
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R
                .id.view_pager, "field 'viewPager'");
        //noinspection unchecked
        target.pageText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.page_text, "field 'pageText'"), R.id
                .page_text, "field 'pageText'");

        // One lookup serves both the field and the click listener, so its description names both
        // for the error raised when the view is missing.
        View view1 = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClicked'");
        target.tv_cancel = (TextView) finder.castView(view1, R.id.tv_cancel, "field 'tv_cancel'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();

            }
        });
    }

    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.pageText = null;
        target.tv_cancel = null;
    }
}
