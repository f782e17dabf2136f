/*
 * Wires the views of SportTypeRunActivity's layout into its fields and routes its two button
 * clicks to the activity's onClick. bind looks up each view by id in source, casts it to the
 * field's type and assigns it. unbind clears the same eleven fields, so the activity holds no view
 * references afterwards. The string passed with each lookup names the field and appears in the
 * error raised when the view is missing.
 */
package com.vallelia.hama.module.muilsport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;
import com.vallelia.hama.customview.SlideUnLockView;
import com.vallelia.hama.customview.UnlockView;

public class SportTypeRunActivity$$ViewBinder<T extends SportTypeRunActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, so every id bound here must exist in the
        // inflated layout.
        view = finder.findRequiredView(source, R.id.iv_sport_type, "field 'ivSportType'");
        target.ivSportType = finder.castView(view, R.id.iv_sport_type, "field 'ivSportType'");
        view = finder.findRequiredView(source, R.id.iv_start_run, "field 'iv_start_run' and method 'onClick'");
        target.iv_start_run = finder.castView(view, R.id.iv_start_run, "field 'iv_start_run'");
        // DebouncingOnClickListener drops further clicks until a re-enable it posts to the main
        // thread has run, so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The end button shares the same target.onClick; the activity tells the two buttons apart
        // by view id.
        view = finder.findRequiredView(source, R.id.iv_end_run, "field 'iv_end_run' and method 'onClick'");
        target.iv_end_run = finder.castView(view, R.id.iv_end_run, "field 'iv_end_run'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain View fields take the found view directly, with no cast.
        view = finder.findRequiredView(source, R.id.rl_lock_layout, "field 'rl_lock_layout'");
        target.rl_lock_layout = view;
        view = finder.findRequiredView(source, R.id.ll_more_sportbuttons, "field 'll_more_sportbuttons'");
        target.ll_more_sportbuttons = view;
        view = finder.findRequiredView(source, R.id.slide_unlock_view_start_pause, "field 'slideUnLockView'");
        target.slideUnLockView = finder.castView(view, R.id.slide_unlock_view_start_pause, "field 'slideUnLockView'");
        view = finder.findRequiredView(source, R.id.unlock_view, "field 'unlockView'");
        target.unlockView = finder.castView(view, R.id.unlock_view, "field 'unlockView'");
        view = finder.findRequiredView(source, R.id.tv_sport_duration, "field 'tvSportDuration'");
        target.tvSportDuration = finder.castView(view, R.id.tv_sport_duration, "field 'tvSportDuration'");
        view = finder.findRequiredView(source, R.id.tv_heart, "field 'tvHeart'");
        target.tvHeart = finder.castView(view, R.id.tv_heart, "field 'tvHeart'");
        view = finder.findRequiredView(source, R.id.tv_calorie, "field 'tvCalorie'");
        target.tvCalorie = finder.castView(view, R.id.tv_calorie, "field 'tvCalorie'");
        view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mDivider = view;
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind assigns, so any field added to bind must also be nulled
        // here.
        target.ivSportType = null;
        target.iv_start_run = null;
        target.iv_end_run = null;
        target.rl_lock_layout = null;
        target.ll_more_sportbuttons = null;
        target.slideUnLockView = null;
        target.unlockView = null;
        target.tvSportDuration = null;
        target.tvHeart = null;
        target.tvCalorie = null;
        target.mDivider = null;
    }
}
