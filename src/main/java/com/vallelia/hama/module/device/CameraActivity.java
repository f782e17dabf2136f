/*
 * Links watch control events to the phone camera for the life of the screen. initData opens
 * PhoneCamera, shows the newest picture and registers controlCallBack, and if asked puts the watch
 * in camera mode. TAKE_PHOTO events and the on-screen button both go through takePhoto;
 * CLOSE_CAMERA sets closedByWatch and finishes. onDestroy undoes the setup: it unregisters,
 * releases the camera, and leaves camera mode only when the watch did not close it.
 */
package com.vallelia.hama.module.device;

import android.content.Intent;
import android.widget.ImageView;

import com.id.app.comm.lib.utils.BitmapUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.base.BaseDeviceControlAppCallBack;
import com.vallelia.hama.customview.photowall.Images;
import com.vallelia.hama.module.device.takephoto.ImageDetailsOtherActivity;
import com.vallelia.hama.module.device.takephoto.PhoneCamera;

import java.io.File;
import java.util.List;

/**
 * Remote shutter: while this screen is open the watch's camera key takes a picture with the
 * phone camera into Constants.PIC_PATH. Extra "isSendCmd" (default true): the phone opened the
 * camera, so it puts the watch into camera mode; false when the watch asked for the camera.
 */
public class CameraActivity extends BaseActivity {
    private PhoneCamera camera;
    private ImageView ivPhoto;
    /**
     * The watch closed the camera itself, so it need not be told.
     */
    private boolean closedByWatch;

    /**
     * Registered in initData and removed in onDestroy, so watch events reach this screen only
     * while it exists.
     */
    private final BaseDeviceControlAppCallBack controlCallBack = new BaseDeviceControlAppCallBack() {
        @Override
        public void onControlEvent(DeviceControlAppCallBack.DeviceControlEventType eventType) {
            super.onControlEvent(eventType);
            if (eventType == DeviceControlAppCallBack.DeviceControlEventType.TAKE_PHOTO) {
                takePhoto();
            } else if (eventType == DeviceControlAppCallBack.DeviceControlEventType.CLOSE_CAMERA) {
                // Set before finish so onDestroy skips sending exitCameraMode back to the watch.
                closedByWatch = true;
                finish();
            }
        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.activity_camera;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.take_photo);
        camera = PhoneCamera.open();
        ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        findViewById(R.id.iv_take_photo).setOnClickListener(v -> takePhoto());
        ivPhoto.setOnClickListener(v -> {
            // With no pictures the thumbnail does nothing. Otherwise the viewer opens at position
            // 0, the same entry showLastPhoto uses as the newest.
            if (!Images.getImages().isEmpty()) {
                startActivity(new Intent(this, ImageDetailsOtherActivity.class).putExtra("image_position", 0));
            }
        });
        showLastPhoto();
        BLEManager.registerDeviceControlAppCallBack(controlCallBack);
        if (getIntent().getBooleanExtra("isSendCmd", true)) {
            BLEManager.enterCameraMode();
        }
    }

    private void takePhoto() {
        // Each file name comes from the current time in milliseconds, and the thumbnail updates
        // only when takePicture reports success.
        if (camera.takePicture(new File(Constants.PIC_PATH, "IMG_" + System.currentTimeMillis() + ".jpg"))) {
            showLastPhoto();
        } else {
            showToast(R.string.set_fail);
        }
    }

    /**
     * The newest picture as the thumbnail that opens the photo viewer.
     */
    private void showLastPhoto() {
        List<String> images = Images.getImages();
        if (!images.isEmpty()) {
            // Decoded at 200 by 200 for the thumbnail rather than at full size.
            ivPhoto.setImageBitmap(BitmapUtil.readBitmapFromFile(images.get(0), 200, 200));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops a late TAKE_PHOTO from reaching a released camera.
        BLEManager.unregisterDeviceControlAppCallBack(controlCallBack);
        camera.release();
        if (!closedByWatch) {
            BLEManager.exitCameraMode();
        }
        super.onDestroy();
    }
}
