package com.vallelia.hama.module.me;

import static com.vallelia.hama.module.me.MeTests.await;
import static com.vallelia.hama.module.me.MeTests.click;
import static com.vallelia.hama.module.me.MeTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.UserBean;
import com.vallelia.hama.common.photo.PhotoHelper;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.sp.ProSpDataManager;
import com.vallelia.hama.module.me.login.LoginOrRegisterPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MineInfoActivityTest {

    @Before
    public void setUp() {
        MeTests.setUp();
    }

    /**
     * Builds a new profile screen each time, so its values are read anew from the cache.
     */
    private MineInfoActivity open() {
        return Robolectric.buildActivity(MineInfoActivity.class).setup().get();
    }

    /** Logged in: the profile goes to the server and is shown again on the next visit. */
    @Test
    public void profileSavedToServerAndShownAgain() {
        MeTests.loggedInAccount("secret12");
        MineInfoActivity screen = open();
        assertEquals("user", ((EditText) screen.findViewById(R.id.personal_username)).getText().toString());
        type(screen, R.id.personal_username, "Anna");
        // The test waits for the screen to finish as the sign that the save went through.
        click(screen, R.id.layout_right);
        assertTrue(await(screen::isFinishing));

        CacheHelper.getInstance().setLogin(false); // the next start logs in again: the server's profile
        new LoginOrRegisterPresenter().autoLoging();
        assertTrue(await(() -> CacheHelper.getInstance().isLogin()));
        screen = open();
        assertEquals("Anna", ((EditText) screen.findViewById(R.id.personal_username)).getText().toString());
        assertEquals("Anna", ((TextView) screen.findViewById(R.id.mine_name)).getText().toString());
        assertEquals("5'9\"", ((TextView) screen.findViewById(R.id.personal_height)).getText().toString()); // no watch: imperial
        assertEquals("132 lb", ((TextView) screen.findViewById(R.id.personal_weight)).getText().toString());
    }

    /** Not logged in: the profile goes to the connected watch (gender 0/1 there). */
    @Test
    public void profileSavedToWatchWhenLoggedOut() {
        MeTests.connectWatch();
        MineInfoActivity screen = open();
        assertTrue(((TextView) screen.findViewById(R.id.personal_birthday)).getText().toString().endsWith("-1-1")); // none set yet
        type(screen, R.id.personal_username, "Ben");
        click(screen, R.id.layout_right);
        assertTrue(await(screen::isFinishing));
        // The profile the watch got for setUserInfo must match the one stored locally.
        UserInfo sent = (UserInfo) StandInWatch.sent("setUserInfo");
        UserBean user = ProSpDataManager.getCurrentUserBean();
        assertEquals("Ben", user.username);
        assertEquals(user.height, sent.height);
        // Worked example: an app gender of 1 is sent as 0, and 2 is sent as 1. max stops 0 from
        // going negative.
        assertEquals(Math.max(0, user.gender - 1), sent.gender);
    }

    private File picture(Activity activity, int width, int height) throws Exception {
        // Always the same file in the cache directory, overwritten on each call.
        File file = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap is enough because only its size is checked later. The quality value
            // of 100 is ignored for PNG.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void crop(MineInfoActivity screen, Intent cropIntent) {
        assertEquals(ImageFactoryActivity.class.getName(), cropIntent.getComponent().getClassName());
        ImageFactoryActivity crop = Robolectric.buildActivity(ImageFactoryActivity.class, cropIntent).setup().get();
        click(crop, R.id.layout_right);
        // Robolectric does not deliver the crop result on its own, so it is passed to the profile
        // screen with only the result code and no data intent.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(screen).receiveResult(cropIntent, Activity.RESULT_OK, null);
    }

    /** The avatar from the gallery, then from the camera, cropped square and uploaded for the logged-in user. */
    @Test
    public void avatarFromGalleryAndCamera() throws Exception {
        MeTests.loggedInAccount("secret12");
        MineInfoActivity screen = open();
        click(screen, R.id.mine_header);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.photo_select_photos));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 300×200 picture is returned as chosen from the gallery.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(screen, 300, 200))));
        crop(screen, shadowOf(screen).getNextStartedActivity());
        File header = CacheHelper.getInstance().getUserHeader();
        // The crop is square to the shorter side, so 300×200 gives a width of 200.
        assertEquals(200, BitmapFactory.decodeFile(header.getAbsolutePath()).getWidth());
        // The upload completes off the main thread, and headerUrl is set only once the server
        // replies.
        assertTrue(await(() -> ProSpDataManager.getCurrentUserBean().headerUrl != null));

        // The header is deleted so the later check reads the file written by the camera path, not
        // the gallery one.
        header.delete();
        File photo = picture(screen, 120, 160);
        // The picture is put where the camera result is read from.
        assertTrue(photo.renameTo(PhotoHelper.tempPhoto) || PhotoHelper.tempPhoto.exists());
        shadowOf(screen).callOnActivityResult(1, Activity.RESULT_OK, null); // the camera wrote tempPhoto
        crop(screen, shadowOf(screen).getNextStartedActivity());
        // 120×160 cropped square gives a height of 120.
        assertEquals(120, BitmapFactory.decodeFile(header.getAbsolutePath()).getHeight());
    }
}
