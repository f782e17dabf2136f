/*
 * Covers two weight-scale screens: the search screen reporting the scale SDK's refusal when opened
 * from the me tab, and the unbind screen clearing both stored scale addresses.
 */
package com.vallelia.hama.module.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.R;
import com.yolanda.health.qnblesdk.constant.CheckStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BalanceScreensTest {

    @Test
    public void scaleSearchShowsTheSdkRefusal() {
        // As the me tab opens it; the scale SDK's licence was never accepted.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BalanceSearchActivity.class);
        // The enterActivity extra names the screen that opened the search, here the me tab's
        // fragment.
        intent.putExtra("enterActivity", "MyselfFragment");
        BalanceSearchActivity search = Robolectric.buildActivity(BalanceSearchActivity.class, intent).setup().get();
        // The status line must show exactly the SDK's own message for ERROR_NOT_INIT_SDK.
        assertEquals(CheckStatus.ERROR_NOT_INIT_SDK.getMsg(), ((TextView) search.findViewById(R.id.tv_search_state)).getText().toString());
    }

    @Test
    public void unbindForgetsTheScale() {
        SPUtils.put("BALANCE_DEVICE", "AA:BB:CC:DD:EE:FF");
        SPUtils.put("QN_BLE_DEVICE", "AA:BB:CC:DD:EE:FF");
        BalanceUnbindActivity unbind = Robolectric.buildActivity(BalanceUnbindActivity.class).setup().get();
        assertEquals("AA:BB:CC:DD:EE:FF", ((TextView) unbind.findViewById(R.id.tv_balance_mac)).getText().toString());
        // A single click must both empty the two address keys and finish the screen; nothing is
        // awaited.
        unbind.findViewById(R.id.btn_unbind).performClick();
        assertTrue(unbind.isFinishing());
        assertEquals("", SPUtils.get("BALANCE_DEVICE", ""));
        assertEquals("", SPUtils.get("QN_BLE_DEVICE", ""));
    }
}
