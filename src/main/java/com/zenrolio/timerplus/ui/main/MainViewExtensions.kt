package com.zenrolio.timerplus.ui.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.compat.HapticFeedback
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Clicks on this view as a flow; each click gives a brief haptic tick first.
 */
internal fun View.onClick(hapticFeedback: HapticFeedback): Flow<Unit> = callbackFlow {
    setOnClickListener {
        hapticFeedback.vibrateBriefly()
        trySend(Unit)
    }
    awaitClose { setOnClickListener(null) }
}

/**
 * Runs [block] once when this lifecycle reaches DESTROYED.
 */
internal fun Lifecycle.onDestroy(block: (LifecycleOwner) -> Unit) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            removeObserver(this)
            block(owner)
        }
    })
}

/**
 * The first TextView in this view's subtree (a tab's title), or null.
 */
internal fun View.findTextView(): TextView? {
    if (this is TextView) return this
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i).findTextView()?.let { return it }
        }
    }
    return null
}
