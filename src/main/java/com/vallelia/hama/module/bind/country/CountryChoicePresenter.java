/*
 * Builds the country list for ICountryChoiceView, pins a copy of the caller's current country
 * above it, filters it by search text, and maps sidebar letters to list positions. The view is
 * reached through mWeak. initDefaultCountry is meant to run before initCountryAdapter, since only
 * then does the pinned copy reach the adapter.
 */
package com.vallelia.hama.module.bind.country;

import android.text.TextUtils;

import com.vallelia.hama.base.BasePresenter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CountryChoicePresenter extends BasePresenter<ICountryChoiceView> {
    protected CountryAdapter mCountryAdapter;
    private List<CountryInfo> mCountryList;


    private CountryInfo mDefaultCountryInfo;

    /**
     * Returns a clone of the first entry whose code equals countryCode, with type 0 so it is
     * neither a header (16) nor a normal row (32). Header collection and sidebar lookups therefore
     * skip it. An empty code gives null. If nothing matches, the field keeps its old value, which
     * is null on a fresh presenter.
     */
    public CountryInfo initDefaultCountry(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return null;
        }
        // called before initCountryAdapter, so the list may not be loaded yet
        if (mCountryList == null) {
            mCountryList = CountryManager.makeResultCountry();
        }
        for (CountryInfo countryInfo : mCountryList) {
            if (TextUtils.equals(countryCode, countryInfo.countryCode)) {
                mDefaultCountryInfo = countryInfo.clone();
                break;
            }
        }
        if (mDefaultCountryInfo != null) {
            mDefaultCountryInfo.type = 0;
        }
        return mDefaultCountryInfo;
    }

    public void initCountryAdapter() {
        mCountryAdapter = new CountryAdapter();
        // The list is loaded again here, replacing any copy initDefaultCountry loaded.
        mCountryList = CountryManager.makeResultCountry();
        mCountryAdapter.removeAll();
        if (mDefaultCountryInfo != null) {
            mCountryAdapter.addItem(mDefaultCountryInfo);
        }
        mCountryAdapter.addAll(mCountryList);
        // Insertion order keeps the sidebar letters in list order, and duplicates collapse, though
        // the manager already emits one header per session.
        Set<String> sessionSet = new LinkedHashSet<>(mCountryList.size());
        for (CountryInfo countryInfo : mCountryList) {
            // type 16 marks a section header
            if (countryInfo.type == 16) {
                sessionSet.add(countryInfo.session);
            }
        }
        mWeak.get().showSideBarContent(sessionSet.toArray(new String[sessionSet.size()]));
        mWeak.get().showCountryList(mCountryAdapter);
    }

    public void OnSessionChanged(String session) {
        List<CountryInfo> adapterDataList = mCountryAdapter.getAll();
        // Positions count the pinned default at index 0, matching the RecyclerView's positions.
        // With a pinned row, the header at list index 0 is adapter position 1.
        int positionTop = -1;
        for (CountryInfo data : adapterDataList) {
            if (data.type == 16 && data.session.equals(session)) {
                positionTop = adapterDataList.indexOf(data);
                break;
            }
        }
        // If no header matches, as when a search has removed it, nothing scrolls.
        if (positionTop >= 0) {
            mWeak.get().showSessionPositionTop(positionTop);
        }
    }

    public void doSearch(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            mWeak.get().showSideBar(false);
            List<CountryInfo> mFilteredCountryList = new ArrayList<>();
            mCountryAdapter.removeAll();
            for (CountryInfo countryName : mCountryList) {
                // A plain substring match, so it is case-sensitive and runs on the displayed name
                // in the current language.
                if (countryName.countryName.contains(keyword)) {
                    mFilteredCountryList.add(countryName);
                }
            }
            if (mDefaultCountryInfo != null
                    && mDefaultCountryInfo.countryName.contains(keyword)) {
                mCountryAdapter.addItem(mDefaultCountryInfo); //把匹配的头元素添加到顶部
            }
            mCountryAdapter.addAll(mFilteredCountryList);//把其它匹配的元素添加到adpater中
            mWeak.get().showCountryList(mCountryAdapter);
        } else {
            // An empty box rebuilds the same layout as initCountryAdapter without reloading the
            // list.
            mWeak.get().showSideBar(true);
            mCountryAdapter.removeAll();
            if (mDefaultCountryInfo != null) {
                mCountryAdapter.addItem(mDefaultCountryInfo);
            }
            mCountryAdapter.addAll(mCountryList);
            mWeak.get().showCountryList(mCountryAdapter);
        }
    }

    public void ChooseCountryInfo() {
        // The chosen row is whatever the adapter currently reports as chosen.
        CountryInfo chooseCountry = mCountryAdapter.getChooseCountryInfo();
        mWeak.get().confirmChooseCountryInfo(chooseCountry);
    }

    public void initCountryInfo(String countryCode) {
        if (!TextUtils.isEmpty(countryCode)) {
            mCountryAdapter.chooseCountry(countryCode);
        }
    }


}
