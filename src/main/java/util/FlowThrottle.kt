package util

import android.os.SystemClock
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Passes a value on, then drops the values that follow it within [window].
 */
fun <T> Flow<T>.throttleFirst(window: Duration): Flow<T> = flow {
    var last = 0L
    var started = false
    collect { value ->
        val now = SystemClock.elapsedRealtime()
        if (!started || now - last >= window.inWholeMilliseconds) {
            started = true
            last = now
            emit(value)
        }
    }
}
