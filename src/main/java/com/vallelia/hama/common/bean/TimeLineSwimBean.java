/*
 * Extends the sport timeline entry with the swimming record. It sets no type of its own.
 */
package com.vallelia.hama.common.bean;

import com.vallelia.hama.data.database.bean.ProHealthSwimming;

/**
 * A swim on the timeline: the sport entry and its swimming record.
 */
public class TimeLineSwimBean extends TimeLineSportTypeData {
    public ProHealthSwimming swimming;
}
