package com.zenrolio.foundation.android.userinteraction.preference

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

public class PreferencesRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 2130969676
) : RecyclerView(context, attrs, defStyleAttr) {
    init {
        setHorizontalScrollBarEnabled(false)
    }

    private var pendingClear: Runnable? = null

    /**
     * A non-null adapter applies at once and cancels a pending clear. A null adapter applies after
     * 300 ms, so the old one stays attached until then.
     */
    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        if (adapter != null) {
            removeCallbacks(pendingClear)
            super.setAdapter(adapter)
        } else {
            // Clearing the adapter is deferred by a short delay
            pendingClear = Runnable {
                // This calls RecyclerView's own setAdapter, so it does not re-enter this override.
                super.setAdapter(null)
            }
            postDelayed(pendingClear, 300)
        }
    }
}
