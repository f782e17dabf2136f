/*
 * Compares two rows by session first, with "#" sorted after every other session, then by
 * countryName. Both fields must be non-null, or compare throws.
 */
package com.vallelia.hama.module.bind.country;

import java.util.Comparator;

/**
 * Orders countries by their section letter ("#" last), then by name.
 */
public class PinyinComparator implements Comparator<CountryInfo> {
    @Override
    public int compare(CountryInfo o1, CountryInfo o2) {
        if (!o1.session.equals(o2.session)) {
            if ("#".equals(o1.session)) return 1;
            if ("#".equals(o2.session)) return -1;
            // Sessions other than "#" compare as plain strings, so "B" comes before "C".
            return o1.session.compareTo(o2.session);
        }
        return o1.countryName.compareTo(o2.countryName);
    }
}
