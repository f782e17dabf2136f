/*
 * A panel as wide as the screen that the user drags up and down by changing its top margin.
 * onMeasure sizes it to the summed height of its visible children and, on the first pass only,
 * sets its top margin to screen height minus that height. onLayout records the margin at the first
 * layout as the lowest position. onInterceptTouchEvent takes a vertical move away from children
 * once it passes the touch slop, and onTouchEvent moves the margin by each finger delta, clamped
 * between screen height minus content height and the recorded margin. The pointer id, last y and
 * dragging flag are shared by both touch methods.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.id.app.comm.lib.utils.ScreenUtil;

public class DragLinearLayout extends LinearLayout
{

    public DragLinearLayout(Context context) {
        super(context);
    }

    public DragLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DragLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Called only from onFinishInflate, so a panel created in code keeps a touch slop of 0 and any
     * movement starts a drag.
     */
    void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    }


    int mTouchSlop;

    /**
     * Smallest top margin a drag may set, which is the highest position: screen height minus
     * content height, recomputed on every measure.
     */
    int canMoveMargin;


    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        height = completeChildHeight(widthMeasureSpec, heightMeasureSpec);
        canMoveMargin = (int) (ScreenUtil.getScreenH() - height + 0.5);
        // The margin is pushed down only on the first measure. Later measures leave it alone, so
        // they do not undo a drag.
        if (!isSetMarginTop) {
            isSetMarginTop = true;
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
            params.topMargin = (ScreenUtil.getScreenH() - height);
            setLayoutParams(params);

        }



        // The incoming specs do not limit the final size: the width is always the screen width and
        // the height is the children's total.
        setMeasuredDimension(ScreenUtil.getScreenWidth(), height);

    }

    /**
     * Measures each non-GONE child against this view's own specs with no space used, then adds its
     * measured height and vertical margins, plus this view's top and bottom padding. For example,
     * children of 100 and 200 px with 10 px margins on each side and 8 px padding give 100 + 20 +
     * 200 + 20 + 16 = 356. Every child must carry LinearLayout.LayoutParams.
     */
    int completeChildHeight(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        int totalHeight = 0;

        for (int i = 0; i < count; i++) {
            final View child = this.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            totalHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

        }
        int height = totalHeight + this.getPaddingBottom() + this.getPaddingTop();
        return height;
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Captured once, so originalMarginTop is the margin after the first layout, which is the
        // largest margin a drag may set. layoutParam is the object the drag edits, so dragging
        // relies on a layout pass having happened first.
        if (layoutParam == null) {
            layoutParam = (MarginLayoutParams) getLayoutParams();
            originalMarginTop = layoutParam.topMargin;

        }
    }

    boolean isSetMarginTop = false;
    int originalMarginTop;

    int height;

    VelocityTracker mVelocityTracker;
    MarginLayoutParams layoutParam;

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    boolean mIsBeingDragged;
    int mActivePointerId;
    int mLastMotionY;

    /**
     * Recycle the tracker when done
     */
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void initOrResetVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        // Already dragging: keep intercepting the move
        if (action == MotionEvent.ACTION_MOVE && mIsBeingDragged) {
            return true;
        }

        if (super.onInterceptTouchEvent(ev)) {
            return true;
        }

        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_MOVE: {
                final int activePointerId = mActivePointerId;
                if (activePointerId == -1) {
                    // If we don't have a valid id, the touch down wasn't on
                    // content.
                    break;
                }

                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }

                // Raw screen coordinates are used, so moving the panel under the finger does not
                // change the measured delta.
                final int y = (int) ev.getRawY();
                final int yDiff = Math.abs(y - mLastMotionY);
                // Below Lollipop this branch is skipped, so interception never starts a drag and
                // moves stay with the children. On Lollipop and later, a drag starts only when the
                // move passes the slop and no vertical nested scroll is active, and the parent is
                // then told not to intercept.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (yDiff > mTouchSlop && (getNestedScrollAxes() & SCROLL_AXIS_VERTICAL) == 0) {
                        mIsBeingDragged = true;
                        mLastMotionY = y;
                        initVelocityTrackerIfNotExists();
                        mVelocityTracker.addMovement(ev);
                        mNestedYOffset = 0;
                        final ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                mLastMotionY = (int) ev.getRawY();
                mActivePointerId = ev.getPointerId(0);
                initOrResetVelocityTracker();
                mVelocityTracker.addMovement(ev);

                mIsBeingDragged = false;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release the drag
                mIsBeingDragged = false;
                mActivePointerId = -1;
                recycleVelocityTracker();
                postInvalidateOnAnimation();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    stopNestedScroll();
                }
                // mIsBeingDragged was just cleared, so up and cancel always return false from
                // here.
                return mIsBeingDragged;
            default:
                break;
        }
        return mIsBeingDragged;

    }

    int mNestedYOffset;
    int mLastTouchY;
    int mLastDy;
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];

    @Override public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mNestedYOffset = 0;
        }
        event.offsetLocation(0, mNestedYOffset);

        final int actionMasked = event.getActionMasked();

        int dy;
        switch (actionMasked) {
            // Handles touches that reach this view directly: it records the start point and, on
            // Lollipop and later, begins a vertical nested scroll.
            case MotionEvent.ACTION_DOWN: {
                mLastTouchY = (int) (event.getRawY() + 0.5);
                mLastDy = 0;
                mIsBeingDragged = false;
                mLastMotionY = (int) event.getRawY();
                mActivePointerId = event.getPointerId(0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startNestedScroll(SCROLL_AXIS_VERTICAL);
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                final int activePointerIndex = event.findPointerIndex(mActivePointerId);

                if (activePointerIndex == -1) {

                    break;
                }
                final int y = (int) event.getRawY();
                // dy is positive when the finger moves up, which lowers the top margin and raises
                // the panel.
                dy = mLastMotionY - y;

                int originalY = layoutParam.topMargin;
                // The first delta past the slop is shortened by the slop so the panel does not
                // jump. With a slop of 16 and a 20 px upward move, the margin drops by 4.
                if (!mIsBeingDragged && Math.abs(dy) > mTouchSlop) {
                    mIsBeingDragged = true;
                    if (dy > 0) {
                        dy -= mTouchSlop;
                    } else {
                        dy += mTouchSlop;
                    }
                }
                if (mIsBeingDragged) {

                    mLastMotionY = y;

                    getParent().requestDisallowInterceptTouchEvent(true);

                    // With a screen height of 1920, content of 600 and originalMarginTop of 1700,
                    // a margin of 1200 is raised to 1320 and a margin of 1800 is lowered to 1700.
                    int nexTopMargin = originalY - dy;

                    //无法超过顶部
                    if (nexTopMargin < canMoveMargin) {
                        nexTopMargin = canMoveMargin;
                    }
                    //无法超过底部
                    if (nexTopMargin > originalMarginTop) {
                        nexTopMargin = originalMarginTop;
                    }
                    layoutParam.topMargin = nexTopMargin;
                    setLayoutParams(layoutParam);

                    mLastTouchY = y;
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    postInvalidateOnAnimation();
                    mActivePointerId = -1;

                }

                mIsBeingDragged = false;
                break;
        }
        // Always consumes the event, so later moves of the same gesture keep arriving here.
        return true;
    }
}
