/*
 * Runs the Google Fit switch-on path from the settings screen through sign-in, the Fit access
 * request and the upload, with MainActivity receiving the activity results. Today's sport totals
 * are first written into the local database, and GoogleFitPresenter.modle and the Fitness
 * subscription and history lists are emptied. The toggle is then clicked. hubSignedIn stores an
 * account as the last signed-in one before each result is delivered, first with no scopes and then
 * with three fitness write scopes. The test ends by waiting for six history data sets, then checks
 * the subscriptions and the step count.
 */
package com.vallelia.hama.common.thirddataplatform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.DaoSession;
import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.ProDbUtils;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProHealthSport;
import com.vallelia.hama.data.database.bean.ProHealthSportItem;
import com.vallelia.hama.module.home.MainActivity;
import com.vallelia.hama.module.me.ThirdPartyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GoogleFitPresenterTest {

    /**
     * What play-services-auth 16.0.1's sign-in hub does on success: the account (read from its stored
     * JSON form, with the scopes granted) is kept as the last signed in.
     */
    private static GoogleSignInAccount hubSignedIn(Activity activity, String grantedScopes) throws Exception {
        // grantedScopes is spliced into a JSON array, so callers pass quoted, comma-separated
        // scope strings, or an empty string for none.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"email\":\"runner@example.com\",\"expirationTime\":0,"
                + "\"obfuscatedIdentifier\":\"runner\",\"grantedScopes\":[" + grantedScopes + "]}");
        zzp.zzd(activity).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        return account;
    }

    /**
     * Switched on in the third-party settings (BODY_SENSORS granted, no Google account yet), the
     * main screen signs in, asks for the Fit access, and on its result (request code 10)
     * subscribes and uploads today's steps.
     */
    @Test
    public void switchOnSignsInSubscribesAndUploads() throws Exception {
        // Clearing health data before inserting today's rows makes 1200 the only step count the
        // upload can carry.
        ProHealthDataManager.deleteAllHealthData();
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DATE);
        DaoSession db = DataBaseConfig.getInstance().getDaoSession();
        // Both rows use the connected device's MAC address, the same value ProDbUtils reports.
        String mac = ProDbUtils.getConnectedDeviceMacAddress();
        db.getProHealthSportDao().insert(new ProHealthSport(null, mac, y, m, d, 1200, 50, 900, 20, 0, 15, new Date()));
        db.getProHealthSportItemDao().insert(new ProHealthSportItem(null, mac, y, m, d, 1200, 20, 50, 900, new Date()));
        // These static fields outlive a single test, so they are reset before the flow starts.
        GoogleFitPresenter.modle = null;
        Fitness.subscriptions.clear();
        Fitness.history.clear();
        // MainActivity is built before the click because the sign-in and access requests are later
        // found among its started activities.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BODY_SENSORS);
        ThirdPartyActivity settings = Robolectric.buildActivity(ThirdPartyActivity.class).setup().get();
        settings.findViewById(R.id.googlefit).findViewById(R.id.item_toggle_button).performClick();
        // Idling runs what the click posted, after which MainActivity has started the sign-in for
        // a result.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(GoogleFitPresenter.GOOGLE_SIGN_IN, signIn.requestCode);
        // The account has no scopes yet, so after this result the next request started is the Fit
        // access one.
        GoogleSignInAccount account = hubSignedIn(main, "");
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));
        ShadowActivity.IntentForResult access = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(GoogleFitPresenter.GOOGLE_FIT_PERMISSIONS_REQUEST_CODE, access.requestCode);

        hubSignedIn(main, "\"https://www.googleapis.com/auth/fitness.activity.write\","
                + "\"https://www.googleapis.com/auth/fitness.location.write\","
                + "\"https://www.googleapis.com/auth/fitness.body.write\"");
        // The access result carries no Intent data, so the scopes reach the presenter only through
        // the account stored just above.
        shadowOf(main).receiveResult(access.intent, Activity.RESULT_OK, null);
        // Waits up to 100 rounds of idling plus 20 ms until six data sets are in history.
        for (int i = 0; i < 100 && Fitness.history.size() < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(6, Fitness.subscriptions.size());
        for (DataSet set : Fitness.history) {
            // Only the step delta set is checked, and its first point must carry today's 1200
            // steps.
            if (set.getDataType() == DataType.TYPE_STEP_COUNT_DELTA) {
                assertEquals(1200, (int) set.getDataPoints().get(0).value.intValue);
            }
        }
    }
}
