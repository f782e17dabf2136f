/*
 * Gives each shape an int code through getCode; the single constant SHAPE_NONE carries 0.
 */
package com.yolanda.health.qnblesdk.constant;

/**
 * The user's body shape, which picks the body fat algorithm. Only "none" is known to this copy of
 * the SDK.
 */
public enum UserShape {
    SHAPE_NONE(0);

    private final int code;

    UserShape(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
