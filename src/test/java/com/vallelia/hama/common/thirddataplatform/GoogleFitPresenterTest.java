package com.vallelia.hama.common.thirddataplatform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.common.bean.DaoSession;
import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.ProDbUtils;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProHealthSport;
import com.vallelia.hama.data.database.bean.ProHealthSportItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GoogleFitPresenterTest {

    /**
     * What play-services-auth 16.0.1's sign-in hub does on success: the account (read from its stored
     * JSON form, with the scopes granted) is kept as the last signed in.
     */
    private static GoogleSignInAccount hubSignedIn(Activity activity, String grantedScopes) throws Exception {
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"email\":\"runner@example.com\",\"expirationTime\":0,"
                + "\"obfuscatedIdentifier\":\"runner\",\"grantedScopes\":[" + grantedScopes + "]}");
        zzp.zzd(activity).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        return account;
    }

    /**
     * As MainActivity drives it once the switch is on: sign-in, then the Fit access asked for;
     * its result (request code 10) subscribes and uploads today's steps.
     */
    @Test
    public void subscribesAndUploadsOnceFitAccessIsGranted() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPUtils.put("googlefit", 1);
        ProHealthDataManager.deleteAllHealthData();
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DATE);
        DaoSession db = DataBaseConfig.getInstance().getDaoSession();
        String mac = ProDbUtils.getConnectedDeviceMacAddress();
        db.getProHealthSportDao().insert(new ProHealthSport(null, mac, y, m, d, 1200, 50, 900, 20, 0, 15, new Date()));
        db.getProHealthSportItemDao().insert(new ProHealthSportItem(null, mac, y, m, d, 1200, 20, 50, 900, new Date()));
        GoogleFitPresenter.modle = null;
        GoogleFitPresenter fit = GoogleFitPresenter.getInstance(activity);

        fit.connectGoogle();
        assertEquals(GoogleFitPresenter.GOOGLE_SIGN_IN, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        GoogleSignInAccount account = hubSignedIn(activity, "");
        fit.handleSignInResult(GoogleFitPresenter.GOOGLE_SIGN_IN, new Intent().putExtra("googleSignInAccount", account));
        assertEquals(GoogleFitPresenter.GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
                shadowOf(activity).getNextStartedActivityForResult().requestCode);

        hubSignedIn(activity, "\"https://www.googleapis.com/auth/fitness.activity.write\","
                + "\"https://www.googleapis.com/auth/fitness.location.write\",\"https://www.googleapis.com/auth/fitness.body.write\"");
        fit.handleSignInResult(GoogleFitPresenter.GOOGLE_FIT_PERMISSIONS_REQUEST_CODE, null);
        for (int i = 0; i < 100 && Fitness.history.size() < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(6, Fitness.subscriptions.size());
        for (DataSet set : Fitness.history) {
            if (set.getDataType() == DataType.TYPE_STEP_COUNT_DELTA) {
                assertEquals(1200, (int) set.getDataPoints().get(0).value.intValue);
            }
        }
    }
}
