/*
 * Binds sixteen views from the inflated layout to the matching fields of a MoreActivity, and
 * clears them again on unbind. bind looks up each id through the finder and casts the result to
 * the field's declared custom view type: thirteen ItemLableValue rows and three ItemToggleLayout
 * toggles. unbind sets the same sixteen fields back to null, so any later code that touches those
 * fields sees null.
 */
package com.vallelia.hama.module.device.more;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.hama.R;
import com.vallelia.hama.customview.ItemLableValue;
import com.vallelia.hama.customview.ItemToggleLayout;

/**
 * The class is generic over the target, so it works for MoreActivity and any subclass. Every field
 * it writes has no access modifier on MoreActivity, which is why this binder has to live in the
 * same package.
 */
public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs the lookups in field declaration order. findRequiredView is the required variant, so a
     * missing id makes the bind fail instead of leaving a null field. The quoted field text is
     * what identifies the failing field in that error.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each result is cast again to the concrete type of
        // its field, so a layout view of another type throws ClassCastException at bind time.
        View view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.sport_model, "field 'sportModel'"), R.id.sport_model, "field 'sportModel'");
        target.sportModel = (ItemLableValue)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.biaoPan, "field 'biaoPan'"), R.id.biaoPan, "field 'biaoPan'");
        target.biaoPan = (ItemLableValue)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.shortCut, "field 'shortCut'"), R.id.shortCut, "field 'shortCut'");
        target.shortCut = (ItemLableValue)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.show_model, "field 'showModel'"), R.id.show_model, "field 'showModel'");
        target.showModel = (ItemLableValue)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.setting_language, "field 'settingLanguage'"), R.id.setting_language, "field 'settingLanguage'");
        target.settingLanguage = (ItemLableValue)view;
        // The three notice ids are the only ones bound as ItemToggleLayout; every other id is an
        // ItemLableValue.
        view = finder.castView((View) finder.findRequiredView(source, R.id.notice_weather, "field 'noticeWeather'"), R.id.notice_weather, "field 'noticeWeather'");
        target.noticeWeather = (ItemToggleLayout)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.notice_lost, "field 'noticeLost'"), R.id.notice_lost, "field 'noticeLost'");
        target.noticeLost = (ItemToggleLayout)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.notice_found_phone, "field 'noticeFoundPhone'"), R.id.notice_found_phone, "field 'noticeFoundPhone'");
        target.noticeFoundPhone = (ItemToggleLayout)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.setting_time, "field 'settingTime'"), R.id.setting_time, "field 'settingTime'");
        target.settingTime = (ItemLableValue)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.set_step_distance, "field 'setStepDistance'"), R.id.set_step_distance, "field 'setStepDistance'");
        target.setStepDistance = (ItemLableValue)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.setting_heartrate_region, "field 'heartRate'"), R.id.setting_heartrate_region, "field 'heartRate'");
        target.heartRate = (ItemLableValue)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.disturb_model, "field 'disturbModel'"), R.id.disturb_model, "field 'disturbModel'");
        target.disturbModel = (ItemLableValue)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.brightness_model, "field 'brightnessModel'"), R.id.brightness_model, "field 'brightnessModel'");
        target.brightnessModel = (ItemLableValue)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.restart, "field 'restart'"), R.id.restart, "field 'restart'");
        target.restart = (ItemLableValue)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.il_auto_light, "field 'il_auto_light'"), R.id.il_auto_light, "field 'il_auto_light'");
        target.il_auto_light = (ItemLableValue)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.il_breath, "field 'il_breath'"), R.id.il_breath, "field 'il_breath'");
        target.il_breath = (ItemLableValue)view;
    }

    /**
     * Nulls each field that bind filled, in the same order, so the activity drops its view
     * references. It must receive the same target that was bound.
     */
    @Override
    public void unbind(T target) {
        target.sportModel = null;
        target.biaoPan = null;
        target.shortCut = null;
        target.showModel = null;
        target.settingLanguage = null;
        target.noticeWeather = null;
        target.noticeLost = null;
        target.noticeFoundPhone = null;
        target.settingTime = null;
        target.setStepDistance = null;
        target.heartRate = null;
        target.disturbModel = null;
        target.brightnessModel = null;
        target.restart = null;
        target.il_auto_light = null;
        target.il_breath = null;
    }
}
