/*
 * Mutable holder for one log record about a paired device and the phone running the app: device
 * id, name and version, two runtime counters, charge count, exception text with its time, binding
 * time, app name and version, and the phone's brand, OS country and OS version. Each private field
 * has a plain getter and setter with no checks. toString prints every field in one line.
 */
package com.vallelia.hama.common.bean;

public class HeatLogBean {

    private int deviceId;
    private String deviceName;
    private int deviceVersion;
    private int deviceRunTime;
    private int ppgRunTime;
    private int chargeNum;
    /**
     * The exception is kept as text, not a Throwable, so the record holds only what was written
     * into the string.
     */
    private String exception;
    /**
     * exceptionTime and bindingTime are plain strings; no date format is enforced here.
     */
    private String exceptionTime;
    private String bindingTime;
    private String appName;
    private String appVersion;
    private String mobileBrand;
    private String mobileOsCountry;
    /**
     * Held as a float, so only a single decimal number fits, not a multi-part version string.
     */
    private float mobileOsVersion;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(int deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public int getDeviceRunTime() {
        return deviceRunTime;
    }

    public void setDeviceRunTime(int deviceRunTime) {
        this.deviceRunTime = deviceRunTime;
    }

    public int getPpgRunTime() {
        return ppgRunTime;
    }

    public void setPpgRunTime(int ppgRunTime) {
        this.ppgRunTime = ppgRunTime;
    }

    public int getChargeNum() {
        return chargeNum;
    }

    public void setChargeNum(int chargeNum) {
        this.chargeNum = chargeNum;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getExceptionTime() {
        return exceptionTime;
    }

    public void setExceptionTime(String exceptionTime) {
        this.exceptionTime = exceptionTime;
    }

    public String getBindingTime() {
        return bindingTime;
    }

    public void setBindingTime(String bindingTime) {
        this.bindingTime = bindingTime;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getMobileBrand() {
        return mobileBrand;
    }

    public void setMobileBrand(String mobileBrand) {
        this.mobileBrand = mobileBrand;
    }

    public String getMobileOsCountry() {
        return mobileOsCountry;
    }

    public void setMobileOsCountry(String mobileOsCountry) {
        this.mobileOsCountry = mobileOsCountry;
    }

    public float getMobileOsVersion() {
        return mobileOsVersion;
    }

    public void setMobileOsVersion(float mobileOsVersion) {
        this.mobileOsVersion = mobileOsVersion;
    }

    @Override
    public String toString() {
        // deviceId and mobileOsVersion are wrapped in single quotes while string fields print
        // bare; a null string prints as "null".
        return "HeatLogBean{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceName=" + deviceName +
                ", deviceVersion=" + deviceVersion +
                ", deviceRunTime=" + deviceRunTime +
                ", ppgRunTime=" + ppgRunTime +
                ", chargeNum=" + chargeNum +
                ", exception=" + exception +
                ", exceptionTime=" + exceptionTime +
                ", bindingTime=" + bindingTime +
                ", appName=" + appName +
                ", appVersion=" + appVersion +
                ", mobileBrand=" + mobileBrand +
                ", mobileOsCountry=" + mobileOsCountry +
                ", mobileOsVersion='" + mobileOsVersion + '\'' +
                '}';
    }
}
