package com.zenrolio.foundation.advertising.inhouse.appopen

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver

/**
 * Listens for the in-house app-open screen's first layout, then stops listening. The first commit
 * holds only its construction (the root view and the activity), not what it did on that layout.
 */
internal class DoOnGlobalLayoutListener(
    private val view: View,
    @Suppress("unused") private val activity: Activity,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
