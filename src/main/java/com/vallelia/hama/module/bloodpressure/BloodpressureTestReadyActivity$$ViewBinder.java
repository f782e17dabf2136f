/*
 * Binds the activity's progress bar and reading text view from its layout, and sends clicks on the
 * two blood pressure controls to the activity's onViewClicked handler through debouncing
 * listeners. bind must run before the activity touches mCircle or mData. unbind clears only the
 * two fields and leaves the click listeners on the views.
 */
package com.vallelia.hama.module.bloodpressure;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;
import com.vallelia.hama.customview.CircleProgressBar;

public class BloodpressureTestReadyActivity$$ViewBinder<T extends BloodpressureTestReadyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails binding at once if the layout lacks the id, so the field is
        // never left null after a successful bind.
        view = finder.findRequiredView(source, R.id.custom_progress_bar, "field 'mCircle'");
        target.mCircle = finder.castView(view, R.id.custom_progress_bar, "field 'mCircle'");
        view = finder.findRequiredView(source, R.id.data, "field 'mData'");
        target.mData = finder.castView(view, R.id.data, "field 'mData'");
        view = finder.findRequiredView(source, R.id.blood_linear, "method 'onViewClicked'");
        // Debouncing drops a repeated click that arrives before the previous one has been handled,
        // so a double tap cannot open two screens.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.blood_button, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mCircle = null;
        target.mData = null;
    }
}
