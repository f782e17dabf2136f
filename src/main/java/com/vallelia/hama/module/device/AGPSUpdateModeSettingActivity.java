/*
 * Lets the user choose between the two AGPS update modes listed in R.array.auto_or_manual_array
 * and stores the chosen index under the preference key "agps_update_mode". initData reads the
 * saved index, marks that row, and keeps its text as a baseline; row clicks move the mark through
 * the inner adapter's equalStr. The title bar's confirm button saves and finishes after a short
 * delay. Its back button asks whether to save when the selection differs from the baseline.
 */
package com.vallelia.hama.module.device;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.hama.util.DialogUtil;

/**
 * AGPS 更新模式（自动/手动）设置
 */

public class AGPSUpdateModeSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Option texts; the adapter shares this same array, so its rows and equalStr refer to these
     * exact String objects.
     */
    private String[] lists;

    /**
     * Caches a row's text and check icon so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView check;
        TextView auto_str;

        public ViewHolder(TextView auto_str, ImageView check) {
            this.check = check;
            this.auto_str = auto_str;
        }
    }

    @Bind(R.id.auto_detect_lv)
    ListView auto_detect_lv;

    @Bind(R.id.tv_tips)
    TextView mTvTips;

    //是否显示选中项的勾选标记
    private boolean isChecked = false;
    /**
     * Selection at load time, used to detect unsaved changes.
     */
    private String tempEqualStr;

    private AutoDetectAdapter adapter = null;
    private Handler mHandler = new Handler();

    @Override
    public int getLayoutResID() {
        return R.layout.activity_auto_detect;
    }

    @Override
    public void initViews() {
        mTvTips.setText(R.string.agps_mode_tips);
         /**初始化顶部TitleBar*/
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.agps_update).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        }, true, true).setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDataChanged()) {
                    showTipsDialog();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        CommonTitleBarUtil.setTitleLayoutAllBackground(mActivity, getResources().getDrawable(R.drawable.scan_device_bg));
        lists = getResources().getStringArray(R.array.auto_or_manual_array);
        adapter = new AutoDetectAdapter(mActivity, lists );
        //读取保存的AGPS更新模式，0为第一项
        int isAutoSet = (int) SPUtils.get("agps_update_mode", 0);
        // Any stored value other than 0 selects the second option.
        if (isAutoSet == 0) {
            adapter.equalStr = lists[0];
        } else {
            adapter.equalStr = lists[1];
        }
        tempEqualStr = adapter.equalStr;
        if (!adapter.equalStr.equals("")) {
            isChecked = true;
        }
        auto_detect_lv.setAdapter(adapter);
        auto_detect_lv.setOnItemClickListener(this);
    }

    private boolean getDataChanged() {
        // Compares references, which works because equalStr is only ever set to elements of the
        // shared lists array.
        return tempEqualStr != adapter.equalStr;
    }

    private void saveData() {
        // Same identity check: index 0 is stored only when the first array element is selected.
        if (adapter.equalStr == lists[0]) {
            SPUtils.put("agps_update_mode", 0);
        } else {
            SPUtils.put("agps_update_mode", 1);
        }
        // Finish and the success toast run 500 ms after the value is stored.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                showToast(R.string.set_success);
            }
        }, 500);
    }

    private void showTipsDialog() {
        // The dialog is built once and reused on later back presses.
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    mTipsDialog.dismiss();
                    finish();
                }

                @Override
                public void rightButton() {
                    commonTitleBarHelper.startRightAnimation();
                    saveData();
                }
            });
        }
        mTipsDialog.show();
    }

    private Dialog mTipsDialog;


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        isChecked = true;
        // Only positions 0 and 1 change the selection; both take the clicked row's text.
        switch (position) {
            case 0:
                adapter.equalStr = (String) parent.getItemAtPosition(position);
                break;
            case 1:
                adapter.equalStr = (String) parent.getItemAtPosition(position);
                break;
        }
        // Redraws the rows so getView moves the check mark.
        adapter.notifyDataSetChanged();
    }


    class AutoDetectAdapter extends BaseAdapter {

        private String[] lists;
        private Context context;
        /**
         * Text of the selected row; a row shows its check icon only when its text equals this and
         * isChecked is true.
         */
        private String equalStr = "";

        public AutoDetectAdapter(Context context, String[] lists) {
            this.context = context;
            this.lists = lists;
        }

        public int getCount() {
            // A null array yields an empty list.
            return null == lists ? 0 : lists.length;
        }

        public Object getItem(int position) {
            return lists[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            TextView auto_str_tv = null;
            ImageView checked_iv = null;

            if (convertView == null) {

                convertView = View.inflate(context, R.layout.auto_detect_item, null);
                auto_str_tv = (TextView) convertView.findViewById(R.id.auto_tv);
                checked_iv = (ImageView) convertView.findViewById(R.id.checked_iv);
                viewHolder = new ViewHolder(auto_str_tv, checked_iv);
                convertView.setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder) convertView.getTag();
                auto_str_tv = viewHolder.auto_str;
                checked_iv = viewHolder.check;

            }

            String curString = (String) getItem(position);
            auto_str_tv.setText(curString);
            // Hide first, because a recycled row may still show the icon from an earlier position.
            checked_iv.setVisibility(View.GONE);
            if (equalStr.equals(curString) && isChecked) { //同时要确保当前的item值是点击的那一个
                checked_iv.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

    }
}
