/*
 * Captures screen content as bitmaps and writes each one to a time-named PNG file in the share
 * picture folder. The sources are the whole activity, a container with chosen views, a map merged
 * with overlay views, or views drawn by hand onto a canvas. Each capture method clears earlier
 * output and gets the bitmap first. A background task then saves it, records the file in the
 * static tempPath and sets isShotComplete, and the registered listener is told from onPostExecute.
 * The isShoting flag keeps a second shot, shotLongScreen or shotWithMapView call from starting
 * until the running save clears it.
 */
package com.vallelia.hama.common.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.BitmapUtil;
import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.hama.Constants;
import com.vallelia.hama.base.BaseMap;
import com.vallelia.hama.util.DebugLog;

import java.io.File;

public class ShareHelper {
    /**
     * Static, so every instance shares it: it holds the path of the most recent saved picture and
     * stays empty until the first save finishes.
     */
    public static String tempPath = "";
    public OnShareListener mCompleteListener;
    /**
     * Set false when a capture starts and true by the background task after the file is written;
     * volatile so that write is seen from other threads.
     */
    volatile boolean isShotComplete = false;
    String path;
    /**
     * Set at the start of each guarded capture and cleared only inside the background save, so it
     * stays true while the bitmap is being grabbed and encoded.
     */
    boolean isShoting = false;

    public void setOnShareListener(OnShareListener mCompleteListener) {
        this.mCompleteListener = mCompleteListener;
    }

    /**
     * After this, any save still running finishes and writes its file, but its onPostExecute finds
     * no listener and calls nothing.
     */
    public void unRegisterShareListener() {
        mCompleteListener = null;
    }

    /**
     * Told on the main thread once the picture is written to tempPath.
     */
    public interface OnShareListener {
        void onComplete();
    }


