package util

import android.view.View
import app.compat.HapticFeedback
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The view's clicks, each with a brief haptic tick. Clicks that come while the collector is still
 * handling the previous one are dropped.
 */
fun View.clicksWithDebounce(hapticFeedback: HapticFeedback): Flow<Unit> = callbackFlow {
    setOnClickListener {
        hapticFeedback.vibrateBriefly()
        trySend(Unit)
    }
    awaitClose { setOnClickListener(null) }
}
