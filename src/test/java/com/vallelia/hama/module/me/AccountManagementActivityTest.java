/*
 * Tests the account screens reached from the settings, after MeTests sets up a logged-in account
 * with password first123. changePassword opens the change-password screen from the account
 * screen's row, fills its three fields and commits. The tests then wait with MeTests.await and
 * read SPUtils keys and CacheHelper's login flag to see what was stored.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.R;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.module.me.login.LoginOrRegisterActivity;
import com.vallelia.hama.module.me.login.LoginOrRegisterPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountManagementActivityTest {
    private String account;

    @Before
    public void setUp() {
        MeTests.setUp();
        // Keeps the account name for the login attempt after closing.
        account = MeTests.loggedInAccount("first123");
    }

    private ChangePasswordActivity changePassword(AccountManagementActivity screen, String old, String pwd) {
        click(screen, R.id.ilv_change_psw);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        int[] fields = {R.id.cet_old_psw, R.id.cet_new_psw, R.id.cet_psw_confirm};
        for (int i = 0; i < 3; i++) {
            ((EditText) ((ViewGroup) change.findViewById(fields[i])).getChildAt(1)).setText(i == 0 ? old : pwd);
        }
        click(change, R.id.btn_commit);
        return change;
    }

    /** From the settings: the password changed (and stored for the auto-login), then the account closed. */
    @Test
    public void changePasswordThenCloseAccount() {
        SysSettingsActivity settings = Robolectric.buildActivity(SysSettingsActivity.class).setup().get();
        click(settings, R.id.ilv_account_management);
        // The settings screen starts account management for a result, so the intent comes from the
        // for-result record.
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        AccountManagementActivity screen = Robolectric.buildActivity(AccountManagementActivity.class, intent).setup().get();

        ChangePasswordActivity change = changePassword(screen, "first123", "second45");
        assertTrue(await(change::isFinishing));
        // pwdKey holds EncryptUtil's SHA form of the new password, used by autoLoging.
        assertEquals(EncryptUtil.stringToSHA("second45"), SPUtils.get("pwdKey", ""));
        CacheHelper.getInstance().setLogin(false);
        new LoginOrRegisterPresenter().autoLoging();
        // After logging out in the cache, autoLoging with the stored password logs in again.
        assertTrue(await(() -> CacheHelper.getInstance().isLogin()));

        click(screen, R.id.ilv_close_account);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms closing in the dialog.
        click(dialog.findViewById(R.id.positiveButton));
        assertTrue(await(screen::isFinishing));
        assertFalse(CacheHelper.getInstance().isLogin());
        assertEquals("", SPUtils.get("emailKey", ""));
        assertEquals(LoginOrRegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        new LoginOrRegisterPresenter().login(account, "second45");
        // The closed account no longer logs in with its last password.
        assertFalse(await(() -> CacheHelper.getInstance().isLogin()));
    }

    /** Five wrong old passwords lock the form for 10 minutes; the sixth try does not reach the server. */
    @Test
    public void fiveWrongPasswordsLock() {
        AccountManagementActivity screen = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        for (int i = 1; i <= 5; i++) {
            changePassword(screen, "wrong" + i, "second45");
            final int n = i;
            // Each wrong old password raises error_count by one, to i after try i.
            assertTrue(await(() -> (int) SPUtils.get("error_count", 0) == n));
        }
        // The sixth try, with the right password, is refused with error_count_limited and pwdKey
        // keeps the old hash.
        changePassword(screen, "first123", "second45");
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals(screen.getString(R.string.error_count_limited), message.getText().toString());
        assertEquals(EncryptUtil.stringToSHA("first123"), SPUtils.get("pwdKey", ""));
        // Moving lats_timestamp back 11 minutes, past the 10-minute lock, lets the next change go
        // through.
        SPUtils.put("lats_timestamp", System.currentTimeMillis() - 11 * 60 * 1000L);
        assertTrue(await(changePassword(screen, "first123", "second45")::isFinishing));
    }
}
