package com.vallelia.hama.module.me;

import static com.vallelia.hama.module.me.MeTests.await;
import static com.vallelia.hama.module.me.MeTests.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.R;
import com.vallelia.hama.common.http.CloudServer;
import com.vallelia.hama.customview.ItemLableValue;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.module.bind.WebViewActivity;
import com.vallelia.hama.module.bind.country.CountryChoiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /** Hosts the me tab as the home screen does, in its layout_home. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout home = new FrameLayout(this);
            home.setId(R.id.layout_home);
            setContentView(home);
            // commitNow adds the fragment at once, so its views exist when setup() returns and can
            // be found through the host.
            getSupportFragmentManager().beginTransaction().add(R.id.layout_home, new MeFragment()).commitNow();
        }
    }

    @Before
    public void setUp() {
        MeTests.setUp();
    }

    private String started(Host host, int row) {
        click(host, row);
        // getNextStartedActivity consumes the intent, so each call sees only what this click
        // started. If nothing was started it returns null, and getComponent() then throws.
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    /** Logged out: the register button leads to the country choice. Logged in: name, rows to the screens, a manual backup. */
    @Test
    public void meTab() {
        // An empty country name is the logged-out state in which the register button shows.
        SPUtils.put("choice_country_name", "");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        assertEquals(View.VISIBLE, host.findViewById(R.id.btn_register).getVisibility());
        assertEquals(CountryChoiceActivity.class.getName(), started(host, R.id.btn_register));

        SPUtils.put("choice_country_name", "Germany");
        // The registration logs the account in. A new host is built because the first one was
        // created logged out.
        MeTests.loggedInAccount("secret12");
        host = Robolectric.buildActivity(Host.class).setup().get();
        assertEquals("user", ((TextView) host.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.btn_register).getVisibility());
        assertEquals(MineInfoActivity.class.getName(), started(host, R.id.il_person_info));
        assertEquals(MeTargetSettingActivity.class.getName(), started(host, R.id.il_target_setting));
        assertEquals(RankingListActivity.class.getName(), started(host, R.id.il_ranking_list));
        assertEquals(SysSettingsActivity.class.getName(), started(host, R.id.il_sys_systems));
        click(host, R.id.il_faq);
        Intent faq = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        // Only the type extra is checked here, not the page the web view would load.
        assertEquals(4, faq.getIntExtra("type", 0));

        // The backup count is read first because the server is shared and may already hold other
        // tests' backups. The check expects one more than that count.
        int backups = CloudServer.instance.backups.size();
        click(host, R.id.rlBackUp);
        assertTrue(await(() -> CloudServer.instance.backups.size() == backups + 1));
        ItemLableValue backUp = host.findViewById(R.id.rlBackUp);
        // The row's value text changes only after the server reply is handled, so it is awaited as
        // well.
        assertTrue(await(() -> backUp.getValueView().getText().toString().startsWith("Last backup: ")));

        CacheHelper.getInstance().setLoginShowBackUp(true); // a manual login after that backup: no backup offer
        // Building a new host runs the tab's start-up with the flag set, and no dialog may appear.
        Robolectric.buildActivity(Host.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
