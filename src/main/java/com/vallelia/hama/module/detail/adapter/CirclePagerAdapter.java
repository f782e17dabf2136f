/*
 * Pages a fixed list of prebuilt views in a ViewPager. It adds the stored view when a page is
 * instantiated and removes it when the page is destroyed, instead of inflating new views. Each
 * page's DetailChart gets its index counted from the end of the list. Returning POSITION_NONE
 * makes every page rebuild after setAdapterView swaps the list.
 */
package com.vallelia.hama.module.detail.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.vallelia.hama.R;
import com.vallelia.hama.customview.DetailChart;
import com.vallelia.hama.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class CirclePagerAdapter extends PagerAdapter {

    public List<View> views = new ArrayList<>();

    public CirclePagerAdapter(List<View> arraylist) {
        // Copies the caller's elements into this list, so later changes to the passed list do not
        // alter the pages.
        views.addAll(arraylist);
    }

    public void setAdapterView(ArrayList<View> arraylist) {
        views.clear();
        views.addAll(arraylist);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void startUpdate(View container) {
    }


    @Override
    public Object instantiateItem(View container, int position) {
        View view = views.get(position);
        DebugLog.d("pos:"+position);
        // Reverses the order: with 5 views, position 0 gives index 4 and position 4 gives index 0.
        int index = views.size() - 1 - position;
        ((DetailChart) view.findViewById(R.id.detailChart)).setSelecteIndex(index);
        ((ViewPager) container).addView(view);
        return view;
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }


    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public Parcelable saveState() {
        // No page state is saved, so restoreState has nothing to read back.
        return null;
    }


    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {

    }


}
