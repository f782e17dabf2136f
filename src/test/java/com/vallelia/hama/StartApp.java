/*
 * Replays the app's start-up as one JUnit test and writes out what each screen shows. start
 * prepares the phone, launches SplashActivity and then acts step by step: the consent click, a
 * location fix, each tap. After every step, follow works out which activity the user now sees and
 * write saves its picture and texts. screens is the shared back stack: follow pushes, pops and
 * restarts its ActivityControllers in place of the system, and idle gives the app's handlers and
 * threads time between steps.
 */
package com.vallelia.hama;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallelia.hama.common.http.CloudServer;
import com.vallelia.hama.module.home.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): the stand-in server starts, Robolectric creates the Application from
 * the manifest, the launcher opens as a user opens it on a phone with Bluetooth and location on, the privacy
 * notice is agreed to, the phone reports its place, and each screen shown on the way is written to -Dstart.out (default
 * target/start) as NN-Name.png and NN-Name.txt (its visible texts). -Dstart.tap=id,id,... then taps
 * those views (resource id names; name#N taps row N of a list, name=text types text into a field) one after another, on the dialog
 * shown or else the screen shown, and follows each screen a tap opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = StartApp.Phone.class)
public class StartApp {
    /** The app (HamaFitProApp) on a phone that has Bluetooth LE when the app starts. */
    public static class Phone extends HamaFitProApp {
        @Override
        public void onCreate() {
            // The feature is set before super.onCreate so the app's own start-up code already sees
            // Bluetooth LE.
            shadowOf(getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
            super.onCreate();
        }
    }

    /**
     * The back stack, bottom first; follow treats the last entry as the screen shown.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private File out;
    /**
     * Counts the screens written, which numbers the output files starting at 01.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + CloudServer.start());
        out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();
        // Granted up front so the app's permission checks pass without any prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.CAMERA);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // setup runs create, start, post-create, resume and visible, so the splash screen is
        // resumed before the first idle.
        screens.add(Robolectric.buildActivity(SplashActivity.class).setup());
        Activity screen = screens.get(0).get();
        idle();
        write(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        // The consent dialog must be showing by now; if there is none, getLatestDialog gives null
        // and the test stops with an exception.
        Dialog consent = ShadowDialog.getLatestDialog();
        write("PrivacyDialog", consent.getWindow().getDecorView());
        // The click leads on to another screen, so follow is called to reach whatever screen it
        // started.
        consent.findViewById(R.id.tips_confirm_btn).performClick();
        screen = follow(screen);
        // The same place is reported through both the network and GPS providers, whichever the app
        // listens to.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            Location here = new Location(provider);
            here.setLongitude(116.397);
            here.setLatitude(39.909);
            shadowOf(locations).simulateLocation(here);
        }
        idle();
        write(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("QNBleApi")) {
            System.out.println("scale SDK: " + log.msg);
        }
        String taps = System.getProperty("start.tap", "");
        // An empty or unset start.tap gives no taps; otherwise each comma-separated entry is one
        // tap. For "list#2" the id name is list and row 2 is clicked; for "name=Anna" the field
        // named name gets the text Anna.
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            String name = tap.trim().split("[#=]")[0];
            // The id name is resolved in the app's package at each tap, against the screen shown
            // at that moment.
            int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog is searched first, and the screen only when the dialog has no such
            // view.
            View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view == null) {
                view = screen.findViewById(id);
            }
            if (view == null) {
                throw new IllegalArgumentException("no view " + name + " on " + screen.getClass().getSimpleName());
            }
            // "=" is checked before "#", so an entry with both sets text. The text is everything
            // after the first "=", untrimmed.
            if (tap.contains("=")) {
                ((TextView) view).setText(tap.substring(tap.indexOf('=') + 1));
            } else if (tap.contains("#")) {
                int row = Integer.parseInt(tap.trim().split("#")[1]);
                // The row counts the children currently laid out in the list, and the same number
                // is passed as the adapter position.
                View item = ((ViewGroup) view).getChildAt(row);
                // An AdapterView gets an item click with the row's item id; any other group, such
                // as a RecyclerView, gets a click on the child itself.
                if (view instanceof AdapterView) {
                    ((AdapterView<?>) view).performItemClick(item, row, ((AdapterView<?>) view).getItemIdAtPosition(row));
                } else {
                    item.performClick();
                }
            } else {
                view.performClick();
            }
            idle();
            screen = follow(screen);
            // The latest dialog may be an earlier one still open, so whenever any dialog is
            // showing the picture is of that dialog.
            dialog = ShadowDialog.getLatestDialog();
            boolean onDialog = dialog != null && dialog.isShowing();
            write(onDialog ? "Dialog" : screen.getClass().getSimpleName(),
                    (onDialog ? dialog.getWindow() : screen.getWindow()).getDecorView());
        }
    }

    /** Two seconds of the app's time, in which the threads the app started get to work too. */
    private static void idle() throws InterruptedException {
        // Each round sleeps 10 ms of real time for the app's background threads and runs 100 ms of
        // the main looper's time, so 20 rounds give 2 s of app time in about 0.2 s.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Opens the screens the shown one starts, as the system would: the covered screen pauses and stops, a
     * singleTask screen already open closes the screens above it and takes the intent (pausing, or
     * restarting, then resuming), a finished screen is destroyed and the one it uncovers restarts and
     * resumes. Returns the screen the user then sees.
     */
    @SuppressWarnings("unchecked")
    private Activity follow(Activity screen) throws Exception {
        Intent next;
        // getNextStartedActivity takes each intent the shown screen started, in order, until none
        // is left.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) { // the system's (a permission request, a chooser): not the app's screen
                System.out.println("outside the app: " + next);
                continue;
            }
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // The loop keeps the last open, unfinished screen of the started class whose manifest
            // launch mode is singleTask; any other launch mode always builds a new screen.
            ActivityController<? extends Activity> top = screens.get(screens.size() - 1), open = null;
            for (ActivityController<? extends Activity> c : screens) {
                if (c.get().getClass() == type && !c.get().isFinishing() && screen.getPackageManager()
                        .getActivityInfo(next.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                    open = c;
                }
            }
            // The covered screen is paused first in every case, as the system does before the next
            // screen resumes.
            top.pause();
            // A singleTask screen already on top only takes the new intent and resumes again,
            // without being stopped.
            if (open == top) {
                open.newIntent(next).resume();
            } else if (open != null) {
                // Deeper in the stack, the screen restarts and takes the intent; then the old top
                // stops and every screen above it is destroyed, top first.
                open.restart().newIntent(next).resume();
                top.stop();
                while (screens.get(screens.size() - 1) != open) {
                    screens.remove(screens.size() - 1).destroy();
                }
            } else {
                // Otherwise a new screen is set up from the intent and pushed, and the old top
                // stops after the new one has resumed.
                screens.add(open = Robolectric.buildActivity(type, next).setup());
                top.stop();
            }
            idle();
            screen = open.get();
        }
        // under ends as the last screen that is not finishing. A finishing top is replaced by it:
        // the top pauses, under restarts and resumes, then the top stops.
        ActivityController<? extends Activity> top = screens.get(screens.size() - 1), under = null;
        for (ActivityController<? extends Activity> c : screens) {
            under = c.get().isFinishing() ? under : c;
        }
        if (top.get().isFinishing() && under != null) {
            top.pause();
            under.restart().resume();
            top.stop();
        }
        // Finishing screens other than under are removed and destroyed, iterating over a copy so
        // screens can change; the size check keeps at least one entry even if all have finished.
        for (ActivityController<? extends Activity> c : new ArrayList<>(screens)) {
            if (c.get().isFinishing() && c != under && screens.size() > 1) {
                screens.remove(c);
                c.destroy();
            }
        }
        idle();
        screen = screens.get(screens.size() - 1).get();
        // A screen that started another during these steps is followed again; peek leaves that
        // intent for the recursive call to take.
        return shadowOf(screen).peekNextStartedActivity() != null ? follow(screen) : screen;
    }

