/*
 * Holds the live values of a workout in progress, mostly as display strings. Defaults of "0" and a
 * zero pace let a view show zeros before the first update arrives.
 */
package com.vallelia.hama.common.bean;

public class SportRunningBean {

    public String duration = "0";
    public String heartRate = "0";
    public String calorie = "0";
    public String distance = "0";
    public LatLngBean latLngBean;

    public int signalValue;
    public String speed;
    /**
     * Pace is text in minutes'seconds" form, starting at zero.
     */
    public String pace = "0'00\"";
    public float percent;
    public String precentText;


    public String step;

    /**
     * latLngBean, signalValue, speed and step are left out of this string.
     */
    @Override
    public String toString() {
        return "SportRunningBean{" +
                "duration='" + duration + '\'' +
                ", heartRate='" + heartRate + '\'' +
                ", calorie='" + calorie + '\'' +
                ", distance='" + distance + '\'' +
                ", pace='" + pace + '\'' +
                ", percent=" + percent +
                ", precentText='" + precentText + '\'' +
                '}';
    }
}
