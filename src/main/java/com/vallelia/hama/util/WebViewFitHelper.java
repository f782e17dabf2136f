/*
 * Resizes an activity's content view when the visible window area shrinks, such as when a soft
 * keyboard covers a web page. assistActivity builds a helper that puts a global layout listener on
 * the first child of android.R.id.content. On each layout pass the helper measures the visible
 * height and sets the child's height to match.
 */
package com.vallelia.hama.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class WebViewFitHelper {

    public static void assistActivity(Activity activity) {
        new WebViewFitHelper(activity);
    }

    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    /**
     * The registered listener keeps this instance reachable. The child's layout params must be
     * FrameLayout.LayoutParams, or the cast throws.
     */
    private WebViewFitHelper(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    /**
     * Acts only when the visible height changes. usableHeightPrevious starts at 0, so the first
     * pass always applies. With a root height of 2000, a visible height of 1200 hides 800, which
     * is more than 500, so the height becomes 1200; a visible height of 1900 hides 100, so the
     * height goes back to 2000.
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int heightRootView = mChildOfContent.getRootView().getHeight();
            int heightDifference = heightRootView - usableHeightNow;
            // more than a quarter of the root height hidden: shrink content to the visible area
            if (heightDifference > (heightRootView / 4)) {
                frameLayoutParams.height = heightRootView - heightDifference;
            } else {
                frameLayoutParams.height = heightRootView;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        //获取当前窗口实际的可见区域
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
