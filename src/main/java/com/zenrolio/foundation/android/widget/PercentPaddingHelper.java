package com.zenrolio.foundation.android.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.zenrolio.foundation.android.R;

/**
 * Padding given as fractions of a view's measured size (left and right of the width, top and bottom
 * of the height), read once from the view's XML attributes. A side without a value keeps its padding.
 */
public final class PercentPaddingHelper {
    private static final float UNSET = -1f;

    private final View view;
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public PercentPaddingHelper(View view, AttributeSet attrs) {
        this.view = view;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.PercentPadding);
        float all = a.getFraction(R.styleable.PercentPadding_paddingPercent, 1, 1, UNSET);
        float horizontal = a.getFraction(R.styleable.PercentPadding_paddingHorizontalPercent, 1, 1, all);
        float vertical = a.getFraction(R.styleable.PercentPadding_paddingVerticalPercent, 1, 1, all);
        left = a.getFraction(R.styleable.PercentPadding_paddingLeftPercent, 1, 1, horizontal);
        top = a.getFraction(R.styleable.PercentPadding_paddingTopPercent, 1, 1, vertical);
        right = a.getFraction(R.styleable.PercentPadding_paddingRightPercent, 1, 1, horizontal);
        bottom = a.getFraction(R.styleable.PercentPadding_paddingBottomPercent, 1, 1, vertical);
        a.recycle();
    }

    /** Applies the fractions to the view this helper was made for. */
    public void applyPadding() {
        applyPadding(view);
    }

    /** Applies the fractions to {@code target}, measured against its own measured size. */
    public void applyPadding(View target) {
        int width = target.getMeasuredWidth();
        int height = target.getMeasuredHeight();
        target.setPadding(
                left == UNSET ? target.getPaddingLeft() : Math.round(width * left),
                top == UNSET ? target.getPaddingTop() : Math.round(height * top),
                right == UNSET ? target.getPaddingRight() : Math.round(width * right),
                bottom == UNSET ? target.getPaddingBottom() : Math.round(height * bottom));
    }
}
