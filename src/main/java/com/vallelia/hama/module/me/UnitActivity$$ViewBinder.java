/*
 * Connects UnitActivity to its layout with ButterKnife. bind finds each view by id and assigns it
 * to the activity's field: a row layout and a check image for each of kilometre/mile,
 * kilogram/pound/stone and Celsius/Fahrenheit, plus the temperature section. No click listeners
 * are set here; UnitActivity attaches its own to the rows in initEvent.
 */
package com.vallelia.hama.module.me;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class UnitActivity$$ViewBinder<T extends com.vallelia.hama.module.me.UnitActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView call fails with the quoted field description when the id is missing
    // from source, so all fifteen ids must be present in the layout, including the temperature
    // section that UnitActivity may later hide.
    View view;
    // castView converts the found view to the field's declared type: an ImageView for the check
    // marks and a RelativeLayout for the rows.
    view = finder.findRequiredView(source, R.id.ivCm, "field 'ivCm'");
    target.ivCm = finder.castView(view, R.id.ivCm, "field 'ivCm'");
    view = finder.findRequiredView(source, R.id.rlCm, "field 'rlCm'");
    target.rlCm = finder.castView(view, R.id.rlCm, "field 'rlCm'");
    view = finder.findRequiredView(source, R.id.ivMile, "field 'ivMile'");
    target.ivMile = finder.castView(view, R.id.ivMile, "field 'ivMile'");
    view = finder.findRequiredView(source, R.id.rlMile, "field 'rlMile'");
    target.rlMile = finder.castView(view, R.id.rlMile, "field 'rlMile'");
    view = finder.findRequiredView(source, R.id.ivKg, "field 'ivKg'");
    target.ivKg = finder.castView(view, R.id.ivKg, "field 'ivKg'");
    view = finder.findRequiredView(source, R.id.rlKg, "field 'rlKg'");
    target.rlKg = finder.castView(view, R.id.rlKg, "field 'rlKg'");
    view = finder.findRequiredView(source, R.id.ivLb, "field 'ivLb'");
    target.ivLb = finder.castView(view, R.id.ivLb, "field 'ivLb'");
    view = finder.findRequiredView(source, R.id.rlLb, "field 'rlLb'");
    target.rlLb = finder.castView(view, R.id.rlLb, "field 'rlLb'");
    view = finder.findRequiredView(source, R.id.ivSt, "field 'ivSt'");
    target.ivSt = finder.castView(view, R.id.ivSt, "field 'ivSt'");
    view = finder.findRequiredView(source, R.id.rlSt, "field 'rlSt'");
    target.rlSt = finder.castView(view, R.id.rlSt, "field 'rlSt'");
    view = finder.findRequiredView(source, R.id.ivCelsius, "field 'ivCelsius'");
    target.ivCelsius = finder.castView(view, R.id.ivCelsius, "field 'ivCelsius'");
    view = finder.findRequiredView(source, R.id.rlCelsius, "field 'rlCelsius'");
    target.rlCelsius = finder.castView(view, R.id.rlCelsius, "field 'rlCelsius'");
    view = finder.findRequiredView(source, R.id.ivFahrenheit, "field 'ivFahrenheit'");
    target.ivFahrenheit = finder.castView(view, R.id.ivFahrenheit, "field 'ivFahrenheit'");
    view = finder.findRequiredView(source, R.id.rlFahrenheit, "field 'rlFahrenheit'");
    target.rlFahrenheit = finder.castView(view, R.id.rlFahrenheit, "field 'rlFahrenheit'");
    view = finder.findRequiredView(source, R.id.layout_unit_temperature, "field 'mLayoutUnitTemperature'");
    target.mLayoutUnitTemperature = finder.castView(view, R.id.layout_unit_temperature, "field 'mLayoutUnitTemperature'");
  }

  @Override
  public void unbind(T target) {
    target.ivCm = null;
    target.rlCm = null;
    target.ivMile = null;
    target.rlMile = null;
    target.ivKg = null;
    target.rlKg = null;
    target.ivLb = null;
    target.rlLb = null;
    target.ivSt = null;
    target.rlSt = null;
    target.ivCelsius = null;
    target.rlCelsius = null;
    target.ivFahrenheit = null;
    target.rlFahrenheit = null;
    target.mLayoutUnitTemperature = null;
  }
}
