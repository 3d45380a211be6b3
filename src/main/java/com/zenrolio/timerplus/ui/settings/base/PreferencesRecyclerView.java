/*
 * A RecyclerView with scrollbars hidden that delays removing its adapter. Setting null schedules
 * the real clear 300 ms later, and setting a non-null adapter first cancels the scheduled clear
 * held in pendingClear. clearAdapter and setSuperAdapter reach RecyclerView's own setAdapter and
 * so bypass the delay.
 */
package com.zenrolio.timerplus.ui.settings.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolio.timerplus.R;

import sh.g_2;

public final class PreferencesRecyclerView extends RecyclerView {
    /**
     * Holds the most recently posted clear runnable so a later non-null setAdapter can remove it.
     */
    private Runnable pendingClear;

    public PreferencesRecyclerView(Context context) {
        this(context, null, 0, 6, null);
    }

    public PreferencesRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public PreferencesRecyclerView(Context context, AttributeSet attributeSet, int i, int i2, g_2 marker) {
        // Bit 2 drops attributeSet and bit 4 replaces i with R.attr.recyclerViewStyle.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? R.attr.recyclerViewStyle : i);
    }

    /**
     * The adapter argument is ignored; this always clears.
     */
    public static final void clearAdapter(PreferencesRecyclerView preferencesRecyclerView, RecyclerView.Adapter adapter) {
        preferencesRecyclerView.setSuperAdapter(null);
    }

    // Clearing the adapter is postponed so the list does not vanish at once
    @Override
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        if (adapter != null) {
            // An adapter set within the following 300 ms cancels the pending clear.
            removeCallbacks(pendingClear);
            super.setAdapter(adapter);
        } else {
            // The runnable is stored before posting so that removeCallbacks can find it.
            postDelayed(pendingClear = new Runnable() {
                @Override
                public final void run() {
                    PreferencesRecyclerView.clearAdapter(PreferencesRecyclerView.this, null);
                }
            }, 300L);
        }
    }

    public PreferencesRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    private void setSuperAdapter(RecyclerView.Adapter adapter) {
        // Goes straight to RecyclerView's setAdapter; calling this class's setAdapter(null) here
        // would only schedule another clear instead of clearing.
        super.setAdapter(adapter);
    }
}
