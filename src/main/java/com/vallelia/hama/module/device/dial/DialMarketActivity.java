/*
 * Shows the dial market for the current device as a three-column grid and lets the user open a
 * dial in DialDetailActivity. initData asks DialMarketPresenter for the list, passing the incoming
 * cloud_name only when choice_type is 2 so the presenter can flag the matching dial. The presenter
 * answers through getMarketDialList, which appends to marketList. A result of 200 from the detail
 * screen is kept in intentData and handed back to the caller, and the title-bar back button and
 * the back key also return it when present.
 */
package com.vallelia.hama.module.device.dial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.ToastUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.bean.DialBean;
import com.vallelia.hama.common.bean.DialCloudBean;
import com.vallelia.hama.common.recycleview.CommonRecyclerViewAdapter;
import com.vallelia.hama.common.recycleview.CommonRecyclerViewHolder;
import com.vallelia.hama.common.recycleview.MultiItemTypeAdapterForRV;
import com.vallelia.hama.util.GlideHelper;

import java.util.ArrayList;
import java.util.List;

public class DialMarketActivity extends BaseActivity<DialMarketPresenter> implements View.OnClickListener, IMarketView {

    @Bind(R.id.market_progressbar)
    ProgressBar market_progressbar;
    @Bind(R.id.market_recyclerView)
    RecyclerView cloudRecyclerView;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;

    List<DialCloudBean> marketList;
    CommonRecyclerViewAdapter<DialCloudBean> cloudDialAdapter;

    private Intent intentData;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_my_dial;
    }

    @Override
    public void initData() {
        // choice_type defaults to 0 when absent, so only an explicit 2 forwards cloud_name; every
        // other case sends an empty name, and the presenter then marks no dial as selected.
        if (getIntent().getIntExtra("choice_type", 0) == 2){
            mPersenter.getMarketDialById(LocalDataManager.getBasicInfo().deivceId,
                    getIntent().getStringExtra("cloud_name"));
        }else {
            mPersenter.getMarketDialById(LocalDataManager.getBasicInfo().deivceId,"");
        }

        commonTitleBarHelper.setRightTextPadding((int) getResources().getDimension(R.dimen.x20));
        commonTitleBarHelper
                .initLayout(2)
                .setTitle(R.string.dial_market)
                .setLeftOnClick(view -> {
                    // Returns 200 with the saved detail result only when one has arrived;
                    // otherwise the screen finishes without setting a result here.
                    if (intentData != null) {
                        setResult(200, intentData);
                    }
                    finish();
                });
        // The click handler reads this list by adapter position, so a tap at position p opens the
        // entry at marketList.get(p).
        marketList = new ArrayList<>();
        cloudDialAdapter = new CommonRecyclerViewAdapter<DialCloudBean>(this, R.layout.item_dial_img, marketList) {
            @Override
            protected void convert(CommonRecyclerViewHolder holder, DialCloudBean item, int position) {
                conver(holder, item);
            }
        };
        GridLayoutManager manager = new GridLayoutManager(this.mActivity,3);

        cloudRecyclerView.setLayoutManager(manager);
        cloudRecyclerView.setAdapter(cloudDialAdapter);
        cloudDialAdapter.setOnItemClickListener(new MultiItemTypeAdapterForRV.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opening the detail screen needs a network connection; without one only a toast
                // is shown and nothing starts.
                if (!NetworkUtil.checkNetworkConnect(DialMarketActivity.this)) {
                    ToastUtil.showToast(R.string.no_network_tips);
                    return;
                }

                // Only the tapped entry's id and selected flag go to the detail screen, wrapped in
                // a DialBean of type 2, together with the cloud_name this activity received.
                DialBean bean = new DialBean();
                bean.setId(marketList.get(position).getId());
                bean.setSelected(marketList.get(position).getIsSelected());
                bean.setType(2);
                Bundle bundle = new Bundle();
                bundle.putSerializable("INTENT_DATA_KEY", bean);
                Intent intent = new Intent(DialMarketActivity.this, DialDetailActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("cloud_name", getIntent().getStringExtra("cloud_name"));
                // The request code comes from CloudDialSetActivity, and onActivityResult below
                // checks for the same code to recognise the reply.
                startActivityForResult(intent, CloudDialSetActivity.REQUEST_CODE_CLOUD_DIAL);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    /**
     * Binds one grid cell: loads the image through GlideHelper only when the bean has an image
     * URL, shows the ivSelected mark for an entry the presenter flagged and hides it otherwise,
     * and shows tv_tip with the current-language name when the presenter set one.
     */
    private void conver(CommonRecyclerViewHolder holder, DialCloudBean bean) {
        ImageView ivBiaoPan = (ImageView) holder.getView(R.id.ivBiaoPan);

        if (!TextUtils.isEmpty(bean.getImage())){
            GlideHelper.load(mActivity,bean.getImage(),R.drawable.dial_139_2, ivBiaoPan);
        }

        if (bean.getIsSelected()) {
            holder.getView(R.id.ivSelected).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ivSelected).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getCurrentLanguageName())) {
            holder.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_tip)).setText(bean.getCurrentLanguageName());
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getMarketDialList(List<DialCloudBean> list) {
        // Called on both success and failure, so the progress bar is hidden either way; a null
        // list, which the presenter sends on request failure, shows the no-data label just like an
        // empty one.
        market_progressbar.setVisibility(View.GONE);

        if (null == list || list.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
            marketList.addAll(list);
            cloudRecyclerView.setVisibility(View.VISIBLE);
            cloudDialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 接到外接的回调，传回前一个Activity
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 200 reply to the cloud-dial request is forwarded: it is kept in intentData, set
        // as this screen's result and the screen closes at once.
        if (resultCode == 200 && requestCode == CloudDialSetActivity.REQUEST_CODE_CLOUD_DIAL) {
            this.intentData = data;
            setResult(200, intentData);
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key-up and consumed, giving the same result as the title-bar back
        // button; every other key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
            if (intentData != null) {
                setResult(200, intentData);
            }
            finish();
            return true;
        }else {
            return super.onKeyUp(keyCode,event);
        }
    }
}
