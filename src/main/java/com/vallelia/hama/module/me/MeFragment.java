/*
 * Drives the "me" page: it shows whether the user is logged in, along with the user name, avatar,
 * last backup time and bound scale, and it sends row taps to other screens. `onVisiable` refreshes
 * row visibility, asks the presenter for the user, and may offer a one-time data-backup dialog.
 * The presenter reaches back through `getUserInfo` and `backUpSuccess`, while event-bus messages
 * arrive in `handleMessage`. Tapping the avatar opens a full-screen popup whose image can be
 * dragged, and the popup closes on release or on Back. `headerBitmap` and `popupWindow` are shared
 * between these paths.
 */
package com.vallelia.hama.module.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ToastUtil;
import com.vallelia.hama.GlobalParas;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseFragment;
import com.vallelia.hama.base.BaseMessage;
import com.vallelia.hama.common.bean.UserBean;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.DeviceSynchPresenter;
import com.vallelia.hama.common.location.LocationMessage;
import com.vallelia.hama.customview.CircleImageView;
import com.vallelia.hama.customview.ItemLableValue;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.sp.ProSpDataManager;
import com.vallelia.hama.module.bind.WebViewActivity;
import com.vallelia.hama.module.bind.country.CountryChoiceActivity;
import com.vallelia.hama.module.me.login.LoginOrRegisterActivity;
import com.vallelia.hama.module.weight.BalanceSearchActivity;
import com.vallelia.hama.module.weight.BalanceUnbindActivity;
import com.vallelia.hama.util.CommonQuestionGuideUtil;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.DialogUtil;
import com.vallelia.hama.util.EventBusHelper;

