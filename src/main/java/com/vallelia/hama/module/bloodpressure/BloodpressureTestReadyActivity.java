/*
 * Shows the newest stored blood pressure reading as "higher/lower" and offers manual entry, trend
 * analysis and a device measurement. On each resume, getData loads every stored record, sorts it
 * newest first with the comparator and keeps the head in item. The "--/--" placeholder set by
 * initData stays until a record exists. Starting a measurement needs a BLE connection and a cached
 * battery level of at least 10.
 */
package com.vallelia.hama.module.bloodpressure;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.customview.CircleProgressBar;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressedItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BloodpressureTestReadyActivity extends BaseActivity {


    @Bind(R.id.custom_progress_bar)
    public CircleProgressBar mCircle;

    @Bind(R.id.data)
    public TextView mData;

    /**
     * Set only when the loaded list is non-empty and never cleared, so a reading already shown
     * stays on screen if a later load returns nothing.
     */
    ProHealthBloodPressedItem item;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bloodpressure_ready;
    }

    @Override
    public void initViews() {
        mCircle.setProgress(0);
        initLayout(1);
        setTitle(R.string.device_blood_pressure);
        commonTitleBarHelper.setRightImg(R.drawable.trend).setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, BloodpressureTrendAnalysisActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        mData.setText("--/--");
    }

    /**
     * Orders by record date, newest first. A null item or null date compares as equal to anything,
     * so such records keep no defined place.
     */
    Comparator<ProHealthBloodPressedItem> comparator = new Comparator<ProHealthBloodPressedItem>() {
        @Override
        public int compare(ProHealthBloodPressedItem item1, ProHealthBloodPressedItem item2) {
            int result = 0;
            if (item1 != null && item2 != null && item1.getRecordDate() != null && item2.getRecordDate() != null) {
                //降序
                result = item2.getRecordDate().compareTo(item1.getRecordDate());
            }
            return result;

        }
    };


    private void getData() {
        List<ProHealthBloodPressedItem> list = ProHealthDataManager.getProHealthBloodPresseItemdAllData();
        if (list != null && list.size() > 0) {
            if (list.size() > 1) {
                try {
                    // If sorting throws, the error is logged and the list is used in whatever
                    // order it holds, so the shown reading may not be the newest.
                    Collections.sort(list, comparator);
                } catch (Exception e) {
                    LogUtil.dAndSave("心率数据集合排序错误:", Constants.BUG_PATH);
                    LogUtil.dAndSave(e.toString(), Constants.BUG_PATH);
                }
            }
            item = list.get(0);
        }
        if (item != null) {
            // The larger value is always printed first. For example, sys 80 and dias 120 display
            // as "120/80". Equal values take the else branch and give the same text either way.
            if (item.getSys_blood() > item.getDias_blood()) {
                mData.setText(item.getSys_blood() + "/" + item.getDias_blood());
            } else {
                mData.setText(item.getDias_blood() + "/" + item.getSys_blood());
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows a reading added or edited in another screen as soon as
        // the user returns.
        getData();
    }


    @OnClick({R.id.blood_button, R.id.blood_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.blood_linear:
                startActivity(BloodpressureModifyActivity.class);
                break;

            case R.id.blood_button:
                // The connection is checked before the battery, so a disconnected device only gets
                // the disconnected toast.
                if (!BleSdkWrapper.isConnected()) {
                    showToast(R.string.disConnected);
                    return;
                }
                BasicInfo info = LocalDataManager.getBasicInfo();
                // Missing device info counts as low power. A level of 10 passes and 9 shows the
                // low-power toast.
                if (info != null && info.energe >= 10) {
                    startActivity(BloodpressureStartTestActivity.class);
                } else {
                    showToast(R.string.power_low_ten);
                }
                break;
            default:
                break;
        }
    }
}