    /**
     * The bitmap is taken here, before the task starts, so the background step only encodes and
     * writes the file.
     */
    public void shot(final Activity activity) {
        if (isShoting) {
            return;
        }
        isShoting = true;
        // Wipes the whole share folder so only the new picture is left in it.
        FileUtil.deleteFolderFile(Constants.SHARE_PIC_PATH);
        isShotComplete = false;
        final Bitmap bitmap = ScreenUtil.takeScreenShot(activity);
        AsyncTaskUtil task = new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {

            @Override
            public Object doInBackground(String... params) {
                // getShotFilePath also creates the folder if it is missing; the deletion above
                // runs just before this.
                path = getShotFilePath();
                BitmapUtil.saveBitmap(bitmap, path);
                tempPath = path;
                isShotComplete = true;
                // isShoting is cleared here, before onPostExecute, so a new capture can start
                // before the listener has heard about this one.
                isShoting = false;
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                if (mCompleteListener != null) {
                    mCompleteListener.onComplete();
                }
            }
        });
        task.execute("");
    }

    /**
     * 长截屏
     *
     * @param vContainer
     * @param views
     */
    public void shotLongScreen(final ViewGroup vContainer, final View... views) {
        if (isShoting) {
            return;
        }
        isShoting = true;
        // Unlike the other captures, this removes only the previous file named by tempPath; on the
        // very first call tempPath is empty and nothing is deleted.
        if (!TextUtils.isEmpty(tempPath)) {
            FileUtil.deleteFile(tempPath);
        }
        isShotComplete = false;
        // Builds one bitmap from the container and the given views; the saving steps below match
        // shot.
        final Bitmap bitmap = ScreenUtil.getTotleScreenShot(vContainer, views);
        AsyncTaskUtil task = new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {

            @Override
            public Object doInBackground(String... params) {
                path = getShotFilePath();
                BitmapUtil.saveBitmap(bitmap, path);
                tempPath = path;
                isShotComplete = true;
                isShoting = false;
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                if (mCompleteListener != null) {
                    mCompleteListener.onComplete();
                }
            }
        });
        task.execute("");
    }

    /**
     * 运动截屏
     *
     * @param vContainer
     * @param dw
     * @param views
     */
    public void shotLongScreen(final ViewGroup vContainer, int dw, final View... views) {
        // Same flow as the two-argument shotLongScreen, except it clears the whole folder and
        // passes dw through unchanged to ScreenUtil.
        if (isShoting) {
            return;
        }
        isShoting = true;

        FileUtil.deleteFolderFile(Constants.SHARE_PIC_PATH);
        isShotComplete = false;
        final Bitmap bitmap = ScreenUtil.getTotleScreenShot(vContainer, dw, views);
        AsyncTaskUtil task = new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {

            @Override
            public Object doInBackground(String... params) {
                path = getShotFilePath();
                BitmapUtil.saveBitmap(bitmap, path);
                tempPath = path;
                isShotComplete = true;
                isShoting = false;
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                if (mCompleteListener != null) {
                    mCompleteListener.onComplete();
                }
            }
        });
        task.execute("");
    }


    /**
     * The map image arrives later through the onMapScreenShot callback, and isShoting stays true
     * from here until the save started inside that callback finishes.
     */
    public void shotWithMapView(final BaseMap map, final ViewGroup vContainer, final boolean isSportRecord, final View... views) {
        if (isShoting) {
            return;
        }
        isShoting = true;

        FileUtil.deleteFolderFile(Constants.SHARE_PIC_PATH);
        isShotComplete = false;
        map.onMapScreenShot(bitmap -> {
            // Combines the map bitmap with the container and views, passing along the map view and
            // isSportRecord; the save then runs in the background.
            Bitmap shot = BitmapUtil.getMapAndViewScreenShot(bitmap, vContainer, map.getMapView(), isSportRecord,views);
            AsyncTaskUtil task = new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {

                @Override
                public Object doInBackground(String... params) {
                    path = getShotFilePath();
                    BitmapUtil.saveBitmap(shot, path);
                    tempPath = path;
                    isShotComplete = true;
                    isShoting = false;
                    return null;
                }

                @Override
                public void onPostExecute(Object result) {
                    if (mCompleteListener != null) {
                        mCompleteListener.onComplete();
                    }
                }
            });

            task.execute("");
        });
    }

    /**
     * The folder is created on demand and the mkdirs result is not checked. The file is named from
     * TimeUtil's current-time text, so if two saves get the same text, the later one overwrites
     * the earlier.
     */
    protected String getShotFilePath() {
        File file = new File(Constants.SHARE_PIC_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }

        return Constants.SHARE_PIC_PATH + "/"
                + TimeUtil.getCurrentTimeTwo() + ".png";
    }


    /**
     * Identical to shotWithMapView except the merge goes through getMapAndViewScreenShot2.
     */
    public void shotWithMapView2(final BaseMap map, final ViewGroup vContainer, final boolean isSportRecord, final View... views) {
        if (isShoting) {
            return;
        }
        isShoting = true;

        FileUtil.deleteFolderFile(Constants.SHARE_PIC_PATH);
        isShotComplete = false;
        map.onMapScreenShot(bitmap -> {
            Bitmap shot = BitmapUtil.getMapAndViewScreenShot2(bitmap, vContainer, map.getMapView(), isSportRecord,views);
            AsyncTaskUtil task = new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {

                @Override
                public Object doInBackground(String... params) {
                    path = getShotFilePath();
                    BitmapUtil.saveBitmap(shot, path);
                    tempPath = path;
                    isShotComplete = true;
                    isShoting = false;
                    return null;
                }

                @Override
                public void onPostExecute(Object result) {
                    if (mCompleteListener != null) {
                        mCompleteListener.onComplete();
                    }
                }
            });

            task.execute("");
        });
    }

    /**
     * 对传入的view内容进行截图
     *
     * @param activity
     * @param mTitleHeight
     * @param mBottomHeight
     * @param views
     */
    public void getViewScreenShot(final Activity activity, final int mTitleHeight, final int mBottomHeight, final View... views) {
        if (!TextUtils.isEmpty(tempPath)) {
            FileUtil.deleteFile(Constants.SHARE_PIC_PATH);
        }
        isShotComplete = false;
        // The width comes from the first view, so an empty views array throws
        // ArrayIndexOutOfBoundsException.
        final int width = views[0].getWidth();
        DebugLog.d("height:" + width);
        int h = 0;
        for (int i = 0; i < views.length; i++) {
            h += views[i].getHeight();
        }
        DebugLog.d("h:" + h);
        // The height is the sum of the view heights minus the status bar. For example, heights 100
        // and 1800 with a 60 px status bar give 1840. If the sum is not above the status bar
        // height, Bitmap.createBitmap throws IllegalArgumentException.
        final Bitmap screenBitmap = Bitmap.createBitmap(width, h
                - ScreenUtil.getStatusBarHeight(activity.getResources()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenBitmap);
        // The views are drawn one by one onto the shared canvas on the calling thread, and the
        // filled bitmap is then handed to the background save.
        for (int i = 0; i < views.length; i++) {

            View view = views[i];
            // A ListView is placed at y = mTitleHeight minus the status bar, so a 150 px title
            // with a 60 px status bar puts it at 90.
            if (view instanceof ListView) {
                // This makes the view visible and leaves its drawing cache enabled after the
                // capture.
                view.setVisibility(View.VISIBLE);
                view.setDrawingCacheEnabled(true);
                if (view.getDrawingCache() != null) {
                    canvas.drawBitmap(view.getDrawingCache(), view.getLeft(),
                            (mTitleHeight - ScreenUtil
                                    .getStatusBarHeight(activity
                                            .getResources())), null);
                }
            } else {
                view.setVisibility(View.VISIBLE);
                view.setDrawingCacheEnabled(true);
                // A view whose drawing cache is null is skipped, leaving that area of the bitmap
                // empty.
                if (view.getDrawingCache() == null) {
                    continue;
                }
                if (i == 0) {
                    // The view is drawn at its own left and top, moved up by the status bar height
                    // to match the strip removed from the bitmap height.
                    canvas.drawBitmap(view.getDrawingCache(),
                            view.getLeft(), view.getTop()
                                    - ScreenUtil
                                    .getStatusBarHeight(activity
                                            .getResources()), null);
                } else {
                    canvas.drawBitmap(view.getDrawingCache(),
                            view.getLeft(), view.getTop()
                                    - ScreenUtil
                                    .getStatusBarHeight(activity
                                            .getResources()), null);
                }
            }
        }
        // This method neither checks nor sets isShoting, so it runs even while a guarded capture
        // is in progress and leaves that flag unchanged.
        AsyncTaskUtil task = new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {

            @Override
            public Object doInBackground(String... params) {
                path = getShotFilePath();
                BitmapUtil.saveBitmap(screenBitmap, path);
                tempPath = path;
                isShotComplete = true;
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                if (mCompleteListener != null) {
                    mCompleteListener.onComplete();
                }
            }
        });

        task.execute("");
    }


}
