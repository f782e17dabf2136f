/*
 * Converts dp to pixels, reports the sizes of the screen, status bar and navigation bar, and draws
 * views into bitmaps. Sizes come from the display metrics of the given context or of the app
 * context. initScreen can keep an activity's size in static fields, which getScreenW and
 * getScreenH prefer over a fresh lookup. The long screenshot draws chosen children at their own
 * layout positions through BitmapUtil.drawView.
 */
package com.id.app.comm.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.id.app.comm.lib.IdoApp;

/**
 * Screen sizes and density, dp conversion, and screenshots of views.
 */
public class ScreenUtil {

    /**
     * Zero until initScreen runs, and the getters read zero as unset.
     */
    private static int screenW;
    private static int screenH;

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds a positive dp to the nearest pixel; for example, 10 dp
        // at density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dp * getScreenDensity() + 0.5f);
    }

    public static int dp2px(float dp, Activity activity) {
        return (int) (dp * metrics(activity).density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static float getScreenDensity() {
        return metrics(IdoApp.getAppContext()).density;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(IdoApp.getAppContext());
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(IdoApp.getAppContext());
    }

    /** The screen size kept by initScreen (the app's own until then). */
    public static void initScreen(Activity activity) {
        screenW = getScreenWidth(activity);
        screenH = getScreenHeight(activity);
    }

    public static int getScreenW() {
        return screenW > 0 ? screenW : getScreenWidth();
    }

    public static int getScreenH() {
        return screenH > 0 ? screenH : getScreenHeight();
    }

    /** The full display size, system bars included. */
    public static Point getScreenMetrics(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static boolean isOver6Inch(Activity activity) {
        DisplayMetrics m = metrics(activity);
        Point size = getScreenMetrics(activity);
        // Pixels divided by dots per inch give each side in inches, and the hypotenuse gives the
        // diagonal; for example, 1080x2160 at 400 dpi gives about 6.04 inches.
        double inches = Math.hypot(size.x / m.xdpi, size.y / m.ydpi);
        return inches >= 6;
    }

    public static int getStatusBarHeight(Resources resources) {
        // Looks up the system's own dimension resource by name; the result is 0 when the platform
        // has none.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * When the window draws behind a translucent navigation bar, the view keeps its content
     * above the bar with a bottom padding of the bar's height.
     */
    public static void setNavigationBar(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        int flags = activity.getWindow().getAttributes().flags;
        // Only the bottom padding is replaced and the other three sides are kept; without the
        // translucent flag nothing changes.
        if (view != null && (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                    getNavigationBarHeight(activity));
        }
    }

    public static int getTextHeight(Paint paint, String text) {
        return ViewUtil.getTextRectHeight(paint, text);
    }

    /** What the activity's window shows. */
    public static Bitmap takeScreenShot(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Uses the decor view's current size, so the window must already be laid out; a width or
        // height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getTotleScreenShot(ViewGroup container, View... views) {
        return getTotleScreenShot(container, Color.WHITE, views);
    }

    /**
     * A long screenshot: the given children of the container (nulls skipped) drawn at their
     * places over the background colour, down to the lowest of them, however far the container
     * is scrolled; without views, the container itself.
     */
    public static Bitmap getTotleScreenShot(ViewGroup container, int background, View... views) {
        int height = 0;
        for (View v : views) {
            if (v != null) {
                // getBottom is measured within the container, so the lowest child sets the height
                // even when it lies below the visible area.
                height = Math.max(height, v.getBottom());
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), height > 0 ? height : container.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        // Without views, the container draws itself at its visible size. With views, only the
        // listed children are drawn, so other children and the container's own background are left
        // out.
        if (height == 0) {
            container.draw(canvas);
        }
        for (View v : views) {
            if (v != null) {
                // getLeft and getTop do not change when the parent scrolls, so each view lands at
                // its layout position whatever the scroll.
                BitmapUtil.drawView(canvas, v, v.getLeft(), v.getTop());
            }
        }
        return bitmap;
    }
}
