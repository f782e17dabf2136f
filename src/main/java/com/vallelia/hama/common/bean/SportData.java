package com.vallelia.hama.common.bean;

/**
 * A sport record handed to TimeLineDataHelper.getAvHeartRate (no member is read).
 */
public class SportData {
}
