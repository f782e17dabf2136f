/*
 * Decodes and crops the picture once in initData and keeps the result in mCropped. It is written
 * only when the title's right button calls save. A picture that cannot be opened or decoded,
 * including a null decode failing on getWidth, lands in the catch, which shows a toast and
 * finishes with no result.
 */
package com.vallelia.hama.module.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.id.app.comm.lib.utils.BitmapUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.data.CacheHelper;

import java.io.InputStream;

/**
 * Crops the picture of the intent's data (camera or gallery) to its centre square and writes it
 * where PhotoHelper reads the result: the user's avatar file (WhichActivity 5) or the wallpaper
 * file (8); then RESULT_OK. Back leaves without a result.
 */
public class ImageFactoryActivity extends BaseActivity {
    /**
     * Largest edge of the saved square; bigger squares are scaled down to 480 x 480.
     */
    private static final int MAX_SIZE = 480;
    private Bitmap mCropped;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_image_factory;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1).setTitle(R.string.crop_photo).setRightOnClick(v -> save());
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            Bitmap source = BitmapFactory.decodeStream(in);
            // A 1200 x 800 picture gives side 800 with offsets 200 and 0, so the middle 800 x 800
            // is kept and then scaled to 480 x 480.
            int side = Math.min(source.getWidth(), source.getHeight());
            mCropped = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            // Squares of 480 or less are kept at their own size.
            if (side > MAX_SIZE) {
                mCropped = Bitmap.createScaledBitmap(mCropped, MAX_SIZE, MAX_SIZE, true);
            }
            ((ImageView) findViewById(R.id.iv_crop)).setImageBitmap(mCropped);
        } catch (Exception e) {
            showToast(R.string.photo_unreadable);
            finish();
        }
    }

    private void save() {
        // A missing extra means 5, and every value other than 8 writes the avatar file.
        int which = getIntent().getIntExtra("WhichActivity", 5);
        String path = which == 8 ? CacheHelper.getWallPaperTemp() : CacheHelper.getInstance().getUserHeader().getAbsolutePath();
        BitmapUtil.saveBitmap(mCropped, path);
        setResult(RESULT_OK);
        finish();
    }
}
