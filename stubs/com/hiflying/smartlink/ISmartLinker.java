package com.hiflying.smartlink;

import android.content.Context;

/**
 * Stand-in for the smart-link interface of HF Wi-Fi modules (device type 1).
 */
public interface ISmartLinker {
    void start(Context context, String password, String ssid);

    void setOnSmartLinkListener(OnSmartLinkListener listener);

    void stop();
}
