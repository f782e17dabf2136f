/*
 * A TextView that removes every '#' from text passed to setText, and re-applies the same removal
 * to its current text after each draw.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewSpecial extends android.support.v7.widget.AppCompatTextView {
    public TextViewSpecial(Context context) {
        super(context);
    }

    public TextViewSpecial(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setText(getText().toString().replace("#", ""));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null passes through unchanged. Other text is flattened to a plain String, so spans are
        // dropped, and the buffer type is forced to NORMAL.
        text = text == null ? null : text.toString().replace("#","");
        super.setText(text, BufferType.NORMAL);
    }

}
