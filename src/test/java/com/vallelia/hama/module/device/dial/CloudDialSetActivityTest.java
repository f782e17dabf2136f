/*
 * Drives the dial hub (CloudDialSetActivity) end to end against StandInWatch and a CloudServer
 * started for each test. Each test connects the watch, opens the hub and walks into a child screen
 * (dial detail, dial market or wallpaper). It then hands that screen's result back and checks both
 * the face StandInWatch records as current and the hub's selection marks. Each child screen is
 * built from the intent the screen before it started, so extras travel as they do in the app.
 * Results return through MoreActivityTest.result, followed by a pause and resume of the hub.
 * Background downloads and image loading are waited for with await, which keeps the main looper
 * turning.
 */
package com.vallelia.hama.module.device.dial;

import static com.vallelia.hama.module.device.more.MoreActivityTest.openForResult;
import static com.vallelia.hama.module.device.more.MoreActivityTest.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.LogPath;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.hama.R;
import com.vallelia.hama.common.http.CloudServer;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.util.FunctionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CloudDialSetActivityTest {
    /**
     * Kept so returnToHub can pause and resume the same hub after a child screen finishes.
     */
    private ActivityController<CloudDialSetActivity> controller;
    private CloudDialSetActivity hub;

    @Before
    public void setUp() {
        CloudServer.start();
        // As the app's start does: the library reads resources (the language) through this test's app.
        IdoApp.init(RuntimeEnvironment.getApplication(), null);
        // StandInWatch is reset before the app's BLE start-up and its profile is edited
        // afterwards, so each test sets up its own watch state.
        StandInWatch.reset();
        BLEManager.onApplicationCreate(RuntimeEnvironment.getApplication());
        // Switched on before openHub refreshes the support functions, so the hub shows the
        // wallpaper entry the wallpaper tests tap.
        StandInWatch.profile().functions.ex_main7_photo_wallpaper = true;
    }

    /** The watch connected, then the dial hub as the device tab opens it. */
    private void openHub() {
        BLEDevice device = new BLEDevice();
        // The address is taken from the profile, so BLEManager connects to StandInWatch's own
        // device.
        device.mDeviceAddress = StandInWatch.profile().mac;
        BLEManager.connect(device);
        // Runs the connection callbacks posted to the main looper before the support-function info
        // is read from the connected watch.
        ShadowLooper.idleMainLooper();
        FunctionHelper.refreshSupportFunctionInfo();
        // setup() takes the hub through create, start and resume; the idle after it runs the work
        // the hub posted while loading.
        controller = Robolectric.buildActivity(CloudDialSetActivity.class).setup();
        hub = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper while the server, downloads and Glide work in the background. */
    static void await(BooleanSupplier done) {
        // Up to 500 rounds of 10 ms, about five seconds; each round lets posted main-thread work
        // run, because background work hands its results back through the main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the loop, so a timeout fails here and not at a
        // later, less clear assertion.
        assertEquals(true, done.getAsBoolean());
    }

    private void returnToHub(ShadowActivity.IntentForResult started, Activity callee) {
        result(hub, started, callee);
        // Pausing and resuming sends the hub through onResume again, as it does when it returns to
        // the front; the idle then runs whatever that queues.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void builtInDialChosenOnTheHubBecomesTheWatchFace() throws Exception {
        openHub();
        RecyclerView dials = hub.findViewById(R.id.default_rv);
        // Adapter position 1 is the built-in dial that the assertions below expect as
        // "time_plate2".
        dials.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult toDetail = shadowOf(hub).getNextStartedActivityForResult();
        DialDetailActivity detail = openForResult(toDetail);
        // Installing a built-in dial needs only a main-looper idle, unlike the market dial below,
        // which waits for its download.
        detail.findViewById(R.id.dial_install).performClick();
        ShadowLooper.idleMainLooper();
        returnToHub(toDetail, detail);

        assertEquals("time_plate2", StandInWatch.profile().currentWatchFace);
        assertEquals(View.VISIBLE, dials.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivSelected).getVisibility());
    }

    @Test
    @Config(qualifiers = "de")
    public void marketDialIsDownloadedInstalledAndShownAsCurrent() throws Exception {
        openHub();
        hub.findViewById(R.id.iv_cloud).performClick();
        ShadowActivity.IntentForResult toMarket = shadowOf(hub).getNextStartedActivityForResult();
        DialMarketActivity market = openForResult(toMarket);
        RecyclerView grid = market.findViewById(R.id.market_recyclerView);
        // The market fills its grid in the background; the test waits until both dials are counted
        // and the first tile has a bound holder to click.
        await(() -> grid.getAdapter().getItemCount() == 2 && grid.findViewHolderForAdapterPosition(0) != null);
        View sunrise = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Sonnenaufgang", ((TextView) sunrise.findViewById(R.id.tv_tip)).getText().toString());

        sunrise.performClick();
        ShadowActivity.IntentForResult toDetail = shadowOf(market).getNextStartedActivityForResult();
        DialDetailActivity detail = openForResult(toDetail);
        // The install button is polled until it is enabled, and only then clicked.
        await(() -> detail.findViewById(R.id.dial_install).isEnabled());
        detail.findViewById(R.id.dial_install).performClick();
        // The detail screen finishes after the install; its result goes to the market first, then
        // the market's result goes to the hub, in the order they were started.
        await(detail::isFinishing);
        result(market, toDetail, detail);
        returnToHub(toMarket, market);

        assertEquals("sunrise.iwf", StandInWatch.profile().currentWatchFace);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_cloud_selected).getVisibility());
    }

    @Test
    public void cloudDialDeletedByLongPress() {
        // "sunrise.iwf" is made a listed and current face before the hub opens, so the hub has a
        // cloud dial to delete.
        StandInWatch.profile().watchFaces.add(0, "sunrise.iwf");
        StandInWatch.profile().currentWatchFace = "sunrise.iwf";
        openHub();
        View cloud = hub.findViewById(R.id.iv_cloud);
        // The long press is repeated in every round because ll_cloud_delete only appears once the
        // hub has loaded the cloud dial; the wait ends when both hold.
        await(() -> cloud.performLongClick() && hub.findViewById(R.id.ll_cloud_delete).getVisibility() == View.VISIBLE);
        hub.findViewById(R.id.ll_cloud_delete).performClick();
        // The dialog's positive button confirms the delete; the idle lets the request to the watch
        // finish before the list is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(StandInWatch.profile().watchFaces.contains("sunrise.iwf"));
    }

    /** Picks, crops and sends a photo on the wallpaper screen, then returns to the hub with its result. */
    private Activity setPhotoWallpaper() throws Exception {
        hub.findViewById(R.id.iv_wallpaper).performClick();
        ShadowActivity.IntentForResult toWallpaper = shadowOf(hub).getNextStartedActivityForResult();
        Activity wallpaper = openForResult(toWallpaper);
        // rl_add_wallpaper opens a chooser dialog, and photo_select_photos in it starts the
        // gallery pick for a result.
        wallpaper.findViewById(R.id.rl_add_wallpaper).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.photo_select_photos).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(wallpaper).getNextStartedActivityForResult();
        // The gallery's answer is handed back directly with a content URI, after which the screen
        // starts its crop step, read next.
        shadowOf(wallpaper).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/images/1")));
        ShadowActivity.IntentForResult crop = shadowOf(wallpaper).getNextStartedActivityForResult();
        // What the crop screen writes for the wallpaper.
        new File(LogPath.WALLPAPER_PATH).mkdirs();
        // A 240 by 240 picture, saved as PNG at the path CacheHelper.getWallPaperTemp gives.
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(CacheHelper.getWallPaperTemp())) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop result carries no data; the screen then works from the file written above.
        shadowOf(wallpaper).receiveResult(crop.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();

        wallpaper.findViewById(R.id.stvProgress).performClick();
        // Two seconds of main-looper time let the transfer and its progress steps finish before
        // the screen's result is passed back.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        returnToHub(toWallpaper, wallpaper);
        return wallpaper;
    }

    @Test
    public void photoWallpaperIsConvertedAndTransferredWithProgress() throws Exception {
        openHub();
        Activity wallpaper = setPhotoWallpaper();

        // The wallpaper screen must finish with result code 200.
        assertEquals(200, shadowOf(wallpaper).getResultCode());
        assertEquals("wallpaper.z", StandInWatch.profile().currentWatchFace);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_wallpaper_selected).getVisibility());
    }

    /** The watch shows a face the hub has no built-in dial for: back from the wallpaper, the hub stays. */
    @Test
    public void wallpaperSetOverAnUnlistedWatchFaceKeepsTheHub() throws Exception {
        StandInWatch.profile().currentWatchFace = "time_plate0";
        openHub();
        setPhotoWallpaper();

        // After the wallpaper result the hub must still be open and mark the wallpaper as current.
        assertFalse(hub.isFinishing());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_wallpaper_selected).getVisibility());
    }
}
