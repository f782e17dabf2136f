/*
 * Writes bitmaps to files, reads them back scaled down, and builds screenshots in which a given
 * map snapshot fills the map view's area. The two screenshot forms differ. The first draws the
 * whole container and then lays the snapshot over the map view's offset within it. The second
 * stacks the snapshot and the views top to bottom on a new canvas. Both paint views at an offset
 * through drawView, which ScreenUtil also uses.
 */
package com.id.app.comm.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap files, and screenshots that put a map's own snapshot in place of the map view (a map
 * draws on a surface that View.draw does not capture).
 */
public class BitmapUtil {

    /** PNG for a .png path, else JPEG; the folder is made when missing. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // The test ignores case, so "a.PNG" saves as PNG; any other extension, or none, gives JPEG
        // at quality 90, a quality that PNG ignores.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The image decoded at the smallest power-of-two reduction that still covers width x height. */
    public static Bitmap readBitmapFromFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while one more halving would still leave both sides at least the
        // asked size. For example, 4000x3000 asked at 1000x1000 moves to 2 (2000x1500), then stops
        // because 4 would give a height of 750, so the sample is 2.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The container as shown, with the map snapshot over the map view; for a sport record the
     * record's views (which lie over the map) are drawn again on top of it.
     */
    public static Bitmap getMapAndViewScreenShot(Bitmap map, ViewGroup container, View mapView, boolean isSportRecord, View... views) {
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        container.draw(canvas);
        int[] origin = new int[2];
        // Window positions of the container and the map view give the map's offset inside the
        // container, even when the map view is nested deeper.
        container.getLocationInWindow(origin);
        int[] at = new int[2];
        mapView.getLocationInWindow(at);
        int left = at[0] - origin[0];
        int top = at[1] - origin[1];
        // A null source rectangle takes the whole snapshot, which is stretched to the map view's
        // size.
        canvas.drawBitmap(map, null, new Rect(left, top, left + mapView.getWidth(), top + mapView.getHeight()), null);
        if (isSportRecord) {
            for (View v : views) {
                if (v != null && v.getVisibility() == View.VISIBLE) {
                    v.getLocationInWindow(at);
                    // Drawn again after the snapshot because the snapshot covered them when the
                    // container drew.
                    drawView(canvas, v, at[0] - origin[0], at[1] - origin[1]);
                }
            }
        }
        return bitmap;
    }

    /**
     * The map snapshot at the map view's size with the given views stacked below it.
     */
    public static Bitmap getMapAndViewScreenShot2(Bitmap map, ViewGroup container, View mapView, boolean isSportRecord, View... views) {
        int width = container.getWidth();
        // The height is the map view's plus each non-null view's; the width is the container's, so
        // the snapshot is stretched to that width.
        int height = mapView.getHeight();
        for (View v : views) {
            if (v != null) {
                height += v.getHeight();
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(map, null, new Rect(0, 0, width, mapView.getHeight()), null);
        int top = mapView.getHeight();
        for (View v : views) {
            if (v != null) {
                drawView(canvas, v, 0, top);
                top += v.getHeight();
            }
        }
        return bitmap;
    }

    static void drawView(Canvas canvas, View view, int left, int top) {
        // save and restore undo the translate, so later draws on the same canvas keep their
        // coordinates.
        canvas.save();
        canvas.translate(left, top);
        view.draw(canvas);
        canvas.restore();
    }
}
