/*
 * Holds the weather for today plus a list for the coming days. The list starts empty rather than
 * null.
 */
package com.vallelia.hama.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud's weather for a place: today and the coming days.
 */
public class WeatherBean {
    public int temp;
    public int maxTemp;
    public int minTemp;
    public int humidity;
    public int type;
    public List<FutureWeatherInfo> futureWeatherInfo = new ArrayList<>();

    /**
     * Holds one coming day: its maximum and minimum temperature and a weather type.
     */
    public static class FutureWeatherInfo {
        public int maxTemp;
        public int minTemp;
        public int type;
    }
}
