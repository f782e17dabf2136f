package com.hiflying.smartlink.v7;

import android.content.Context;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;

/**
 * Stand-in for the multicast smart linker of HF Wi-Fi modules (device type 1): a plain stand-in
 * that sends nothing and calls no listener; no module listens on this machine.
 */
public class MulticastSmartLinker implements ISmartLinker {
    private static final MulticastSmartLinker INSTANCE = new MulticastSmartLinker();

    public static MulticastSmartLinker getInstance() {
        return INSTANCE;
    }

    @Override
    public void start(Context context, String password, String ssid) {
    }

    @Override
    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
    }

    @Override
    public void stop() {
    }
}
