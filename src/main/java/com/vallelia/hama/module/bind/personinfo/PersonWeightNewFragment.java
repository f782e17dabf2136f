/*
 * Lets the user pick a body weight on a ruler and a unit (kg, lb or st) on a wheel during the
 * personal-info pager flow. onResume reads the saved unit and the per-gender stored weights and
 * sets up the ruler for that unit. The wheel listener rebuilds the ruler and writes the chosen
 * unit to SPUtils under WEIGHT_UNIT. A click on previous or next reads the ruler value, converts
 * it into all three units, stores each one, queues the unit and the user info through the BLE
 * calls, and then moves the pager to page 2 or page 4.
 */
package com.vallelia.hama.module.bind.personinfo;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.hama.R;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.customview.BaseRulerNewView;
import com.vallelia.hama.customview.RulerView;
import com.vallelia.hama.customview.WheelView;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.UnitFormat;

import java.util.Arrays;
import java.util.List;

/**
 * Lint's ValidFragment check is suppressed because the class also has a constructor that takes a
 * listener.
 */
@SuppressLint("ValidFragment")
public class PersonWeightNewFragment extends PersonBaseFragment implements View.OnClickListener {
    @Bind(R.id.person_info_weight)
    RulerView personInfoWeight;
    @Bind(R.id.brWeight)
    BaseRulerNewView brWeight;
    @Bind(R.id.wvUnit)
    WheelView wvUnit;
    @Bind(R.id.person_weight_previous)
    RelativeLayout personWeightPrevious;
    @Bind(R.id.person_weight_next)
    RelativeLayout personWeightNext;
    @Bind(R.id.weight_rl_back)
    RelativeLayout weightRlBack;

    //unitType为1表示kg 为2表示lb 为3表示st
    private int unitType = -1;
    /**
     * Holds the last value read from the ruler in onClick, in whatever unit was active at that
     * time; -1 means no click has happened yet.
     */
    private int weight = -1;
    /**
     * The three fields below keep the same weight in kg, lb and st so that switching units on the
     * wheel can show a matching value without a new conversion.
     */
    private int weightKg;
    private int weightLb;
    private int weightSt;
    /**
     * Both formats and datas come from R.array.units2; formats is used only for its first entry,
     * which is the single label given to the ruler in every unit.
     */
    private String[] formats;
    private List<String> datas;
    /**
     * Shared preferences helper that holds the stored weight in each unit; both constructors set
     * it so it is never null once the fragment exists.
     */
    private AppSharedPreferencesUtils share;
    public PersonWeightNewFragment() {
        super();
        share = AppSharedPreferencesUtils.getInstance();
    }

    public PersonWeightNewFragment(OnPagerChangedListener pagersIndex) {
        super(pagersIndex);
        share = AppSharedPreferencesUtils.getInstance();
    }

