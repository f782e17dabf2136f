/*
 * Lets the user pick one of up to five watch dial faces in a swipeable pager and send the choice
 * to a connected device. initData loads the saved DialPlate and remaps its dial_id for certain
 * device ids. It then loads the dial list from a database, from the server through the presenter
 * when the database is empty, or from a local list, and builds the pager and the confirm button.
 * The pager page, the checked radio button, selectedIndex and watchDial.dial_id are kept in step,
 * with dial_id holding the 1-based page index. choiceResById must run before initViewPager,
 * because the adapter sizes itself from mDefaultBeanList and picks its layout from isDialSquare.
 */
package com.vallelia.hama.module.device.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.bean.DialDefaultBean;
import com.vallelia.hama.module.NormalToast;
import com.vallelia.hama.module.device.IDeviceSetView;
import com.vallelia.hama.module.device.dial.DialSettingPresenter;
import com.vallelia.hama.module.device.dial.IDialSettingView;
import com.vallelia.hama.module.me.DeviceSetPresenter;
import com.vallelia.hama.util.ArrayUtils;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.FunctionHelper;
import com.vallelia.hama.util.GlideHelper;

import java.util.ArrayList;
import java.util.List;

public class DialSettingActivity extends BaseActivity<DialSettingPresenter> implements IDialSettingView {

    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rb3)
    RadioButton rb3;
    @Bind(R.id.rb4)
    RadioButton rb4;
    @Bind(R.id.rb5)
    RadioButton rb5;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.mViewPagerContainer)
    RelativeLayout mViewPagerContainer;
    @Bind(R.id.btnSure)
    Button btnSure;
    private MyPagerAdapter myPagerAdapter;
    /**
     * 0-based index of the chosen page; dial_id is always written back as selectedIndex + 1.
     */
    private int selectedIndex = 0;
    private Activity activity;
    private int deviceId;
    /**
     * The plate whose dial_id is sent on confirm; falls back to a fresh DialPlate when none is
     * stored locally.
     */
    private DialPlate watchDial;
    private DeviceMorePresenter morePresenter;
    private DeviceSetPresenter devicePresenter;
    /**
     * One inflated page per dial, at most five, each tagged with its ViewHolder; rebuilt only by
     * MyPagerAdapter.setData.
     */
    private List<View> viewList = new ArrayList<>();
    private final List<Integer> resBbList = new ArrayList<>();   //选择按钮的id集合
    private final List<View> radioButtons = new ArrayList<>();   //选择按钮的集合

    /**
     * Replaced outright in choiceResById, but refilled in place by getDefaultDialList so the
     * adapter keeps reading the same list.
     */
    private List<DialDefaultBean> mDefaultBeanList = new ArrayList<>();

    public boolean isDialSquare = true;   //是否是方表盘

    /**
     * Fills resBbList and radioButtons in the same order, so index i names both radio button i and
     * pager page i.
     */
    private void choiceResById() {
        resBbList.add(R.id.rb1);
        resBbList.add(R.id.rb2);
        resBbList.add(R.id.rb3);
        resBbList.add(R.id.rb4);
        resBbList.add(R.id.rb5);
        radioButtons.add(findViewById(R.id.rb1));
        radioButtons.add(findViewById(R.id.rb2));
        radioButtons.add(findViewById(R.id.rb3));
        radioButtons.add(findViewById(R.id.rb4));
        radioButtons.add(findViewById(R.id.rb5));

        boolean isFormServer = FunctionHelper.imageFromServer();
        isDialSquare = FunctionHelper.isDialSquare();

        if (isFormServer) {
            mDefaultBeanList = mPersenter.getSQLLocalDialById(LocalDataManager.getBasicInfo().deivceId);
            // With an empty database the wait dialog is shown and the list stays empty; the
            // container is only made visible once getDefaultDialList delivers data.
            if (mDefaultBeanList.size() == 0) { //数据库为空的时候从服务器获取
                showWaitDialog(null, false);
                mPersenter.getDefaultDial(LocalDataManager.getBasicInfo().deivceId);
            } else {
                DialDefaultBean dialDefaultBean = mDefaultBeanList.get(0);
                if (dialDefaultBean != null) {
                    // The first dial's shape decides the layout for all pages: shape 0 means
                    // square, anything else round.
                    isDialSquare = dialDefaultBean.getShape() == 0;
                }
                mViewPagerContainer.setVisibility(View.VISIBLE);
            }
        } else {
            mDefaultBeanList = mPersenter.getLocalDial();
            mViewPagerContainer.setVisibility(View.VISIBLE);
        }

        // Shows one radio button per dial. Math.min clamps the index, so with seven dials i = 5
        // and 6 both hit button 4 again instead of running past the five buttons.
        for (int i = 0; i < mDefaultBeanList.size(); i++) {
            radioButtons.get(Math.min(i, radioButtons.size() - 1)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_biao_pan;
    }

    @Override
    public void initData() {
        activity = this;
        Resources resources = activity.getResources();
        morePresenter = new DeviceMorePresenter();
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.setTitle(resources.getString(R.string.biao_pan_setting));
        deviceId = LocalDataManager.getBasicInfo().deivceId;
        watchDial = LocalDataManager.getDialPlate();
        if (watchDial == null) {
            watchDial = new DialPlate();
        }
        // Converts the stored dial_id into page order before the selection is read. The click
        // handler converts it back before sending; for example, a stored 1 becomes 3, page 3 is
        // shown, and confirming page 3 sends 1.
        fit_ID115_series();            // 适配ID115系列手环
        choiceResById();
        initViewPager();
        initEvent();
    }

    private void initEvent() {
        btnSure.setOnClickListener(view -> {
            // Only a connected device gets the plate; otherwise the screen shows a disconnected
            // toast and closes without sending.
            if (morePresenter.isDeviceConnected()) {
                fit_ID115_series();         //适配ID115系列手环
                devicePresenter.setDailPlate(watchDial, new IDeviceSetView() {

                    @Override
                    public void success(Object object) {
                        showToast(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void error(Exception e) {
                        // Swaps dial_id back into page order, so a retry swaps it again correctly
                        // rather than sending the page value.
                        fit_ID115_series();
                        showToast(R.string.set_fail);
                    }
                });
            } else {
                NormalToast.showToast(activity, getResources().getString(R.string.disConnected), 2000);
                finish();
            }
        });
    }

    /**
     * 适配ID115系列手环
     * <p>
     * ID115  1 2 3 4
     * ID115+HR  3 4 1 2
     */
    private void fit_ID115_series() {
        // For listed device ids, swaps 1 with 3 and 2 with 4; other values are left alone.
        // Applying it twice restores the original value, which the calls in initData, on confirm
        // and on error rely on.
        if (ArrayUtils.get_115PlusHrSeriesDeviceId().contains(deviceId)) {
            switch (watchDial.dial_id) {
                case 1:
                    watchDial.dial_id = 3;
                    break;
                case 2:
                    watchDial.dial_id = 4;
                    break;
                case 3:
                    watchDial.dial_id = 1;
                    break;
                case 4:
                    watchDial.dial_id = 2;
                    break;
            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initViewPager() {
        /**
         *  android:clipChildren是android自带的属性，
         *  如果需要两边item能够完全显示，则需要设置父layout的clipChildren
         *  属性为false，意思是不剪切子视图。
         */
        mViewPager.setClipChildren(false);
        // The container must not clip either, since the side pages are drawn outside the pager's
        // own bounds.
        mViewPagerContainer.setClipChildren(false);

        myPagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(myPagerAdapter);
        // Passing true draws pages in reverse order, so the enlarged centre page can overlap its
        // neighbours.
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // With at most five pages, keeping two on each side alive means the middle page holds all
        // five attached at once.
        mViewPager.setOffscreenPageLimit(2);  //设置需要暂存几个页面
        mViewPager.setPageMargin(100);
        // Square dials shrink the pager to the y220 by y200 dimensions; round dials keep the
        // layout's size.
        if (isDialSquare) {// 是方表盘
            ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.y220);
            layoutParams.width = (int) getResources().getDimension(R.dimen.y200);
            mViewPager.setLayoutParams(layoutParams);
        }

        // Forwards touches on the container to the pager, so swiping on a visible side page
        // outside the pager still moves it.
        mViewPagerContainer.setOnTouchListener((view, motionEvent) -> {
            if (mViewPager != null) {
                return mViewPager.dispatchTouchEvent(motionEvent);
            }
            return true;
        });
        radioGroup.setEnabled(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                DebugLog.d("onPageSelected...............position:" + position);
                // Page count is capped at five, so position always indexes one of the five radio
                // ids.
                radioGroup.check(resBbList.get(position));
                for (int i = 0; i < viewList.size(); i++) {
                    View view = viewList.get(i);
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (i == position) {
                        viewHolder.rlBg.setBackgroundResource(R.drawable.item_biao_pan_border);
                        viewHolder.ivSelected.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ivSelected.setVisibility(View.GONE);
                        viewHolder.rlBg.setBackground(null);
                    }
                    view.setTag(viewHolder);
                }
                // The default PagerAdapter item position is unchanged, so existing pages are kept
                // and only redrawn with the new highlight.
                myPagerAdapter.notifyDataSetChanged();
                watchDial.dial_id = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // A saved dial_id of 0 or beyond the list falls back to the first page, or to the last
        // page for device id 650. For example, dial_id 0 with four dials on 650 gives index 3.
        // With an empty list, size - 1 is -1, so the guard below skips selection.
        selectedIndex = watchDial.dial_id - 1;
        if (selectedIndex < 0 || selectedIndex > mDefaultBeanList.size() - 1) {
            selectedIndex = 0;
            if (deviceId == 650) {
                selectedIndex = mDefaultBeanList.size() - 1;
            }
        }
        if (mDefaultBeanList.size() > 0 && resBbList.size() > selectedIndex) {
            radioGroup.check(resBbList.get(selectedIndex));
            mViewPager.setCurrentItem(selectedIndex);
            watchDial.dial_id = selectedIndex + 1;
        }
    }

    @Override
    public void getDefaultDialList(List<DialDefaultBean> defaultDialBeanList) {
        dismissWaitDialog();
        if (defaultDialBeanList == null || defaultDialBeanList.size() <= 0) {
            return;
        }
        mDefaultBeanList.clear();
        mDefaultBeanList.addAll(defaultDialBeanList);

        for (int i = 0; i < mDefaultBeanList.size(); i++) {
            radioButtons.get(Math.min(i, radioButtons.size() - 1)).setVisibility(View.VISIBLE);
        }
        DialDefaultBean dialDefaultBean = mDefaultBeanList.get(0);
        if (dialDefaultBean != null) {
            isDialSquare = dialDefaultBean.getShape() == 0;
        }
        mViewPagerContainer.setVisibility(View.VISIBLE);
        selectedIndex = watchDial.dial_id - 1;
        if (selectedIndex < 0 || selectedIndex > mDefaultBeanList.size() - 1) {
            selectedIndex = deviceId == 650 ? mDefaultBeanList.size() - 1 : 0;
        }
        watchDial.dial_id = selectedIndex + 1;
        // The pages must be rebuilt before the adapter is notified, so that getCount and viewList
        // agree on size.
        myPagerAdapter.setData();
        myPagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(selectedIndex);
    }

    static class ViewHolder {
        ImageView imageView;
        View ivSelected;
        View rlBg;
    }

    class MyPagerAdapter extends PagerAdapter {
        public MyPagerAdapter() {
            setData();
        }

        @Override
        public int getCount() {
            // Capped at five to match the five radio buttons and the five pages setData builds.
            return Math.min(mDefaultBeanList.size(), 5);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Reuses the page prebuilt by setData. A bundled image is set when its resource id is
            // nonzero, and a non-empty image path is then loaded through Glide into the same view.
            View view = viewList.get(position);
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            DialDefaultBean defaultDialBean = mDefaultBeanList.get(position);
            if (defaultDialBean.getResImg() != 0) {
                viewHolder.imageView.setImageResource(defaultDialBean.getResImg());
            }
            if (!TextUtils.isEmpty(defaultDialBean.getImage())) {
                GlideHelper.initImageWithFileCache(mActivity, defaultDialBean.getImage(), viewHolder.imageView);
            }
            viewHolder.ivSelected.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
            if (selectedIndex == position) {
                viewHolder.rlBg.setBackgroundResource(R.drawable.item_biao_pan_border);
            } else {
                viewHolder.rlBg.setBackground(null);
            }
            // The listener gets a fresh ViewHolder reference each time the page is attached.
            view.setOnClickListener(new MyClickListener(viewHolder));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            // Detaches the view but leaves it in viewList, so instantiateItem can attach it again
            // later.
            container.removeView((View) object);
        }

        public void setData() {
            viewList.clear();
            // Chosen from isDialSquare, so the shape must be settled before setData runs.
            int layoutId = isDialSquare ? R.layout.item_biao_pan_square : R.layout.item_biao_pan;

            for (int i = 0; i < Math.min(mDefaultBeanList.size(), 5); i++) {
                View view = View.inflate(DialSettingActivity.this, layoutId, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) view.findViewById(R.id.ivBiaoPan);
                viewHolder.ivSelected = view.findViewById(R.id.ivSelected);
                viewHolder.rlBg = view.findViewById(R.id.rlBg);
                view.setTag(viewHolder);
                viewList.add(view);
            }
        }
    }

    /**
     * Enlarges the centred page up to 1.10 and returns outer pages to 1.0. For example, at
     * position 0.5 the scale is 0.5 × 0.10 + 1.0 = 1.05, and the page shifts 2.1 px toward the
     * centre.
     */
    static class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 1.0f;
        private static final float MAX_SCALE = 1.10f;

        @Override
        public void transformPage(@NonNull View view, float position) {
            // Pages beyond one width off-centre are reset to normal scale, so none stays enlarged
            // after a fast swipe.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scale = (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;
                view.setScaleX(scale);

                if (position > 0) {
                    view.setTranslationX(-scale * 2);
                } else if (position < 0) {
                    view.setTranslationX(scale * 2);
                }
                view.setScaleY(scale);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }
        }
    }

    class MyClickListener implements View.OnClickListener {
        ViewHolder viewHolder;

        public MyClickListener(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View view) {
            // Takes the pager's current page, not the tapped view, so tapping a side page marks
            // the centred one. It toggles only the check marks and leaves the border backgrounds
            // alone.
            selectedIndex = mViewPager.getCurrentItem();
            watchDial.dial_id = selectedIndex + 1;
            DebugLog.d("onClick............selectedIndex:" + selectedIndex);
            for (int i = 0; i < viewList.size(); i++) {
                ViewHolder viewHolder = (ViewHolder) viewList.get(i).getTag();
                if (i == selectedIndex) {
                    viewHolder.ivSelected.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivSelected.setVisibility(View.GONE);
                }
            }
            myPagerAdapter.notifyDataSetChanged();
        }
    }

}
