/*
 * Fetches weather for a saved location key, converts it into the device weather model, caches it
 * as JSON and pushes it to the watch over BLE when connected. sendWeather reuses the cache and
 * calls getWeather only when no cache exists. Both methods continue only if the device reports
 * weather support and the weather switch is on. They share the cache key "weather_data".
 */
package com.vallelia.hama.util;

import android.text.TextUtils;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.WeatherInfo;
import com.vallelia.hama.common.bean.ResultBean;
import com.vallelia.hama.common.bean.WeatherBean;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.http.HttpClient;

public class WeatherHelper {

    /**
     * Returns without calling the callback when support info is missing, weather is unsupported or
     * switched off, or no "POINT_KEY" location is saved.
     */
    public static void getWeather(final IHttpCallback callback) {
        if (LocalDataManager.getSupportFunctionInfo() == null)
            return;
        if (LocalDataManager.getSupportFunctionInfo().weather) {
            boolean weatherSwitch = LocalDataManager.getWeatherSwitch();
            if (!weatherSwitch)
                return;
        } else {
            return;
        }
        String pointKey = (String) SPUtils.get("POINT_KEY", "");
        if (TextUtils.isEmpty(pointKey))
            return;
        HttpClient.getInstance().getWeather(pointKey, new IHttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
                LogUtil.d("weather从服务器获取 ===> " + result);
                ResultBean<WeatherBean> weatherBean = GsonUtil.fromJson(result, ResultBean.class,
                        WeatherBean.class);
                if (weatherBean == null) {
                    onFaild(new HttpException("weatherBean is null"));
                    return;
                }
                // Only resultCode 1 counts as success. The cache is written before the connection
                // check, so a fetch made while disconnected still fills it for a later
                // sendWeather.
                if (weatherBean.resultCode != 1) {
                    onFaild(new HttpException("code:" + weatherBean.code));
                    return;
                }
                WeatherInfo weatherInfo = weatherBeanToWeatherInfo(weatherBean.data);
                SPUtils.put("weather_data", GsonUtil.toJson(weatherInfo));
                if (BleSdkWrapper.isConnected())
                    BleSdkWrapper.setWeatherData(weatherInfo);
            }

            @Override
            public void onFaild(HttpException e) {
                if (callback != null) {
                    callback.onFaild(e);
                }
                LogUtil.d(e.getMessage());
            }
        });
    }

    public static void sendWeather() {
        if (LocalDataManager.getSupportFunctionInfo() == null || !LocalDataManager.getSupportFunctionInfo().weather) {
            return;
        }
        boolean weatherSwitch = LocalDataManager.getWeatherSwitch();
        if (!weatherSwitch)
            return;
        // A cached value is used however old it is. Only an empty cache triggers a network fetch,
        // and that fetch has no callback.
        String weatherData = (String) SPUtils.get("weather_data", "");
        LogUtil.d("weather从本地器获取 ===> " + weatherData);
        if (TextUtils.isEmpty(weatherData)) {
            getWeather(null);
        } else {
            WeatherInfo weatherInfo = GsonUtil.fromJson(weatherData, WeatherInfo.class);
            if (BleSdkWrapper.isConnected())
                BleSdkWrapper.setWeatherData(weatherInfo);
        }
    }

    private static WeatherInfo weatherBeanToWeatherInfo(WeatherBean weatherBean) {
        WeatherInfo weatherInfo = new WeatherInfo();
        weatherInfo.humidity = weatherBean.humidity;
        weatherInfo.type = weatherBean.type;
        // The daily maximum is raised to the current temperature when the current one is higher,
        // so maxTemp 20 with temp 23 gives 23.
        weatherInfo.max_temp = Math.max(weatherBean.maxTemp, weatherBean.temp);
        weatherInfo.min_temp = weatherBean.minTemp;
        weatherInfo.temp = weatherBean.temp;

        // Exactly two forecast slots are sent. If there are fewer forecast entries the remaining
        // slots stay null, and entries beyond two are ignored.
        weatherInfo.future = new WeatherInfo.WeatherFutureInfo[2];
        for (int i = 0; i < weatherInfo.future.length; i++) {
            if (i < weatherBean.futureWeatherInfo.size()) {
                WeatherBean.FutureWeatherInfo f = weatherBean.futureWeatherInfo.get(i);
                WeatherInfo.WeatherFutureInfo fi = new WeatherInfo.WeatherFutureInfo();
                fi.max_temp = f.maxTemp;
                fi.min_temp = f.minTemp;
                fi.type = f.type;
                weatherInfo.future[i] = fi;
            }
        }
        LogUtil.d(weatherInfo);
        return weatherInfo;
    }
}
