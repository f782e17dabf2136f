/*
 * Groups constants for reading scale advertisements: hex prefix strings that identify manufacturer
 * and scan data formats, a weight ratio, unit codes and a connection timeout in milliseconds.
 */
package com.dravanex.scale.constant;

public interface BroadcastConst {

    double BROADCAST_WEIGHT_RATIO = 100.0;

    String MANUFACTURER_DATA_PREFIX = "0201060609";
    String ADVERTISE_SCAN_DATA_UUID_PREFIX = "fefe";
    String MANUFACTURER_DATA_PREFIX_QS1 = "0201061BFF";
    String MARK_QS1_PREFIX = "AABB";
    String MARK_QS1_ST_PREFIX = "AACC";
    String ADVERTISE_SCAN_DATA_UUID_SUFFIX = "0000000000";

    String OKOK_MANUFACTURER_DATA_PREFIX = "AA75";

    String FOODFIET_MANUFACTURER_DATA_PREFIX = "7A5F";

    /**
     * 单位类型
     */
    int UNIT_ST_BROADCAST = 0;
    /**
     * The unit codes run 0 to 3 as st, kg, lb, jin.
     */
    int UNIT_KG_BROADCAST = 1;
    int UNIT_LB_BROADCAST = 2;
    int UNIT_JIN_BROADCAST = 3;

    /**
     * 判断连接完成出事的超时时间
     */
    long TIME_CONNECTED_OUT_MILLS = 5000L;
}
