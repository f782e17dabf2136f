/*
 * Shows the height in a NumberPicker limited to 100–250 cm and seeded from the profile. Either
 * button stores the value in the profile and the saved user, queues the profile for the watch, and
 * moves to page 1 or page 3.
 */
package com.vallelia.hama.module.bind.personinfo;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.NumberPicker;

import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.hama.R;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.module.me.MineInfoHelper;

/**
 * Page 2 of the profile set-up: the height in cm.
 */
@SuppressLint("ValidFragment")
public class PersonHeightFragment extends PersonBaseFragment implements View.OnClickListener {
    private NumberPicker npHeight;

    public PersonHeightFragment() {
    }

    public PersonHeightFragment(OnPagerChangedListener listener) {
        super(listener);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_person_info_height;
    }

    @Override
    public void initData() {
        npHeight = mRootView.findViewById(R.id.np_height);
        // The bounds are set before the value, so the profile's height is judged against the
        // 100–250 range.
        npHeight.setMinValue(100);
        npHeight.setMaxValue(250);
        npHeight.setValue(getUserInfo().height);
        mRootView.findViewById(R.id.person_height_previous).setOnClickListener(this);
        mRootView.findViewById(R.id.person_height_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UserInfo userInfo = getUserInfo();
        // The value written is always within 100 to 250, because it comes from the bounded picker.
        userInfo.height = npHeight.getValue();
        MineInfoHelper.saveHeight(userInfo.height);
        BleSdkWrapper.setUserInfoPending(userInfo);
        // Previous returns to the birthday page; Next goes on to the weight page.
        setPagerIndex(v.getId() == R.id.person_height_previous ? 1 : 3);
    }
}
