/*
 * An event carrying a LatLngBean through BaseMessage; accurac and speed are public fields the
 * sender fills after construction.
 */
package com.vallelia.hama.common.location;

import com.vallelia.hama.base.BaseMessage;
import com.vallelia.hama.common.bean.LatLngBean;

/**
 * A phone location fix (type 202), in the maps' coordinates, with its accuracy in metres and its
 * speed in m/s as text.
 */
public class LocationMessage extends BaseMessage<LatLngBean> {
    public float accurac;
    public String speed;

    public LocationMessage(int type, LatLngBean latLngBean) {
        super(type, latLngBean);
    }
}
