/*
 * Drives the system settings screen under Robolectric with a watch connected through MeTests. Each
 * test follows a tap to the screen it starts and checks what lands in preferences, on StandInWatch
 * and on the local CloudServer. setUp builds a fresh SysSettingsActivity before every test. The
 * open helper takes the next started intent, checks its target and builds that activity from it.
 * Tests call controller.pause().resume() wherever the settings screen must show stored values
 * again. Dialogs are reached through ShadowDialog.getLatestDialog, so the tap that shows a dialog
 * must come first.
 */
package com.vallelia.hama.module.me;

import static com.vallelia.hama.module.me.MeTests.await;
import static com.vallelia.hama.module.me.MeTests.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.id.app.comm.lib.http.AbstractHttpManager;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.hama.GlobalParas;
import com.vallelia.hama.R;
import com.vallelia.hama.common.http.CloudServer;
import com.vallelia.hama.customview.ItemLableValue;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProWeightData;
import com.vallelia.hama.module.TestActivity;
import com.vallelia.hama.module.bind.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class SysSettingsActivityTest {
    private ActivityController<SysSettingsActivity> controller;
    private SysSettingsActivity settings;

    @Before
    public void setUp() {
        // Shared preparation and the watch connection both happen before setup(), which takes the
        // activity through onCreate, onStart and onResume.
        MeTests.setUp();
        MeTests.connectWatch();
        controller = Robolectric.buildActivity(SysSettingsActivity.class).setup();
        settings = controller.get();
    }

    private <T> T open(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls see screens
        // in the order they were started; if nothing was started, getComponent fails with a
        // NullPointerException.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The raw Class cast lets one generic helper build any activity type, and passing the
        // intent keeps its extras for the started screen.
        return (T) Robolectric.buildActivity((Class) type, intent).setup().get();
    }

    /** Week start kept and shown; units sent to the watch and kept; the agreement and privacy pages from the server setting. */
    @Test
    public void weekStartUnitsAndPages() {
        click(settings, R.id.week_start);
        WeekStartActivity weekStart = open(WeekStartActivity.class);
        ListView list = weekStart.findViewById(R.id.lv_week_start);
        // Clicking row 2 stores index 2, and the default of 1 passed to getWeekStartIndex only
        // shows if nothing was stored.
        shadowOf(list).performItemClick(2);
        assertEquals(2, SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1));
        // The label is checked only after pause().resume(), so the screen has had a resume in
        // which to show the stored index as Monday.
        controller.pause().resume();
        assertEquals("Monday", ((ItemLableValue) settings.findViewById(R.id.week_start)).getValueView().getText().toString());

        click(settings, R.id.unit_set);
        UnitActivity units = open(UnitActivity.class);
        click(units, R.id.rlMile);
        click(units, R.id.rlLb);
        // layout_right confirms both choices, and the watch's record is read only after the unit
        // screen is seen finishing.
        click(units, R.id.layout_right);
        assertTrue(await(units::isFinishing));
        Units sent = (Units) StandInWatch.sent("setUnit");
        assertEquals(2, sent.dist);
        assertEquals(2, sent.weight);
        // Choosing miles turns IS_CM off and choosing lb stores WEIGHT_UNIT 2, matching the 2 sent
        // to the watch for both dist and weight.
        assertEquals(false, SPUtils.get("IS_CM", true));
        assertEquals(2, SPUtils.get("WEIGHT_UNIT", 1));

        click(settings, R.id.user_agreements);
        WebView page = open(WebViewActivity.class).findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().matches(AbstractHttpManager.BASE_URL + "app/userAgreement_\\d+\\.html"));
        // The loopback prefix shows that BASE_URL points at the local CloudServer, so both pages
        // are loaded from the server setting; the regex accepts any number after userAgreement_.
        assertTrue(AbstractHttpManager.BASE_URL.startsWith("http://127.0.0.1:"));
        click(settings, R.id.privacy_policy);
        page = open(WebViewActivity.class).findViewById(R.id.web_view);
        assertEquals(AbstractHttpManager.BASE_URL + "impressum/datenschutzerklaerung", shadowOf(page).getLastLoadedUrl());
    }

    /** Local data cleared; sign out after a backup sent to the server. */
    @Test
    public void clearDataThenSignOutAfterBackup() {
        ProWeightData weight = new ProWeightData();
        weight.year = 2024;
        weight.month = 5;
        weight.day = 1;
        weight.currentWeight = 70;
        ProHealthDataManager.addOrUpdateProWeight(weight);
        click(settings, R.id.ilv_clear_data);
        // The clear-data dialog's positive button starts the clearing, and the emptied weight
        // table is awaited rather than read at once.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        assertTrue(await(() -> ProHealthDataManager.getProWeightAllData().isEmpty()));

        MeTests.loggedInAccount("secret12");
        // Counting the backups first lets the check below require exactly one new backup from the
        // sign-out.
        int backups = CloudServer.instance.backups.size();
        // The screen is resumed so it reflects the account logged in just above before sign-out is
        // tapped.
        controller.pause().resume();
        click(settings, R.id.btnSingOut);
        Dialog sync = ShadowDialog.getLatestDialog();
        // In the sign-out dialog, tvSynchro chooses to back up first; the settings screen
        // finishing marks the end of both the upload and the sign-out.
        click(sync.findViewById(R.id.tvSynchro));
        assertTrue(await(settings::isFinishing));
        assertEquals(backups + 1, CloudServer.instance.backups.size());
        assertFalse(CacheHelper.getInstance().isLogin());
        assertEquals(false, SPUtils.get("IS_AUTO_LOGIN", true));
    }

    /** Three taps on the title open the debug screen; the version check asks the server; the notification switch answers. */
    @Test
    public void titleTapsVersionAndNotification() {
        // Three taps on layout_parent are exactly what the next check expects in order to start
        // TestActivity.
        for (int i = 0; i < 3; i++) {
            click(settings, R.id.layout_parent);
        }
        assertEquals(TestActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The server's newest is the manifest's 3.0.0: not offered; to an older app it is.
        click(settings, R.id.device_update_setting);
        assertTrue(await(() -> settings.getString(R.string.latest_version).equals(ShadowToast.getTextOfLatestToast())));
        // Lowering the installed versionName to 2.9.1 makes the server's 3.0.0 newer, so the
        // second check sets has_new_version_app and the row shows the installed 2.9.1.
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionName = "2.9.1";
        click(settings, R.id.device_update_setting);
        assertTrue(await(() -> GlobalParas.has_new_version_app));
        assertEquals("2.9.1", ((ItemLableValue) settings.findViewById(R.id.device_update_setting)).getValueView().getText().toString());
        // has_new_version_app is static, so it is reset here to keep it from carrying into later
        // tests.
        GlobalParas.has_new_version_app = false;
        click(settings, R.id.ctbNotified);
        assertEquals(true, SPUtils.get("notification_status", false));
    }
}
