/*
 * Callbacks from the run settings dialog; the caller gets the tapped row's TextView so it can set
 * that row's text.
 */
package com.vallelia.hama.module.muilsport;

import android.widget.TextView;

/**
 * The choices of the run settings dialog (DialogUtil.showRunSettingDialog): the sport type, and the
 * rows that open the prompt-frequency and map-source settings, whose text the caller updates.
 */
public interface ShowRunSettingListener {
    void selectType(int type);

    void selectText(TextView textView);

    void selectMapSouce(TextView textView);
}
