/*
 * Tests StravaAccreditActivity's sign-in and StravaModel's uploads against CloudServer, which
 * records uploaded files in stravaUploads and plain activities in stravaActivities. The test
 * changes the default time zone, saved in a field and restored after each test. Activities are
 * written through ProHealthDataManager, and GPS points go straight in through the DAO session.
 */
package com.vallelia.hama.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.R;
import com.vallelia.hama.common.http.CloudServer;
import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.ProDbUtils;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.data.database.bean.ProHealthGpsItem;
import com.vallelia.hama.module.strava.StravaModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StravaAccreditActivityTest {

    /**
     * Read when the test instance is made, before the test sets Europe/Berlin.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 200 times at 25 ms, about five seconds; it does not assert, so callers check
        // the result themselves.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Saves an activity started hoursAgo hours back, lasting 600 s over 1500 m, on the connected
     * device's address; the month is stored 1-based, as Calendar counts from 0.
     */
    private static ProHealthActivity activity(int type, int hoursAgo, String hr) {
        Calendar c = Calendar.getInstance();
        // Milliseconds are cleared so the start formats with .000 in the TCX time check.
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.HOUR_OF_DAY, -hoursAgo);
        ProHealthActivity a = new ProHealthActivity();
        a.setDate(c.getTime());
        a.setYear(c.get(Calendar.YEAR));
        a.setMonth(c.get(Calendar.MONTH) + 1);
        a.setDay(c.get(Calendar.DATE));
        a.setHour(c.get(Calendar.HOUR_OF_DAY));
        a.setType(type);
        a.setDurations(600);
        a.setDistance(1500);
        a.setMacAddress(ProDbUtils.getConnectedDeviceMacAddress());
        a.setHr_data_vlaue_json(hr);
        ProHealthDataManager.addDataFromApp(a);
        return a;
    }

    /**
     * A redirect from another sign-in is ignored; sign-in through the redirect, a stale token refreshed on 401,
     * then GPX, TCX (times in UTC, distance as running total) and plain uploads once each.
     */
    @Test
    public void signsInRefreshesAndUploadsEachActivityOnce() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        CloudServer.start();
        ProHealthDataManager.deleteAllHealthData();
        StravaAccreditActivity screen = Robolectric.buildActivity(StravaAccreditActivity.class).setup().get();
        WebView web = screen.findViewById(R.id.webView);
        // The sign-in page is loaded with the browser redirect address.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("redirect_uri=" + StravaModel.BROWSER_REDIRECT_URI));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "sampleapp://?state=other&code=abc&scope=read,activity:write");
        // The state does not match, so this waits the full five seconds and the screen stays open
        // with no token.
        waitFor(screen::isFinishing);
        assertEquals("", SPUtils.get("strava_access_token", ""));
        assertFalse(screen.isFinishing());
        // The state in the loaded sign-in URL is the one the screen accepts.
        String state = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("state");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "sampleapp://?state=" + state + "&code=abc&scope=read,activity:write");
        waitFor(screen::isFinishing);
        String token = (String) SPUtils.get("strava_access_token", "");
        assertNotEquals("", token);

        ProHealthActivity run = activity(2, 5, "[120,125]");
        Date start = run.getDate();
        // The run gets two GPS points 1 s and 60 s after its start; the ride has heart rate but no
        // points, and the third activity has neither.
        DataBaseConfig.getInstance().getDaoSession().getProHealthGpsItemDao().insertInTx(
                new ProHealthGpsItem(null, "", 13.405, 52.52, new Date(start.getTime() + 1000)),
                new ProHealthGpsItem(null, "", 13.405, 52.521, new Date(start.getTime() + 60000)));
        ProHealthActivity ride = activity(1, 3, "[100,110]");
        activity(3, 1, null);

        // The stale token gets a 401, which is refreshed to a new token different from the sign-in
        // one; that pass uploads nothing.
        SPUtils.put("strava_access_token", "stale");
        StravaModel.uploadDatas();
        waitFor(() -> !"stale".equals(SPUtils.get("strava_access_token", "")));
        assertNotEquals(token, SPUtils.get("strava_access_token", ""));
        assertEquals(0, CloudServer.instance.stravaUploads.size());

        // Two passes with the last upload time reset to 0; counts of 2 files and 1 activity after
        // both show nothing is sent twice.
        for (int pass = 0; pass < 2; pass++) {
            SPUtils.put("strava_last_upload_time", 0L);
            StravaModel.uploadDatas();
            waitFor(() -> CloudServer.instance.stravaUploads.size() == 2
                    && CloudServer.instance.stravaActivities.size() == 1);
        }
        // Gives a late duplicate upload time to arrive before the counts are checked.
        Thread.sleep(200);
        assertEquals(2, CloudServer.instance.stravaUploads.size());
        assertEquals(1, CloudServer.instance.stravaActivities.size());
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String tcx = null;
        // The file holding Trackpoint elements is taken as the TCX.
        for (byte[] file : CloudServer.instance.stravaUploads) {
            String text = new String(file, StandardCharsets.UTF_8);
            tcx = text.contains("<Trackpoint>") ? text : tcx;
        }
        // The first Time is the ride's start in UTC; with Berlin as the default zone a local time
        // would differ by one or two hours.
        assertEquals(utc.format(ride.getDate()), tcx.split("<Time>")[1].split("</Time>")[0]);
        String[] distances = tcx.split("<DistanceMeters>");
        // The last DistanceMeters is the running total, the activity's 1500 m within 1.
        assertEquals(1500, Integer.parseInt(distances[distances.length - 1].split("<")[0]), 1);
    }
}
