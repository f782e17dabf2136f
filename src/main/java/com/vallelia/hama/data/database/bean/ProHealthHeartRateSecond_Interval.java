/*
 * Serializable holder for one int threshold; ProHealthHeartRateSecondDao stores lists of it in the
 * HR_INTERVAL column.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;

/**
 * One heart-rate zone of a ProHealthHeartRateSecond (0 warm-up, 1 fat burn, 2 aerobic, 3 anaerobic,
 * 4 limit), copied by field name from the watch's zone record and stored inside its day as JSON.
 */
public class ProHealthHeartRateSecond_Interval implements Serializable {
    public int threshold;
}
