/*
 * Shows a chart view, an average-value label and five rows, each pairing a duration label with a
 * progress bar scaled against the largest of the five values. Each constructor calls init, which
 * inflates layout_sport_detail_hr into this frame and then binds the fields, so inflation must
 * come first. setMinData formats each value through SportDataHelper.fomatDuration and gives every
 * bar the same maximum, so the bars compare the five values with each other. Fields are rebound on
 * attach and unbound on detach.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.vallelia.hama.R;
import com.vallelia.hama.common.ble.SportDataHelper;
import com.vallelia.hama.util.FunctionHelper;

public class SportHrFrament extends FrameLayout {
    @Bind(R.id.histroyRecordHrChartView)
    HistroyRecordHrChartView chartView;

    @Bind(R.id.pb_hot)
    ProgressBar pb_hot;
    @Bind(R.id.pb_fat_burn)
    ProgressBar pb_fat_burn;

    @Bind(R.id.pb_oxgen)
    ProgressBar pb_oxgen;
    @Bind(R.id.pb_no_oxgen)
    ProgressBar pb_no_oxgen;

    @Bind(R.id.pb_limit)
    ProgressBar pb_limit;
    @Bind(R.id.ll_hot)
    View ll_hot;
    @Bind(R.id.ll_no_oxgen)
    View ll_no_oxgen;

    @Bind(R.id.avg_hr_tv)
    TextView tvAvgHr;

    @Bind(R.id.tv_hot)
    TextView tv_hot;
    @Bind(R.id.tv_fat_burn)
    TextView tv_fat_burn;
    @Bind(R.id.tv_oxgen)
    TextView tv_oxgen;
    @Bind(R.id.tv_no_oxgen)
    TextView tv_no_oxgen;
    @Bind(R.id.tv_limit)
    TextView tv_limit;
    /**
     * Largest of the five values from the last setMinData call. It stays 0 until that call, and a
     * value of 0 leaves the bars untouched.
     */
    private int MAX_VALUE;

    public SportHrFrament(@NonNull Context context) {
        super(context);
        init();
    }

    public SportHrFrament(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SportHrFrament(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Both visibility checks run once, at construction. The two rows appear only when
     * FunctionHelper.isFiveHrInterval() returns true, and stay GONE otherwise.
     */
    void init() {
        View.inflate(getContext(), R.layout.layout_sport_detail_hr,this);
        ButterKnife.bind(this);
        ll_hot.setVisibility(FunctionHelper.isFiveHrInterval()?VISIBLE:GONE);
        ll_no_oxgen.setVisibility(FunctionHelper.isFiveHrInterval()?VISIBLE:GONE);
    }

    public void setAvgHr(String hr){
        tvAvgHr.setText(hr);
    }

    /**
     * Example: hot=60, oxgen=300, noOxgen=0, fatburn=120, limit=30 gives MAX_VALUE 300, so
     * pb_oxgen is full, pb_fat_burn shows 120/300 and pb_hot 60/300. The labels are set before the
     * zero check, so they update even when the bars do not.
     */
    public void setMinData(int hot,int oxgen,int noOxgen,int fatburn,int limit){
        MAX_VALUE = getMax(new int[]{hot,oxgen,noOxgen,fatburn,limit});
        tv_fat_burn.setText(SportDataHelper.fomatDuration(fatburn));
        tv_limit.setText(SportDataHelper.fomatDuration(limit));
        tv_oxgen.setText(SportDataHelper.fomatDuration(oxgen));
        tv_hot.setText(SportDataHelper.fomatDuration(hot));
        tv_no_oxgen.setText(SportDataHelper.fomatDuration(noOxgen));
        // A largest value of 0, for example all five zero, skips every setMax and setProgress, so
        // the bars keep whatever they showed before.
        if(MAX_VALUE == 0){
            return;
        }
        pb_hot.setMax(MAX_VALUE);
        pb_hot.setProgress(hot);

        pb_fat_burn.setMax(MAX_VALUE);
        pb_fat_burn.setProgress(fatburn);

        pb_oxgen.setMax(MAX_VALUE);
        pb_oxgen.setProgress(oxgen);

        pb_no_oxgen.setMax(MAX_VALUE);
        pb_no_oxgen.setProgress(noOxgen);

        pb_limit.setMax(MAX_VALUE);
        pb_limit.setProgress(limit);
    }


    /**
     * A linear scan seeded with arr[0] that keeps strictly larger values. It needs at least one
     * element. Negative values are compared as they are, so all-negative input yields a negative
     * maximum.
     */
    private static int getMax(int[] arr){
        int max = arr[0];
        for(int index = 1;index<arr.length;index++){
            if(arr[index] > max){
                max = arr[index];
            }
        }
        return max;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the fields that onDetachedFromWindow cleared. On the first attach this repeats
        // the binding already done in init.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every bound field becomes null here and is bound again on reattach, so setters called
        // while detached throw NullPointerException.
        ButterKnife.unbind(this);
    }

}
