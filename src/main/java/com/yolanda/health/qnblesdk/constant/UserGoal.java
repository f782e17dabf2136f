/*
 * Gives each goal an int code through getCode; the single constant GOAL_NONE carries 0.
 */
package com.yolanda.health.qnblesdk.constant;

/**
 * The user's goal, which picks the body fat algorithm with the shape. Only "none" is known to this
 * copy of the SDK.
 */
public enum UserGoal {
    GOAL_NONE(0);

    private final int code;

    UserGoal(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
