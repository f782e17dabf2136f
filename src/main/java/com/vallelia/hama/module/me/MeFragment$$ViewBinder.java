/*
 * Binds the views of a MeFragment from a layout source for the ButterKnife library. `bind` looks
 * up each required view by id, casts it into the matching fragment field, and attaches a
 * debouncing listener that forwards clicks to the fragment's single `onClick(View)`. `unbind`
 * clears the fields again. `bind` must run before the fragment touches any of these fields, and
 * the fields are null after `unbind`.
 */
package com.vallelia.hama.module.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;

/**
 * T is bounded by MeFragment so that `bind` can write the fragment's package-visible fields and
 * call its `onClick` directly.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails with an error that names the description text when the id is absent
    // from the source, so a layout lacking any of these ids stops binding here instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    // `DebouncingOnClickListener` drops a repeated click that arrives before the earlier one has
    // been handled, and it then calls `doClick`, which hands the view to the fragment's shared
    // `onClick` switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_ranking_list, "field 'ilRankingList' and method 'onClick'");
    target.ilRankingList = finder.castView(view, R.id.il_ranking_list, "field 'ilRankingList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_weight, "field 'ilWeight' and method 'onClick'");
    target.ilWeight = finder.castView(view, R.id.il_weight, "field 'ilWeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_sys_systems, "field 'sysSettingItem' and method 'onClick'");
    target.sysSettingItem = finder.castView(view, R.id.il_sys_systems, "field 'sysSettingItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_faq, "field 'faqItem' and method 'onClick'");
    target.faqItem = finder.castView(view, R.id.il_faq, "field 'faqItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_header, "field 'headerImg' and method 'onClick'");
    target.headerImg = finder.castView(view, R.id.mine_header, "field 'headerImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_third_party, "field 'mItemThirdParty' and method 'onClick'");
    target.mItemThirdParty = finder.castView(view, R.id.item_third_party, "field 'mItemThirdParty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlBackUp, "field 'rlBackUp' and method 'onClick'");
    target.rlBackUp = finder.castView(view, R.id.rlBackUp, "field 'rlBackUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The person-info and target-setting rows get only a click listener, because the fragment has
    // no field for them.
    view = finder.findRequiredView(source, R.id.il_person_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_target_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the nine bound fields are nulled here, and the click listeners set in `bind` stay
   * attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.tvUserName = null;
    target.btnRegister = null;
    target.ilRankingList = null;
    target.ilWeight = null;
    target.sysSettingItem = null;
    target.faqItem = null;
    target.headerImg = null;
    target.mItemThirdParty = null;
    target.rlBackUp = null;
  }
}
