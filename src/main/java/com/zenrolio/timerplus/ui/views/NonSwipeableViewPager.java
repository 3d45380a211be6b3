/*
 * A ViewPager that ignores touch input and never animates page changes, so the page moves only
 * when code calls setCurrentItem.
 */
package com.zenrolio.timerplus.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(final Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public NonSwipeableViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * Returning false here and from onTouchEvent means the pager neither takes gestures away from
     * its pages nor handles a drag itself. Swiping never changes the page, while the pages still
     * get their own touches.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        Intrinsics.checkParameterIsNotNull(ev, "ev");
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        Intrinsics.checkParameterIsNotNull(ev, "ev");
        return false;
    }

    /**
     * Both overloads force smoothScroll to false, so every page change jumps straight to the new
     * page.
     */
    @Override
    public void setCurrentItem(final int position, final boolean smoothScroll) {
        super.setCurrentItem(position, false);
    }

    @Override
    public void setCurrentItem(final int item) {
        super.setCurrentItem(item, false);
    }
}
