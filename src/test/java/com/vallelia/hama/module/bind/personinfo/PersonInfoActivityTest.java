/*
 * Walks the profile setup pages in order (gender, birthday, height, weight) and checks what the
 * last Next does. It must send the profile to the bound watch, store the weight in pounds for the
 * Me screens, clear the first-start flag and open MainActivity. The test binds StandInWatch and
 * sets the weight unit to pounds first, so the weight page works in pounds while the watch gets
 * kilograms.
 */
package com.vallelia.hama.module.bind.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.hama.R;
import com.vallelia.hama.common.ble.DeviceConfigHelper;
import com.vallelia.hama.customview.BaseRulerNewView;
import com.vallelia.hama.module.home.MainActivity;
import com.vallelia.hama.module.me.MineInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    /**
     * Idles after the click, so the page change it posts has run before the next step.
     */
    private static void click(PersonInfoActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesEndWithTheProfileOnTheWatch() {
        IdoApp.init(RuntimeEnvironment.getApplication(), null); // a fresh app per test
        StandInWatch.reset();
        BLEManager.onApplicationCreate(RuntimeEnvironment.getApplication());
        BLEDevice watch = new BLEDevice();
        watch.mDeviceAddress = StandInWatch.profile().mac;
        BLEManager.connect(watch);
        BLEManager.bind();
        // Lets the connect and the bind finish before the default config and the screen are set
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        DeviceConfigHelper.initDefaultConfig(); // what a bind from the scan screen queues
        SPUtils.put("WEIGHT_UNIT", 2); // pounds

        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        click(activity, R.id.rb_gender_female);
        click(activity, R.id.person_gender_next);
        ((DatePicker) activity.findViewById(R.id.dp_birthday)).updateDate(1990, 4, 12);
        click(activity, R.id.person_birthday_next);
        ((NumberPicker) activity.findViewById(R.id.np_height)).setValue(168);
        click(activity, R.id.person_height_next);
        BaseRulerNewView ruler = activity.findViewById(R.id.brWeight);
        // The ruler's data counts from 35, so 165 - 35 = 130 selects 165 lb.
        ruler.setData(165 - 35); // 165 lb
        StringBuilder shown = new StringBuilder();
        // A Canvas that only records drawn text lets the test read what the ruler shows without
        // rendering pixels.
        ruler.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                shown.append(text);
            }
        });
        // The collected text is also the failure message, so a failing run shows what was drawn.
        assertTrue(shown.toString(), shown.toString().endsWith("165 lb")); // the value last, in the unit the wheel shows
        click(activity, R.id.person_weight_next);

        UserInfo sent = (UserInfo) StandInWatch.sent("setUserInfo");
        // 1 is what the female choice clicked above is sent as.
        assertEquals(1, sent.gender);
        // updateDate takes a 0-based month, so 4 is May; only the year is checked.
        assertEquals(1990, sent.year);
        assertEquals(168, sent.height);
        // 165 lb is about 74.8 kg, and the watch gets 74, so the fraction is dropped, not rounded
        // to 75.
        assertEquals(74, sent.weight);
        assertEquals(165, MineInfoHelper.getCurrentUserBean().weightLb); // what the Me screens show in pounds
        // The default here is true, so the flag must have been written as false.
        assertFalse((Boolean) SPUtils.get("first_start_app", true));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
