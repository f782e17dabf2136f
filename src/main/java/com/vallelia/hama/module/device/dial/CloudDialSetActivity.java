/*
 * Screen that shows which dial the device currently uses and lets the user pick another: a grid of
 * default dials, a wallpaper slot and a cloud dial slot. After the views are bound, initViews
 * hides sections by device feature, and initData fills the grid and wires the clicks. onResume
 * asks the presenter for the current plate name; the ICloudDialView callbacks then reveal the
 * content and place the selection mark. chooiceType (0 default, 1 wallpaper, 2 cloud) records
 * which slot holds the mark, and onActivityResult moves it when a detail, wallpaper or market
 * screen returns result 200. Static time_plate and watchSetName keep the last plate name and cloud
 * dial file name across instances.
 */
package com.vallelia.hama.module.device.dial;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.id.app.comm.lib.utils.ToastUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.base.GlideApp;
import com.vallelia.hama.common.bean.DialBean;
import com.vallelia.hama.common.bean.DialCloudBean;
import com.vallelia.hama.common.bean.DialDefaultBean;
import com.vallelia.hama.common.dialog.CommonDialog;
import com.vallelia.hama.common.recycleview.CommonRecyclerViewAdapter;
import com.vallelia.hama.common.recycleview.CommonRecyclerViewHolder;
import com.vallelia.hama.common.recycleview.MultiItemTypeAdapterForRV;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.module.device.more.SwitchWallpaperActivity;
import com.vallelia.hama.util.FunctionHelper;
import com.vallelia.hama.util.GlideHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ICloudDialView the presenter reports results to; mPersenter, mActivity and the
 * dialog helpers come from BaseActivity.
 */
