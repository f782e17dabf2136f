// Stands in for the Realtek chip SDK's com.realsil.sdk.core.utility.DensityUtils (not served by any
// registry): the one member the app calls, dp to pixels.
package com.realsil.sdk.core.utility;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