public class MeFragment extends BaseFragment<MineInfoMainPresenter> implements IUserInfoMainView {

    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.btn_register)
    Button btnRegister;

    @Bind(R.id.il_ranking_list)
    ItemLableValue ilRankingList;
    @Bind(R.id.il_weight)
    ItemLableValue ilWeight;

    @Bind(R.id.il_sys_systems)
    ItemLableValue sysSettingItem;
    @Bind(R.id.il_faq)
    ItemLableValue faqItem;

    /**
     * 头像
     */
    @Bind(R.id.mine_header)
    CircleImageView headerImg;
    /**
     * Null when no avatar popup exists, and reset to null whenever the popup is closed by touch-up
     * or Back.
     */
    PopupWindow popupWindow;

    /**
     * 第三方登录
     */
    @Bind(R.id.item_third_party)
    ItemLableValue mItemThirdParty;

    /**
     * Created lazily in `onResume` and then reused, so the resources are loaded and sized once per
     * fragment instance.
     */
    Drawable drawableLeft = null;
    Drawable drawableRight = null;

    /**
     * Found in the host activity, not in this fragment's view, and used as the anchor for the FAQ
     * guide popup.
     */
    private View mMainLayout;

    /**
     * Strips the value view's compound drawables on the backup row, then shows the stored
     * "uploadTime" formatted into the last-backup text when one exists.
     */
    @Override
    public void initData() {
        rlBackUp.getValueView().setCompoundDrawables(null, null, null, null);
        mMainLayout = mActivity.findViewById(R.id.layout_home);
        String time = (String) SPUtils.get("uploadTime", "");
        if (!TextUtils.isEmpty(time)) {
            rlBackUp.setValue(String.format(getString(R.string.last_backup_date), time));
        }
    }

    /**
     * Offers the backup dialog at most once per login. It stops unless the login-show flag is set,
     * and it also stops on an automatic login. After that, either of two checks can show the
     * dialog, and each one clears the flag afterwards.
     */
    private void isShowDataBackUpDialog() {
        //登录展示
        boolean isShowLoginBackup = CacheHelper.getInstance().isLoginShowBackUp();
        if (!isShowLoginBackup || CacheHelper.getInstance().isAutoLogin()) {
            return;
        }

        String backup = (String) SPUtils.get("LAST_UPLOAD_URL", "");
        String usUrl = ProSpDataManager.getCurrentUserBean().dataUrl;
        String cloudUrl = (String) SPUtils.get("ABCLOUD_DB_URL", "");
        UserBean bean = MineInfoHelper.getCurrentUserBean();
        String userId = (String) SPUtils.get("userId", "");
        String label = (String) SPUtils.get(userId, "");
        // First case: the current user has no data URL, the user bean exists with an
        // `accountStatus` other than 2, and a value is stored under the user id as the key.
        if (TextUtils.isEmpty(usUrl) && bean != null && bean.accountStatus != 2 &&
                !TextUtils.isEmpty(label)) {
            DialogUtil.showBackUp(getActivity(), backUpClick);
            // Clearing the flag keeps later `onVisiable` calls from showing the dialog again.
            CacheHelper.getInstance().setLoginShowBackUp(false);
            return;
        }

        // Shows the dialog when the last upload (kept as the SHA of the data URL) was not of the
        // user's data URL.
        if (!backup.equals(EncryptUtil.stringToSHA(usUrl))) {
            DialogUtil.showBackUp(getActivity(), backUpClick);
            CacheHelper.getInstance().setLoginShowBackUp(false);
        }
    }

    /**
     * Handed to the backup dialog. Unlike a tap on the backup row, it starts a backup without
     * checking the network first.
     */
    View.OnClickListener backUpClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPersenter.backUp();
        }
    };

    @Bind(R.id.rlBackUp)
    ItemLableValue rlBackUp;

    /**
     * Backup row rules: if a bound device does not report login support, the row is hidden but
     * `isLogin` stays true, so the register button stays hidden. If the user is not logged in, the
     * row is hidden and the register button is shown. Otherwise the row is shown.
     */
    @Override
    protected void onVisiable() {
        DebugLog.d("MeFragment onVisible = " + isVisible());
        boolean isBind = BleSdkWrapper.isBind();
        boolean isLogin = true;
        if (isBind && !BleSdkWrapper.getSupportFunctionInfo().logIn) {
            rlBackUp.setVisibility(View.GONE);
        } else if (!CacheHelper.getInstance().isLogin()) {
            isLogin = false;
            rlBackUp.setVisibility(View.GONE);
        } else {
            rlBackUp.setVisibility(View.VISIBLE);
        }
        ilWeight.setVisibility(CacheHelper.isSupportWeight() ? View.VISIBLE : View.GONE);
        btnRegister.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        tvUserName.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        // User data and rank info are refreshed every time the page becomes visible, not only
        // once.
        mPersenter.getUserBean();
        RankListPresenter.updateRankInfo();

        String mac = (String) SPUtils.get("BALANCE_DEVICE", "");
        String address = (String) SPUtils.get("QN_BLE_DEVICE", "");
        // The label is chosen by "QN_BLE_DEVICE", while a tap on the weight row chooses its screen
        // by "BALANCE_DEVICE".
        if (TextUtils.isEmpty(address)) {
            ilWeight.setValue(getResources().getString(R.string.none_bind_balance));
        } else {
            ilWeight.setValue(getResources().getString(R.string.yunkangbao_balance));
        }

        isShowDataBackUpDialog();
    }

    /**
     * Closes the FAQ guide popup so that it does not stay over another page.
     */
    @Override
    public void oninVisiable() {
        super.oninVisiable();
        DebugLog.d("MeFragment onVisible = " + isVisible());
        CommonQuestionGuideUtil.getInstance().dismissPopWindow();
    }

    /**
     * One handler serves every bound row, and the branch is chosen by the id of the tapped view.
     */
    @OnClick({R.id.btn_register, R.id.il_weight, R.id.il_person_info,
            R.id.il_target_setting, R.id.il_ranking_list, R.id.il_sys_systems, R.id.il_faq,
            R.id.mine_header, R.id.item_third_party, R.id.rlBackUp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // With no country chosen yet, the user goes to country choice first. Either way,
                // message type 200 is posted afterwards.
                if (TextUtils.isEmpty(SPUtils.get("choice_country_name", "").toString())) {
                    startActivity(new Intent(mActivity, CountryChoiceActivity.class));
                } else {
                    startActivity(LoginOrRegisterActivity.class);
                }
                EventBusHelper.post(200);
                break;
            case R.id.il_weight:
                String mac = (String) SPUtils.get("BALANCE_DEVICE", "");
                if (TextUtils.isEmpty(mac)) {
                    Intent intent = new Intent(getActivity(), BalanceSearchActivity.class);
                    intent.putExtra("enterActivity", "MyselfFragment");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), BalanceUnbindActivity.class));
                }
                break;
            case R.id.il_target_setting:
                jumpAcitvity(MeTargetSettingActivity.class);
                break;
            case R.id.il_ranking_list:
                // The ranking list needs a chosen country. Without one, a toast is shown and the
                // handler returns early.
                if (TextUtils.isEmpty(SPUtils.get("choice_country_name", "").toString())) {
                    ToastUtil.showToast(R.string.suggest_login);
                    return;
                } else {
                    startActivity(new Intent(getActivity(), RankingListActivity.class));
                }
                break;
            case R.id.mine_header:
                // Tapping while a popup exists dismisses it and then shows that same instance
                // again. With no popup, one is built, and in both cases it is shown filling the
                // screen over the header centre view.
                showPopupWindow();
                View view2 = mRootView.findViewById(R.id.headerCenter);
                popupWindow.showAtLocation(view2, Gravity.FILL, 0, 0);
                break;
            case R.id.il_sys_systems:
                jumpAcitvity(SysSettingsActivity.class);
                break;

            case R.id.il_faq:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;

            case R.id.il_person_info:
                jumpAcitvity(MineInfoActivity.class);
                break;
            case R.id.item_third_party:
                startActivity(new Intent(getActivity(), ThirdPartyActivity.class));
                break;

            case R.id.rlBackUp:
                // Backup from this row runs only when the network is connected, and the presenter
                // later reports through `backUpSuccess`.
                if (NetUtils.isConnected()) {
                    mPersenter.backUp();
                } else {
                    showToast(R.string.no_network_tips);
                }
                break;
        }
    }

    /**
     * Does nothing once the fragment is detached from its activity. While device data is syncing,
     * it shows a toast instead of opening the screen.
     */
    private void jumpAcitvity(final Class toClass) {
        if (getActivity() == null) {
            return;
        }
        if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
            showToast(R.string.in_syncing);
        } else {
            startActivity(new Intent(getActivity(), toClass));
        }
    }

    /**
     * Type 202 carries a location, which is only logged. Type 500 refreshes the user. Types 501
     * and 502 switch the page to the logged-in layout and then refresh the user.
     */
    @Override
    protected void handleMessage(BaseMessage mes) {
        int type = mes.getType();

        switch (type) {
            case 202:
                LocationMessage msg = (LocationMessage) mes;
                LogUtil.d(msg);
                break;
            case 500:
                mPersenter.getUserBean();
                break;

            case 501:
            case 502:
                btnRegister.setVisibility(View.GONE);
                tvUserName.setVisibility(View.VISIBLE);
                rlBackUp.setVisibility(View.VISIBLE);
                mPersenter.getUserBean();

                break;
        }
    }

    /**
     * The bitmap is also kept in `headerBitmap`, so that a popup built later shows the same
     * avatar.
     */
    @Override
    public void getUserInfo(UserVO userVO) {
        tvUserName.setText(userVO.userBean.username);
        headerBitmap = userVO.headerBitmap;
        headerImg.setImageBitmap(userVO.headerBitmap);
    }

    @Override
    public void clearDataSuccess() {

    }

    /**
     * A null time means the backup failed. Only a non-null time shows success and updates the
     * backup row text.
     */
    @Override
    public void backUpSuccess(String time) {
        if (time == null) {
            showToast(R.string.fresh_failed);
            return;
        }
        showToast(R.string.upload_data_success);
        rlBackUp.setValue(String.format(getString(R.string.last_backup_date), time));
    }

    private void showPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    private Bitmap headerBitmap;

    /**
     * Builds a focusable popup sized to the full screen width and height, so it covers the page
     * and receives key and touch events.
     */
    private void initPopuptWindow() {
        View popupWindowView = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_mine_header, null);
        popupWindowView.setFocusable(true);          //可以获取焦点
        popupWindowView.setFocusableInTouchMode(true);  //点击后获取焦点
        final ImageView iv_mine_header = (ImageView) popupWindowView.findViewById(R.id.mine_header_iv);
        iv_mine_header.setImageBitmap(headerBitmap);
        popupWindow = new PopupWindow(popupWindowView, ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenHeight(getContext()));
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);

        // Returning true consumes every touch, so touches on the popup never reach the page
        // beneath.
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            headerX = iv_mine_header.getX();
                            headerY = iv_mine_header.getY();
                            downX = event.getX();
                            downY = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            headerX = iv_mine_header.getX();
                            headerY = iv_mine_header.getY();
                            moveX = event.getX();
                            moveY = event.getY();
                            // The delta is the previous point minus the current one because
                            // `scrollBy` moves content opposite to its scroll offset. For example,
                            // a finger going from x=100 to x=130 gives dx=-30, which moves the
                            // image 30 pixels right. Updating `downX`/`downY` makes each delta
                            // relative to the last move.
                            dx = (int) (downX - moveX);
                            dy = (int) (downY - moveY);
                            downX = moveX;
                            downY = moveY;
                            iv_mine_header.scrollBy(dx, dy);
                            break;
                        case MotionEvent.ACTION_UP:
                            // On release, the image scrolls to the coordinates taken at the last
                            // down or move event. The popup is then closed and the field reset, so
                            // the next avatar tap builds a fresh popup.
                            iv_mine_header.scrollTo((int) headerX, (int) headerY);
                            popupWindow.dismiss();
                            popupWindow = null;
                            break;
                    }
                }
                return true;
            }
        });
        popupWindowView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes the popup and clears the field, and it reports the key as handled.
                // Other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * View position of the popup image, sampled on each down and move event.
     */
    private float headerX;
    private float headerY;

    private int dx;
    private int dy;

    /**
     * The last touch point, which is replaced on every move so that drag deltas stay incremental.
     */
    private float downX = 0, downY = 0, moveX = 0, moveY = 0;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_me;
    }


    @Override
    public void onResume() {
        super.onResume();

        // When a newer app version is flagged, the settings row value gets a red dot on its left
        // and an arrow on its right. `setBounds` is needed because `setCompoundDrawables` draws
        // using each drawable's own bounds.
        if (GlobalParas.has_new_version_app) {
            //Call setCompoundDrawables
            if (drawableLeft == null) {
                drawableLeft = getActivity().getResources().getDrawable(R.drawable.dot_red);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            }
            if (drawableRight == null) {
                drawableRight = getActivity().getResources().getDrawable(R.drawable.v_right_s);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            }

            final TextView value = (TextView) sysSettingItem.findViewById(R.id.value);
            value.setCompoundDrawables(drawableLeft, null, drawableRight, null);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Customized builds skip the FAQ guide entirely.
        if (GlobalParas.isCustomization) {
            return;
        }

        // A one-time layout listener waits until the FAQ row has been laid out. It then shows the
        // guide if the fragment is visible and the "isFirstInMyselfFragment" flag is still true.
        // The listener removes itself after the first layout pass, so it runs once per call.
        faqItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean isFirstInMyselfFragment = (Boolean) SPUtils.get("isFirstInMyselfFragment", Boolean.valueOf(true));
                if (MeFragment.this.isVisible() && isFirstInMyselfFragment) {
                    CommonQuestionGuideUtil.getInstance().showPopWindow(mActivity, mMainLayout, faqItem);
                }
                faqItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
