/*
 * Shows the birthday in a DatePicker seeded from the current profile. Either button writes the
 * picked date into the profile and the saved user, queues the profile for the watch, and moves to
 * page 0 or page 2.
 */
package com.vallelia.hama.module.bind.personinfo;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.DatePicker;

import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.hama.R;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.bean.UserBean;
import com.vallelia.hama.module.me.MineInfoHelper;

/**
 * Page 1 of the profile set-up: the birthday.
 */
@SuppressLint("ValidFragment")
public class PersonBirthdayFragment extends PersonBaseFragment implements View.OnClickListener {
    private DatePicker dpBirthday;

    public PersonBirthdayFragment() {
    }

    public PersonBirthdayFragment(OnPagerChangedListener listener) {
        super(listener);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_person_info_birthday;
    }

    @Override
    public void initData() {
        dpBirthday = mRootView.findViewById(R.id.dp_birthday);
        UserInfo userInfo = getUserInfo();
        // DatePicker months run from 0 to 11, so March (3) becomes 2. A month or day of 0 is
        // raised to 1, so a blank profile opens on 1 January of its year.
        dpBirthday.updateDate(userInfo.year, Math.max(1, userInfo.month) - 1, Math.max(1, userInfo.day));
        mRootView.findViewById(R.id.person_birthday_previous).setOnClickListener(this);
        mRootView.findViewById(R.id.person_birthday_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Previous saves too, so going back keeps the picked date.
        UserInfo userInfo = getUserInfo();
        userInfo.year = dpBirthday.getYear();
        // Converts back to 1-based months: picker month 11 is stored as 12.
        userInfo.month = dpBirthday.getMonth() + 1;
        userInfo.day = dpBirthday.getDayOfMonth();
        // The date goes to the saved user as well as the watch profile, so both hold the same
        // birthday.
        UserBean userBean = MineInfoHelper.getCurrentUserBean();
        userBean.year = userInfo.year;
        userBean.month = userInfo.month;
        userBean.day = userInfo.day;
        MineInfoHelper.saveUserInfo(userBean);
        BleSdkWrapper.setUserInfoPending(userInfo);
        // Any other button, that is Next, goes on to the height page.
        setPagerIndex(v.getId() == R.id.person_birthday_previous ? 0 : 2);
    }
}
