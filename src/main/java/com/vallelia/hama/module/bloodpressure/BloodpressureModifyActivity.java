/*
 * Turns two typed numbers into one blood pressure record, stores it through the presenter and
 * closes the screen. initViews binds the two fields and hooks the title-bar action to save. save
 * checks both values, stamps the record with the current minute and the connected device's
 * address, and hands it to addOrUpdate.
 */
package com.vallelia.hama.module.bloodpressure;

import android.widget.EditText;

import com.id.app.comm.lib.utils.NumUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.data.database.ProDbUtils;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.hama.data.database.presenter.device.ProHealthBloodPressedItemDataPresenter;

import java.util.Calendar;

/**
 * A reading entered by hand (systolic and diastolic, mmHg), saved with the confirm button as the
 * app's reading (dataFrom 1) of this minute, for the watch whose data the app shows.
 */
public class BloodpressureModifyActivity extends BaseActivity {
    private EditText mSystolic;
    private EditText mDiastolic;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bloodpressure_modify;
    }

    @Override
    public void initViews() {
        initLayout(1).setTitle(R.string.bp_manual_entry).setRightOnClick(v -> save());
        mSystolic = findViewById(R.id.et_systolic);
        mDiastolic = findViewById(R.id.et_diastolic);
    }

    private void save() {
        int systolic = NumUtil.parseInt(mSystolic.getText().toString());
        int diastolic = NumUtil.parseInt(mDiastolic.getText().toString());
        // Any value of zero or less stops the save with a hint and keeps the screen open.
        if (systolic <= 0 || diastolic <= 0) {
            showToast(R.string.bp_input_tip);
            return;
        }
        Calendar now = Calendar.getInstance();
        ProHealthBloodPressedItem item = new ProHealthBloodPressedItem();
        item.setMacAddress(ProDbUtils.getConnectedDeviceMacAddress());
        item.setYear(now.get(Calendar.YEAR));
        // Calendar months run 0-11, so 1 is added to store 1-12.
        item.setMonth(now.get(Calendar.MONTH) + 1);
        item.setDay(now.get(Calendar.DATE));
        // Offset is minutes since midnight, so 14:35 gives 14*60+35 = 875.
        item.setOffset(now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE));
        item.setSys_blood(systolic);
        item.setDias_blood(diastolic);
        item.setDataFrom(1);
        item.setRecordDate(now.getTime());
        // recordDate has already taken the exact moment, and only then is the same Calendar cut to
        // midnight for date. Swapping these steps would put midnight into recordDate.
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        item.setDate(now.getTime());
        ProHealthBloodPressedItemDataPresenter.getPresenter().addOrUpdate(item);
        finish();
    }
}
