/*
 * Lets the user choose a target kind (distance, time or calories) with a radio group, then pick a
 * preset from a list or enter a custom value in a dialog. The choice is persisted through the
 * inherited share object. initData loads three string arrays into lists indexed by kind 0 to 2,
 * builds the adapter, reads the stored kind and registers the listeners. onResume re-reads the
 * stored kind, checks the matching radio button and restores the adapter's list and checked
 * string. Every selection path calls setTargetBackValue and then setBritishTargetBackValue, which
 * store a metric value, a British value, a display string and a title code. type follows the
 * visible tab, and saveType is the kind being saved; the adapter compares the two to decide where
 * the check mark goes.
 */
package com.vallelia.hama.module.muilsport;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.base.IntentData;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.util.DialogUtil;
import com.vallelia.hama.util.UnitUtil;

import java.util.ArrayList;

/**
 * Extends BaseActivity, which supplies share, commonTitleBarHelper, mActivity and showToast; none
 * of these are declared in this class.
 */
public class TargetSettingActivity extends BaseActivity {

    public static final String targetKey = "targetKey";

    @Bind(R.id.target_setting_rg)
    public RadioGroup mTargetSettingRg;

    @Bind(R.id.target_setting_lv)
    public ListView mTargetSettingLv;

    @Bind(R.id.target_setting_custom_rl)
    public RelativeLayout mCustomLayout;

    @Bind(R.id.custom_distance_tv)
    public TextView mCustomDistance;

    @Bind(R.id.custom_time_tv)
    public TextView mCustomTime;

    @Bind(R.id.custom_calory_tv)
    public TextView mCustomCalory;

    @Bind(R.id.custom_checked_iv)
    public ImageView custom_checked_iv;

    @IntentData
    int sportType;


    /**
     * Raw resource arrays, read once in initData and copied into the matching lists below.
     */
    private String[] distances;
    private String[] times;
    private String[] calorys;
    /**
     * Index 0 holds distances, 1 times and 2 calories, so arrayList.get(type) picks the list for
     * the current kind.
     */
    private ArrayList<ArrayList<String>> arrayList = new ArrayList<>();
    private ArrayList<String> distancesList = new ArrayList<>();
    private ArrayList<String> timesList = new ArrayList<>();
    private ArrayList<String> calorysList = new ArrayList<>();
    /**
     * Last preset string tapped in the list. save() does nothing while it is still empty.
     */
    private String name = "";
    private TargetSettingAdapter adapter;
    /**
     * Kind shown by the current tab: 0 distance, 1 time, 2 calories. It is set by the radio
     * listener and by onResume.
     */
    private int type = 0;
    private Dialog runSettingDialog;
    private Handler handler = new Handler();

    private int currentSelectedType = 3;
    /**
     * British string stored and displayed in place of the "42.195" entry when unitType is 2.
     * onResume maps it back to "42.195" to find the checked row.
     */
    private String malasongvalue = "26.385";

    @OnClick(R.id.stv_start_sport)
    public void onClick() {
        // Passes the sportType received through the intent on to the next screen, then closes this
        // one.
        SportRunReadyActivity.startActivity(this, sportType);
        finish();
    }

    private int unitType;//计量单位 1为公制，2为英制

    /**
     * Kind whose value is being saved. It starts at -1 and is set from the stored kind in
     * initData. The adapter shows a check mark only where its targetType equals this value.
     */
    private int saveType = -1;

    void save() {
        // Both unit branches make the same calls in the same order. setBritishTargetBackValue runs
        // last, so its setValue, setBritishValue and setReturnTitle writes are the ones left in
        // share. For example, with name "21.0975", saveType 0 and unitType 1, the first call
        // stores British "13.193", but the second replaces it with the %.2f result of
        // UnitUtil.getKm2mile.
        if (!TextUtils.isEmpty(name)) {

            if (unitType == 2) {
                setType(saveType);
                setTargetBackValue("" + name, getUnitByType(saveType), true);
                setBritishTargetBackValue(name, getBritishUnitByType(saveType));
                LogUtil.d("目标设置单位" + getUnitByType(saveType));
            } else {

                setType(saveType);
                LogUtil.d(name);
                LogUtil.d("目标设置单位" + getUnitByType(saveType));
                setTargetBackValue(name, getUnitByType(saveType), true);
                setBritishTargetBackValue("" + name, getBritishUnitByType(saveType));
            }
        }

    }

