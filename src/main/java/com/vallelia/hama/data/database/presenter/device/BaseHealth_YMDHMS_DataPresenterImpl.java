/*
 * Marks record types as keyed to the second and builds the device condition the shared base uses
 * in its queries. That condition matches either the connected device's MAC or, with
 * isIgnoreMacAddress set, any stored MAC.
 */
package com.vallelia.hama.data.database.presenter.device;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Base for record types keyed down to the second (activities, GPS tracks, swims), so that
 * several records of one day stay apart.
 */
abstract class BaseHealth_YMDHMS_DataPresenterImpl<T> extends BaseHealthDataPresenterImpl<T> {
    /**
     * When true, the device condition matches any row whose MAC is not empty instead of only the
     * connected device.
     */
    boolean isIgnoreMacAddress = false;

    @Override
    boolean isSupport_Hour_Min_Second() {
        return true;
    }

    @Override
    WhereCondition get_EQ_Condition_Device_Mac_Address() {
        // notEq("") also leaves out rows whose MAC is NULL, because SQL comparisons with NULL are
        // never true.
        if (isIgnoreMacAddress) {
            return getMacAddressProperty().notEq("");
        }
        return getMacAddressProperty().eq(getDeviceMacAddress());
    }
}
