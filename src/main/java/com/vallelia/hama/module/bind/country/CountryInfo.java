/*
 * Defines a mutable row record. clone makes a shallow copy, which duplicates every field because
 * they are strings and an int. The AssertionError cannot be reached, because the class implements
 * Cloneable.
 */
package com.vallelia.hama.module.bind.country;

/**
 * One row of the country list: type 0 the preselected country on top, 16 a section header, 32 a
 * country.
 */
public class CountryInfo implements Cloneable {
    public String countryName = "";
    public String countryCode;
    public String session;
    public int type;

    @Override
    public CountryInfo clone() {
        try {
            return (CountryInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
