/*
 * Two pure static functions with no state: matchAlgorithm feeds QNUser.toBleUser, and
 * mergeAlgorithm chooses between a user's algorithm and a scale's.
 */
package com.yolanda.health.qnblesdk.utils;

import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;

/**
 * Picks the body fat algorithm. The maker's table of algorithms per shape and goal is not in this
 * copy of the SDK: with no shape and no goal the scale's own algorithm is used (0), any other
 * pair matches none (-1).
 */
public class AlgorithmUtils {

    public static int matchAlgorithm(UserShape shape, UserGoal goal) {
        // Enum constants compare by identity; a null shape or goal gives -1.
        return shape == UserShape.SHAPE_NONE && goal == UserGoal.GOAL_NONE ? 0 : -1;
    }

    /**
     * The user's algorithm, or the scale's where the user's is 0 or 10 (use the scale's).
     */
    public static int mergeAlgorithm(int userAlgorithm, int scaleAlgorithm) {
        // Example: (0, 3) and (10, 3) give 3, (5, 3) gives 5, and a -1 from matchAlgorithm stays
        // -1.
        return userAlgorithm == 0 || userAlgorithm == 10 ? scaleAlgorithm : userAlgorithm;
    }
}
