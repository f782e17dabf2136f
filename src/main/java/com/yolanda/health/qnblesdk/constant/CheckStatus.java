/*
 * Pairs each SDK outcome with a fixed numeric code and an English message, both read through
 * getCode and getMsg. The error codes run from 1001 to 1023 without gaps, one per constant.
 */
package com.yolanda.health.qnblesdk.constant;

/**
 * Result codes the SDK hands to QNResultCallback: 0 for success, 1001 and up for errors.
 */
public enum CheckStatus {
    OK(0, "OK"),
    /**
     * Codes 1001 to 1011 concern SDK set-up, the licence, Bluetooth and listeners.
     */
    ERROR_NOT_INIT_SDK(1001, "The SDK is not initialised"),
    ERROR_INVALIDATE_APP_ID(1002, "The app id does not match the licence"),
    ERROR_ILLEGAL_ARGUMENT(1003, "Illegal argument"),
    ERROR_BLUETOOTH_UNSUPPORTED(1004, "This phone does not support Bluetooth LE"),
    ERROR_BLUETOOTH_CLOSED(1005, "Bluetooth is off"),
    ERROR_FIRST_DATA_FILE_URI(1006, "The licence file cannot be read"),
    ERROR_INIT_FILE(1007, "The licence file is not valid"),
    ERROR_PACKAGE_NAME(1008, "The licence is not for this app's package"),
    ERROR_DEVICE_TYPE(1009, "This device type is not supported here"),
    ERROR_MISS_DATA_LISTENER(1010, "No data listener is set"),
    ERROR_MISS_DISCOVERY_LISTENER(1011, "No discovery listener is set"),
    /**
     * Codes 1012 to 1016 reject user details.
     */
    ERROR_USER_GENDER(1012, "Gender must be male or female"),
    ERROR_USER_ID_EMPTY(1013, "The user id is empty"),
    ERROR_USER_BIRTHDAY(1014, "The birthday is not valid"),
    ERROR_USER_ATHLETE_TYPE(1015, "The athlete type must be 0 or 1"),
    ERROR_USER_SHAPE_GOAL_TYPE(1016, "No algorithm matches the user's shape and goal"),
    /**
     * Codes 1017 and 1018 refuse a connect while another link is starting or already up.
     */
    ERROR_CONNECT_WHEN_CONNECTING(1017, "A device is connecting"),
    ERROR_CONNECT_WHEN_HAS_CONNECTED(1018, "A device is connected"),
    /**
     * Codes 1019 to 1021 cover Wi-Fi and WSP user values, 1022 device registration and 1023
     * location permission.
     */
    ERROR_WIFI_PARAMS(1019, "The Wi-Fi name or password is not valid"),
    ERROR_WSP_USER_SECRET(1020, "The user secret must be 1 to 9999"),
    ERROR_WSP_USER_INDEX(1021, "The user index must be 1 to 8"),
    ERROR_REGISTER_DEVICE(1022, "The device was not registered"),
    ERROR_LOCATION_PERMISSION(1023, "Location permission is missing");

    private final int code;
    private final String msg;

    CheckStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
