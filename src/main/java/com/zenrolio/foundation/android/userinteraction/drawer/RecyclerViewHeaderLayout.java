/*
 * A FrameLayout that pairs a header view with a RecyclerView and, on the first layout pass, raises
 * the list's top padding by the header's measured height, so the first item starts below the
 * header. With clipToPadding off, scrolled items can still draw into that padded area. The padding
 * is applied once, guarded by a flag, and layout requires at least two children with one of them a
 * RecyclerView.
 */
package com.zenrolio.foundation.android.userinteraction.drawer;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHeaderLayout extends FrameLayout {
    /**
     * Set after the first padding so later layout passes do not add the header height again.
     */
    private boolean paddingApplied;

    public RecyclerViewHeaderLayout(Context context) {
        super(context);
    }

    public RecyclerViewHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public RecyclerViewHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() < 2) {
            throw new RuntimeException(RecyclerViewHeaderLayout.class.getSimpleName()
                    + " must contain header and RecyclerView.");
        }

        if (!paddingApplied) {
            RecyclerView recyclerView = null;
            View header = null;

            // With several children of one kind, the last RecyclerView and the last
            // non-RecyclerView child are the ones used.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof RecyclerView) {
                    recyclerView = (RecyclerView) child;
                } else {
                    header = child;
                }
            }

            if (recyclerView == null) {
                throw new RuntimeException(RecyclerViewHeaderLayout.class.getSimpleName()
                        + " hasn't found RecyclerView.");
            }

            // Measurement has already run before onLayout, so the header's measured height is
            // available here.
            int headerHeight = header.getMeasuredHeight();

            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(RecyclerViewPadding.getHorizontalPadding(getContext(), recyclerView),
                    recyclerView.getPaddingTop() + headerHeight,
                    RecyclerViewPadding.getHorizontalPadding(getContext(), recyclerView),
                    recyclerView.getPaddingBottom());

            // Returns the list to its first item so it starts at the top with the new padding.
            recyclerView.scrollToPosition(0);

            paddingApplied = true;
        }

        super.onLayout(changed, left, top, right, bottom);
    }
}
