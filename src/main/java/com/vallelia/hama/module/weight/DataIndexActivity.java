/*
 * Fills the body-data screen from the launching intent's extras. Nothing is computed except the
 * weight's unit label and its one-decimal format, and bone mass always gets the kg label whatever
 * the weight unit.
 */
package com.vallelia.hama.module.weight;

import android.content.Intent;
import android.widget.TextView;

import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;

/**
 * The body composition of one weighing, as the intent gives it: weight (float, in unit 1 kg, 2 lb,
 * 3 st) and the indexes bmi, bodyFat, visceralFat, bodyWater, protein, bone (texts).
 */
public class DataIndexActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_data_index;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.body_data_index);
        Intent intent = getIntent();
        // A missing unit extra means 1, and any value other than 2 or 3 is shown as kg.
        int unit = intent.getIntExtra("unit", 1);
        // With unit 2 and a weight of 70.24, the line reads 70.2 followed by the lb text; a
        // missing weight shows 0.0.
        String unitStr = getString(unit == 2 ? R.string.unit_lbs : unit == 3 ? R.string.unit_st : R.string.unit_kg);
        ((TextView) findViewById(R.id.tv_weight)).setText(String.format("%.1f %s", intent.getFloatExtra("weight", 0), unitStr));
        ((TextView) findViewById(R.id.tv_bmi)).setText(intent.getStringExtra("bmi"));
        ((TextView) findViewById(R.id.tv_body_fat)).setText(intent.getStringExtra("bodyFat") + " %");
        ((TextView) findViewById(R.id.tv_visceral_fat)).setText(intent.getStringExtra("visceralFat"));
        ((TextView) findViewById(R.id.tv_body_water)).setText(intent.getStringExtra("bodyWater") + " %");
        ((TextView) findViewById(R.id.tv_protein)).setText(intent.getStringExtra("protein") + " %");
        ((TextView) findViewById(R.id.tv_bone)).setText(intent.getStringExtra("bone") + " " + getString(R.string.unit_kg));
    }
}
