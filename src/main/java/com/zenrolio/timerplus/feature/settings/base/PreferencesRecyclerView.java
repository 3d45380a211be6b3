/*
 * A RecyclerView with both scrollbars turned off whose setAdapter delays clearing the adapter. A
 * null adapter is applied only after 300 ms. A non-null adapter takes effect at once and drops the
 * pending clear, so a brief swap through null never empties the list on screen.
 */
package com.zenrolio.timerplus.feature.settings.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolio.timerplus.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PreferencesRecyclerView extends RecyclerView {

    public PreferencesRecyclerView(Context context) {
        this(context, null, 0, 6, null);
    }

    public PreferencesRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public PreferencesRecyclerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    // Applies the default arguments selected by the mask bits
    public PreferencesRecyclerView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, mask 6 nulls attributeSet and uses recyclerViewStyle, while mask 4 keeps
        // attributeSet and only replaces defStyleAttr.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? R.attr.recyclerViewStyle : defStyleAttr);
    }

    /**
     * Holds the most recently scheduled clear so a later non-null adapter can remove it, and it
     * stays null until the first null adapter arrives.
     */
    private Runnable pendingClear;

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A non-null adapter set within 300 ms of a null one cancels the pending clear.
        if (adapter == null) {
            // Clears the adapter only after a delay
            postDelayed(pendingClear = new Runnable() {
                @Override
                public final void run() {
                    // Calling super skips this override; otherwise the null would schedule yet
                    // another delayed clear.
                    PreferencesRecyclerView.super.setAdapter(null);
                }
            }, 300L);
        } else {
            removeCallbacks(pendingClear);
            super.setAdapter(adapter);
        }
    }
}
