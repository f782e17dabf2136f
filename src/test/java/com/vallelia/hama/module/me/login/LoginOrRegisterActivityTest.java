/*
 * Drives the country, register and login screens end to end under Robolectric, then starts the
 * main screen to check auto-login. The steps share state through SPUtils preferences, the
 * CacheHelper singleton and CloudServer.instance, so their order matters: each later check relies
 * on what an earlier step stored. The shared MeTests helpers enter text, click views and wait on
 * results that arrive asynchronously.
 */
package com.vallelia.hama.module.me.login;

import static com.vallelia.hama.module.me.MeTests.await;
import static com.vallelia.hama.module.me.MeTests.click;
import static com.vallelia.hama.module.me.MeTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.UserBean;
import com.vallelia.hama.common.http.CloudServer;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.sp.ProSpDataManager;
import com.vallelia.hama.module.bind.country.CountryChoiceActivity;
import com.vallelia.hama.module.home.MainActivity;
import com.vallelia.hama.module.me.MeTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginOrRegisterActivityTest {

    @Before
    public void setUp() {
        MeTests.setUp();
        // Stores an empty country name before each run, so no choice from an earlier test is left
        // in preferences.
        SPUtils.put("choice_country_name", "");
    }

    /** Country, then register, sign out, a wrong password refused, log in, and the auto-login of the next start. */
    @Test
    public void registerLoginAndAutoLogin() {
        CountryChoiceActivity countries = Robolectric.buildActivity(CountryChoiceActivity.class).setup().get();
        RecyclerView list = countries.findViewById(R.id.country_recyclerview);
        type(countries, R.id.et_search_key, "Germ"); // a search shows the matching countries only
        assertEquals(1, list.getAdapter().getItemCount());
        // Clearing the search brings back the full list, so United States can be found below.
        type(countries, R.id.et_search_key, "");
        list.measure(0, 0);
        // A layout this tall lets the RecyclerView bind rows far down the list as children;
        // without measure and layout, getChildCount would be zero and the loop would click
        // nothing.
        list.layout(0, 0, 1080, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_country_name)).getText().toString().equals("United States")) {
                click(list.getChildAt(i));
            }
        }
        assertEquals("1", SPUtils.get("choice_country_code", "")); // which resets the server address
        // The country screen is expected to open the login screen next, and that intent is reused
        // to build it.
        Intent next = shadowOf(countries).getNextStartedActivity();
        assertEquals(LoginOrRegisterActivity.class.getName(), next.getComponent().getClassName());

        // The nanoTime suffix gives each run a different account name.
        String account = "anna." + System.nanoTime() + "@example.com";
        LoginOrRegisterActivity screen = Robolectric.buildActivity(LoginOrRegisterActivity.class, next).setup().get();
        type(screen, R.id.et_account, account);
        type(screen, R.id.et_password, "secret12");
        click(screen, R.id.btn_register);
        // Registration completes asynchronously, so the test waits until the screen finishes
        // before checking the login state.
        assertTrue(await(screen::isFinishing));
        assertTrue(CacheHelper.getInstance().isLogin());
        UserBean user = ProSpDataManager.getCurrentUserBean();
        assertEquals(account, user.account);
        assertEquals(user.id, SPUtils.get("userId", ""));

        CacheHelper.getInstance().loginOut();
        // A new login screen is built without the country intent this time.
        screen = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        type(screen, R.id.et_account, account);
        // Differs from the registered password by one character, so this login must be refused.
        type(screen, R.id.et_password, "secret13");
        click(screen, R.id.btn_login);
        String refused = screen.getString(R.string.login_failed);
        // The refusal is seen only as a toast, so the test waits until the latest toast shows the
        // login-failed text.
        assertTrue(await(() -> refused.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(CacheHelper.getInstance().isLogin());
        type(screen, R.id.et_password, "secret12");
        click(screen, R.id.btn_login);
        assertTrue(await(screen::isFinishing));
        assertTrue(CacheHelper.getInstance().isLogin());
        assertEquals(EncryptUtil.stringToSHA("secret12"), SPUtils.get("pwdKey", "")); // kept for the auto-login as the hash only

        CacheHelper.getInstance().setLogin(false); // the next start: the main screen logs in and reports the last use
        Robolectric.buildActivity(MainActivity.class).setup();
        // The main screen's report of last use shows up in lastUseTimes under the user's id, which
        // tells the test that the auto-login has run.
        assertTrue(await(() -> CloudServer.instance.lastUseTimes.containsKey(user.id)));
        assertTrue(CacheHelper.getInstance().isLogin());
        assertEquals(user.id, CacheHelper.getInstance().getUserId());
    }
}
