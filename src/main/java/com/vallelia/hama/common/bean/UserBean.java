/*
 * Holds the app user. Every field is a String or an int, so clone gives a fully separate copy.
 * toString leaves out pwd, the URLs and the place fields.
 */
package com.vallelia.hama.common.bean;

import java.io.Serializable;

/**
 * The app user, as the server and the preferences keep it. gender 1 male, 2 female; heightLb is
 * total inches; weight in kg, weightLb in pounds, weightSt in stone.
 */
public class UserBean implements Serializable, Cloneable {
    public String id;
    public String username;
    public String account;
    public String pwd;
    public String birthday;
    public String headerUrl;
    public String dataUrl;
    public String city;
    public String county;
    public int year;
    public int month;
    public int day;
    public int gender;
    public int height;
    public int heightLb;
    public int weight;
    public int weightLb;
    public int weightSt;
    public int accountStatus;

    /**
     * Uses Object.clone. It returns Object, so callers cast the result to UserBean. The class
     * implements Cloneable, so the AssertionError branch cannot be reached.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Prints the birthday from year, month and day rather than the birthday string. For example,
     * 1990, 5, 3 prints as "1990-5-3".
     */
    @Override
    public String toString() {
        return "UserBean{id=" + id + ", username=" + username + ", account=" + account + ", birthday=" + year + "-"
                + month + "-" + day + ", gender=" + gender + ", height=" + height + ", weight=" + weight
                + ", accountStatus=" + accountStatus + '}';
    }
}
