/*
 * Hosts the set-up pages in one container, replacing the current fragment whenever a page reports
 * an index. It finishes once the index passes the last page. Each page edits and queues the
 * profile itself. finishSetUp then takes the profile from LocalDataManager, copies its weights
 * into the saved user, sends it with setUserInfo, stores false under first_start_app, and opens
 * the main screen.
 */
package com.vallelia.hama.module.bind.personinfo;

import android.support.v4.app.Fragment;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.bean.UserBean;
import com.vallelia.hama.module.home.MainActivity;
import com.vallelia.hama.module.me.MineInfoHelper;

/**
 * The profile set-up after the first bind, one page at a time: gender (0), birthday (1),
 * height (2), weight (3). Going past the last page sends the profile to the watch, marks the
 * first start as done and opens the main screen.
 */
public class PersonInfoActivity extends BaseActivity implements PersonBaseFragment.OnPagerChangedListener {
    /**
     * Indices 0 to 3 are pages; 4 or more ends the set-up.
     */
    private static final int PAGE_COUNT = 4;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.person_info_title);
        // The set-up always opens on the gender page.
        onPagerChanged(0);
    }

    @Override
    public void onPagerChanged(int index) {
        if (index >= PAGE_COUNT) {
            finishSetUp();
            return;
        }
        // commitAllowingStateLoss lets a click that arrives after the state is saved still swap
        // pages, but that change is lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_person_info, page(index)).commitAllowingStateLoss();
    }

    private Fragment page(int index) {
        switch (index) {
            case 0:
                return new PersonGenderFragment(this);
            case 1:
                return new PersonBirthdayFragment(this);
            case 2:
                return new PersonHeightFragment(this);
            // Index 3, and any value not matched above, including a negative one, gives the weight
            // page.
            default:
                return new PersonWeightNewFragment(this);
        }
    }

    private void finishSetUp() {
        // Relies on LocalDataManager holding a profile by now; a null here throws on the next
        // lines.
        UserInfo userInfo = LocalDataManager.getUserInfo();
        UserBean userBean = MineInfoHelper.getCurrentUserBean();
        userBean.weight = userInfo.weight;
        // The pound and stone weights as the weight page kept them, so the Me screens show what was entered.
        userBean.weightLb = AppSharedPreferencesUtils.getInstance().getUserWeightBritish(userInfo.gender);
        userBean.weightSt = AppSharedPreferencesUtils.getInstance().getUserWeightST(userInfo.gender);
        MineInfoHelper.saveUserInfo(userBean);
        // The pages only called setUserInfoPending; this is the one place the completed profile
        // goes through setUserInfo.
        BleSdkWrapper.setUserInfo(userInfo);
        SPUtils.put("first_start_app", false);
        MainActivity.startActivityAndRefresh(this);
        // Finishing removes the set-up from the back stack, so Back from the main screen does not
        // return to it.
        finish();
    }
}