    @Override
    public void initData() {

        // Read once per initData. onResume, getView and the custom-dialog tip text all branch on
        // this cached value.
        unitType = BleSdkWrapper.getDistanceUnit();

        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.target_setting);
        // Saves the current list pick and closes the screen.
        commonTitleBarHelper.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
                finish();
            }
        });

        // While this view stays hidden, the save-and-finish handler set above cannot be tapped.
        commonTitleBarHelper.getTitleLayoutRight(this).setVisibility(View.GONE);

        distances = getResources().getStringArray(R.array.target_setting_distances);
        times = getResources().getStringArray(R.array.target_setting_times);
        calorys = getResources().getStringArray(R.array.target_setting_calorys);

        // The lists are filled in array order, so adapter positions match resource array
        // positions.
        for (int i = 0; i < distances.length; i++) {
            distancesList.add(distances[i]);
        }
        for (int i = 0; i < times.length; i++) {
            timesList.add(times[i]);
        }
        for (int i = 0; i < calorys.length; i++) {
            calorysList.add(calorys[i]);
        }
        // The add order fixes the index-to-kind mapping that arrayList.get(type) relies on.
        arrayList.add(distancesList);
        arrayList.add(timesList);
        arrayList.add(calorysList);

        // The adapter starts on the distance list with targetType 0. onResume later swaps in the
        // list for the stored kind.
        adapter = new TargetSettingAdapter(mActivity, arrayList.get(0));
        adapter.targetType = 0;
        mTargetSettingLv.setAdapter(adapter);


        // The stored kind seeds both type and saveType before any listener is registered.
        type = share.getTargetSettingType();
        saveType = type;
        initEvent();

    }

    /**
     * 设置目标返回的值
     *
     * @param value
     */
    public void setTargetBackValue(String value, String unit, boolean isSave) {
        // save() passes isSave true, so saveType selects the case; the custom dialog passes false,
        // so the visible tab's type does. The title codes are 1 half marathon, 2 marathon, 3
        // custom distance, 4 time and 5 calories. For example, type 1 with value "30" stores the
        // target_time label + ":30" + the minute unit, with title code 4.
        switch (isSave ? saveType : type) {
            case 0:
                String distanceTitle = "";
                // Only the exact dot-separated strings match here, while the adapter also accepts
                // the comma forms.
                if (value.equals("21.0975")) {
                    //半马拉松
                    if (unitType == 2) {
                        distanceTitle = getString(R.string.half_marathon) + ":" + value;
                        setBritishValue("13.193");
                        setValue(value);
                    } else {
                        distanceTitle = getString(R.string.half_marathon) + ":" + value;
                        setBritishValue("13.193");
                        setValue(value);
                    }
                    share.setReturnTitle(1);
                } else if (value.equals("42.195")) {
                    //马拉松
                    if (unitType == 2) {
                        distanceTitle = getString(R.string.marathon) + ":" + value;
                        setBritishValue(value);
                        setValue(value);
                    } else {
                        distanceTitle = getString(R.string.marathon) + ":" + value;
                        setBritishValue(value);
                        setValue(value);
                    }
                    share.setReturnTitle(2);
                } else {
                    //自定义
                    if (unitType == 2) {
                        //英制
                        distanceTitle = getString(R.string.target_location) + ":" + UnitUtil.getmile2Km(NumUtil.parseFloat(value));
                        setBritishValue(value);
                        setValue("" + UnitUtil.getmile2Km(NumUtil.parseFloat(value)));
                    } else {
                        distanceTitle = getString(R.string.target_location) + ":" + value;
                        setBritishValue("" + UnitUtil.getKm2mile(NumUtil.parseFloat(value)));
                        setValue("" + UnitUtil.getmile2Km(NumUtil.parseFloat(value)));
                    }
                    share.setReturnTitle(3);
                }
                // The unit is appended directly after the distance title, with no separator.
                share.setReturnValue(distanceTitle + unit);
                break;
            case 1:
                share.setReturnValue(getString(R.string.target_time) + ":" + value + unit);
                setValue(value);
                setBritishValue(value);
                share.setReturnTitle(4);
                break;
            case 2:
                share.setReturnValue(getString(R.string.target_carloy) + ":" + value + unit);
                setValue(value);
                setBritishValue(value);
                share.setReturnTitle(5);
                break;
        }

    }

    public void setBritishTargetBackValue(String value, String unit) {
        // Switches on type whatever the caller, unlike setTargetBackValue. Only the distance case
        // writes setBritishReturnValue; cases 1 and 2 write the same setReturnValue, value and
        // title code as setTargetBackValue.
        switch (type) {
            case 0:
                String distanceTitle = "";
                LogUtil.d("目标设置value" + value + "    unitType" + unitType);
                if (value.equals("21.0975")) {
                    //半马拉松
                    if (unitType == 2) {
                        // With unitType 2, the half-marathon entry shows and stores the fixed
                        // British "13.193" while keeping the metric "21.0975".
                        distanceTitle = getString(R.string.half_marathon) + ":13.193";
                        setBritishValue("13.193");
                        setValue("21.0975");
                    } else {
                        setValue(value);
                        // String.format uses the default locale, so the two-decimal result may use
                        // a comma as its separator.
                        setBritishValue(String.format("%.2f", UnitUtil.getKm2mile(NumUtil.parseFloat(value))));
                        distanceTitle = getString(R.string.half_marathon) + ":" + String.format("%.2f", UnitUtil.getKm2mile(NumUtil.parseFloat(value)));
                    }
                    share.setReturnTitle(1);
                } else if (value.equals("42.195")) {
                    //马拉松
                    if (unitType == 2) {
                        distanceTitle = getString(R.string.marathon) + ":" + malasongvalue;
                        setBritishValue(malasongvalue);
                        setValue("42.195");
                    } else {
                        setValue(value);
                        setBritishValue(String.format("%.2f", UnitUtil.getKm2mile(NumUtil.parseFloat(value))));
                        distanceTitle = getString(R.string.marathon) + ":" + String.format("%.2f", UnitUtil.getKm2mile(NumUtil.parseFloat(value)));
                    }
                    share.setReturnTitle(2);
                } else {
                    //自定义
                    if (unitType == 2) {
                        //英制
                        distanceTitle = getString(R.string.target_location) + ":" + value;
                        setBritishValue(value);
                        // The input is taken as British, and its UnitUtil.getmile2Km conversion is
                        // stored to two decimals as the metric value.
                        setValue(String.format("%.2f", UnitUtil.getmile2Km(NumUtil.parseFloat(value))));
                    } else {
                        distanceTitle = getString(R.string.target_location) + ":" + String.format("%.2f", UnitUtil.getKm2mile(NumUtil.parseFloat(value)));
                        setBritishValue("" + UnitUtil.getKm2mile(NumUtil.parseFloat(value)));
                        setValue(value);

                    }
                    share.setReturnTitle(3);
                }
                share.setBritishReturnValue(distanceTitle + unit);

                break;
            case 1:
                share.setReturnValue(getString(R.string.target_time) + ":" + value + unit);
                setValue(value);
                setBritishValue(value);
                share.setReturnTitle(4);
                break;
            case 2:
                share.setReturnValue(getString(R.string.target_carloy) + ":" + value + unit);
                setValue(value);
                setBritishValue(value);
                share.setReturnTitle(5);
                break;
        }

    }


    private void initEvent() {
        // Switching tabs swaps the adapter's list and shows only the matching custom text view. It
        // also moves saveType to the new kind, which shifts where the check mark can appear.
        mTargetSettingRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.distance_rb:
                        adapter.names = arrayList.get(0);
                        type = 0;
                        mCustomDistance.setVisibility(View.VISIBLE);
                        mCustomTime.setVisibility(View.GONE);
                        mCustomCalory.setVisibility(View.GONE);
                        break;
                    case R.id.time_rb:
                        adapter.names = arrayList.get(1);
                        type = 1;
                        mCustomDistance.setVisibility(View.GONE);
                        mCustomTime.setVisibility(View.VISIBLE);
                        mCustomCalory.setVisibility(View.GONE);
                        break;
                    case R.id.calory_rb:
                        adapter.names = arrayList.get(2);
                        type = 2;
                        mCustomDistance.setVisibility(View.GONE);
                        mCustomTime.setVisibility(View.GONE);
                        mCustomCalory.setVisibility(View.VISIBLE);
                        break;
                }
                // Runs for any checked id. An id outside the three cases leaves type as it was and
                // still copies it.
                saveType = type;
                adapter.targetType = type;
                adapter.notifyDataSetChanged();

            }
        });


        mTargetSettingLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's string from the list currently shown.
                // The tap saves at once but, unlike the custom dialog, does not finish the screen.
                name = (String) parent.getItemAtPosition(position);
                saveType = type;
                adapter.checkStr = name;
                adapter.notifyDataSetChanged();

                save();

            }
        });

        mCustomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tip text for the dialog is chosen from the visible tab's kind.
                String info = "";
                switch (type) {
                    case 0:
                        if (unitType == 2) {

                            String s = getResources().getString(R.string.target_setting_distance_tips);
                            // For British units the distance tip has "km" and "公里" replaced with
                            // the unit_mi string.
                            info = s.replace("km", getString(R.string.unit_mi)).replace("公里", getString(R.string.unit_mi));
                        } else
                            info = getResources().getString(R.string.target_setting_distance_tips);
                        break;
                    case 1:
                        info = getResources().getString(R.string.target_setting_time_tips);
                        break;
                    case 2:
                        info = getResources().getString(R.string.target_setting_calory_tips);
                        break;
                }

                // Shows the wheel or input dialog for the current kind. The callback below
                // receives the entered value or a message.
                DialogUtil.showTargetSettingDialog(mActivity, info, type, getResources(), new DialogUtil.OnWheelSelectorBackListener() {
                    @Override
                    public void onWheelSelect(Object object, Boolean hasInput) {
                        // When hasInput is true, object is the entered string. Otherwise object is
                        // a message shown as a toast, and the custom check mark is hidden.
                        if (hasInput) {
                            custom_checked_iv.setVisibility(View.VISIBLE);
                            // This branch checks UnitUtil.getMode() rather than the cached
                            // unitType. Mode 2 treats the input as British and stores getmile2Km
                            // of it as the metric value; the other branch does the reverse with
                            // getKm2mile.
                            if (UnitUtil.getMode() == 2) {
                                setValue("" + UnitUtil.getmile2Km(NumUtil.parseFloat((String) object)));
                                setBritishValue((String) object);
                                setType(type);

                                setTargetBackValue("" + (String) object, getUnitByType(type), false);
                                setBritishTargetBackValue((String) object, getBritishUnitByType(type));
                                LogUtil.d("目标设置单位" + getUnitByType(type));
                            } else {
                                setValue((String) object);

                                setBritishValue("" + UnitUtil.getKm2mile(NumUtil.parseFloat((String) object)));
                                setType(type);
                                LogUtil.d("目标设置单位" + getUnitByType(type));

                                setTargetBackValue((String) object, getUnitByType(type), false);
                                setBritishTargetBackValue("" + (String) object, getBritishUnitByType(type));
                            }

                            // A confirmed custom value closes the screen right after it is saved.
                            finish();

                        } else {
                            custom_checked_iv.setVisibility(View.INVISIBLE);
                            showToast((String) object);
                        }
                    }
                });

                // The 500 ms delay gives the dialog time to appear before toggleSoftInput flips
                // the keyboard state. HIDE_NOT_ALWAYS is passed as the hide flag.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //切换软键盘显示状态
                    }
                }, 500);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored kind each time the screen resumes, so type and saveType match what
        // was last saved.
        LogUtil.d("getType()=" + getType());
        type = getType();
        saveType = type;
        // Kind 0 and any other value fall through to the distance tab. If the listener is already
        // registered, check() fires it whenever the checked id changes.
        switch (type) {
            case 1:
                mTargetSettingRg.check(R.id.time_rb);
                mCustomTime.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTargetSettingRg.check(R.id.calory_rb);
                mCustomCalory.setVisibility(View.VISIBLE);
                break;
            default:
                mTargetSettingRg.check(R.id.distance_rb);
                mCustomDistance.setVisibility(View.VISIBLE);
                break;
        }

        // Only a negative kind skips the list swap; arrayList holds three entries.
        if (type >= 0) {
            adapter.names = arrayList.get(type);
        }

        // The list holds metric strings, so the British values "13.193" and malasongvalue are
        // mapped back to "21.0975" and "42.195" to find the row. Any other British value is used
        // as is.
        if (unitType == 2) {
            if ("13.193".equals(getBritishValue())) {
                adapter.checkStr = "21.0975";
            } else if (malasongvalue.equals(getBritishValue())) {
                adapter.checkStr = "42.195";
            }else {
                adapter.checkStr = getBritishValue();
            }
        } else {
            adapter.checkStr = getValue();
        }
        // The tab shown and saveType were both just set from the stored kind, so a stored pick
        // gets its check mark.
        adapter.targetType = type;
        adapter.notifyDataSetChanged();

    }

    /**
     * This and the accessors below read or write share directly on every call; nothing is cached
     * in this class.
     */
    private String getValue() {
        return share.getTargetSettingValue();
    }

    private void setValue(String value) {
        share.setTargetSettingValue(value);
    }

    private String getBritishValue() {
        return share.getBritishTargetSettingValue();
    }

    private void setBritishValue(String value) {

        share.setBritishTargetSettingValue(value);
    }

    private int getType() {
        return share.getTargetSettingType();
    }

    private void setType(int type) {
        share.setTargetSettingType(type);
    }

    /**
     * Kind 0 and any unknown kind both use UnitUtil.getUnitByType with argument 1. For example,
     * kind 7 gets the same unit as distance. Time and calories use fixed string resources.
     */
    private String getUnitByType(int type) {
        String unitType;
        switch (type) {
            case 0:
                unitType = UnitUtil.getUnitByType(this, 1);
                break;
            case 1:
                unitType = getResources().getString(R.string.unit_minute);
                break;
            case 2:
                unitType = getResources().getString(R.string.unit_calory);
                break;
            default:
                unitType = UnitUtil.getUnitByType(this, 1);
                break;
        }

        return unitType;
    }

    /**
     * Mirrors getUnitByType but passes 2 to UnitUtil for distance and unknown kinds; time and
     * calorie units are identical.
     */
    private String getBritishUnitByType(int type) {
        String unitType;
        switch (type) {
            case 0:
                unitType = UnitUtil.getUnitByType(this, 2);
                break;
            case 1:
                unitType = getResources().getString(R.string.unit_minute);
                break;
            case 2:
                unitType = getResources().getString(R.string.unit_calory);
                break;
            default:
                unitType = UnitUtil.getUnitByType(this, 2);
                break;
        }

        return unitType;
    }


    /**
     * Inner adapter: the activity assigns names, checkStr and targetType directly. getView also
     * reads the outer unitType, type and saveType.
     */
    class TargetSettingAdapter extends BaseAdapter {

        private Context context;
        public ArrayList<String> names;
        public String checkStr = "";
        public int targetType;

        public TargetSettingAdapter(Context context, ArrayList<String> names) {
            this.context = context;
            this.names = names;
        }

        @Override
        public int getCount() {
            // names must not be null. It always points at one of the three lists in arrayList.
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // New rows are inflated once and their child views cached in the tag. Recycled rows
            // reuse that holder.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_target_setting, null);
                viewHolder = new ViewHolder();
                viewHolder.tv = (TextView) convertView.findViewById(R.id.target_setting_item_tv);
                viewHolder.check = (ImageView) convertView.findViewById(R.id.check_iv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            String distance = (String) getItem(position);
            //设置item文本内容
            if (distance.equals("21.0975") || distance.equals("21,0975")) {
                if (unitType == 2) {
                    viewHolder.tv.setText(getString(R.string.half_marathon) + getString(R.string.target_setting_value, "13.193", getBritishUnitByType(type)));
                } else {
                    viewHolder.tv.setText(getString(R.string.half_marathon) + getString(R.string.target_setting_value, distance, getUnitByType(type)));
                }
            } else if (distance.equals("42.195") || distance.equals("42,195")) {
                // With British units the marathon row displays malasongvalue instead of the list
                // string.
                if (unitType == 2) {
                    viewHolder.tv.setText(getString(R.string.marathon) + getString(R.string.target_setting_value, malasongvalue, getBritishUnitByType(type)));
                } else {
                    viewHolder.tv.setText(getString(R.string.marathon) + getString(R.string.target_setting_value, distance, getUnitByType(type)));
                }
            } else {
                if (unitType == 2) {
                    viewHolder.tv.setText(getString(R.string.target_setting_value, distance, getBritishUnitByType(type)));
                } else {
                    viewHolder.tv.setText(getString(R.string.target_setting_value, distance, getUnitByType(type)));
                }
            }
            // The check mark is reset first, because a recycled row may still show it from another
            // position.
            viewHolder.check.setVisibility(View.GONE);
            if (!checkStr.equals("")) {
                //设置item选中内容
                if (checkStr.equals(distance) && targetType == saveType) {
                    viewHolder.check.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.check.setVisibility(View.GONE);
                }
            }
            return convertView;
        }


        /**
         * Caches the row's text and check-mark views so getView skips findViewById on reused rows.
         */
        class ViewHolder {
            private TextView tv;
            private ImageView check;

        }
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_target_setting;
    }
}
