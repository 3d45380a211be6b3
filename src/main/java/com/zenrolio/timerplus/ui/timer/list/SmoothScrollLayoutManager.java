/*
 * Vertical list layout manager whose smoothScrollToPosition runs a LinearSmoothScroller with a
 * speed fixed per inch of screen. As a result, a scroll of a given physical length takes the same
 * time on any display density.
 */
package com.zenrolio.timerplus.ui.timer.list;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import h.c0.d.g_2;
import h.c0.d.k_2;

public final class SmoothScrollLayoutManager extends LinearLayoutManager {
    public SmoothScrollLayoutManager(Context context) {
        // Orientation 1 is vertical, and false keeps items in normal rather than reversed order.
        super(context, 1, false);
    }

    private static final class SmoothScroller extends LinearSmoothScroller {
        static {
            new Companion(null);
        }

        public SmoothScroller(Context context) {
            super(context);
        }

        // 75 ms per inch of scrolling
        @Override // androidx.recyclerview.widget.LinearSmoothScroller
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            k_2.c(displayMetrics, "displayMetrics");
            // Result is in milliseconds per pixel: at 480 dpi this is 75 / 480 ≈ 0.156 ms, so a
            // 480-pixel scroll takes about 75 ms.
            return 75.0f / ((float) displayMetrics.densityDpi);
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(g_2 marker) {
                this();
            }
        }
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager, androidx.recyclerview.widget.RecyclerView.LayoutManager
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        k_2.c(recyclerView, "recyclerView");
        k_2.c(state, "state");
        Context context = recyclerView.getContext();
        k_2.b(context, "recyclerView.context");
        // A new scroller is built on each call from the RecyclerView's context and aimed at the
        // requested position.
        SmoothScroller smoothScroller = new SmoothScroller(context);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
