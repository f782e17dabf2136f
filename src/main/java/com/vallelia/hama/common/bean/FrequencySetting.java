/*
 * Stores the run voice-prompt choice as two ints: the type and the position of the picked entry.
 */
package com.vallelia.hama.common.bean;

import java.io.Serializable;

/**
 * The run voice-prompt frequency: by distance or time (type) and the picked entry (index).
 */
public class FrequencySetting implements Serializable {
    public int type;
    public int index;
}
