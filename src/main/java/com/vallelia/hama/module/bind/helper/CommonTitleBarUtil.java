/*
 * Drives a shared title bar through view IDs in the activity's layout. Instance methods chain and
 * look up each view afresh, skipping it when it is absent; the static helpers build a throwaway
 * instance for one-off set-ups. The visibility of the right-side spinner is the only busy state,
 * so setRightAnimation, startRightAnimation and closeAnimation coordinate through it.
 * setRightTextPadding must be called before initLayout, because only initLayout applies the
 * padding.
 */
package com.vallelia.hama.module.bind.helper;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vallelia.ble.BLEManager;
import com.vallelia.hama.R;

/**
 * The title bar of layout common_title_bar (layout_parent holding layout_left, layout_mid and
 * layout_right). BaseActivity keeps one as commonTitleBarHelper; the static methods work on any
 * activity whose layout includes the bar. Every call does nothing when the bar is absent.
 */
public class CommonTitleBarUtil {

    private final Activity activity;
    /**
     * The horizontal padding for the right text, applied only inside initLayout; it is 0 until
     * set.
     */
    private int rightTextPadding;

    public CommonTitleBarUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 0: back arrow and title; 1: also the confirm image on the right; 2: also a right text.
     */
    public CommonTitleBarUtil initLayout(int type) {
        setVisible(R.id.title_left_img, true);
        // Each initLayout call resets the left click to onBackPressed and replaces any listener
        // set earlier.
        setLeftOnClick(v -> activity.onBackPressed());
        // Type 1 shows the image, type 2 the text, and any other value, such as 0, neither; the
        // spinner is always hidden.
        setVisible(R.id.title_right_img, type == 1);
        setVisible(R.id.title_right_pb, false);
        setVisible(R.id.title_right_tv, type == 2);
        TextView right = activity.findViewById(R.id.title_right_tv);
        if (right != null) {
            // Applies the same padding on the left and right, and none on the top and bottom.
            right.setPadding(rightTextPadding, 0, rightTextPadding, 0);
        }
        return this;
    }

    public CommonTitleBarUtil setTitle(int resId) {
        return setTitle(activity.getString(resId));
    }

    public CommonTitleBarUtil setTitle(String title) {
        TextView tv = activity.findViewById(R.id.title_mid_tv);
        if (tv != null) {
            tv.setText(title);
        }
        return this;
    }