    private void write(String name, View root) throws Exception {
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // The width is fixed at the display width and the height may grow up to the display
        // height; the bitmap gets at least 1 pixel of height because Bitmap.createBitmap rejects a
        // zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        // View animations run on the window's drawing time, which only the system's frames set: a
        // frame now starts them, the picture is the frame two seconds later.
        Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        // mAttachInfo is set only while the view is attached to a window, so root must come from a
        // window that is shown, as both callers pass.
        Object info = attachInfo.get(root);
        Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
        drawingTime.setAccessible(true);
        drawingTime.setLong(info, SystemClock.uptimeMillis());
        root.draw(new Canvas(bitmap));
        drawingTime.setLong(info, SystemClock.uptimeMillis() + 2000);
        // Erasing to transparent between the two draws leaves only the second frame in the
        // picture.
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        // Files are numbered in call order, so the first screen written is 01-SplashActivity.png
        // with 01-SplashActivity.txt; past 99 the number has three digits.
        String file = String.format("%02d-%s", ++shot, name);
        try (FileOutputStream png = new FileOutputStream(new File(out, file + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter txt = new PrintWriter(new File(out, file + ".txt"), "UTF-8")) {
            texts(root, txt);
        }
        System.out.println("screen " + new File(out, file + ".png").getAbsolutePath());
    }

    /**
     * Skips an invisible or gone view together with all its children, and writes non-empty texts
     * depth-first in child order, one per line. Buttons and fields are TextViews too, so their
     * texts appear, but a field's hint does not.
     */
    private static void texts(View view, PrintWriter txt) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            txt.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), txt);
            }
        }
    }
}
