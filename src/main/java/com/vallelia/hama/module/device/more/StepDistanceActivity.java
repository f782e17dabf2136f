/*
 * Lets the user pick walk and run stride lengths on a wheel and sends them to the device. initData
 * loads the saved strides in centimetres and converts them to inches when the distance unit is 2.
 * It shows them in the two rows, then keeps them as zero-based wheel indexes in stride and
 * runStride. Tapping a row opens showDistanceDialog, which only updates that index and its label.
 * The title bar's right action turns both indexes back into centimetres, sends them through
 * DeviceSetPresenter and, on success, stores them and closes the screen.
 */
package com.vallelia.hama.module.device.more;

import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.customview.ItemLableValue;
import com.vallelia.hama.customview.wheel.NumericWheelAdapter;
import com.vallelia.hama.customview.wheel.WheelView;
import com.vallelia.hama.module.device.IDeviceSetView;
import com.vallelia.hama.module.me.DeviceSetPresenter;
import com.vallelia.hama.util.UnitFormat;

public class StepDistanceActivity extends BaseActivity {


    /**
     * These are the wheel bounds for each unit. A wheel index plus the matching minimum gives the
     * displayed value, e.g. index 45 in centimetres shows 70.
     */
    private static final int MIN_VALUE_CM = 25;//厘米25-200  英寸 10-79
    private static final int MAX_VALUE_CM = 200;
    private static final int MIN_VALUE_IN =10;
    private static final int MAX_VALUE_IN = 79;
    private DeviceSetPresenter devicePresenter;
    @Bind(R.id.step_walk)
    ItemLableValue stepWalk;
    @Bind(R.id.step_run)
    ItemLableValue stepRun;
    /**
     * Sent to the device on save, with its stride fields holding centimetres.
     */
    private Units units;
    /**
     * 1 means metric and 2 means inches. initData takes it from units.dist.
     */
    private int unitType;
    /**
     * After initData these hold wheel indexes, not lengths, and must be offset by the unit's
     * minimum to get centimetres or inches.
     */
    private int stride = 0;
    private int runStride = 0;

