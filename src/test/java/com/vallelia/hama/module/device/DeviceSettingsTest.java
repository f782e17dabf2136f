package com.vallelia.hama.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.customview.photowall.Images;
import com.vallelia.hama.module.device.takephoto.ImageDetailsOtherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * The watch settings screens of the device tab, opened as the tab opens them, against the
 * stand-in watch: the setting reaches the watch and the reopened screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSettingsTest {

    @Before
    public void connectWatch() {
        StandInWatch.reset();
        BLEManager.onApplicationCreate(RuntimeEnvironment.getApplication());
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = StandInWatch.profile().mac;
        BLEManager.connect(device);
        idle();
        BLEManager.getBasicInfo();
        BLEManager.getFunctionTables();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static void toggle(Activity screen, int id) {
        screen.findViewById(id).findViewById(R.id.item_toggle_button).performClick();
    }

    private static boolean isOn(Activity screen, int id) {
        return ReflectionHelpers.getField(screen.findViewById(id), "isOpen");
    }

    /** The title-bar action, then the watch's answer. */
    private static void save(Activity screen) {
        screen.findViewById(R.id.layout_right).performClick();
        idle();
    }

    @Test
    public void healthCareSwitchReachesTheWatch() {
        HealthCareActivity screen = open(HealthCareActivity.class);
        toggle(screen, R.id.it_health_care);
        save(screen);
        assertEquals(0xAA, ((Menstrual) StandInWatch.sent("setMenstrual")).on_off);
        assertTrue(screen.isFinishing());
        assertTrue(isOn(open(HealthCareActivity.class), R.id.it_health_care));
    }

    @Test
    public void musicControlSendsTheSwitchAndKeepsThePlayer() throws Exception {
        ComponentName player = new ComponentName("org.example.player", "org.example.player.Play");
        IntentFilter audio = new IntentFilter(Intent.ACTION_VIEW);
        audio.addCategory(Intent.CATEGORY_DEFAULT);
        audio.addDataScheme("file");
        audio.addDataType("audio/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(player, audio);
        MusicControlActivity screen = open(MusicControlActivity.class);
        toggle(screen, R.id.it_music_control);
        ListView players = screen.findViewById(R.id.lv_music);
        players.performItemClick(null, 0, 0);
        save(screen);
        assertEquals(true, StandInWatch.sent("setMusicSwitch"));
        assertEquals("org.example.player", ProSpDeviceManager.getMusicPlayPackageName());
        screen = open(MusicControlActivity.class);
        assertTrue(isOn(screen, R.id.it_music_control));
        assertEquals(0, (int) ReflectionHelpers.getField(((ListView) screen.findViewById(R.id.lv_music)).getAdapter(), "selectItem"));
    }

    @Test
    public void watchShutterTakesPicturesThePhotoViewerShows() throws Exception {
        for (String old : Images.getImages()) {
            new File(old).delete();
        }
        CameraActivity camera = open(CameraActivity.class);
        assertEquals(true, StandInWatch.sent("enterCameraMode"));
        StandInWatch.fire(DeviceControlAppCallBack.ICallBack.class,
                cb -> cb.onControlEvent(DeviceControlAppCallBack.DeviceControlEventType.TAKE_PHOTO));
        idle();
        List<String> photos = Images.getImages();
        assertEquals(1, photos.size());
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(photos.get(0))) {
            in.read(head);
        }
        assertEquals(0xFFD8, ((head[0] & 0xFF) << 8) | (head[1] & 0xFF));
        camera.findViewById(R.id.iv_photo).performClick();
        Intent viewer = shadowOf(camera).getNextStartedActivity();
        assertEquals(ImageDetailsOtherActivity.class.getName(), viewer.getComponent().getClassName());
        ImageDetailsOtherActivity photo = Robolectric.buildActivity(ImageDetailsOtherActivity.class, viewer).setup().get();
        assertEquals("1/1", ((android.widget.TextView) photo.findViewById(R.id.page_text)).getText().toString());
        StandInWatch.fire(DeviceControlAppCallBack.ICallBack.class,
                cb -> cb.onControlEvent(DeviceControlAppCallBack.DeviceControlEventType.CLOSE_CAMERA));
        idle();
        assertTrue(camera.isFinishing());
    }
}
