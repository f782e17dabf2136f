/*
 * A horizontal LinearLayout built in code: a wrap-content label followed by an EditText that takes
 * the remaining width. The setters forward to these two child views, and getText reads the field.
 * addTextChangedListener wraps the field's TextWatcher so that every onTextChanged also reports
 * this row's view id, letting one listener serve several rows.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Input row: a label followed by a text field. TextChangedListener is told this row's id with
 * every change of the field.
 */
public class CustomEditText extends LinearLayout {

    private final TextView labelView;
    private final EditText editText;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        labelView = new TextView(context);
        editText = new EditText(context);
        editText.setSingleLine();
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 makes the field take all the width the label leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setLabelText(String label) {
        labelView.setText(label);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setMaxLength(int maxLength) {
        // Replaces any filters already on the field, so this length limit is the only one left.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Each call adds another watcher; listeners added earlier stay attached.
     */
    public void addTextChangedListener(final TextChangedListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // getId() is read at each change, so the id the row has at that moment is sent, or
                // View.NO_ID if it has none.
                listener.onTextChanged(getId(), s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public interface TextChangedListener {
        void onTextChanged(int id, CharSequence s, int start, int before, int count);
    }
}