    @Override
    public void initData() {
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.step_distance).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In metric, the index plus 25 is already in centimetres, e.g. index 45 saves 70
                // cm.
                if (unitType == 1) {
                    units.stride = stride +MIN_VALUE_CM;
                    units.strideRun = runStride +MIN_VALUE_CM;
                    Log.i("公制-步长设置",units.toString());
                } else if (unitType == 2) {
                    // In inches, the chosen value is converted to centimetres. The clamp stops the
                    // largest choices, such as 79 inches (about 200.7 cm), from going past the 200
                    // cm limit after conversion.
                    int strideInch = UnitFormat.inch2cm(stride + MIN_VALUE_IN);//轮盘选中的位置+最小值
                    int strideInchRun = UnitFormat.inch2cm(runStride + MIN_VALUE_IN);
                    if (strideInch > MAX_VALUE_CM) {
                        strideInch = MAX_VALUE_CM;
                    }
                    if (strideInchRun > MAX_VALUE_CM) {
                        strideInchRun = MAX_VALUE_CM;
                    }
                    units.stride = strideInch;
                    units.strideRun = strideInchRun;
                    Log.i("英制-步长设置", units.toString());
                }
                // Preferences and the has_set_stride flag are written only after the device
                // accepts the values. On error the screen stays open with the user's choices
                // intact.
                devicePresenter.setUnit(units, new IDeviceSetView() {
                    @Override
                    public void success(Object object) {
                        AppSharedPreferencesUtils.getInstance().setStride(units.stride);
                        AppSharedPreferencesUtils.getInstance().setRunStride(units.strideRun);
                        SPUtils.put("has_set_stride", true);
                        showToast(R.string.set_success);
                        finish();
                    }
                    @Override
                    public void error(Exception exception) {
                        showToast(R.string.set_fail);
                    }
                });
            }
        }, true, true);

        //获取已设置的步行和跑步步长
        units = LocalDataManager.getUnits();
        // A fresh Units is used when none is stored, so the save action still has an object to
        // fill.
        if(units == null){
            units = new Units();
        }

        // The saved preference strides override whatever strides LocalDataManager returned.
        units.stride = AppSharedPreferencesUtils.getInstance().getStride();
        units.strideRun = AppSharedPreferencesUtils.getInstance().getRunStride();
        unitType = units.dist != 0 ? units.dist : 1;//默认为1公制


        stride = units.stride;//初始化界面的tv显示时用cm 或者inch
        runStride = units.strideRun;
        int minValue = MIN_VALUE_CM;
        int unit = R.string.unit_cm;
        if (unitType == 2) {
            stride = UnitFormat.cm2inchs(stride);
            runStride = UnitFormat.cm2inchs(runStride);
            unit = R.string.unit_inch;
            minValue = MIN_VALUE_IN;
        }
        //初始化界面显示
        stepWalk.setValue(stride + getString(unit));// 设置中cm或者inch
        stepRun.setValue(runStride + getString(unit));

        // This converts the lengths to wheel indexes, e.g. 70 cm becomes index 45.
        // showDistanceDialog and the save action both depend on this offset.
        stride = stride - minValue;//为了用于轮盘的显示 从0开始的下标
        runStride = runStride - minValue;

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_step_distance;
    }

    /**
     * Both rows share this handler, and the mode it passes on picks which index the dialog edits.
     */
    @OnClick({R.id.step_walk, R.id.step_run})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.step_walk:
                showDistanceDialog(1);
                break;
            case R.id.step_run:
                showDistanceDialog(2);
                break;
        }
    }

    /**
     * Shows a full-width wheel dialog at the bottom of the screen for mode 1 (walk) or 2 (run),
     * starting at that mode's current index. Confirming stores the wheel position as the new index
     * and refreshes the row label. Nothing reaches the device until the title bar save action
     * runs.
     */
    private void showDistanceDialog(final int mode) {
        final Dialog dialog = new Dialog(StepDistanceActivity.this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_wheelview_step_distance);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 设置宽度为屏幕的宽度
        dialog.getWindow().getAttributes().width = getWindowManager().getDefaultDisplay()
                .getWidth();
        final WheelView mWheelView = (WheelView) dialog.findViewById(R.id.distanceWl);
        View btn_cancel = dialog.findViewById(R.id.cancle);
        View btn_set = dialog.findViewById(R.id.set);
        // Non-cyclic, so scrolling stops at the unit's minimum and maximum instead of wrapping.
        mWheelView.setCyclic(false);
        if (unitType == 1) {
            mWheelView.setAdapter(new NumericWheelAdapter(MIN_VALUE_CM, MAX_VALUE_CM));//公制可选范围
        } else if (unitType == 2) {
            mWheelView.setAdapter(new NumericWheelAdapter(MIN_VALUE_IN, MAX_VALUE_IN));//英制可选范围
        }

        if (mode == 1) {
            mWheelView.setCurrentItem(stride);//从item0开始的下标
        } else {
            mWheelView.setCurrentItem(runStride);//从item0开始的下标
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel position counts from 0, which matches the offset applied in initData.
                int position = mWheelView.getCurrentItem();//位置
                if (mode == 1) {
                    stride = position;//步行的下标
                    if(unitType == 1) {//公制
                        stepWalk.setValue((position + MIN_VALUE_CM) + getResources().getString(R.string.unit_cm));
                    }else if(unitType == 2){//英制

                        stepWalk.setValue((position + MIN_VALUE_IN) + getResources().getString(R.string.unit_inch));
                    }
                } else if (mode == 2) {
                    runStride = position;//下标
                    if(unitType == 1){
                        stepRun.setValue((position + MIN_VALUE_CM) + getResources().getString(R.string.unit_cm));
                    }else if(unitType ==2){
                        stepRun.setValue((position + MIN_VALUE_IN) + getResources().getString(R.string.unit_inch));
                    }

                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
