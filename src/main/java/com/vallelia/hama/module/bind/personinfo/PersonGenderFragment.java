/*
 * Shows the gender as two radio buttons preset from the profile. Next stores the choice in the
 * profile and the saved user, queues the profile for the watch, and moves to page 1.
 */
package com.vallelia.hama.module.bind.personinfo;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RadioButton;

import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.hama.R;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.module.me.MineInfoHelper;

/**
 * Page 0 of the profile set-up: male or female.
 */
@SuppressLint("ValidFragment")
public class PersonGenderFragment extends PersonBaseFragment implements View.OnClickListener {
    RadioButton rbMale;

    public PersonGenderFragment() {
    }

    public PersonGenderFragment(OnPagerChangedListener listener) {
        super(listener);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_person_info_gender;
    }

    @Override
    public void initData() {
        rbMale = mRootView.findViewById(R.id.rb_gender_male);
        // Gender 1 checks female; any other value, including an unset 0, checks male.
        RadioButton rbFemale = mRootView.findViewById(R.id.rb_gender_female);
        (getUserInfo().gender == 1 ? rbFemale : rbMale).setChecked(true);
        mRootView.findViewById(R.id.person_gender_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UserInfo userInfo = getUserInfo();
        // Only the male button is read: if it is not checked, the choice is female.
        userInfo.gender = rbMale.isChecked() ? 0 : 1;
        // The saved user counts from 1, so profile gender 0 is saved as 1 and gender 1 as 2.
        MineInfoHelper.saveSex(userInfo.gender + 1);
        BleSdkWrapper.setUserInfoPending(userInfo);
        setPagerIndex(1);
    }
}
