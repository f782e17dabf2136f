/*
 * The two answers to the background-location notice; the caller decides what each one does.
 */
package com.vallelia.hama.module.muilsport;

/**
 * The answer to the background-location notice (DialogUtil.showGetBackgroundLocationTipDialog).
 */
public interface RequestBackgroundPermissionTipListener {
    void allow();

    void reject();
}
