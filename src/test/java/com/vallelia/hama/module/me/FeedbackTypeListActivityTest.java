package com.vallelia.hama.module.me;

import static com.vallelia.hama.module.me.MeTests.await;
import static com.vallelia.hama.module.me.MeTests.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.vallelia.ble.StandInWatch;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.zip.ZipFile;

/**
 * Constants and the file provider each keep the app folder of the first test that used them in a
 * sandbox: this test gets a sandbox of its own (its instrumentation differs) so the two agree.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.vallelia.hama.module.me")
public class FeedbackTypeListActivityTest {

    /** Feedback about the watch, from the settings: the logs zipped and handed to a mail app. */
    @Test
    public void feedbackZipsTheLogsIntoAMail() throws Exception {
        MeTests.setUp();
        new File(Constants.LOG_PATH).mkdirs();
        try (FileWriter log = new FileWriter(new File(Constants.LOG_PATH, "app.txt"))) {
            log.write("a log line");
        }
        SysSettingsActivity settings = Robolectric.buildActivity(SysSettingsActivity.class).setup().get();
        click(settings, R.id.log);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        FeedbackTypeListActivity feedback = Robolectric.buildActivity(FeedbackTypeListActivity.class, intent).setup().get();
        shadowOf((ListView) feedback.findViewById(R.id.lv_feedback_type)).performItemClick(0);
        assertTrue(await(() -> shadowOf(feedback).peekNextStartedActivity() != null));
        Intent send = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri zip = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.vallelia.hama.fileprovider", zip.getAuthority());
        try (ZipFile file = new ZipFile(new File(Constants.APP_ROOT_PATH, "log.zip"))) {
            assertTrue(file.stream().anyMatch(e -> e.getName().endsWith("app.txt")));
        }
    }
}
