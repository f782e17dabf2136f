/*
 * Offers one shared instance whose install may be called at app start; the call has no effect.
 */
package com.vallelia.hama.util;

import android.app.Application;

/**
 * Where LeakCanary would be installed. LeakCanary is not built in, so install does nothing.
 */
public class LeakCanaryHelper {
    private static final LeakCanaryHelper INSTANCE = new LeakCanaryHelper();

    public static LeakCanaryHelper getInstance() {
        return INSTANCE;
    }

    public void install(Application application) {
    }
}
