/*
 * Holds the arc menu's state and animates whichever icon group getGroup picks from the two flags.
 * The flags must be set before setViewgroup, because only that call shows the chosen group and
 * hides the other two. Opening and closing animate each child with a 20 ms stagger and set isShown
 * at once. animating stays true until a posted reset after the last child ends. clear() drops the
 * animations on every group.
 */
package com.vallelia.hama.module.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The run button's arc menu on the main screen. Of its three icon groups one shows: sport and
 * blood pressure (timeline and blood pressure), sport (timeline only) or weight alone; its icons fly
 * out of the run button and back.
 */
public class MainArcMenu {
    /**
     * Public, and set as soon as an animation starts rather than when it ends.
     */
    public boolean isShown;
    private boolean animating;
    private boolean supportBloodPressure;
    /**
     * True by default, so without setTimeLine the choice is between the blood and run groups.
     */
    private boolean timeLine = true;
    private ViewGroup bloodGroup, runGroup, onlyWeightGroup;

    public void init(Activity activity) {
    }

    public boolean isShown() {
        return isShown;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setSupportBloodBressure(boolean supportBloodPressure) {
        this.supportBloodPressure = supportBloodPressure;
    }

    public void setTimeLine(boolean timeLine) {
        this.timeLine = timeLine;
    }

    public void setViewgroup(ViewGroup bloodGroup, ViewGroup runGroup, ViewGroup onlyWeightGroup) {
        this.bloodGroup = bloodGroup;
        this.runGroup = runGroup;
        this.onlyWeightGroup = onlyWeightGroup;
        ViewGroup shown = getGroup();
        bloodGroup.setVisibility(shown == bloodGroup ? View.VISIBLE : View.GONE);
        runGroup.setVisibility(shown == runGroup ? View.VISIBLE : View.GONE);
        onlyWeightGroup.setVisibility(shown == onlyWeightGroup ? View.VISIBLE : View.GONE);
    }

    private ViewGroup getGroup() {
        // When the timeline is off, only the weight group is used, whatever supportBloodPressure
        // says.
        if (!timeLine) {
            return onlyWeightGroup;
        }
        return supportBloodPressure ? bloodGroup : runGroup;
    }

    public void openMenuAnimation(int duration) {
        animate(true, duration);
        isShown = true;
    }

    public void closeMenuAnimation(int duration) {
        animate(false, duration);
        isShown = false;
    }

    /**
     * Each icon moves between the run button (the bottom middle of its group) and its own place.
     */
    private void animate(boolean open, int duration) {
        ViewGroup group = getGroup();
        if (group == null) {
            return;
        }
        animating = true;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The offset from the icon's centre to the bottom middle of the group. For a group 300
            // wide and 200 high, and a 40x40 child at left 20 and top 30: dx = 150 - 40 = 110 and
            // dy = 200 - 50 = 150.
            float dx = group.getWidth() / 2f - (child.getLeft() + child.getWidth() / 2f);
            float dy = group.getHeight() - (child.getTop() + child.getHeight() / 2f);
            AnimationSet set = new AnimationSet(true);
            // Opening flies in from the run button to the icon's place, and closing does the
            // reverse. Fill-after keeps closed icons at the button and fully transparent.
            set.addAnimation(open ? new TranslateAnimation(dx, 0, dy, 0) : new TranslateAnimation(0, dx, 0, dy));
            set.addAnimation(open ? new AlphaAnimation(0, 1) : new AlphaAnimation(1, 0));
            set.setDuration(duration);
            // Child i starts i*20 ms late, so with four icons the last one ends at duration + 60
            // ms.
            set.setStartOffset(i * 20L);
            set.setFillAfter(true);
            child.startAnimation(set);
        }
        // The reset is posted at duration plus 20 ms per child. That passes the last child's end,
        // duration + (n-1)*20, by 20 ms.
        group.postDelayed(() -> animating = false, duration + group.getChildCount() * 20L);
    }

    public Animation getRotateAnimation(float fromDegrees, float toDegrees, int duration, int startOffset) {
        // Rotates about the view's own centre (0.5, 0.5 of its size), and fill-after holds the end
        // angle.
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        rotate.setStartOffset(startOffset);
        rotate.setFillAfter(true);
        return rotate;
    }

    /**
     * Takes the icons' animations off and marks the menu closed.
     */
    public void clear() {
        isShown = false;
        animating = false;
        // Clears all three groups, not only the one shown, and skips any group not yet set.
        for (ViewGroup group : new ViewGroup[]{bloodGroup, runGroup, onlyWeightGroup}) {
            if (group == null) {
                continue;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).clearAnimation();
            }
        }
    }
}
