/*
 * Serves one fragment per tab to a FragmentPagerAdapter, taking the page count and each page's
 * fragment from a TabBean list. The list is held by reference, so it must not be null, and later
 * edits to it change what the pager sees.
 */
package com.vallelia.hama.module.detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vallelia.hama.module.detail.TabBean;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {

    private List<TabBean> tabBeans;
    public MyPagerAdapter(List<TabBean> tabBeans, FragmentManager fm) {
        super(fm);
        this.tabBeans=tabBeans;
    }

    @Override
    public int getCount() {
        return tabBeans.size();
    }

    @Override
    public Fragment getItem(int position) {
        return tabBeans.get(position).fragment;
    }
}
