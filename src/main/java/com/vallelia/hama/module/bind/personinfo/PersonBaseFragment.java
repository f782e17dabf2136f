/*
 * Provides the base for the profile set-up pages. Each page edits the UserInfo from getUserInfo
 * and then calls setPagerIndex. That call hands the index to the listener given at construction,
 * or to the host activity when the page was rebuilt without one.
 */
package com.vallelia.hama.module.bind.personinfo;

import android.annotation.SuppressLint;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.hama.base.BaseFragment;
import com.vallelia.hama.data.sp.ProSpDataManager;
import com.vallelia.hama.module.me.MineInfoPresenter;

/**
 * A page of the profile set-up after the first bind: it saves its value, then asks the host to
 * show another page by index.
 */
@SuppressLint("ValidFragment")
public abstract class PersonBaseFragment extends BaseFragment {

    /**
     * Shows the page with that index; an index past the last page ends the set-up.
     */
    public interface OnPagerChangedListener {
        void onPagerChanged(int index);
    }

    private OnPagerChangedListener pagerChangedListener;

    public PersonBaseFragment() {
    }

    public PersonBaseFragment(OnPagerChangedListener pagerChangedListener) {
        this.pagerChangedListener = pagerChangedListener;
    }

    protected void setPagerIndex(int index) {
        // A page the system made again (no-argument constructor) reports to its host activity.
        OnPagerChangedListener listener = pagerChangedListener != null ? pagerChangedListener
                : (OnPagerChangedListener) getActivity();
        // Throws if no listener was passed and the host activity does not implement the interface,
        // or if there is no activity at all.
        listener.onPagerChanged(index);
    }

    /**
     * The profile the watch gets: the one already queued, else one made from the app's user.
     */
    protected UserInfo getUserInfo() {
        UserInfo userInfo = LocalDataManager.getUserInfo();
        // The profile in LocalDataManager takes precedence; only when it is null is one derived
        // from the saved user bean.
        return userInfo != null ? userInfo : MineInfoPresenter.toUserInfo(ProSpDataManager.getCurrentUserBean());
    }
}
