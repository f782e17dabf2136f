/*
 * Turns ViewPager visibility hints into calls to onVisiable when the page becomes visible and to
 * oninVisiable when it is hidden, logging each change.
 */
package com.vallelia.hama.base;

import com.vallelia.hama.util.DebugLog;

/**
 * 作为ViewPager子fragment的基类
 */
public abstract class BaseViewPagerFragment<P extends BasePresenter> extends BaseFragment<P> {
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DebugLog.d("setUserVisibleHint isVisibleToUser=" + isVisibleToUser + ":" + toString());
        if(isVisibleToUser) {
            onVisiable();
        } else {
            oninVisiable();
        }
    }
}
