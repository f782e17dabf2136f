/*
 * Holds the five profile fields as plain public values, read and written directly with no range
 * checks.
 */
package com.vallelia.hama.data.sp.bean;

/**
 * The profile as the previous app version kept it (SP "user_info"); gender 0-based.
 */
public class ProUserInfo {
    public int year;
    public int gender;
    public int height;
    public int weight;
    public String userName;
}
