/*
 * Three public ints and no methods; Serializable so a swim holding a list of these can be
 * serialized.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;

/**
 * One length of a ProHealthSwimming, copied by field name from the watch's record and stored
 * inside its swim as JSON.
 */
public class ProHealthSwimmingDetail implements Serializable {
    public int duration;
    public int strokesNumber;
    public int swolf;
}
