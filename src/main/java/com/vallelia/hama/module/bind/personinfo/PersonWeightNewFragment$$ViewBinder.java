/*
 * Looks up each view that the weight fragment uses in the given source by its resource id, casts
 * it and stores it in the matching field of the target. bind must run before the fragment reads
 * any of these fields, and unbind sets the same six fields back to null so the views can be
 * released. The string passed with each lookup names the field that the view is meant for.
 */
package com.vallelia.hama.module.bind.personinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class PersonWeightNewFragment$$ViewBinder<T extends PersonWeightNewFragment>
    implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is required, so findRequiredView is handed the id and a field description for
     * every one of the six lookups, and castView converts the found View to the field's declared
     * type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.person_info_weight, "field 'personInfoWeight'");
        target.personInfoWeight = finder.castView(view, R.id.person_info_weight, "field 'personInfoWeight'");
        view = finder.findRequiredView(source, R.id.brWeight, "field 'brWeight'");
        target.brWeight = finder.castView(view, R.id.brWeight, "field 'brWeight'");
        view = finder.findRequiredView(source, R.id.wvUnit, "field 'wvUnit'");
        target.wvUnit = finder.castView(view, R.id.wvUnit, "field 'wvUnit'");
        view = finder.findRequiredView(source, R.id.person_weight_previous, "field 'personWeightPrevious'");
        target.personWeightPrevious = finder.castView(view, R.id.person_weight_previous, "field 'personWeightPrevious'");
        view = finder.findRequiredView(source, R.id.person_weight_next, "field 'personWeightNext'");
        target.personWeightNext = finder.castView(view, R.id.person_weight_next, "field 'personWeightNext'");
        view = finder.findRequiredView(source, R.id.weight_rl_back, "field 'weightRlBack'");
        target.weightRlBack = finder.castView(view, R.id.weight_rl_back, "field 'weightRlBack'");
    }

    /**
     * Clears exactly the fields that bind filled, in the same order.
     */
    @Override public void unbind(T target) {
        target.personInfoWeight = null;
        target.brWeight = null;
        target.wvUnit = null;
        target.personWeightPrevious = null;
        target.personWeightNext = null;
        target.weightRlBack = null;
    }
}
