/*
 * Turns a string-array resource into rows in the device's language, sorts them, and groups them
 * under section header rows for the country screen. Each call re-reads the resource and builds new
 * objects.
 */
package com.vallelia.hama.module.bind.country;

import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.hama.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CountryManager {

    public static final String DEFAULT_COUNTRY = "CN";
    public static final String DEFAULT_COUNTRY_CODE = "86";

    public static List<CountryInfo> makeResultCountry() {
        return getAllCountry();
    }

    private static List<CountryInfo> getAllCountry() {
        List<CountryInfo> allCountry = fromArrayToCountryList(R.array.country_names_all);
        // Sorting first fixes the order of rows inside each group, since each group keeps
        // insertion order.
        Collections.sort(allCountry, new PinyinComparator());
        // A TreeMap orders sessions by natural String order. Sessions "B" then "A" therefore come
        // out as header A, its rows, header B, its rows.
        Map<String, List<CountryInfo>> map = new TreeMap<>();
        for (CountryInfo countryInfo : allCountry) {
            String session = countryInfo.session;
            List<CountryInfo> countryList;
            if (map.get(session) == null) {
                countryList = new ArrayList<>();
            } else {
                countryList = map.get(session);
            }
            countryList.add(countryInfo);
            map.put(session, countryList);
        }
        List<CountryInfo> result = new ArrayList<>();
        for (String session : map.keySet()) {
            // Header rows carry only type and session; their name and code stay unset.
            CountryInfo head = new CountryInfo();
            // type 16 marks a section header
            head.type = 16;
            head.session = session;
            result.add(head);
            result.addAll(map.get(session));
        }
        return result;
    }


    /**
     * 从字符数组转换为 CountryInfo 对象
     */
    private static List<CountryInfo> fromArrayToCountryList(int arrayid) {
        String[] countrys = IdoApp.getAppContext().getResources().getStringArray(arrayid);
        List<CountryInfo> result = new ArrayList<>();
        for (String country : countrys) {
            // Each entry splits on "_" into fields: simplified Chinese name, traditional Chinese
            // name, name for other languages, and the country code at index 3.
            String[] langs = TextUtils.split(country, "_");
            CountryInfo countryInfo = new CountryInfo();
            String lang = LanguageManager.getLang();
            // getLang returns lowercase tags, hence the lowercased comparison. Any language other
            // than the two Chinese forms takes field 2.
            if (lang.equals("zh_CN".toLowerCase())) {
                countryInfo.countryName = langs[0];
            } else if (lang.equals("zh_TW".toLowerCase())) {
                countryInfo.countryName = langs[1];
            } else {
                countryInfo.countryName = langs[2];
            }

            // The head character of the displayed name becomes the row's session, which drives
            // grouping and the sidebar.
            countryInfo.session = StringUtil.getHeadChar(String.valueOf(countryInfo.countryName));
            countryInfo.countryCode = langs[3];
            // 32 marks an ordinary country row, distinct from the 16 of header rows.
            countryInfo.type = 32;
            result.add(countryInfo);
        }
        return result;
    }

}
