/*
 * Inflates a row layout into itself and looks up its parts once. It then applies the XML
 * attributes through the same setters callers use later, so attribute and code paths behave alike.
 * Callers change the row afterwards through the setters, or directly through valueView,
 * getValueView and getTextView (which returns the title view).
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.hama.R;

/**
 * Settings row: icon and title on the left with an optional description under the title, and on
 * the right a value (with an arrow or the drawable given in app:valueDrawable) or a switch.
 * Optional lines above and below.
 */
public class ItemLableValue extends LinearLayout {

    /**
     * Public and also returned by getValueView, so outside code can change the value text or
     * drawables without going through setValue.
     */
    public TextView valueView;
    private TextView titleView;
    private TextView describeView;
    private CustomToggleButton toggle;
    private View topLine;
    private View bottomLine;

    public ItemLableValue(Context context) {
        this(context, null);
    }

    public ItemLableValue(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_item_lable_value, this, true);
        titleView = (TextView) findViewById(R.id.item_lable_title);
        describeView = (TextView) findViewById(R.id.item_lable_describe);
        valueView = (TextView) findViewById(R.id.value);
        toggle = (CustomToggleButton) findViewById(R.id.item_lable_toggle);
        topLine = findViewById(R.id.item_lable_top_line);
        bottomLine = findViewById(R.id.item_lable_bottom_line);

        // Unset attributes fall back to the defaults below: bottom line shown; top line, switch
        // and switch state off.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemLableValue);
        setDescribe(a.getString(R.styleable.ItemLableValue_lableDescribe));
        setHasBottomLine(a.getBoolean(R.styleable.ItemLableValue_lableBottomLine, true));
        setHasTopLine(a.getBoolean(R.styleable.ItemLableValue_lableTopLine, false));
        setShowToggle(a.getBoolean(R.styleable.ItemLableValue_lableShowToggle, false));
        setSwitchState(a.getBoolean(R.styleable.ItemLableValue_lableSwitchState, false));
        valueView.setText(a.getString(R.styleable.ItemLableValue_lableValue));
        // setCompoundDrawablesWithIntrinsicBounds sets all four sides, so a given drawable also
        // clears any left, top or bottom drawables the layout put on the value. Without the
        // attribute, the layout's own drawables stay.
        Drawable valueDrawable = a.getDrawable(R.styleable.ItemLableValue_lableValueDrawable);
        if (valueDrawable != null) {
            valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, valueDrawable, null);
        }
        // Runs even when no icon is set; a null icon then clears any drawables the layout gave the
        // title on all four sides.
        titleView.setCompoundDrawablesWithIntrinsicBounds(a.getDrawable(R.styleable.ItemLableValue_lableIcon), null, null, null);
        // The title must stay at index 8: ItemNewAlarmSet reads it by position.
        titleView.setText(a.getString(R.styleable.ItemLableValue_lableTitle));
        // Must come after every read above, since a recycled TypedArray may not be used again.
        a.recycle();
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public void setDescribe(String describe) {
        describeView.setText(describe);
        // Null and empty both hide the line with GONE, so it takes no space in the row.
        describeView.setVisibility(TextUtils.isEmpty(describe) ? GONE : VISIBLE);
    }

    public void setHasTopLine(boolean hasTopLine) {
        topLine.setVisibility(hasTopLine ? VISIBLE : GONE);
    }

    public void setHasBottomLine(boolean hasBottomLine) {
        bottomLine.setVisibility(hasBottomLine ? VISIBLE : GONE);
    }

    /**
     * Shows the switch in place of the value.
     */
    public void setShowToggle(boolean showToggle) {
        // The two flip together, so exactly one of switch and value is visible.
        toggle.setVisibility(showToggle ? VISIBLE : GONE);
        valueView.setVisibility(showToggle ? GONE : VISIBLE);
    }

    public void setSwitchState(boolean isOn) {
        toggle.setSwitchState(isOn);
    }

    public void setToggleOnSwitchListener(CustomToggleButton.OnSwitchListener listener) {
        toggle.setOnSwitchListener(listener);
    }

    public TextView getTextView() {
        return titleView;
    }

    public TextView getValueView() {
        return valueView;
    }
}
