package com.vallelia.hama.module.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.hama.common.ble.DeviceConfigHelper;
import com.vallelia.hama.common.http.CloudServer;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.module.me.login.LoginOrRegisterPresenter;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** What the me-area tests share: the stand-in server and watch, waiting, typing, an account. */
public final class MeTests {
    /**
     * Counts the accounts made in this JVM. Together with System.nanoTime() it keeps each e-mail
     * unique on a server shared by tests.
     */
    private static int accounts;

    private MeTests() {
    }

    /** Starts the stand-in server, forgets any login; the watch stand-in is reset and not connected. */
    public static void setUp() {
        IdoApp.init(RuntimeEnvironment.getApplication(), null); // a fresh app per test
        // ButterKnife ignores clicks until its last click's view, once attached, enables them
        // again: a click of an earlier test on a screen never shown leaves them off.
        try {
            // The class is looked up by name, and the field is static, so the null target reaches
            // every bound listener.
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        CloudServer.start();
        StandInWatch.reset();
        BLEManager.onApplicationCreate(RuntimeEnvironment.getApplication());
        CacheHelper.getInstance().loginOut();
        // A non-empty country is the default; tests that need the register button clear it.
        SPUtils.put("choice_country_name", "Germany");
    }

    public static void connectWatch() {
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = StandInWatch.profile().mac;
        BLEManager.connect(device);
        // Each BLE step is followed by idle(), so the replies queued on the main looper are
        // handled before the next step starts.
        idle();
        BLEManager.bind();
        idle();
        BLEManager.getFunctionTables();
        idle();
        CalorieAndDistanceGoal goal = new CalorieAndDistanceGoal(); // as binding leaves it
        goal.distance = 10000;
        BLEManager.setCalorieAndDistanceGoalPending(goal);
        DeviceConfigHelper.updateSDKConfig();
        BLEManager.startSyncConfigInfo();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds (server replies arrive from other threads). */
    public static boolean await(BooleanSupplier cond) {
        // Up to 1000 rounds of idle and a 10 ms sleep, about ten seconds in all. Replies from
        // other threads post to the looper, and idle() then runs them.
        for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle and check follow. On timeout it returns false instead of throwing, so
        // callers must assert on the result.
        idle();
        return cond.getAsBoolean();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        // idle() after the click runs whatever the click posted, so callers see its effect at
        // once.
        activity.findViewById(id).performClick();
        idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Registers a new account on the server, which logs it in; returns its e-mail. */
    public static String loggedInAccount(String password) {
        // For example, the third account in a run becomes user3.<nanos>@example.com.
        String account = "user" + (++accounts) + "." + System.nanoTime() + "@example.com";
        new LoginOrRegisterPresenter().register(account, password);
        // register logs in on success. If it does not log in within the await limit, the test
        // stops here.
        if (!await(() -> CacheHelper.getInstance().isLogin())) {
            throw new AssertionError("registration did not log in");
        }
        return account;
    }
}
