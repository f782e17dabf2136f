/*
 * Describes one sport in the picker. The two-arg-plus-type constructor is the base, and the
 * four-arg one adds a fixed name text. nameRes, imageRes and type have getters.
 */
package com.vallelia.hama.common.bean;

import java.io.Serializable;

/**
 * A sport the watch can record: its name and icon resources and its type code.
 */
public class SportTypeBean implements Serializable {
    private int nameRes;
    private int imageRes;
    private int type;
    /**
     * Set only by the four-arg constructor. It stays null otherwise, and it has no getter.
     */
    private String name;

    public SportTypeBean(int nameRes, int imageRes, int type) {
        this.nameRes = nameRes;
        this.imageRes = imageRes;
        this.type = type;
    }

    /** A sport whose name is also given as fixed text (e.g. "HIIT"). */
    public SportTypeBean(int nameRes, int imageRes, int type, String name) {
        // Delegates to the three-arg constructor first, so the resources and type are set before
        // name.
        this(nameRes, imageRes, type);
        this.name = name;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getType() {
        return type;
    }
}