    /**
     * Must run before onResume's setWeightDate, which reads formats[0]. It fills the unit wheel
     * and registers this fragment as the click listener for the previous and next buttons only.
     */
    @Override
    public void initData() {
        String[] units = getResources().getStringArray(R.array.units2);
        formats = getResources().getStringArray(R.array.units2);
        datas = Arrays.asList(units);
        wvUnit.setItems(datas);
        personWeightPrevious.setOnClickListener(this);
        personWeightNext.setOnClickListener(this);
        // Selecting a unit rebuilds the ruler with that unit's numbers, moves it to the stored
        // weight in that unit and saves the unit code (1 kg, 2 lb, 3 st) so that onClick later
        // reads the same unit.
        wvUnit.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                DebugLog.d("item:" + item + ",selectedIndex:" + selectedIndex);
                if (selectedIndex == 1) {//lb
                    // The value given to setData is the stored weight minus the third initData
                    // argument for that unit (35 for lb, 15 for kg, 3 for st); for example, a
                    // stored 150 lb calls setData(115).
                    brWeight.initData(new String[]{formats[0]}, 452, 35, 5, 10, 1);
                    brWeight.setData(weightLb - 35);
                    SPUtils.put("WEIGHT_UNIT", 2);
                    brWeight.isWeightSt = false;
                    brWeight.isLb = true;
                } else if (selectedIndex == 2) {//kg
                    SPUtils.put("WEIGHT_UNIT", 1);
                    brWeight.initData(new String[]{formats[0]}, 205, 15, 5, 10, 1);
                    brWeight.setData(weightKg - 15);
                    brWeight.isLb = false;
                    brWeight.isWeightSt = false;
                }else if(selectedIndex == 3){//st
                    brWeight.initData(new String[]{formats[0]}, 32, 3, 5, 10, 1);
                    brWeight.setData(weightSt - 3);
                    SPUtils.put("WEIGHT_UNIT", 3);
                    brWeight.isWeightSt = true;
                    brWeight.isLb = false;
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        setWeightDate();
    }

    /**
     * Rebuilds the ruler from saved state on each resume. The unit comes from WEIGHT_UNIT with 1
     * (kg) as the default, and the weights come from the per-gender values in share. If the saved
     * unit is not 1, 2 or 3, the ruler and wheel are left unchanged.
     */
    private void setWeightDate() {
        UserInfo userInfo = LocalDataManager.getUserInfo();
        unitType = (int) SPUtils.get("WEIGHT_UNIT", 1);
        DebugLog.d("unitType: ===> " + unitType);
        weightKg = share.getUserWeight(userInfo.gender);
        weightLb = share.getUserWeightBritish(userInfo.gender);
        weightSt = share.getUserWeightST(userInfo.gender);
        if (unitType == 1) {
            // Same ruler numbers as the kg branch of the wheel listener, so a kg weight of 70
            // gives setData(55).
            brWeight.initData(new String[]{formats[0]}, 205, 15, 5, 10, 1);
            brWeight.setData(weightKg - 15);
            brWeight.isLb = false;
            brWeight.isWeightSt = false;
            wvUnit.setSeletion(1);
        } else if (unitType == 2) {
            brWeight.initData(new String[]{formats[0]}, 452, 35, 5, 10, 1);
            brWeight.setData(weightLb - 35);
            brWeight.isLb = true;
            brWeight.isWeightSt = false;
            wvUnit.setSeletion(0);
        }else if(unitType == 3){
            brWeight.initData(new String[]{formats[0]}, 32, 3, 5, 10, 1);
            brWeight.setData(weightSt - 3);
            brWeight.isLb = false;
            brWeight.isWeightSt = true;
            wvUnit.setSeletion(2);
        }
    }

    /**
     * Both navigation buttons save the weight before moving. The unit is read again from SPUtils
     * rather than from the wheel, so it reflects the last selection or the resumed value.
     */
    @Override
    public void onClick(View v) {
        int[] data = brWeight.getData();
        unitType = (int) SPUtils.get("WEIGHT_UNIT", 1);
        // The ruler reports the weight as two numbers, and their sum is taken as the weight in the
        // current unit.
        weight = data[0] + data[1];
        DebugLog.d("weight=" + weight + ",unitType:" + unitType);
        Units units = LocalDataManager.getUnits();
        UserInfo userInfo = LocalDataManager.getUserInfo();
        // userInfo.weight is always stored in kg: it is the raw value for kg and is converted
        // through UnitFormat for lb and st. All three preference weights are then written so that
        // the next setWeightDate shows the same weight in any unit.
        if (unitType == 1) {//公制选择
            userInfo.weight = weight;
            units.weight = 1;
            weightKg = weight;
            share.setUserWeight(weightKg);
            weightLb = (int) UnitFormat.kg2lb(weight);
            share.setUserWeightBritish(weightLb);

            weightSt = UnitFormat.kg2st(weight);
            share.setUserWeightST(weightSt);

        } else if (unitType == 2) {
            userInfo.weight = (int) UnitFormat.lb2kg(weight);
            units.weight = 2;
            weightLb = weight;
            share.setUserWeightBritish(weightLb);
            weightKg = (int) UnitFormat.lb2kg(weight);
            share.setUserWeight(weightKg);
            weightSt = UnitFormat.lb2st(weight);
            share.setUserWeightST(weightSt);

        }else if(unitType == 3){
            userInfo.weight = UnitFormat.st2kg(weight);
            units.weight = 3;
            weightSt = weight ;
            share.setUserWeightST(weightSt);
            weightKg = UnitFormat.st2kg(weight);
            share.setUserWeight(weightKg);
            weightLb = UnitFormat.st2lb(weight);
            share.setUserWeightBritish(weightLb);
        }

        // The unit code stored in units.weight matches the WEIGHT_UNIT code (1, 2 or 3).
        BLEManager.setUnitPending(units);//设置单位
        BleSdkWrapper.setUserInfoPending(userInfo);//设置体重
        // Navigation happens only after saving: previous goes to page 2 and next goes to page 4.
        switch (v.getId()) {
            case R.id.person_weight_previous:
                setPagerIndex(2);
                break;
            case R.id.person_weight_next:
                setPagerIndex(4);
                DebugLog.d("weight=" + weight + ",unitType:" + unitType);
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_person_info_weight_new;
    }

}
