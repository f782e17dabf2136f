/*
 * Groups dials under one category: a type code from the DIAL_TYPE_* constants, an optional title,
 * and a list of DialBean items. Serializable so a whole group, list included, can be passed as one
 * object.
 */
package com.vallelia.hama.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DialType implements Serializable {

    public static final int DIAL_TYPE_DEFAULT = 0;
    public static final int DIAL_TYPE_BIG_NUMBER = 1;
    public static final int DIAL_TYPE_DATA = 2;
    public static final int DIAL_TYPE_SHORT_CUT = 4;
    public static final int DIAL_TYPE_SCENERY = 5;
    public static final int DIAL_TYPE_PIC = 6;
    public static final int DIAL_TYPE_ADD = 7;
    /**
     * ITEM_DECORATION and ITEM_DATA reuse the values 0 and 1 of DIAL_TYPE_DEFAULT and
     * DIAL_TYPE_BIG_NUMBER, so they are a separate code set.
     */
    public static final int ITEM_DECORATION = 0;
    public static final int ITEM_DATA = 1;
    /**
     * DIAL_TYPE_POINT fills the gap at 3 in the dial type numbering.
     */
    public static final int DIAL_TYPE_POINT = 3;

    public int dataType;
    public String typeTitle;
    public int type;

    public DialType(int type) {
        this.type = type;
    }

    public DialType(int type, String typeTitle) {
        this.type = type;
        this.typeTitle = typeTitle;
    }

    /**
     * Starts as an empty list, so it is not null after construction unless reassigned.
     */
    public List<DialBean> dialBeans = new ArrayList<>();
}
