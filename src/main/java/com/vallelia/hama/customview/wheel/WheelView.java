/*
 * Draws the rows around currentItem, shifted by scrollOffset while a finger drags, with the middle
 * row dark and bold and the others fading by distance. Touch moves add to scrollOffset. Each half
 * item crossed steps currentItem through setCurrentItem, which calls the onItemChanged hook that
 * subclasses override, and takes a full item off the offset so the text stays under the finger.
 * Lifting the finger drops the leftover offset. The size follows the adapter's maximum length and
 * visibleItems.
 */
package com.vallelia.hama.customview.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical picker wheel: shows the adapter's items around the current one, which sits between two
 * lines in the middle. Dragging moves the items; the item nearest the middle becomes current when
 * it crosses half an item. A cyclic wheel wraps from the last item to the first.
 */
public class WheelView extends View {

    protected WheelAdapter adapter;
    protected int currentItem;
    protected boolean cyclic;
    /**
     * The measured height is visibleItems item heights, so the default gives 5 x 40 dp = 200 dp.
     */
    protected int visibleItems = 5;

    private int itemHeight;
    /**
     * How far the finger has moved the items since the current item last changed, in px.
     */
    private float scrollOffset;
    private float lastY;
    private Paint textPaint;
    private Paint linePaint;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // Each row is 40 dp tall, for example 120 px at density 3. The text uses scaledDensity, so
        // it follows the user's font size setting.
        itemHeight = (int) (40 * density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint();
        linePaint.setColor(0xffdddddd);
        linePaint.setStrokeWidth(density);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // A shorter new adapter pulls the current item back to its last index, or to 0 when it is
        // empty. This reset does not call onItemChanged.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        // A partly dragged offset belongs to the old items, so it is dropped.
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes wrap on a cyclic wheel and are clamped on others. Ignored while the
     * wheel has no items.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // With 10 items, a cyclic wheel turns -1 into 9 and 23 into 3, while other wheels clamp
        // them to 0 and 9. The double modulo is needed because Java's % keeps the sign of a
        // negative index.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Called after currentItem is updated, so a listener calling getCurrentItem sees the
            // new value.
            onItemChanged(old, index);
        }
        invalidate();
    }

    /**
     * Called after the current item changed.
     */
    protected void onItemChanged(int oldValue, int newValue) {
    }

    protected String getItemText(int index) {
        return adapter.getItem(index);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width allows at least 2 and at most 12 digit widths, plus one item height of
        // padding. For example, a length of 4 with 30 px digits and 120 px items gives 240 px.
        int maxLength = adapter == null ? 4 : Math.max(adapter.getMaximumLength(), 2);
        int width = (int) (textPaint.measureText("0") * Math.min(maxLength, 12)) + itemHeight;
        // resolveSize uses an exact size from the parent as given and caps the wanted size at an
        // at-most limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Distance from the row centre to the baseline that centres the glyphs. Ascent is
        // negative, so ascent -40 and descent 10 give 15.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // Draws one extra row on each side so the row sliding in during a drag is already visible.
        // With 5 visible rows, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // Wraps the same way as setCurrentItem, so on a cyclic wheel the last items appear
                // above item 0.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            // Rows fade with distance: alpha 120 one row away, 80 two rows away, and never below
            // 40.
            textPaint.setColor(center ? 0xff333333 : Color.argb(Math.max(40, 160 - 40 * Math.abs(i)), 0x33, 0x33, 0x33));
            textPaint.setFakeBoldText(center);
            canvas.drawText(text, getWidth() / 2f, y + baseline, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getItemsCount();
        if (!isEnabled() || count == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag once it has begun on the
                    // wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                float half = itemHeight / 2f;
                // Dragging down past half an item steps to the previous item and removes one item
                // height. With 120 px items, an offset of 70 becomes -50. A non-cyclic wheel stops
                // stepping at item 0.
                while (scrollOffset > half && (cyclic || currentItem > 0)) {
                    scrollOffset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                // The mirror case for dragging up, stopping at the last item on a non-cyclic
                // wheel.
                while (scrollOffset < -half && (cyclic || currentItem < getItemsCount() - 1)) {
                    scrollOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                // At a non-cyclic end the loops stop early, so this clamp keeps the items from
                // being pulled more than half an item past the first or last one.
                scrollOffset = Math.max(-half, Math.min(half, scrollOffset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // There is no fling or animation: releasing drops the leftover offset, so the
                // current item snaps into the middle.
                scrollOffset = 0;
                invalidate();
                break;
            default:
                break;
        }
        // Consuming every event, including the down, keeps the moves of the gesture coming to this
        // view.
        return true;
    }
}
