/*
 * A ProgressBar that clips itself to a pill shape when the first attribute of its
 * OutlinedProgressBar styleable is true. The pill is a rounded rectangle the size of the view,
 * with a corner radius of half its height. The flag is read once, in the constructor, and when it
 * is false the outline is left untouched. Depending on whether the view already looks laid out,
 * the outline provider is installed at once or after the next layout.
 */
package com.zenrolio.timerplus.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;

import com.zenrolio.timerplus.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OutlinedProgressBar extends ProgressBar {

    public OutlinedProgressBar(Context context) {
        this(context, null, 0, 6, null);
    }

    public OutlinedProgressBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    /**
     * Fills in constructor defaults. Mask bit 2 drops attrs, and bit 4 swaps in the app's
     * R.attr.progressBarStyle as the default style. The one-argument constructor passes 6 and gets
     * both; the two-argument one passes 4 and keeps its attrs.
     */
    public OutlinedProgressBar(final Context context, final AttributeSet attrs, final int defStyleAttr,
                               final int defaultsMask, final DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs,
                (defaultsMask & 4) != 0 ? R.attr.progressBarStyle : defStyleAttr);
    }

    private boolean outlined;

    public OutlinedProgressBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");

        // Reads index 0 of the OutlinedProgressBar styleable, defaulting to false when the
        // attribute is absent. The TypedArray is recycled right after, so it must not be read
        // again.
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OutlinedProgressBar, 0, 0);
        outlined = array.getBoolean(0, false);
        array.recycle();

        // The outlined path runs only from the constructor, so turning the flag on later would add
        // no outline.
        if (outlined) {
            // Round the outline once the view has been measured
            if (!ViewCompat.P(this) || isLayoutRequested()) {
                // Deferred path, taken when ViewCompat.P returns false or a layout is still
                // pending. The listener removes itself before doing anything else, so it runs only
                // on the first layout change, and then it installs the same provider as the
                // immediate branch.
                addOnLayoutChangeListener(new View
                        .OnLayoutChangeListener() {
                    public void onLayoutChange(final View view,
                                               final int left,
                                               final int top,
                                               final int right,
                                               final int bottom,
                                               final int oldLeft,
                                               final int oldTop,
                                               final int oldRight,
                                               final int oldBottom) {
                        Intrinsics.checkParameterIsNotNull(view, "view");

                        view.removeOnLayoutChangeListener(this);
                        setOutlineProvider(new ViewOutlineProvider() {
                            public void getOutline(final View view,
                                                   final Outline outline) {
                                Intrinsics.checkParameterIsNotNull(view, "view");
                                Intrinsics.checkParameterIsNotNull(outline, "outline");

                                // Example: a bar measured at 300 by 24 gets a 300 by 24 rectangle
                                // with radius 12, so its short ends are full semicircles. Clipping
                                // is turned on next to the outline, so drawing is cut to this
                                // shape.
                                outline.setRoundRect(0, 0, getMeasuredWidth(),
                                        getMeasuredHeight(), getMeasuredHeight() / 2f);
                                setClipToOutline(true);
                            }
                        });
                    }
                });
            } else {
                // Immediate path: the same outline and clipping, installed right away.
                setOutlineProvider(new ViewOutlineProvider() {
                    public void getOutline(final View view, final Outline outline) {
                        Intrinsics.checkParameterIsNotNull(view, "view");
                        Intrinsics.checkParameterIsNotNull(outline, "outline");

                        outline.setRoundRect(0, 0, getMeasuredWidth(),
                                getMeasuredHeight(), getMeasuredHeight() / 2f);
                        setClipToOutline(true);
                    }
                });
            }
        }
    }
}
