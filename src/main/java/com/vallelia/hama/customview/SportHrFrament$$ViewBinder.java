/*
 * Connects each field of a SportHrFrament to a view in its inflated layout, and clears them again.
 * For every field, bind looks up the id with findRequiredView, which throws if the view is absent
 * and names the quoted field in the message. castView then converts the view to the field's
 * declared type. unbind sets the same fourteen fields back to null, so the target can be bound
 * again later by another bind call.
 */
package com.vallelia.hama.customview;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class SportHrFrament$$ViewBinder<T extends SportHrFrament> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the object whose hierarchy is searched; when ButterKnife.bind(this) is called from
     * SportHrFrament, the frame is both target and source, so the ids must exist among its own
     * inflated children.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each field is assigned before the next lookup
        // overwrites it.
        View view;
        // Every lookup here is required, so a layout without any one of these ids makes bind throw
        // before the remaining fields are set.
        view = (View) finder.findRequiredView(source, R.id.histroyRecordHrChartView, "field 'chartView'");
        target.chartView = (HistroyRecordHrChartView) finder.castView(view, R.id.histroyRecordHrChartView, "field 'chartView'");
        view = (View) finder.findRequiredView(source, R.id.pb_hot, "field 'pb_hot'");
        target.pb_hot = (ProgressBar) finder.castView(view, R.id.pb_hot, "field 'pb_hot'");
        view = (View) finder.findRequiredView(source, R.id.pb_fat_burn, "field 'pb_fat_burn'");
        target.pb_fat_burn = (ProgressBar) finder.castView(view, R.id.pb_fat_burn, "field 'pb_fat_burn'");
        view = (View) finder.findRequiredView(source, R.id.pb_oxgen, "field 'pb_oxgen'");
        target.pb_oxgen = (ProgressBar) finder.castView(view, R.id.pb_oxgen, "field 'pb_oxgen'");
        view = (View) finder.findRequiredView(source, R.id.pb_no_oxgen, "field 'pb_no_oxgen'");
        target.pb_no_oxgen = (ProgressBar) finder.castView(view, R.id.pb_no_oxgen, "field 'pb_no_oxgen'");
        view = (View) finder.findRequiredView(source, R.id.pb_limit, "field 'pb_limit'");
        target.pb_limit = (ProgressBar) finder.castView(view, R.id.pb_limit, "field 'pb_limit'");
        // ll_hot and ll_no_oxgen are declared as plain View, so they need no castView step and
        // accept any view type in the layout.
        view = (View) finder.findRequiredView(source, R.id.ll_hot, "field 'll_hot'");
        target.ll_hot = view;
        view = (View) finder.findRequiredView(source, R.id.ll_no_oxgen, "field 'll_no_oxgen'");
        target.ll_no_oxgen = view;
        view = (View) finder.findRequiredView(source, R.id.avg_hr_tv, "field 'tvAvgHr'");
        target.tvAvgHr = (TextView) finder.castView(view, R.id.avg_hr_tv, "field 'tvAvgHr'");
        view = (View) finder.findRequiredView(source, R.id.tv_hot, "field 'tv_hot'");
        target.tv_hot = (TextView) finder.castView(view, R.id.tv_hot, "field 'tv_hot'");
        view = (View) finder.findRequiredView(source, R.id.tv_fat_burn, "field 'tv_fat_burn'");
        target.tv_fat_burn = (TextView) finder.castView(view, R.id.tv_fat_burn, "field 'tv_fat_burn'");
        view = (View) finder.findRequiredView(source, R.id.tv_oxgen, "field 'tv_oxgen'");
        target.tv_oxgen = (TextView) finder.castView(view, R.id.tv_oxgen, "field 'tv_oxgen'");
        view = (View) finder.findRequiredView(source, R.id.tv_no_oxgen, "field 'tv_no_oxgen'");
        target.tv_no_oxgen = (TextView) finder.castView(view, R.id.tv_no_oxgen, "field 'tv_no_oxgen'");
        view = (View) finder.findRequiredView(source, R.id.tv_limit, "field 'tv_limit'");
        target.tv_limit = (TextView) finder.castView(view, R.id.tv_limit, "field 'tv_limit'");
    }

    /**
     * Nulls every field that bind assigned, including the two plain View rows, so the target no
     * longer holds references into the layout until it is bound again.
     */
    @Override
    public void unbind(T target) {
        target.chartView = null;
        target.pb_hot = null;
        target.pb_fat_burn = null;
        target.pb_oxgen = null;
        target.pb_no_oxgen = null;
        target.pb_limit = null;
        target.ll_hot = null;
        target.ll_no_oxgen = null;
        target.tvAvgHr = null;
        target.tv_hot = null;
        target.tv_fat_burn = null;
        target.tv_oxgen = null;
        target.tv_no_oxgen = null;
        target.tv_limit = null;
    }
}
