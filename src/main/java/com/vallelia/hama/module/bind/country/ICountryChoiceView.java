/*
 * Declares the callbacks a country-choosing screen receives: the side index bar and its letters,
 * the list adapter, scrolling a section to the top, and the confirmed choice.
 */
package com.vallelia.hama.module.bind.country;

import com.vallelia.hama.base.IBaseView;

public interface ICountryChoiceView extends IBaseView {
    void showSideBar(boolean isShow);

    void showCountryList(CountryAdapter countryAdapter);

    void confirmChooseCountryInfo(CountryInfo countryInfo);

    void showSideBarContent(String[] sessions);

    void showSessionPositionTop(int position);
}
