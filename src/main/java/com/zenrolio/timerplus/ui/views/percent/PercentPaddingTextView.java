/*
 * A text view that takes the same percent-padding approach as the image button: a helper built
 * from its attribute set reapplies padding after each measure.
 */
package com.zenrolio.timerplus.ui.views.percent;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenrolio.foundation.android.widget.PercentPaddingHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PercentPaddingTextView extends AppCompatTextView {

    private final PercentPaddingHelper percentPaddingHelper;

    public PercentPaddingTextView(Context context, AttributeSet attributeSet) {
        // Mask 4 defaults only the style, so the XML attributes still reach the helper.
        this(context, attributeSet, 0, 4, null);
    }

    public PercentPaddingTextView(Context context) {
        // Mask 6 also drops the attribute set, so the helper gets null.
        this(context, null, 0, 6, null);
    }

    public PercentPaddingTextView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Unlike the image button, the defaulted style here is android.R.attr.textViewStyle rather
        // than 0, so the theme's text view style applies.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? android.R.attr.textViewStyle : i);
    }

    public PercentPaddingTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.percentPaddingHelper = new PercentPaddingHelper(this, attributeSet);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Recompute the percent-based padding once the size is known
        this.percentPaddingHelper.applyPadding();
    }
}
