/*
 * Checks which page WebViewActivity loads for a page type by starting it the way a caller does and
 * reading the URL its WebView last loaded. page builds a plain caller activity and lets
 * WebViewActivity.startActivity record the launch intent. It then builds the screen from that
 * intent and returns the loaded URL, which the tests compare with a packaged asset for type 3 and
 * a server page for type 4.
 */
package com.vallelia.hama.module.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.URL;

import com.id.app.comm.lib.http.AbstractHttpManager;
import com.vallelia.hama.R;
import com.vallelia.hama.common.http.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private String page(int type) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.startActivity(caller, type);
        // Under Robolectric a started activity is only recorded, so the screen has to be built
        // from this intent for its onCreate to run.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WebView web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(R.id.web_view);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Help from the app's own pages (English: language code 2); the FAQ from the app server. */
    @Test
    public void helpFromAssetsFaqFromServer() throws Exception {
        CloudServer.start();
        String help = page(3);
        assertEquals("file:///android_asset/connectProblem_2.html", help);
        // open throws if the asset is not packaged, so the test fails when the URL points at no
        // file.
        RuntimeEnvironment.getApplication().getAssets().open("connectProblem_2.html").close();
        String faq = page(4);
        // Only the prefix and the file pattern are fixed; the page number can be any run of
        // digits.
        assertTrue(faq.matches(AbstractHttpManager.BASE_URL + "app/problem_\\d+\\.html"));
        // The request goes to the server started at the top of this test, which must answer 200
        // for the URL the screen chose.
        assertEquals(200, ((HttpURLConnection) new URL(faq).openConnection()).getResponseCode());
    }

    /** A phone in Danish, which has no help page of its own, gets the English help page. */
    @Test
    @Config(qualifiers = "da")
    public void danishPhoneGetsTheEnglishHelp() {
        assertEquals("file:///android_asset/connectProblem_2.html", page(3));
    }
}
