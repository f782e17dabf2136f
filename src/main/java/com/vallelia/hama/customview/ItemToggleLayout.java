/*
 * Wraps a CustomToggleButton in a labelled row and registers itself as the button's switch
 * listener. Taps arrive in onSwitched, which updates isOpen, may swap the switch for the spinner,
 * and then tells the OnToggleListener. Both onSwitched and setOpen write isOpen, so isChange
 * reflects taps as well as code changes.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.hama.R;

/**
 * Settings row: a label and a switch. A tap on the switch tells the OnToggleListener; setOpen and
 * initStatus change it without telling. initStatus also records the state that isChange compares
 * against. With app:toggleProgress the row shows a spinner after being switched on, until
 * cancelProgressBar.
 */
public class ItemToggleLayout extends LinearLayout implements CustomToggleButton.OnSwitchListener {

    private TextView lableView;
    private CustomToggleButton toggle;
    private View progressBar;
    private View bottomLine;
    /**
     * Current switch state as this row knows it; initOpen is the baseline from initStatus. Both
     * start false.
     */
    private boolean isOpen;
    private boolean initOpen;
    private boolean showProgress;
    private OnToggleListener onToggleListener;

    public ItemToggleLayout(Context context) {
        this(context, null);
    }

    public ItemToggleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_item_toggle, this, true);
        lableView = (TextView) findViewById(R.id.item_toggle_lable);
        toggle = (CustomToggleButton) findViewById(R.id.item_toggle_button);
        progressBar = findViewById(R.id.item_toggle_progress);
        bottomLine = findViewById(R.id.item_toggle_bottom_line);
        toggle.setOnSwitchListener(this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemToggleLayout);
        lableView.setText(a.getString(R.styleable.ItemToggleLayout_toggleLable));
        setHasBottomLine(a.getBoolean(R.styleable.ItemToggleLayout_toggleBottomLine, true));
        // Read once here. There is no setter, so only the XML decides whether switching on shows
        // the spinner.
        showProgress = a.getBoolean(R.styleable.ItemToggleLayout_toggleProgress, false);
        a.recycle();
    }

    public void setOpen(boolean open) {
        isOpen = open;
        toggle.setSwitchState(open);
    }

    public void initStatus(boolean open) {
        initOpen = open;
        setOpen(open);
    }

    /**
     * Whether the switch differs from the state given to initStatus.
     */
    public boolean isChange() {
        return isOpen != initOpen;
    }

    public void setLableText(int resId) {
        lableView.setText(resId);
    }

    public void setHasBottomLine(boolean hasBottomLine) {
        bottomLine.setVisibility(hasBottomLine ? VISIBLE : GONE);
    }

    public void cancelProgressBar() {
        // Only swaps the views back; isOpen and the switch's state are left as they are, so
        // undoing a switch-on takes a separate setOpen(false).
        progressBar.setVisibility(GONE);
        toggle.setVisibility(VISIBLE);
    }

    public void setOnToggleListener(OnToggleListener onToggleListener) {
        this.onToggleListener = onToggleListener;
    }

    @Override
    public void onSwitched(boolean isSwitchOn) {
        isOpen = isSwitchOn;
        if (showProgress && isSwitchOn) {
            // INVISIBLE rather than GONE keeps the switch's space in the layout while the spinner
            // shows. Switching off never shows the spinner.
            toggle.setVisibility(INVISIBLE);
            progressBar.setVisibility(VISIBLE);
        }
        // The spinner is already up when the listener runs, so the listener may call
        // cancelProgressBar at once.
        if (onToggleListener != null) {
            onToggleListener.onToggle(this, isSwitchOn);
        }
    }

    public interface OnToggleListener {
        void onToggle(ItemToggleLayout view, boolean isOpen);
    }
}
