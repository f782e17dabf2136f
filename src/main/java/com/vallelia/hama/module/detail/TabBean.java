/*
 * Pairs a tab's title with the fragment it shows, both set by the constructor.
 */
package com.vallelia.hama.module.detail;

import android.support.v4.app.Fragment;

public class TabBean {
    public String title;
    public Fragment fragment;

    public TabBean(String title,Fragment fragment){
        this.title=title;
        this.fragment=fragment;
    }
}