    public CommonTitleBarUtil setRightImg(int resId) {
        ImageView iv = activity.findViewById(R.id.title_right_img);
        if (iv != null) {
            iv.setImageResource(resId);
            // Shows the image even where initLayout hid it, for example after type 0.
            iv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonTitleBarUtil setRightTextPadding(int padding) {
        rightTextPadding = padding;
        return this;
    }

    public CommonTitleBarUtil setLeftOnClick(View.OnClickListener listener) {
        // The listener goes on the whole left container, so the image and its surroundings both
        // respond.
        View left = getTitleLayoutLeft(activity);
        if (left != null) {
            left.setOnClickListener(listener);
        }
        return this;
    }

    public CommonTitleBarUtil setRightOnClick(View.OnClickListener listener) {
        View right = getTitleLayoutRight(activity);
        if (right != null) {
            right.setOnClickListener(listener);
        }
        return this;
    }

    public CommonTitleBarUtil setRightAnimation(View.OnClickListener listener) {
        return setRightAnimation(listener, false, false);
    }

    /**
     * The confirm image on the right calls listener. animateOnClick turns it into the spinner
     * first (closeAnimation turns it back); needConnected refuses with a toast while no watch is
     * connected.
     */
    public CommonTitleBarUtil setRightAnimation(View.OnClickListener listener, boolean animateOnClick, boolean needConnected) {
        // Forces the image visible, overriding whatever type initLayout chose.
        setVisible(R.id.title_right_img, true);
        return setRightOnClick(v -> {
            // A click while the spinner shows is ignored, which blocks a second submit until
            // closeAnimation runs.
            if (isAnimating()) {
                return;
            }
            // Checked before the spinner starts, so a refused click leaves the image showing.
            if (needConnected && !BLEManager.isConnected()) {
                Toast.makeText(activity, R.string.disConnected, Toast.LENGTH_SHORT).show();
                return;
            }
            if (animateOnClick) {
                startRightAnimation();
            }
            // When animateOnClick is set, the listener runs with the spinner already showing.
            // Something must later call closeAnimation, or every further click is ignored.
            listener.onClick(v);
        });
    }

    public CommonTitleBarUtil setRightAnimationClick(View.OnClickListener listener, boolean animateOnClick, boolean needConnected) {
        // Behaves exactly like the three-argument setRightAnimation.
        return setRightAnimation(listener, animateOnClick, needConnected);
    }

    public void startRightAnimation() {
        // Swaps the image for the spinner; a handler set through setRightAnimation then returns
        // early on each click.
        setVisible(R.id.title_right_img, false);
        setVisible(R.id.title_right_pb, true);
    }

    public void closeAnimation() {
        // Has no effect when no spinner shows, so an extra or unmatched call changes nothing.
        if (isAnimating()) {
            setVisible(R.id.title_right_pb, false);
            setVisible(R.id.title_right_img, true);
        }
    }

    private boolean isAnimating() {
        View pb = activity.findViewById(R.id.title_right_pb);
        // A layout without the spinner counts as not busy.
        return pb != null && pb.getVisibility() == View.VISIBLE;
    }

    public CommonTitleBarUtil setBarBackground(int colorRes) {
        // colorRes is a color resource ID, resolved to a color value before it is applied.
        setTitleLayoutAllBgcolor(activity, ContextCompat.getColor(activity, colorRes));
        return this;
    }

    private void setVisible(int id, boolean visible) {
        View view = activity.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static LinearLayout getTitleLayoutAll(Activity activity) {
        // These lookups return null when the layout lacks the bar; every caller here checks for
        // that.
        return activity.findViewById(R.id.layout_parent);
    }

    public static LinearLayout getTitleLayoutLeft(Activity activity) {
        return activity.findViewById(R.id.layout_left);
    }

    public static LinearLayout getTitleLayoutRight(Activity activity) {
        return activity.findViewById(R.id.layout_right);
    }

    public static void setTitleLayoutAllBgcolor(Activity activity, int color) {
        View all = getTitleLayoutAll(activity);
        if (all != null) {
            all.setBackgroundColor(color);
        }
    }

    public static void setTitleLayoutAllBackground(Activity activity, Drawable drawable) {
        View all = getTitleLayoutAll(activity);
        if (all != null) {
            all.setBackground(drawable);
        }
    }

    /**
     * Left image (0: the back arrow) and the title; a null listener makes the left go back.
     */
    public static void addTitleLeftAndMid(Activity activity, int leftRes, String title, View.OnClickListener leftClick) {
        CommonTitleBarUtil bar = new CommonTitleBarUtil(activity).initLayout(0).setTitle(title);
        // A leftRes of 0 keeps whatever image the layout gives the left side.
        if (leftRes != 0) {
            ImageView iv = activity.findViewById(R.id.title_left_img);
            if (iv != null) {
                iv.setImageResource(leftRes);
            }
        }
        // initLayout already made the left side go back, so only a non-null listener replaces
        // that.
        if (leftClick != null) {
            bar.setLeftOnClick(leftClick);
        }
    }

    public static void addMiddleAndRightText(Activity activity, String title, String rightText, View.OnClickListener rightClick) {
        CommonTitleBarUtil bar = new CommonTitleBarUtil(activity).initLayout(2).setTitle(title);
        TextView tv = activity.findViewById(R.id.title_right_tv);
        if (tv != null) {
            tv.setText(rightText);
        }
        // Set unconditionally, so a null rightClick removes any earlier click on the right.
        bar.setRightOnClick(rightClick);
    }
}
