/*
 * A ScrollView whose bottom fading edge strength is always zero, so only the top edge can fade.
 * The constructors chain down to the three-argument ScrollView constructor.
 */
package com.zenrolio.timerplus.commons.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public final class TopFadingEdgeScrollViewAbTest extends ScrollView {

    public TopFadingEdgeScrollViewAbTest(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TopFadingEdgeScrollViewAbTest(Context context) {
        // Chains through the two-argument constructor, which passes defStyleAttr 0.
        this(context, null);
    }

    public TopFadingEdgeScrollViewAbTest(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public float getBottomFadingEdgeStrength() {
        return 0f;
    }
}
