/*
 * Five public ints with no methods or constructor, so each field stays 0 until set.
 */
package com.vallelia.hama.data.database.bean;

/**
 * The sleep period shown in the device settings; onOff as the watch gives it (0xAA on, 0x55 off).
 */
public class SleepPeriod {
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int onOff;
}
