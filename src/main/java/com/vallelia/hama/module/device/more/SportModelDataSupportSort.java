/*
 * Adds a sport type and a sort position to SportModelData. The constructor passes everything else
 * through, and both extra fields stay 0 until they are set.
 */
package com.vallelia.hama.module.device.more;

/**
 * A sport mode as the watch's sort list holds it: the entry plus its sport type and 1-based place.
 */
public class SportModelDataSupportSort extends SportModelData {
    private int type;
    private int index;

    public SportModelDataSupportSort(int id, int resId, String name, int smallImageId, int selImageId, int unselImageId, boolean isChecked) {
        super(id, resId, name, smallImageId, selImageId, unselImageId, isChecked);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