public class CloudDialSetActivity extends BaseActivity<CloudDialSetPresenter> implements View.OnClickListener, ICloudDialView {

    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.more_dial_progress)
    ProgressBar more_dial_progress;
    @Bind(R.id.tv_default_dial)
    TextView tvDefaultDial;
    @Bind(R.id.default_rv)
    RecyclerView defaultRecyclerView;
    @Bind(R.id.tv_wallpaper_title)
    TextView tvWallpaperTitle;
    @Bind(R.id.rl_wallpaper)
    RelativeLayout rlWallpaper;
    @Bind(R.id.iv_wallpaper)
    ImageView ivWallpaper;
    @Bind(R.id.iv_wallpaper_selected)
    ImageView ivWallpaperSelected;
    @Bind(R.id.tv_cloud_dial_title)
    TextView tvCloudDialTitle;
    @Bind(R.id.rl_cloud_dial)
    RelativeLayout rlCloudDial;
    @Bind(R.id.iv_cloud)
    ImageView ivCloud;
    @Bind(R.id.iv_cloud_selected)
    ImageView ivCloudSelected;
    @Bind(R.id.iv_cloud_delete)
    ImageView ivCloudDelete;
    @Bind(R.id.ll_cloud_delete)
    LinearLayout llCloudDelete;

    /**
     * These request codes are matched in onActivityResult to tell which started screen returned.
     */
    public static int REQUEST_CODE_DEFAULT_DIAL = 222;
    public static int REQUEST_CODE_WALLPAPER = 111;
    public static int REQUEST_CODE_CLOUD_DIAL = 333;

    /**
     * Last default-dial plate name reported by the device, such as "time_plate3";
     * getDefaultDialList uses it to re-mark the grid when the list arrives after the name.
     */
    private static String time_plate;
    /**
     * Cloud dial file name used as the delete key; it is set from the current plate, from the
     * market result, or from the server detail only while still empty.
     */
    private static String watchSetName;

    /**
     * The adapter is built in initData after the grid fetch may already have started, so callbacks
     * check it for null.
     */
    CommonRecyclerViewAdapter<DialDefaultBean> defaultDialAdapter;
    private List<DialDefaultBean> defaultDialBeans = new ArrayList<>();

    /**
     * Decides which mark onActivityResult clears before setting a new one, and is passed to the
     * market screen.
     */
    private int chooiceType = 0; // 0:默认表盘 1：壁纸 2：线上表盘
    /**
     * Zero-based index taken from the plate number minus one; it may lie outside defaultDialBeans,
     * so readers check it first.
     */
    private int defaultChoiceNum = 0;    // 默认选中表盘位置，默认为第一个

    /**
     * Position of the last tapped default dial; it becomes the marked item only when the detail
     * screen returns 200.
     */
    private int clickGridNum = 0;   // 点击的表盘位置
    /**
     * Set true only when a cloud image loads successfully, and reset on an empty server detail or
     * a successful delete.
     */
    private boolean isCloudPhotoLoadFinish = false; // 长按的时候是否显示删除按钮

    @Override
    public void initViews() {
        // On this device type the default grid and its title are hidden entirely.
        if (FunctionHelper.isPulseLife205s()) {
            tvDefaultDial.setVisibility(View.GONE);
            defaultRecyclerView.setVisibility(View.GONE);
        }
        // Without cloud-dial support no plate wait is shown, so content appears at once; with it,
        // getCurrentDeviceDial swaps progress for content later. The wallpaper section is hidden
        // only when cloud dials are supported and wallpaper is not.
        if (!FunctionHelper.isSupportCloudDial()) {
            llContent.setVisibility(View.VISIBLE);
            more_dial_progress.setVisibility(View.GONE);
            tvCloudDialTitle.setVisibility(View.GONE);
            rlCloudDial.setVisibility(View.GONE);
        } else {
            if (!FunctionHelper.isSupportWallpaper()) {
                tvWallpaperTitle.setVisibility(View.GONE);
                rlWallpaper.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setRightTextPadding(
                (int) getResources().getDimension(R.dimen.x20))
                .initLayout(0)
                .setTitle(R.string.biao_pan_setting);

        // With server images the grid is read from local storage for the device id first; only an
        // empty result triggers a fetch, which comes back through getDefaultDialList.
        if (FunctionHelper.imageFromServer()) {
            defaultDialBeans = mPersenter.getSQLLocalDialById(LocalDataManager.getBasicInfo().deivceId);
            if (defaultDialBeans.size() == 0) {
                mPersenter.getDefaultDial(LocalDataManager.getBasicInfo().deivceId);
            }
        } else {
            defaultDialBeans = mPersenter.getDefaultDialImgs();
        }

        // Each cell is drawn by conver; the adapter gets the list assigned just above, which
        // getDefaultDialList later refills in place.
        defaultDialAdapter = new CommonRecyclerViewAdapter<DialDefaultBean>(this, R.layout.item_dial_img, defaultDialBeans) {
            @Override
            protected void convert(CommonRecyclerViewHolder holder, DialDefaultBean bean, int position) {
                conver(holder, bean);
            }
        };

        // Default dials are laid out three per row.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
        defaultRecyclerView.setLayoutManager(manager);
        defaultRecyclerView.setAdapter(defaultDialAdapter);
        defaultDialAdapter.setOnItemClickListener(new MultiItemTypeAdapterForRV.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                clickGridNum = position;
                DialDefaultBean bean = defaultDialBeans.get(position);

                DialBean dialBean = new DialBean();
                dialBean.setType(0);
                dialBean.setResImg(bean.getResImg());
                dialBean.setName(bean.getName());
                dialBean.setImgUrl(bean.getImage());
                // Ids are 1-based positions, the same numbering showCurrentDial reverses by
                // subtracting one from the number after "time_plate".
                dialBean.setId(position + 1);
                dialBean.setSelected(bean.getIsSelected());

                // The request code passed here is the one onActivityResult checks before marking
                // clickGridNum.
                startActivity(DialDetailActivity.class, REQUEST_CODE_DEFAULT_DIAL, dialBean);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses on default dials unhandled.
                return false;
            }
        });

        // The wallpaper thumbnail is read from the cache file only on devices that support
        // wallpaper.
        if (FunctionHelper.isSupportWallpaper()){
            setWallpaperImageView();
        }
        initEvent();
    }

    private void initEvent() {
        CloudDialSetActivity activity = this;
        // The wallpaper screen is started for a result so onActivityResult can move the mark to
        // the wallpaper slot.
        ivWallpaper.setOnClickListener(view -> {
            activity.startActivityForResult(SwitchWallpaperActivity.class, REQUEST_CODE_WALLPAPER);
        });
        ivCloud.setOnClickListener(view -> {
            // Without a network connection a toast is shown and the market is not opened.
            if (!NetworkUtil.checkNetworkConnect(activity)){
                ToastUtil.showToast(R.string.no_network_tips);
                return;
            }
            // registerBlueRegister is called with false before leaving for the market;
            // onActivityResult calls it with true when the market returns 200.
            activity.mPersenter.registerBlueRegister(false);
            Intent intent = new Intent(activity, DialMarketActivity.class);
            // The market receives the current cloud photo name and the current selection type.
            intent.putExtra("cloud_name", activity.mPersenter.getCloudPhotoName());
            intent.putExtra("choice_type", activity.chooiceType);
            activity.startActivityForResult(intent, REQUEST_CODE_CLOUD_DIAL);
        });
        ivCloud.setOnLongClickListener(view -> {
            // The delete strip appears only after a cloud image has loaded, and the cloud mark is
            // hidden while it shows; returning true consumes the press so no click follows.
            if (activity.isCloudPhotoLoadFinish) {
                activity.llCloudDelete.setVisibility(View.VISIBLE);
                activity.ivCloudDelete.setVisibility(View.VISIBLE);
                activity.ivCloudSelected.setVisibility(View.GONE);
            } else{
                LogUtil.dAndSave("长按按钮，这时候isCloudPhotoLoadFinish ==  false,所以没显示出来删除", LogPath.BUG_PATH);
            }
            return true;
        });
        // Tapping the delete strip only asks for confirmation; deletion starts from the dialog.
        llCloudDelete.setOnClickListener(view -> {
            activity.showDeleteDialDialog();
        });
    }

    private void showDeleteDialDialog() {
        CloudDialSetActivity activity = this;
        // Cancel hides the strip and restores the cloud mark only when the cloud dial is the
        // current one.
        CommonDialog.Builder mDialog = new CommonDialog.Builder(this)
                .setMessage(R.string.sure_to_delete_dial)
                .setLeftTextColor(R.color.normal_font_color)
                .setRightTextColor(R.color.normal_font_color)
                .setLeftButton(R.string.cancel, (dialog, which) -> {
                    activity.llCloudDelete.setVisibility(View.GONE);
                    if (activity.chooiceType == 2) activity.ivCloudSelected.setVisibility(View.VISIBLE);
                }).setRightButton(R.string.sure, (dialog, which) -> {
                    // The static watchSetName is the delete key; when it is empty, confirming does
                    // nothing beyond closing the dialog.
                    String key = watchSetName;
                    Log.e("dial", String.valueOf(key));
                    if (!TextUtils.isEmpty(key)) {
                        activity.mPersenter.registerBlueRegister(true);
                        // Deletion is sent through BLEManager, and the outcome arrives later in
                        // deleteDial, which closes the wait dialog.
                        BLEManager.deleteWatchPlate(key);
                        showWaitDialog(null, false);
                        LogUtil.dAndSave("开始删除云端表盘",LogPath.BUG_PATH);
                        // If no result arrives, the wait dialog is still closed after 4000 ms so
                        // the screen is not blocked.
                        ThreadUtil.delayTask(new Runnable() {
                            @Override
                            public void run() {
                                dismissWaitDialog();
                                LogUtil.dAndSave("删除云端表盘3s后自动让弹窗消失",LogPath.BUG_PATH);
                            }
                        }, 4000);
                    }
                }).setCancelable(true);
        mDialog.create().show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume asks again for the current plate, so marks follow changes made on other
        // screens; the answer arrives through getCurrentDeviceDial.
        mPersenter.getCurrentWatchPlate();
    }

    /**
     * Draws one grid cell: a bundled resource is set first, and a non-empty image URL then loads
     * over it through GlideHelper.
     */
    private void conver(CommonRecyclerViewHolder holder, DialDefaultBean bean) {
        ImageView imageView = holder.getView(R.id.ivBiaoPan);
        if (bean.getResImg() != 0) {
            imageView.setImageResource(bean.getResImg());
        }
        if (!TextUtils.isEmpty(bean.getImage())) {
            GlideHelper.initImageWithFileCache(mActivity, bean.getImage(), imageView);
        }
        // The mark is set in both branches because recycled holders keep the previous item's
        // visibility.
        if (bean.getIsSelected()) {
            holder.getView(R.id.ivSelected).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ivSelected).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 从服务器获取云端表盘图片
     */
    @Override
    public void getCloudDialDetailFromServer(DialCloudBean bean) {
        // A null bean or empty image URL leaves the cloud slot visible but disables long-press
        // delete.
        if (bean == null || TextUtils.isEmpty(bean.getImage())) {
            LogUtil.dAndSave("进来表盘设置界面获取到的图片链接是空", LogPath.SPECIAL_PATH);
            ivCloud.setVisibility(View.VISIBLE);
            isCloudPhotoLoadFinish = false;
            return;
        }
        // The server name is used only while no name is known; for example imageName "abc" gives
        // "abc.iwf".
        if (TextUtils.isEmpty(watchSetName))
            watchSetName = bean.getImageName() + ".iwf";
        LogUtil.dAndSave("进来表盘设置界面获取到的图片链接是：" + bean.getImage(), LogPath.SPECIAL_PATH);
        // Glide loads the cloud image into ivCloud with full disk caching; only a successful load
        // enables delete, and returning false lets Glide set the drawable.
        GlideApp.with(this).load(bean.getImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ivCloud.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                isCloudPhotoLoadFinish = true;
                ivCloud.setVisibility(View.VISIBLE);
                return false;
            }
        }).into(ivCloud);
    }

    @Override
    public void getCloudDialDetailFromWatch(DialCloudBean bean) {
        // When the device reports the cloud detail, the slot shows the plus image; the bean is not
        // read.
        ivCloud.setVisibility(View.VISIBLE);
        ivCloud.setImageDrawable(getResources().getDrawable(R.drawable.dial_plus));
    }

    @Override
    public void getDefaultDialList(List<DialDefaultBean> list) {
        // The list is refilled in place; a null or empty result hides the default grid and its
        // title.
        defaultDialBeans.clear();
        if (list != null && list.size() > 0) {
            defaultDialBeans.addAll(list);
        } else {
            tvDefaultDial.setVisibility(View.GONE);
            defaultRecyclerView.setVisibility(View.GONE);
        }
        // Notifying only when the adapter exists covers a callback that arrives before initData
        // creates it.
        if (defaultDialAdapter != null) {
            defaultDialAdapter.notifyDataSetChanged();
        }

        // The plate name may have arrived before the list, so it is applied again now that items
        // exist to mark.
        if (!TextUtils.isEmpty(time_plate)){
            //已经获取到了手环当前表盘名称，重新显示选中的表盘
            getCurrentDeviceDial(time_plate);
        }
    }

    @Override
    public void getCurrentDeviceDial(String string) {
        // The progress bar shown while waiting for the plate is replaced by the content before
        // marking.
        llContent.setVisibility(View.VISIBLE);
        more_dial_progress.setVisibility(View.GONE);

        showCurrentDial(string);
    }

    @Override
    public void setDialResult(boolean result) {

    }

    @Override
    public void deleteDial(boolean result) {
        // The wait dialog is closed here whether or not the delay task already closed it.
        dismissWaitDialog();
        LogUtil.dAndSave("删除云端表盘操作" + (result ? "成功" : "失败") + "，主动关闭弹窗", LogPath.BUG_PATH);
        // On success the cloud slot returns to the plus image with delete disabled, and the plate
        // is queried again so the mark moves to whatever the device now shows.
        if (result) {
            isCloudPhotoLoadFinish = false;
            ivCloud.setImageDrawable(getResources().getDrawable(R.drawable.dial_plus));
            ivCloudDelete.setVisibility(View.GONE);
            mPersenter.getCurrentWatchPlate();
            mPersenter.registerBlueRegister(true);
        } else {
            showToast(R.string.set_fail);
        }
    }

    /**
     * Classifies the plate name by substring: "time_plate" means a default dial, "wallpaper.z"
     * means wallpaper, and anything else is taken as a cloud dial file name. An empty name changes
     * nothing.
     */
    private void showCurrentDial(String string) {
        if (TextUtils.isEmpty(string)) return;
        if (string.contains("time_plate")) {
            time_plate = string;
            chooiceType = 0;
            String[] split = string.split("time_plate");
            // For "time_plate3", split gives ["", "3"], so defaultChoiceNum becomes 2.
            defaultChoiceNum = Integer.parseInt(split[1]) - 1;
            // The item is marked only when the index falls inside the current list; with an empty
            // list the name is just kept in time_plate.
            if (split.length == 2 && defaultChoiceNum < defaultDialBeans.size() && defaultChoiceNum >= 0) {
                defaultDialBeans.get(defaultChoiceNum).setIsSelected(true);
            }
            // setData hands the list to the adapter so the new mark is redrawn.
            defaultDialAdapter.setData(defaultDialBeans);

        } else if (string.contains("wallpaper.z")) {
            chooiceType = 1;
            ivWallpaperSelected.setVisibility(View.VISIBLE);
        } else {
            // The name is stored so a later delete targets this cloud dial.
            watchSetName = string;
            chooiceType = 2;
            ivCloudSelected.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_cloud_dial_set;
    }

    private void setWallpaperImageView() {
        // The wallpaper path comes from CacheHelper; a missing or unreadable file decodes to null
        // and the current image stays.
        Bitmap bit = BitmapFactory.decodeFile(CacheHelper.getInstance().getWallPaper());
        if (bit != null) {
            ivWallpaper.setImageBitmap(bit);
        }
    }

    /**
     * -1 only clears the current mark. The same index changes nothing. Any other index moves the
     * mark. An index outside defaultDialBeans is skipped.
     */
    private void refreshDefaultGridView(int initDefaultCircleView) {
        // For example, with defaultChoiceNum 2 and a list of six, calling with 5 unmarks item 2,
        // marks item 5, and redraws both rows.
        if (initDefaultCircleView == -1) {
            if (isValidDefaultIndex(defaultChoiceNum)) {
                defaultDialBeans.get(defaultChoiceNum).setIsSelected(false);
                defaultDialAdapter.notifyItemChanged(defaultChoiceNum);
            }
        } else if (initDefaultCircleView != defaultChoiceNum && isValidDefaultIndex(initDefaultCircleView)) {
            // The old mark is cleared only when its index is valid, since defaultChoiceNum can
            // come from a plate number outside the list.
            if (isValidDefaultIndex(defaultChoiceNum)) {
                defaultDialBeans.get(defaultChoiceNum).setIsSelected(false);
                defaultDialAdapter.notifyItemChanged(defaultChoiceNum); //将上次选中的设为不选中
            }
            defaultDialBeans.get(initDefaultCircleView).setIsSelected(true);
            defaultChoiceNum = initDefaultCircleView;
            defaultDialAdapter.notifyItemChanged(defaultChoiceNum);  //将当前点击的设为选中
        }
    }

    /**
     * An index is valid from 0 to size minus 1; an empty list makes every index invalid.
     */
    private boolean isValidDefaultIndex(int index) {
        return index >= 0 && index < defaultDialBeans.size();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 is handled; any other result leaves all marks as they were. Each
        // branch clears the previous slot's mark, sets chooiceType, then shows the new mark.
        if (resultCode == 200){
            //点击默认表盘跳转回来的，刷新是否选中表盘
            if (requestCode == REQUEST_CODE_DEFAULT_DIAL){
                //如果上次选中的是壁纸，将壁纸勾选去掉
                if (chooiceType == 1)ivWallpaperSelected.setVisibility(View.GONE);
                //如果上次选中的是云端，将云端选中去掉
                else if (chooiceType == 2)ivCloudSelected.setVisibility(View.GONE);

                chooiceType = 0;
                // Passing the index already marked changes nothing, so a repeated choice keeps its
                // mark.
                refreshDefaultGridView(clickGridNum);
            }
            //从壁纸设置回来的，刷新是否选中表盘
            else if (requestCode == REQUEST_CODE_WALLPAPER){
                // On this device type a wallpaper change also resets the cloud slot to the plus
                // image and calls registerBlueRegister with true.
                if (FunctionHelper.is205G()){
                    mPersenter.registerBlueRegister(true);
                    ivCloud.setImageDrawable(getResources().getDrawable(R.drawable.dial_plus));
                }
                //如果上次选中的是默认，将默认表盘勾选去掉
                if (chooiceType == 0)refreshDefaultGridView(-1);
                //如果上次选中的是云端，将云端选中去掉
                else if (chooiceType == 2)ivCloudSelected.setVisibility(View.GONE);

                chooiceType = 1;
                // The thumbnail is reread so the newly saved wallpaper file shows.
                setWallpaperImageView();
                ivWallpaperSelected.setVisibility(View.VISIBLE);
            }
            //从云端表盘设置回来的，刷新是否选中表盘
            else if (requestCode == REQUEST_CODE_CLOUD_DIAL){
                //205G设置云端表盘后删除本地壁纸
                if (FunctionHelper.is205G()){
                    // On this device type setting a cloud dial deletes the cached wallpaper file
                    // and resets the wallpaper slot.
                    FileUtil.deleteFile(CacheHelper.getInstance().getWallPaper());
                    ivWallpaper.setImageResource(R.drawable.dial_plus);
                }

                //如果上次选中的是默认，将默认表盘勾选去掉
                if (chooiceType == 0)refreshDefaultGridView(-1);
                    //如果上次选中的是壁纸，将壁纸勾选去掉
                else if (chooiceType == 1)ivWallpaperSelected.setVisibility(View.GONE);

                chooiceType = 2;
                // The market returns the dial file name and photo URL as extras; the name becomes
                // the delete key.
                watchSetName = data.getStringExtra("cloud_dial_name");
                GlideApp
                        .with(this)
                        .load(data.getStringExtra("cloud_photo_url"))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                ivCloud.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                isCloudPhotoLoadFinish = true;
                                ivCloud.setVisibility(View.VISIBLE);
                                // Unlike the server path, this listener also sets the drawable
                                // itself before Glide does.
                                ivCloud.setImageDrawable(resource);
                                return false;
                            }
                        })
                        .into(ivCloud);

                // This is the re-registration paired with the false call made before opening the
                // market.
                mPersenter.registerBlueRegister(true);
            }
        }
    }
}
