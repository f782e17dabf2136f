/*
 * Connects MainActivity's layout to its fields and its click handling. bind looks up each view by
 * id in the source and stores the ones the activity keeps as fields. It also routes clicks on
 * fourteen views to the single onViewClick method, which tells them apart by view id. unbind
 * undoes only the field half, setting the nineteen stored references back to null. bind needs a
 * source that already holds the activity's layout, since every lookup is required.
 */
package com.vallelia.hama.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;
import com.vallelia.hama.customview.NotifyRadioButton;

/**
 * T is bounded by MainActivity so bind can write the activity's package-visible fields directly,
 * and the same binder serves any subclass.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required-view lookup, which fails with an error naming the field or method
   * given in the quoted text when the id is absent from source. A layout missing any one of these
   * ids therefore stops binding at that id. The single local view is reused for every id in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the field's declared type, here RadioGroup; fields declared
    // as plain View, such as rbTabRun, menuBg or ivRun, are assigned without a cast.
    view = finder.findRequiredView(source, R.id.rg_tab_theme, "field 'rgTabTheme'");
    target.rgTabTheme = finder.castView(view, R.id.rg_tab_theme, "field 'rgTabTheme'");
    view = finder.findRequiredView(source, R.id.rb_tab_run, "field 'rbTabRun' and method 'onViewClick'");
    target.rbTabRun = view;
    // The debouncing listener ignores further clicks that arrive before it re-enables itself, so a
    // fast double tap reaches onViewClick once. Every listener here forwards the clicked view so
    // the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_arc_menu_run, "field 'rlMenuRun'");
    target.rlMenuRun = finder.castView(view, R.id.rl_arc_menu_run, "field 'rlMenuRun'");
    view = finder.findRequiredView(source, R.id.rl_arc_menu_blood, "field 'rlBloodPressure'");
    target.rlBloodPressure = finder.castView(view, R.id.rl_arc_menu_blood, "field 'rlBloodPressure'");
    view = finder.findRequiredView(source, R.id.bottom_theme_change, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.bottom_theme_change, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.rl_only_weight, "field 'rl_only_weight'");
    target.rl_only_weight = finder.castView(view, R.id.rl_only_weight, "field 'rl_only_weight'");
    // content_root is kept as menuBg; the activity shows and hides it together with the fan menu
    // container.
    view = finder.findRequiredView(source, R.id.content_root, "field 'menuBg'");
    target.menuBg = view;
    view = finder.findRequiredView(source, R.id.iv_run, "field 'ivRun'");
    target.ivRun = view;
    view = finder.findRequiredView(source, R.id.rl_run, "field 'rlRun' and method 'onViewClick'");
    target.rlRun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlView, "field 'rlView' and method 'onViewClick'");
    target.rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_menu_content, "field 'rlMenuContent' and method 'onViewClick'");
    target.rlMenuContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlSyncho, "field 'rlSyncho'");
    target.rlSyncho = view;
    view = finder.findRequiredView(source, R.id.tvSynchroProgress, "field 'tvSynchroProgress'");
    target.tvSynchroProgress = finder.castView(view, R.id.tvSynchroProgress, "field 'tvSynchroProgress'");
    view = finder.findRequiredView(source, R.id.rb_tab_user, "field 'mTabUserButton'");
    target.mTabUserButton = finder.castView(view, R.id.rb_tab_user, "field 'mTabUserButton'");
    view = finder.findRequiredView(source, R.id.rb_tab_device, "field 'mRbTabDevice'");
    target.mRbTabDevice = finder.castView(view, R.id.rb_tab_device, "field 'mRbTabDevice'");
    view = finder.findRequiredView(source, R.id.iv_muil_sport, "field 'ivMuilSport' and method 'onViewClick'");
    target.ivMuilSport = finder.castView(view, R.id.iv_muil_sport, "field 'ivMuilSport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_muil_sport_blood, "field 'ivMuilSportBlood' and method 'onViewClick'");
    target.ivMuilSportBlood = finder.castView(view, R.id.iv_muil_sport_blood, "field 'ivMuilSportBlood'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_path_sport, "field 'ivPathSport' and method 'onViewClick'");
    target.ivPathSport = finder.castView(view, R.id.iv_path_sport, "field 'ivPathSport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_path_sport_blood, "field 'ivPathSportBlood' and method 'onViewClick'");
    target.ivPathSportBlood = finder.castView(view, R.id.iv_path_sport_blood, "field 'ivPathSportBlood'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // From here on, views are only wired for clicks and never stored, so unbind has no matching
    // null assignment for them.
    view = finder.findRequiredView(source, R.id.rlView2, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weight, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bloodpressure, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weight_blood, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weight_only, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlView3, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views, and
   * any later access to these fields from the activity sees null.
   */
  @Override public void unbind(T target) {
    target.rgTabTheme = null;
    target.rbTabRun = null;
    target.rlMenuRun = null;
    target.rlBloodPressure = null;
    target.llBottom = null;
    target.rl_only_weight = null;
    target.menuBg = null;
    target.ivRun = null;
    target.rlRun = null;
    target.rlView = null;
    target.rlMenuContent = null;
    target.rlSyncho = null;
    target.tvSynchroProgress = null;
    target.mTabUserButton = null;
    target.mRbTabDevice = null;
    target.ivMuilSport = null;
    target.ivMuilSportBlood = null;
    target.ivPathSport = null;
    target.ivPathSportBlood = null;
  }
}
