package extensions

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import app.compat.HapticFeedback
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration

/**
 * Taps on this view as a flow; each tap gives a brief haptic tick first. The listener is left in
 * place when the collector stops: a recycled row sets its next listener before the old collector's
 * close runs, and clearing there would drop the new one (a stale listener only sends to a closed
 * channel).
 */
fun View.clicks(hapticFeedback: HapticFeedback): Flow<Unit> = callbackFlow {
    setOnClickListener {
        hapticFeedback.vibrateBriefly()
        trySend(Unit)
    }
    awaitClose()
}

/**
 * Passes a value, then drops every value that comes within [window] of the last one passed.
 */
fun <T> Flow<T>.throttleFirst(window: Duration): Flow<T> = flow {
    var lastPassed = Long.MIN_VALUE
    collect {
        val now = SystemClock.elapsedRealtime()
        if (lastPassed == Long.MIN_VALUE || now - lastPassed >= window.inWholeMilliseconds) {
            lastPassed = now
            emit(it)
        }
    }
}

/**
 * Listens for results that this fragment's children (dialogs, sheets) set under [requestKey],
 * while the fragment's view lives.
 */
fun Fragment.setResultListener(requestKey: String, listener: (String, Bundle) -> Unit) {
    childFragmentManager.setFragmentResultListener(requestKey, viewLifecycleOwner, listener)
}
