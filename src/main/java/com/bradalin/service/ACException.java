/*
 * Carries an integer error code beside the usual message or cause, and callers branch on
 * getErrorCode. For example, a call made without a network fails with -1, and a reply that fails
 * its CRC check fails with -7. Both constructors require a code, so every exception has one.
 */
package com.bradalin.service;

/**
 * Error of an SDK call. The SDK's own codes are negative; HTTP statuses and the codes a server
 * sends back are passed on as they are.
 */
public class ACException extends Exception {
    public static final int NO_NETWORK_AVAILABLE = -1;
    public static final int INVALID_PARAMETERS = -2;
    public static final int NO_LOGIN = -3;
    public static final int TIMEOUT = -4;
    public static final int INTERNAL_ERROR = -5;
    public static final int MARSHAL_ERROR = -6;
    public static final int CHECK_CRC_FAILURE = -7;
    public static final int ABLELINK_ERROR1 = -11;
    public static final int ABLELINK_ERROR2 = -12;
    public static final int ABLELINK_ERROR3 = -13;
    public static final int ABLELINK_ERROR4 = -14;

    /**
     * Set once in the constructor. A negative value means the SDK itself raised the error; any
     * other value was passed through from a response.
     */
    private final int errorCode;

    public ACException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ACException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
