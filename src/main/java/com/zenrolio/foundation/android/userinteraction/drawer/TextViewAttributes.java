package com.zenrolio.foundation.android.userinteraction.drawer;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** Hands the text size and style set on a drawer row over to the row's inner text view. */
final class TextViewAttributes {
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textStyle};

    private TextViewAttributes() {
    }

    static void apply(TextView textView, AttributeSet attributeSet) {
        TypedArray typedArray = textView.getContext().obtainStyledAttributes(attributeSet, ATTRS);
        if (typedArray.hasValue(0)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(0, 0));
        }
        if (typedArray.hasValue(1)) {
            textView.setTypeface(textView.getTypeface(), typedArray.getInt(1, Typeface.NORMAL));
        }
        typedArray.recycle();
    }
}
