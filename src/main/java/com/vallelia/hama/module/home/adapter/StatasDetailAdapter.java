/*
 * Serves a fixed list of views to a ViewPager as 200 pages that cycle through the list, so one
 * view backs many positions. destroyItem leaves pages in place, and instantiateItem moves the view
 * into the container instead. After notifyDataSetChanged, the following getItemPosition calls
 * report pages as gone so the pager rebuilds them.
 */
package com.vallelia.hama.module.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.id.app.comm.lib.log.LogUtil;

import java.util.List;

public class StatasDetailAdapter<T extends View> extends PagerAdapter {
    public static final int MAX_COUNT = 200;
    private List<T> list;
    /**
     * Number of getItemPosition calls that should still answer POSITION_NONE since the last
     * notifyDataSetChanged.
     */
    private int mChildCount = 0;


    public StatasDetailAdapter(List<T> list) {
        this.list = list;
    }

    @Override
    public void notifyDataSetChanged() {
        this.mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the page number onto the list, so with 3 views position 7 gives 7 % 3 = 1. The
        // list must be non-empty or the modulo throws.
        int i = position % list.size();
        LogUtil.d("position:" + position + " index=" + i);
        View view = list.get(i);
        // A view can have only one parent, so a view still attached for another position is
        // detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
    @Override
    public int getCount() {
        return MAX_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
